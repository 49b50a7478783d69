/*
 * Shows a lyric list in an LrcView, a ScrollTextLayout overlay for one line, and reset, merge and
 * delete buttons, inside a panel that can collapse to a 56 dp strip. Events from the LrcView drive
 * the overlay directly or go up to the host through FragmentCallback, and the three buttons hand
 * the clicked view to eventHandle. Most public methods forward to the LrcView, so they need
 * onCreateView to have run first. setCallback must be called before any button click or LrcView
 * event, because those handlers call mCallback without a null check.
 */
package com.garrario.shengyin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.widgets.layout.ScrollTextLayout;
import com.garrario.shengyin.ui.widgets.view.LrcView;
import com.garrario.shengyin.utils.Tools;

public class AudioLrcFragment extends Fragment {
    private static final String TAG = "AudioLrcFragment";
    /**
     * Set in onAttach and used for the dp-to-px conversion when the panel collapses.
     */
    private Context context;
    private View clLstAudio;
    private ImageView textDisplay;
    private LrcView lrcView;
    private ImageButton resetRec;
    private ImageView mergeRec;
    private ImageView delRec;
    private ConstraintLayout clEdit;
    /**
     * Last string given to initLrcStr; starts empty.
     */
    private String lrcStr = "";

    private FragmentCallback mCallback;

    private ScrollTextLayout scrollTextLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout params only; attachToRoot is false because the fragment
        // system adds the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_audio_lrc, container, false);
        // Views must be looked up before initEvent, which attaches listeners to them.
        initViews(view);
        initEvent();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initViews(View view) {
        clLstAudio = view.findViewById(R.id.cl_lst_audio);
        textDisplay = view.findViewById(R.id.textDisplay);
        clEdit = view.findViewById(R.id.cl_edit);
        lrcView = view.findViewById(R.id.lrc_view);
        resetRec = view.findViewById(R.id.resetRec);
        mergeRec = view.findViewById(R.id.mergeRec);
        delRec = view.findViewById(R.id.delRec);
        scrollTextLayout = view.findViewById(R.id.scroll_text_layout);

        // Moves the lyric view to the end of its parent's drawing order, so siblings in the same
        // parent are drawn beneath it.
        lrcView.bringToFront();
    }

