/*
 * Shows an advertisement under a five-second countdown that leads to IndexActivity. onRequestData
 * asks AdBiz for the ad at position 0 and, if its P1 list has entries, shows the first image in
 * adImg. onInitView starts the countdown by sending MyHandler a CODE message that carries the
 * remaining milliseconds. Each handled message updates the label and re-sends itself one second
 * later until the time reaches zero. Tapping the label or destroying the activity removes pending
 * CODE messages, which stops the countdown.
 */
package com.garrario.shengyin.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Ad;
import com.garrario.shengyin.biz.AdBiz;
import com.garrario.shengyin.databinding.ActAdBinding;
import com.garrario.shengyin.net.CommonCallBack;

import java.lang.ref.WeakReference;

/**
 * 广告
 */
public class AdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AdActivity";
    public Boolean statusBar = true;
    public final static int CODE = 1001;
    // 倒计时初始时间
    public final static int START_TIME = 5000;
    // 倒计时每次的间隔时间
    public final static int INTERVAL_TIME = 1000;
    private TextView countDown;
    private ImageView adImg;
    private MyHandler myHandler;
    private ActAdBinding binding;
    private Handler mHandler = new Handler();
    private Runnable mRunnableToLogin = new Runnable() {
        @Override
        public void run() {
            //登录
            IndexActivity.start(AdActivity.this);
        }
    };
    private AdBiz adBiz;


    public AdActivity() {
        adBiz = new AdBiz();
    }

    /**
     * 查询广告
     */
    @Override
    protected void onRequestData() {
        // Errors are ignored; the countdown runs either way, with or without the image.
        adBiz.getPositionAd(0, new CommonCallBack<Ad>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(Ad result) {
                if (result.getP1() != null && !result.getP1().isEmpty()) {
                    // The reply can arrive after the activity is gone, and Glide.with rejects a
                    // destroyed activity, so loading stops here.
                    if (isDestroyed()) {
                        return;
                    }
                    adImg.setVisibility(View.VISIBLE);
                    // Only the first P1 entry is used; its url is appended to a fixed host prefix.
                    Glide.with(AdActivity.this).load("http://oss.app.example/" + result.getP1().get(0).getUrl()).centerCrop().into(adImg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActAdBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        super.onCreate(savedInstanceState);
    }

    public Boolean dark = true;

    @Override
    protected void onInitView() {
        countDown = binding.getRoot().findViewById(R.id.count_down);
        adImg = binding.getRoot().findViewById(R.id.ad1);
        myHandler = new MyHandler(this);
        // Message.obtain takes a pooled message; arg1 carries the remaining time in ms, 5000 for
        // the first tick.
        Message message = Message.obtain();
        message.what = CODE;
        message.arg1 = START_TIME;
        myHandler.sendMessage(message);

    }

    @Override
    protected void onInitEvent() {
        // Pending ticks are removed before IndexActivity starts, so the countdown cannot start it
        // a second time.
        countDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消直接登录操作
                mHandler.removeCallbacks(mRunnableToLogin);
                //取消倒计时
                myHandler.removeMessages(CODE);
                //登录
                IndexActivity.start(AdActivity.this);

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a queued tick could still run after destruction and, at zero, start
        // IndexActivity.
        mHandler.removeCallbacks(mRunnableToLogin);
        myHandler.removeMessages(CODE);
    }

    /**
     * Static and holding only a WeakReference, so queued delayed messages do not keep the activity
     * reachable; a tick whose activity was collected does nothing.
     */
    private static class MyHandler extends Handler {
        public final WeakReference<AdActivity> mWeakReference;

        public MyHandler(AdActivity activity) {
            this.mWeakReference = new WeakReference<AdActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdActivity activity = mWeakReference.get();
            if (msg.what == CODE) {
                if (activity != null) {
                    // The ticks run 5000, 4000, 3000, 2000, 1000, 0 and show 5 down to 0 seconds.
                    // At 0 no further message is sent and IndexActivity starts, about five seconds
                    // after the first tick.
                    int time = msg.arg1;
                    activity.countDown.setText((time / 1000) + "秒 跳过");
                    // 再次发送消息，事件减去间隔时间（INTERVAL_TIME）
                    Message message = Message.obtain();
                    message.what = CODE;
                    message.arg1 = time - INTERVAL_TIME;
                    if (time > 0) {//判断时间是否减完
                        sendMessageDelayed(message, INTERVAL_TIME);//未减完，循环调用
                    } else {
                        //登录
                        IndexActivity.start(activity);
                    }
                }
            }

        }
    }
}
