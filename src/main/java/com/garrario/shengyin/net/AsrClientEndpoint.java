/*
 * Streams queued PCM audio to a speech-recognition server over a WebSocket and posts the
 * recognized text to a Handler. sendServerData turns 16-bit samples into little-endian bytes,
 * queues them as a TranslateInfo and starts a 10 ms Timer. When asrType is positive, the timer
 * task takes one item at a time, sends it in binary frames of at most 9600 bytes, and then sends
 * an end message if the item is marked last. The isNext flag is cleared while an item is being
 * sent, and AsrWebsocket reads it to pace its own hand-off. onMessage parses one of two reply
 * formats chosen by asrType and posts results with what 100; onClose counts down the latch given
 * to setConnectClose.
 */
package com.garrario.shengyin.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.garrario.shengyin.beans.AudioParamTextInfo;
import com.garrario.shengyin.beans.HivoiceTextInfo;
import com.garrario.shengyin.beans.ResData;
import com.garrario.shengyin.beans.TranslateInfo;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class AsrClientEndpoint  extends WebSocketClient {

    private static final String TAG = "AsrClientEndpoint";

    private Handler mHandler;
    /**
     * Gate shared by the timer task and AsrWebsocket: true means no item is being sent, so the
     * next one may be taken.
     */
    public boolean isNext = true;
    /**
     * Filled by sendServerData on the caller's thread and drained by the timer thread, hence the
     * concurrent deque.
     */
    private ConcurrentLinkedDeque<TranslateInfo> mCurrentInfo=new ConcurrentLinkedDeque<>();

    /**
     * Last values passed to sendServerData; onMessage stamps them on every result, so a result
     * carries the values of the most recently queued item.
     */
    private long pcmStartLen;

    private int startTime;

    private boolean isReplace;

    private static final int CHUNCKED_SIZE = 1280;

    private static final int VOICE_CHUNCKED_SIZE = 9600;

    private int totalLen = 0;
    //定时发送队列中的数据
    public Timer sendTimer;

    //发送定时器是否在运行
    public boolean timerState;

    public boolean isTimerState(){
        return timerState;
    }

    public void setTimerState(boolean state){
        this.timerState = state;
    }

    private CountDownLatch asrConnectClose = null;

    //当前接口
    private  int asrType;

    /**
     * An asrType above zero selects the start handshake, the queued sending task and the code/text
     * reply format; zero or less selects the action/data reply format.
     */
    AsrClientEndpoint(Handler handler,URI serverURI,int asrType){
        super(serverURI);
        mHandler = handler;
        this.asrType = asrType;
    }

    public void setConnectClose(CountDownLatch countDownLatch){
        asrConnectClose = countDownLatch;
    }

    public int getTotalLen(){
        return totalLen;
    }

    public void setNext(boolean value){
        this.isNext = value;
    }

    public boolean getNext(){
        return isNext;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.e(TAG, "onOpen: 创建连接成功111");
        // The server gets its audio settings as soon as the socket opens, before any audio.
        if(asrType>0){
            sendStartData();
        }
    }

    private void sendStartData(){
        JSONObject jsonObject=new JSONObject();
        JSONObject data=new JSONObject();
        try {
            // Describes the stream as 16k PCM in the general domain for Chinese, with punctuation,
            // post-processing and word boundaries requested.
            data.put("domain","general");
            data.put("lang","cn");
            data.put("format","pcm");
            data.put("sample","16k");
            data.put("variable","false");
            data.put("punctuation",true);
            data.put("post_proc",true);
            data.put("acoustic_setting","near");
            data.put("word_boundary",true);

            jsonObject.put("data",data);
            jsonObject.put("type","start");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG,"发送start");
        send(jsonObject.toString());
    }


    public void closeTimer(){
        if(isTimerState()){
            // A cancelled Timer cannot be scheduled again, which is why startTimer always creates
            // a new one.
            sendTimer.cancel();
        }
        setTimerState(false);
    }

    public void startTimer(){
        sendTimer=new Timer();
        // A sending task is scheduled only for a positive asrType; the timer is still marked as
        // running either way, so sendServerData does not start another.
        if(asrType>0){
            sendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getNext() && mCurrentInfo.size() > 0) {
                        if (isOpen()){
                            // Cleared before sending so AsrWebsocket waits, and set again only
                            // after the whole item and any end message have gone out.
                            setNext(false);

                            TranslateInfo translateInfo = null;
                            try{
                                // removeFirst throws NoSuchElementException on an empty deque;
                                // that case is logged, translateInfo stays null, and the gate is
                                // reopened below.
                                translateInfo=mCurrentInfo.removeFirst();
                            }
                            catch (Exception e){
                                Log.e(TAG, "翻译 removeFirst 报错:" + e.getMessage());
                            }

                            if(translateInfo!=null) {

                                int pcmOutLen = translateInfo.getLength();

                                if (pcmOutLen > 0) {

                                    Log.e(TAG, "数据总量:" + pcmOutLen);

                                    // Ceiling division: 20000 bytes give (20000 + 9599) / 9600 = 3
                                    // frames of 9600, 9600 and 800 bytes.
                                    int times = (pcmOutLen + VOICE_CHUNCKED_SIZE - 1) / VOICE_CHUNCKED_SIZE;

                                    Log.e(TAG, "循环次数:" + times);

                                    byte[] pcmOutBuf = translateInfo.getpData();

                                    for (int i = 0; i < times; i++) {
                                        int pcmLen = VOICE_CHUNCKED_SIZE;
                                        // pcmOutLen counts the bytes from this chunk's offset
                                        // on, so the last chunk takes the remainder.
                                        if (pcmOutLen < VOICE_CHUNCKED_SIZE) {
                                            pcmLen = pcmOutLen;
                                        }
                                        if (pcmLen > 0) {
                                            byte[] buffer = new byte[pcmLen];
                                            // Frame i starts at byte i * 9600 of the item's
                                            // buffer.
                                            System.arraycopy(pcmOutBuf, i * VOICE_CHUNCKED_SIZE + 0, buffer, 0, pcmLen);

                                            if (isOpen()) {
                                                try {
                                                    Log.e(TAG, "发送数据了,长度为" + pcmLen);
                                                    send(ByteBuffer.wrap(buffer, 0, pcmLen));
                                                } catch (WebsocketNotConnectedException e) {
                                                    Log.e(TAG, "需要重新连接");
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // When the socket is closed, the blocking reconnect
                                                // runs in place of this frame's send, and the loop
                                                // goes on with the next frame.
                                                try {
                                                    reconnectBlocking();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The offset moves on with i in both branches, so the
                                            // remainder does too.
                                            pcmOutLen = pcmOutLen - pcmLen;
                                        }
                                    }
                                }

                                //是否结束
                                Log.e(TAG, "translateInfo.isLs():" + translateInfo.isLs());
                                // The end message follows the item's audio and is also sent for an
                                // item with no audio, so a last empty item can close the
                                // utterance.
                                if (translateInfo.isLs()) {
                                    Log.e(TAG, "发送结束符号");
                                    try {
                                        send("{\"type\": \"end\"}");
                                    } catch (Exception e) {
                                        Log.e(TAG, "发送结束符号时候报错:" + e.getMessage());
                                        e.printStackTrace();
                                    }

                                }

                            }
                            // Reopened whether or not an item was removed.
                            setNext(true);
                        }else{
                            // When the socket is closed, nothing is taken: the item stays queued
                            // and the gate stays open, so a later tick retries after this blocking
                            // reconnect.
                            try{
                                reconnectBlocking();
                            }catch (InterruptedException e){
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }, 0, 10);
        }
        setTimerState(true);
    }

    /**
     * Splits each sample into two bytes, high byte first when isBigEndian; for example, 0x1234
     * becomes 12 34 big-endian or 34 12 little-endian.
     */
    private byte[] toBytes(short[] shorts, boolean isBigEndian) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            byte lowerByte = (byte) (shorts[i] & 0xFF);
            byte higherByte = (byte) ((shorts[i] >> 8) & 0xFF);
            if (isBigEndian) {
                bytes[2 * i] = higherByte;
                bytes[2 * i + 1] = lowerByte;
            } else {
                bytes[2 * i] = lowerByte;
                bytes[2 * i + 1] = higherByte;
            }
        }
        return bytes;
    }

    /**
     * len counts samples, not bytes, and pcmBuf must hold no more than len samples or the
     * ShortBuffer put throws BufferOverflowException; for example, len 4800 gives 9600 bytes,
     * exactly one frame.
     */
    void sendServerData(short[] pcmBuf, int len, boolean isCanChange, long pcmStartLen, int startTime, boolean isReplace) {

        Log.e(TAG,"数据olen:"+len+",起始长度pcmStartLen:"+pcmStartLen+",ls:"+isCanChange);
        //转码
        byte[] pcmOutBuf = null;

        TranslateInfo info = new TranslateInfo();

        if (len > 0) {
            pcmOutBuf = new byte[len * 2];
            // Little-endian order puts each sample's low byte first, matching what toBytes
            // produces with isBigEndian false.
            ByteBuffer byteBuffer = ByteBuffer.wrap(pcmOutBuf).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.asShortBuffer().put(pcmBuf);
        }

        //存到队列
        info.setpData(null);
        info.setLength(0);
        if(pcmOutBuf!=null){
            info.setpData(pcmOutBuf);
            info.setLength(pcmOutBuf.length);
        }

        info.setLs(isCanChange);
        info.setStartLen(pcmStartLen);
        info.setStartTime(startTime);
        info.setReplace(isReplace);
        mCurrentInfo.add(info);

        this.startTime = startTime;
        this.pcmStartLen=pcmStartLen;
        this.isReplace=isReplace;

        // The timer is started lazily on the first queued item, and again after closeTimer has
        // stopped it.
        if(!isTimerState()){
            Log.e(TAG, "又启动了一遍");
            startTimer();
        }
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "服务端返回: " + message);

        if(asrType>0){
            JSONObject jo;
            try {
                jo = new JSONObject(message);
                int code = jo.getInt("code");
                // Replies with a positive code are dropped without notifying the handler.
                if (code > 0) {
                    // 返回失败了
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            boolean end;
            int endTime, startTime;
            String decodedMessage = "";
            String wordInfo = null;
            String type;
            try {
                // end, end_time, start_time, text and type are required, and a reply lacking any
                // of them is dropped; wordInfo is optional.
                end = jo.getBoolean("end");
                endTime = jo.getInt("end_time");
                startTime = jo.getInt("start_time");
                decodedMessage = jo.getString("text");
                type = jo.getString("type");
                if (jo.has("wordInfo")) {
                    wordInfo = jo.getString("wordInfo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            HivoiceTextInfo text=new HivoiceTextInfo();
            text.setEnd(end);
            text.setTextEndTime(endTime);
            text.setTextStartTime(startTime);
            text.setText(decodedMessage);
            text.setWordInfo(wordInfo);
            text.setType(type);
            text.setStartTime(this.startTime);
            text.setStartLen(pcmStartLen);
            text.setReplace(isReplace);

            // Both reply formats use what 100, so the receiver can tell them apart only by the
            // type of obj.
            Message msg1 = new Message();
            msg1.obj =text;
            msg1.what =100;
            mHandler.sendMessage(msg1);
        }else{
            String action = null;
            String data = null;
            try {
                // If parsing fails after action was read, data stays null and Gson returns null
                // for it, so nothing is posted.
                JSONObject jo = new JSONObject(message);
                action = jo.getString("action");
                data = jo.getString("data");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(action == null){
                return;
            }

            if(action.equals("started")){
                //开始了
            }else if(action.equals("result")){
                //返回结果
                ResData result= GsonUtils.getGson().fromJson(data,ResData.class);
                if(result!=null){
                    ResData.CnDTO cn=result.getCn();

                    if(cn!=null){

                        ResData.CnDTO.StDTO st=cn.getSt();

                        // Only segments whose st type is 0 are forwarded to the handler.
                        if(st.getType()==0){
                            AudioParamTextInfo audioParamTextInfo=new AudioParamTextInfo();
                            audioParamTextInfo.setLs(result.getLs());
                            audioParamTextInfo.setStData(st);
                            audioParamTextInfo.setStartTime(this.startTime);
                            audioParamTextInfo.setStartLen(pcmStartLen);

                            Message msg1 = new Message();
                            msg1.obj =audioParamTextInfo;
                            msg1.what =100;
                            mHandler.sendMessage(msg1);

                        }
                    }

                }
            }else if(action.equals("error")){
                //出错

            }

        }

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "服务器端关闭连接,识别结束");

        // The latch must be set through setConnectClose before the connection closes; counting it
        // down lets a thread waiting on it continue.
        asrConnectClose.countDown();
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }

    /**
     * Lets AsrWebsocket see how many items still wait to be sent.
     */
    public int getCurrentInfoSize(){
        return mCurrentInfo.size();
    }
}