    private void initEvent() {
        //隐藏/显示歌词窗口
        textDisplay.setOnClickListener(new OnClickLimitListener(100) {
            @Override
            public void onTriggerClick(View v) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clLstAudio.getLayoutParams();
                // The tag must already hold "show" or "hide"; a null tag throws here. "show" means
                // the panel is open, so this branch collapses it and the else branch reopens it.
                if (textDisplay.getTag().equals("show")) {
                    textDisplay.setImageResource(R.drawable.show);
                    textDisplay.setTag("hide");
                    clEdit.setVisibility(View.GONE);
                    scrollTextLayout.setVisibility(View.GONE);
                    lrcView.setVisibility(View.GONE);

                    // Collapsed, the list container gets a fixed 56 dp height.
                    params.height = Tools.dp2px(context, 56);
                    clLstAudio.setLayoutParams(params);
                } else {
                    textDisplay.setImageResource(R.drawable.hide);
                    textDisplay.setTag("show");
                    clEdit.setVisibility(View.VISIBLE);
                    scrollTextLayout.setVisibility(View.VISIBLE);
                    lrcView.setVisibility(View.VISIBLE);

                    // In a ConstraintLayout a height of 0 means match constraints, so the
                    // container stretches back to its constraints.
                    params.height = 0;
                    clLstAudio.setLayoutParams(params);
                }
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        lrcView.setLrcViewEvent(new LrcView.LrcViewEvent() {
            @Override
            public void showScroll(String text, int line, boolean flag) {
                Log.e(TAG, "这儿了:" + flag);
                // The overlay is reloaded only when the line changes, so repeated events for the
                // same line keep its current content.
                if (scrollTextLayout.getCurrentLine() != line) {
                    scrollTextLayout.setContentStr(text, line);
                }
                if (scrollTextLayout.getVisibility() != View.VISIBLE) {
                    scrollTextLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideScroll() {
                // Already hidden: skips the visibility change.
                if (scrollTextLayout.getVisibility() == View.GONE)
                    return;
                scrollTextLayout.setVisibility(View.GONE);
            }

            @Override
            public void timeRuleJumpLine(int line) {
                Log.e(TAG, "timeRuleJumpLine：" + line);
                mCallback.timeRuleJumpLine(line);
            }

            @Override
            public boolean getTimeRuleTouch() {
                return mCallback.getTimeRuleTouch();
            }

            @Override
            public void showEditLrcWindow(float wx, float wy, int curLine) {
                mCallback.showEditLrcWindow(wx, wy, curLine);
            }

            @Override
            public void oneLineHeight(float h) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollTextLayout.getLayoutParams();
                // The float height is truncated, e.g. 48.7 becomes a 48 px bottom margin for the
                // overlay.
                params.bottomMargin = (int) h;
                scrollTextLayout.setLayoutParams(params);
            }
        });

        // All three buttons take the same path: the clicked view itself is passed, so the host
        // tells reset, merge and delete apart by view. onFrequently is empty, so nothing runs on
        // that path.
        resetRec.setOnClickListener(new OnClickLimitListener(500) {
            @Override
            public void onTriggerClick(View v) {
                mCallback.eventHandle(v);
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        mergeRec.setOnClickListener(new OnClickLimitListener(500) {
            @Override
            public void onTriggerClick(View v) {
                mCallback.eventHandle(v);
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        delRec.setOnClickListener(new OnClickLimitListener(500) {
            @Override
            public void onTriggerClick(View v) {
                mCallback.eventHandle(v);
            }

            @Override
            public void onFrequently(View v) {

            }
        });
    }

    public ImageView getLrcView() {
        return mergeRec;
    }

    public void middleChangeLrc(int item, String data) {
        lrcView.middleChangeLrc(item, data);
    }

    public void middlePutLrc(int time, String data) {
        Log.e(TAG, "这是啊:middlePutLrc");
        lrcView.middlePutLrc(time, data);
    }

    public void splitPointPutLrc(int time, String data) {
        Log.e(TAG, "这是啊:middlePutLrc");
        lrcView.splitPointPutLrc(time, data);
    }

    public void changeLrc(int item, String data) {
        Log.e(TAG, "这是啊:changeLrc");
        lrcView.changeLrc(item, data);
    }

    public void setTouchTimeRule(boolean isRecordState) {
        Log.e(TAG, "这是啊:setTouchTimeRule");
        lrcView.setTouchTimeRule(isRecordState);
    }

    /**
     * state takes View visibility constants such as View.VISIBLE or View.GONE.
     */
    public void scrollVisibility(int state) {
        Log.e(TAG, "这是啊:scrollVisibility");
        scrollTextLayout.setVisibility(state);
    }

    public void setContentStr(String newStr, int currentLine) {
        Log.e(TAG, "这是啊:setContentStr");
        scrollTextLayout.setContentStr(newStr, currentLine);
    }

    public void middleScrollTo(int off) {
        Log.e(TAG, "这是啊:middleScrollTo");
        lrcView.middleScrollTo(off);
    }

    public void setAudioState(int state) {
        Log.e(TAG, "这是啊:setAudioState");
        lrcView.setAudioState(state);
    }

    public void updateLine(int lineIndex, int off) {
        lrcView.updateLine(lineIndex, off);
    }

    public int getLrcSize() {
        Log.e(TAG, "这是啊:getLrcSize");
        return lrcView.getLrcSize();
    }

    public void toLineByTouchTimeRule(int offset) {
        lrcView.toLineByTouchTimeRule(offset);
    }

    public boolean lrcViewIsTouching() {
        return lrcView.isTouching();
    }

    public void removeAllLrc() {
        lrcView.removeAllLrc();
    }

    public String getLrcStr(int line) {
        return lrcView.getLrcStr(line);
    }

    public void removeLrc(int line) {
        lrcView.removeLrc(line);
    }

    public void removeLrcByMerge(int line) {
        lrcView.removeLrcByMerge(line);
    }

    public int getLrcCurLine() {
        return lrcView.getCurrentLine();
    }

    public String getLrcText() {
        return lrcView.getLrcText();
    }

    public String getLrcByLineJson() {
        return lrcView.getLrcByLineJson();
    }

    public boolean isScroll() {
        return lrcView.isScroll();
    }

    public void playVoiceScrollTo(int newLine) {
        Log.e(TAG, "这是啊:playVoiceScrollTo");
        lrcView.playVoiceScrollTo(newLine);
    }

    public String getAllLrc() {
        Log.e(TAG, "这是啊:getAllLrc");
        return lrcView.getAllLrc();
    }

    public void setModify(boolean isModify) {
        Log.e(TAG, "这是啊:setModify");
        lrcView.setModify(isModify);
    }

    public void startRecordPutLrc(String s) {
        Log.e(TAG, "这是啊:startRecordPutLrc");
        lrcView.startRecordPutLrc(s);
    }

    public void initLrcStr(String lrcStr) {
        this.lrcStr = lrcStr;
        // A null string throws here; an empty one is stored but leaves the LrcView's content
        // unchanged.
        if (!lrcStr.isEmpty()) {
            lrcView.loadLrc(lrcStr);
        }
    }

    /**
     * Implemented by the host; the LrcView events for time-rule jumps, time-rule touch state and
     * the edit window are forwarded to it unchanged.
     */
    public interface FragmentCallback {
        void eventHandle(View v);

        void showEditLrcWindow(float wx, float wy, int curLine);

        boolean getTimeRuleTouch();

        void timeRuleJumpLine(int targetLine);
    }

    public void setCallback(FragmentCallback callback) {
        mCallback = callback;
    }
}
