/*
 * Queues audio pieces and feeds them one at a time to a shared AsrClientEndpoint. sendData wraps a
 * sample array into an AudioParamInfo, queues it and starts a 10 ms Timer. Each tick hands the
 * head item to translate only while isBigNext is true and the endpoint's isNext gate is open. An
 * item marked last clears isBigNext, which holds further items until a caller sets it again, and
 * the timer stops itself once the queue is empty. initClient must run before the methods that use
 * the endpoint.
 */
package com.garrario.shengyin.net;

import android.os.Handler;
import android.util.Log;

import com.garrario.shengyin.beans.AudioParamInfo;

import java.net.URI;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * 说明: 连接语音转文字服务
 */

public class AsrWebsocket {
    private static final String TAG = "AsrWebsocket";
    /**
     * Static, so every AsrWebsocket instance shares one endpoint, and each initClient call
     * replaces it.
     */
    private static AsrClientEndpoint asrClient;

    /**
     * Starts false, so nothing is handed to the endpoint until setBigNext(true) is called.
     */
    private boolean isBigNext = false;

    private boolean isClientCon=false;

    private ConcurrentLinkedDeque<AudioParamInfo> mAudioParamInfo = new ConcurrentLinkedDeque<>();

    private int asrType = 0;

    public boolean isClientCon() {
        return isClientCon;
    }

    public void setClientCon(boolean clientCon) {
        isClientCon = clientCon;
    }

    //大循环
    public void setBigNext(boolean value) {
        this.isBigNext = value;
    }

    public boolean getBigNext() {
        return isBigNext;
    }

    //定时把队列中的数据交给识别通道
    private Timer sendDataTimer;

    //发送定时器是否在运行
    private boolean timerState = false;

    public boolean isTimerState() {
        return timerState;
    }

    public void setTimerState(boolean timerState) {
        this.timerState = timerState;
    }


    public int getParamSize(){
        return mAudioParamInfo.size();
    }

    public void startSendTimer(){

        sendDataTimer = new Timer();
        sendDataTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Synchronized with sendData so an add cannot slip between the empty check and the
                // stop; otherwise sendData could see the timer still running, skip restarting it,
                // and leave its item queued after the stop.
                synchronized (AsrWebsocket.this) {
                    if (mAudioParamInfo.size() <= 0) {
                        stopSendTimer();
                        return;
                    }
                }

                if(!getBigNext()) {
                    Log.e(TAG,"这里返回了1");
                    return;
                }

                // Waits while the endpoint is still sending its previous item, so items reach it
                // in order and one at a time.
                if(!asrClient.getNext()) {
                    Log.e(TAG,"这里返回了2");
                    return;
                }

                // The queue was non-empty at the check, and only this task removes from it.
                AudioParamInfo audioParamInfo = mAudioParamInfo.removeFirst();

                if(audioParamInfo.isLs()){
                    Log.e(TAG,"本轮结束");
                    setBigNext(false);
                }

                translate(audioParamInfo);

            }
        }, 0, 10);
        setTimerState(true);
    }

    //获取识别通道待发送队列的大小
    public  int getEndpointSize(){
        return asrClient.getCurrentInfoSize();
    }

    public boolean getEndpointNext(){
        return asrClient.getNext();
    }


    public void stopSendTimer(){
        if(isTimerState()){
            // Cancelling from inside the timer's own task is allowed, and a new Timer is made on
            // the next start.
            sendDataTimer.cancel();
        }
        setTimerState(false);
    }

    public void closeConnection(){
        asrClient.closeConnection(1,"需要重连");
    }


    public void clientStop(){
        Log.e(TAG,"执行关闭");
        try{
            // The endpoint's timer is cancelled only after the blocking close returns.
            asrClient.closeBlocking();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        asrClient.closeTimer();
        setClientCon(false);
    }

    public void clientConnect(){
        boolean connected = false;
        try{
            connected = asrClient.connectBlocking();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        // This is set after the blocking connect returns, and is false if the connect failed or was interrupted.
        setClientCon(connected);
    }

    public void translate(AudioParamInfo audioParamInfo) {

        int pcmOutLen = audioParamInfo.getLength();

        Log.e(TAG,"数据长度啊啊:"+pcmOutLen);
        if (pcmOutLen > 0) {
            short[] pcmOutBuf = audioParamInfo.getpData();
            if(pcmOutBuf!=null){
                // The whole array is sent using its own length, not the stored length; a positive
                // length with a null array sends nothing.
                asrClient.sendServerData(pcmOutBuf,pcmOutBuf.length,audioParamInfo.isLs(),audioParamInfo.getStartLen(),audioParamInfo.getStartTime(),audioParamInfo.isReplace());
            }
        }else{
            // A zero-length item still goes through so that its last-item flag reaches the
            // endpoint.
            asrClient.sendServerData(null,0,audioParamInfo.isLs(),audioParamInfo.getStartLen(),audioParamInfo.getStartTime(),audioParamInfo.isReplace());
        }
    }

    public void sendData(short[] pcmOutBuf, int pcmOutLen, long pcmStartLen,int startTime, boolean isLs,boolean isReplace) {

        AudioParamInfo audioParamInfo=new AudioParamInfo();
        audioParamInfo.setpData(pcmOutBuf);
        audioParamInfo.setLength(pcmOutLen);
        audioParamInfo.setLs(isLs);

        audioParamInfo.setStartLen(pcmStartLen);
        audioParamInfo.setStartTime(startTime);
        audioParamInfo.setReplace(isReplace);
        synchronized (this) {
            mAudioParamInfo.add(audioParamInfo);

            if(!isTimerState()){
                startSendTimer();
            }
        }
        Log.e(TAG,"isTimerState:"+isTimerState());

    }


    public interface AsrEvent {
        void closeTimer(int pcmStartLen,boolean isSendData,boolean needTran);
    }

    private AsrEvent asrEvent;

    public void setConnectClose(CountDownLatch countDownLatch){
        asrClient.setConnectClose(countDownLatch);
    }

    public void initClient(Handler handler, URI serverURI, CountDownLatch countDownLatch) {

        // The hand-off timer starts before the endpoint exists; setConnectClose runs before
        // clientConnect, so the latch is in place before any close can happen.
        synchronized (this) {
            if(!isTimerState()){
                startSendTimer();
            }
        }

        asrClient = new AsrClientEndpoint(handler,serverURI,asrType);

        setConnectClose(countDownLatch);

        clientConnect();
    }

    public AsrWebsocket(int asrType) {
        this.asrType = asrType;
    }

    public void setAsrEvent(AsrEvent asrEvent) {
        this.asrEvent = asrEvent;
    }

    public native long getParamData(byte[] oriData, short[] pcmBuf, int d);

}
