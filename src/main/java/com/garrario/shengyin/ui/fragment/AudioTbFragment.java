/*
 * Shows a script in a TbLrcView, scrolls it on its own at a chosen speed, and collapses its panel
 * to a 56 dp strip. A Handler reposts a Runnable every 300 ms while speed is above 0, and each
 * tick shifts the view by speedVal, which setSpeed derives from the speed and the view's measured
 * width. setTbLrc and showCreateTbBut switch between the script with its speed controls and a lone
 * create button, and a null tbStr marks the second state. Edit, speed and create clicks go to the
 * host through FragmentCallback, and the view's scrollComplete event stops the scrolling.
 */
package com.garrario.shengyin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.act.AudioActivity;
import com.garrario.shengyin.ui.widgets.view.TbLrcView;
import com.garrario.shengyin.utils.Tools;

public class AudioTbFragment extends Fragment {
    private static final String TAG = "AudioTbFragment";
    private Context context;
    private View clLstAudio;
    private ImageView textDisplay;
    private Button butCreateTb;
    private ImageView editTb;
    private ImageView stopState;
    private TextView curSpeed;
    private TbLrcView tbLrcView;
    private ImageView leftTriangle;
    private ImageView rightTriangle;
    /**
     * Set in onAttach by casting the context, so the fragment can attach only to an AudioActivity;
     * any other host throws ClassCastException.
     */
    private AudioActivity activity;

