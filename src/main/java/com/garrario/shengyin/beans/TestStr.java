/*
 * Replays three canned JSON messages as if they arrived over time. pushData starts a Timer whose
 * task, after one second and then every 200 ms, takes the next entry of str and reads its action,
 * code and data with org.json. It parses the data string into ResData with Gson and, for type 0,
 * posts an AudioParamTextInfo to the Handler with what 100. The Handler sits in a static field, so
 * every instance posts to the one most recently given to the constructor.
 */
package com.garrario.shengyin.beans;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TestStr {
    private static final String TAG = TestStr.class.getSimpleName();
    /**
     * Each entry is an envelope whose data field holds a second, escaped JSON text for ResData;
     * the last entry sets ls to true.
     */
    public String[] str = new String[]{
            "{\"action\":\"result\",\"code\":\"0\",\"data\":\"{\\\"seg_id\\\":3,\\\"cn\\\":{\\\"st\\\":{\\\"rt\\\":[{\\\"ws\\\":[{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"白日\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":13,\\\"wc\\\":0.00,\\\"we\\\":84}],\\\"wb\\\":13,\\\"we\\\":84},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"依\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":85,\\\"wc\\\":0.00,\\\"we\\\":100}],\\\"wb\\\":85,\\\"we\\\":100},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"山\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":101,\\\"wc\\\":0.00,\\\"we\\\":128}],\\\"wb\\\":101,\\\"we\\\":128},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"尽\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":129,\\\"wc\\\":0.00,\\\"we\\\":176}],\\\"wb\\\":129,\\\"we\\\":176}]}],\\\"bg\\\":\\\"160\\\",\\\"type\\\":\\\"0\\\",\\\"ed\\\":\\\"2040\\\"}},\\\"ls\\\":false}\",\"desc\":\"success\",\"sid\":\"rta003a0d41@dx19d01596398a000100\"}",
            "{\"action\":\"result\",\"code\":\"0\",\"data\":\"{\\\"seg_id\\\":12,\\\"cn\\\":{\\\"st\\\":{\\\"rt\\\":[{\\\"ws\\\":[{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"，\\\",\\\"wp\\\":\\\"p\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":1,\\\"wc\\\":0.00,\\\"we\\\":1}],\\\"wb\\\":1,\\\"we\\\":1},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"黄河\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":1,\\\"wc\\\":0.00,\\\"we\\\":64}],\\\"wb\\\":1,\\\"we\\\":64},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"入海\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":65,\\\"wc\\\":0.00,\\\"we\\\":108}],\\\"wb\\\":65,\\\"we\\\":108},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"流\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":109,\\\"wc\\\":0.00,\\\"we\\\":164}],\\\"wb\\\":109,\\\"we\\\":164},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"，\\\",\\\"wp\\\":\\\"p\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":169,\\\"wc\\\":0.00,\\\"we\\\":169}],\\\"wb\\\":169,\\\"we\\\":169},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"欲\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":169,\\\"wc\\\":0.00,\\\"we\\\":208}],\\\"wb\\\":169,\\\"we\\\":208},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"穷\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":209,\\\"wc\\\":0.00,\\\"we\\\":240}],\\\"wb\\\":209,\\\"we\\\":240},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"千里\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":241,\\\"wc\\\":0.00,\\\"we\\\":284}],\\\"wb\\\":241,\\\"we\\\":284},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"目\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":285,\\\"wc\\\":0.00,\\\"we\\\":332}],\\\"wb\\\":285,\\\"we\\\":332},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"，\\\",\\\"wp\\\":\\\"p\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":337,\\\"wc\\\":0.00,\\\"we\\\":337}],\\\"wb\\\":337,\\\"we\\\":337},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"更\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":337,\\\"wc\\\":0.00,\\\"we\\\":372}],\\\"wb\\\":337,\\\"we\\\":372},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"上\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":373,\\\"wc\\\":0.00,\\\"we\\\":404}],\\\"wb\\\":373,\\\"we\\\":404},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"一层\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":405,\\\"wc\\\":0.00,\\\"we\\\":460}],\\\"wb\\\":405,\\\"we\\\":460},{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"楼\\\",\\\"wp\\\":\\\"n\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":461,\\\"wc\\\":0.00,\\\"we\\\":504}],\\\"wb\\\":461,\\\"we\\\":504}]}],\\\"bg\\\":\\\"2040\\\",\\\"type\\\":\\\"0\\\",\\\"ed\\\":\\\"7210\\\"}},\\\"ls\\\":false}\",\"desc\":\"success\",\"sid\":\"rta003a0d41@dx19d01596398a000100\"}",
            "{\"action\":\"result\",\"code\":\"0\",\"data\":\"{\\\"seg_id\\\":13,\\\"cn\\\":{\\\"st\\\":{\\\"rt\\\":[{\\\"ws\\\":[{\\\"cw\\\":[{\\\"sc\\\":0.00,\\\"w\\\":\\\"。\\\",\\\"wp\\\":\\\"p\\\",\\\"rl\\\":\\\"0\\\",\\\"wb\\\":504,\\\"wc\\\":0.00,\\\"we\\\":504}],\\\"wb\\\":504,\\\"we\\\":504}]}],\\\"bg\\\":\\\"2040\\\",\\\"type\\\":\\\"0\\\",\\\"ed\\\":\\\"7210\\\"}},\\\"ls\\\":true}\",\"desc\":\"success\",\"sid\":\"rta003a0d41@dx19d01596398a000100\"}"
    };

    private Timer mTimer;
    private String message;
    private AudioParamTextInfo audioParamTextInfo = new AudioParamTextInfo();
    /**
     * Index of the next entry to replay; the timer thread advances it and pushData resets it to 0.
     */
    private int now = 0;
    private static Handler mHandler;

    /**
     * Replaces the shared static handler, so instances created earlier start posting here too.
     */
    public TestStr(Handler handler) {
        mHandler = handler;
        audioParamTextInfo.startLen = 0;
        audioParamTextInfo.startTime = 0;
    }

    /**
     * Cancels any running Timer first, so a new replay restarts from the first entry instead of
     * running beside the old one.
     */
    public void pushData() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        now = 0;
        mTimer = new Timer();
        // Fixed-delay schedule: the first run comes after 1000 ms, then 200 ms pass between runs.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. Once all entries are used, the timer
                // cancels itself. With three entries, messages go out at about 1000, 1200 and 1400
                // ms, and the tick at 1600 ms stops the timer.
                if (now >= str.length) {
                    mTimer.cancel();
                } else {
                    message = str[now];
                    String action = null;
                    String data = null;
                    // Starts non-zero so that, if reading the envelope throws before code is set,
                    // the code == 0 test fails and nothing is posted.
                    int code = 10086;
                    try {
                        JSONObject jo = new JSONObject(message);
                        action = jo.getString("action");
                        // getInt accepts the quoted "0" the samples carry and converts it to 0.
                        code = jo.getInt("code");
                        // data is itself a JSON string, so getString returns the unescaped inner
                        // text that Gson parses next.
                        data = jo.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (action.equals("result")) {
                        if (code == 0 && data != null) {
                            ResData resData = GsonUtils.getGson().fromJson(data, ResData.class);
                            if (resData != null) {
                                ResData.CnDTO cnDTO = resData.getCn();
                                if (cnDTO != null) {
                                    ResData.CnDTO.StDTO st = cnDTO.getSt();
                                    int type = st.getType();
                                    if (type == 0) {
                                        // A fresh object per message, shadowing the field of the
                                        // same name, so each Message owns its own instance; both
                                        // start positions are fixed at 0.
                                        AudioParamTextInfo audioParamTextInfo = new AudioParamTextInfo();
                                        boolean ls = resData.getLs();
                                        audioParamTextInfo.setLs(ls);
                                        audioParamTextInfo.setStData(st);
                                        audioParamTextInfo.setStartLen(0);
                                        audioParamTextInfo.setStartTime(0);

                                        Message msg = new Message();
                                        msg.obj = audioParamTextInfo;
                                        // Receivers tell these messages apart by what 100 and find
                                        // the AudioParamTextInfo in obj.
                                        msg.what = 100;
                                        // sendMessage queues the message for the Handler's own
                                        // thread, so the receiver runs there rather than on the
                                        // timer thread.
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            }

                        }
                    }
                    // Advances on every tick that reads an entry, even when that entry is skipped,
                    // so a skipped entry still uses up its 200 ms slot.
                    now++;
                }
            }
        }, 1000, 200);
    }
}