    private FragmentCallback mCallback;
    /**
     * null means no script is loaded; the panel toggle reads it to choose which controls to show.
     */
    private String tbStr = null;
    /**
     * Multiplier shown in the speed label; 0 means stopped.
     */
    private float speed = 0f;
    /**
     * Offset change applied on each tick, derived in setSpeed; negative for any positive speed.
     */
    private float speedVal = 0f;
    private float triangleHeight = 0f;
    /**
     * Guards startScroll so only one Runnable chain is posted at a time.
     */
    private boolean isScroll = false;
    /**
     * The no-argument constructor binds the Handler to the looper of the thread that builds the
     * fragment.
     */
    private Handler scrollLrcHandle = new Handler();
    // 速度大于0时每300毫秒滚动一次台本
    private Runnable scrollLrcRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while speed is positive; once speed reaches 0 the chain ends at
            // the next tick.
            if (speed > 0.0f) {
                scrollLrc();
                scrollLrcHandle.postDelayed(this, 300);
            } else {
                scrollLrcHandle.removeCallbacks(scrollLrcRunnable);
            }
        }
    };

    public float getSpeed() {
        return speed;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void scrollLrc() {
        tbLrcView.changeOffset(speedVal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AudioActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_audio_taiben, container, false);
        initViews(view);
        initEvent();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        isScroll = false;
        // Ends the repost chain so ticks stop calling into a TbLrcView whose fragment view is
        // gone.
        scrollLrcHandle.removeCallbacks(scrollLrcRunnable);
        super.onDestroyView();
    }

    private void initViews(View view) {
        clLstAudio = view.findViewById(R.id.cl_lst_audio);
        textDisplay = view.findViewById(R.id.text_display);
        editTb = view.findViewById(R.id.iv_edit_tb);
        stopState = view.findViewById(R.id.iv_stop_state);
        curSpeed = view.findViewById(R.id.tv_cur_speed);
        tbLrcView = view.findViewById(R.id.tb_lrc_view);
        butCreateTb = view.findViewById(R.id.but_create_tb);
        leftTriangle = view.findViewById(R.id.iv_left_triangle);
        rightTriangle = view.findViewById(R.id.iv_right_triangle);
    }

    public TbLrcView getTbLrcView() {
        return tbLrcView;
    }

    private void initEvent() {
        //隐藏/显示台本窗口
        textDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clLstAudio.getLayoutParams();
                // The tag must already hold "show" or "hide"; "show" means open, so this branch
                // collapses the panel and hides every control.
                if (textDisplay.getTag().equals("show")) {
                    textDisplay.setImageResource(R.drawable.show);
                    textDisplay.setTag("hide");
                    editTb.setVisibility(View.GONE);
                    stopState.setVisibility(View.GONE);
                    curSpeed.setVisibility(View.GONE);
                    leftTriangle.setVisibility(View.GONE);
                    rightTriangle.setVisibility(View.GONE);
                    butCreateTb.setVisibility(View.GONE);
                    tbLrcView.setVisibility(View.GONE);

                    params.height = Tools.dp2px(context, 56);
                    clLstAudio.setLayoutParams(params);
                } else {
                    textDisplay.setImageResource(R.drawable.hide);
                    textDisplay.setTag("show");
                    // With no script only the create button comes back; with one, the edit button,
                    // both triangles and either the speed label or the stop icon come back, chosen
                    // by speed.
                    tbLrcView.setVisibility(tbStr == null ? View.GONE : View.VISIBLE);
                    if (tbStr == null) {
                        butCreateTb.setVisibility(View.VISIBLE);
                    } else {
                        tbLrcView.setVisibility(View.VISIBLE);
                        editTb.setVisibility(View.VISIBLE);
                        if (speed > 0.0f) {
                            curSpeed.setVisibility(View.VISIBLE);
                        } else {
                            stopState.setVisibility(View.VISIBLE);
                        }
                        leftTriangle.setVisibility(View.VISIBLE);
                        rightTriangle.setVisibility(View.VISIBLE);

                    }

                    // In a ConstraintLayout a height of 0 means match constraints.
                    params.height = 0;
                    clLstAudio.setLayoutParams(params);
                }
            }
        });

        //通过 FragmentCallback 内置接口通知点击
        editTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.editTb(v);
            }
        });

        stopState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showSpeedLayout();
            }
        });

        curSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showSpeedLayout();
            }
        });

        butCreateTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.createTb(v);
            }
        });
        tbLrcView.setEventHandle(new TbLrcView.EventHandle() {
            @Override
            public void scrollComplete() {
                stopScroll();
            }
        });
    }

    public void startScroll() {
        if (isScroll) {
            // Already running: posting again would start a second chain and double the scroll
            // rate.
            return;
        }
        isScroll = true;
        // post queues the first tick without delay; later ticks follow every 300 ms.
        scrollLrcHandle.post(scrollLrcRunnable);
    }

    public void stopScroll() {
        isScroll = false;
        scrollLrcHandle.removeCallbacks(scrollLrcRunnable);
        // Only a zero speed swaps in the stop icon; when scrolling ends through scrollComplete
        // with speed still set, the speed label stays.
        if (speed == 0) {
            stopState.setVisibility(View.VISIBLE);
            curSpeed.setVisibility(View.GONE);
        }
    }

    public void setSpeed(float speed) {
        // Repeating the current speed does nothing, so it cannot restart a scroll stopped by
        // scrollComplete.
        if (speed == this.speed) {
            return;
        }
        this.speed = speed;
        if (speed == 0.0f) {
            stopScroll();
            return;
        }
        // Scales by 798 over the view's measured width: speed 1 on a 798 px view gives -1.5 per
        // tick, on a 1596 px view -0.75. The view must be measured first; a width of 0 gives an
        // infinite step.
        speedVal = -speed * 1.5f * (798f / tbLrcView.getMeasuredWidth());
        stopState.setVisibility(View.GONE);
        curSpeed.setVisibility(View.VISIBLE);
        curSpeed.setText(Tools.subZeroAndDot(this.speed + "") + "x");
        // Scrolling starts here only when the activity's record state is 1; otherwise the speed
        // and label are set and scrolling waits for startScroll.
        if (activity.getRecordState() == 1) {
            startScroll();
        }
    }

    //设置台词及高度变化
    public void setTbLrc(String tbStr) {
        this.tbStr = tbStr;
        // The second check repeats the first; a null string throws on length() before either runs.
        if (tbStr.length() > 0 && !tbStr.isEmpty()) {
            tbLrcView.setVisibility(View.VISIBLE);
            editTb.setVisibility(View.VISIBLE);
            stopState.setVisibility(speed > 0.0f ? View.GONE : View.VISIBLE);
            curSpeed.setVisibility(speed > 0.0f ? View.VISIBLE : View.GONE);
            leftTriangle.setVisibility(View.VISIBLE);
            rightTriangle.setVisibility(View.VISIBLE);
            butCreateTb.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftTriangle.getLayoutParams();
            // Both triangles sit a fifth of the script view's measured height from the top, e.g.
            // 500 px gives a 100 px top margin; the params objects are changed in place.
            params.topMargin = tbLrcView.getMeasuredHeight() / 5;
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) rightTriangle.getLayoutParams();
            params2.topMargin = tbLrcView.getMeasuredHeight() / 5;
            tbLrcView.loadLrc(tbStr);
        } else {
            showCreateTbBut();
        }
    }

    //显示创建台本按钮
    public void showCreateTbBut() {
        // Clearing tbStr and the view's content makes the panel toggle show only the create button
        // again.
        tbStr = null;
        tbLrcView.loadLrc(null);
        tbLrcView.setVisibility(View.GONE);
        editTb.setVisibility(View.GONE);
        stopState.setVisibility(View.GONE);
        curSpeed.setVisibility(View.GONE);
        leftTriangle.setVisibility(View.GONE);
        rightTriangle.setVisibility(View.GONE);
        butCreateTb.setVisibility(View.VISIBLE);
    }

    public void setCallback(FragmentCallback callback) {
        mCallback = callback;
    }

    private void initData() {
    }

    // 内置接口，负责与 act 通信
    public interface FragmentCallback {
        /**
         * editTb and createTb receive the clicked view; showSpeedLayout, reached from both the
         * stop icon and the speed label, takes none.
         */
        void editTb(View v);

        //显示速度设置
        void showSpeedLayout();

        void createTb(View v);
    }
}
