/*
 * Builds its layout in code: a TXCloudVideoView filling the frame, a title at the top start and a
 * centred state label, with a TXVodPlayer drawing into the video view and sending its events to
 * this view. Every state change goes through updatePlayState, which stores the state and shows the
 * matching string; player events, the public controls and onError all end there. onPause acts only
 * from PLAYING and onResume only from PAUSE.
 */
package com.garrario.superplayerkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放器: plays one URL, shows its title and the player state.
 */
public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener {
    private static final String TAG = "SuperPlayerView";
    private final TextView titleView;
    private final TextView stateView;
    private final TXVodPlayer vodPlayer;
    /**
     * The last state passed to updatePlayState; onPause and onResume check it before touching the
     * player.
     */
    private SuperPlayerDef.PlayerState playerState;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels are white text over this black background.
        setBackgroundColor(Color.BLACK);
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(this);
        // Starts in INIT so the state label has text before any play call.
        updatePlayState(SuperPlayerDef.PlayerState.INIT);
    }

    public void play(String title, String url) {
        titleView.setText(title);
        // An empty URL never reaches the player; the state goes straight to END and shows the
        // failure text.
        if (TextUtils.isEmpty(url)) {
            onError(SuperPlayerCode.PLAY_URL_EMPTY, "url is empty");
            return;
        }
        // LOADING is shown before startPlay, and the PLAY_BEGIN event later moves the state to
        // PLAYING.
        updatePlayState(SuperPlayerDef.PlayerState.LOADING);
        // A non-zero return means the player did not start.
        if (vodPlayer.startPlay(url) != 0) {
            onError(SuperPlayerCode.VOD_PLAY_FAIL, "startPlay failed");
        }
    }

    public void onPause() {
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
            vodPlayer.pause();
            updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
        }
    }

    public void onResume() {
        if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
            vodPlayer.resume();
            updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
        }
    }

    public void resetPlayer() {
        // Passing true also clears the last frame from the video view.
        vodPlayer.stopPlay(true);
        updatePlayState(SuperPlayerDef.PlayerState.END);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updatePlayState(SuperPlayerDef.PlayerState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                updatePlayState(SuperPlayerDef.PlayerState.END);
                break;
            default:
                // Negative event codes are player errors; the player is stopped, and a lost
                // network connection gets its own code apart from every other failure.
                if (event < 0) {
                    vodPlayer.stopPlay(true);
                    onError(event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT ? SuperPlayerCode.NET_ERROR : SuperPlayerCode.VOD_PLAY_FAIL,
                            param.getString(TXLiveConstants.EVT_DESCRIPTION));
                }
        }
    }

    /**
     * Network statistics are not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    private void onError(int code, String message) {
        Log.e(TAG, "onError code:" + code + " message:" + message);
        // END is set before the failure text because updatePlayState would otherwise overwrite
        // that text with the end label.
        updatePlayState(SuperPlayerDef.PlayerState.END);
        // The error code is formatted into the video_play_fail string.
        stateView.setText(getContext().getString(R.string.video_play_fail, code));
    }

    private void updatePlayState(SuperPlayerDef.PlayerState state) {
        playerState = state;
        int text;
        switch (state) {
            case LOADING:
                text = R.string.video_state_loading;
                break;
            case PLAYING:
                text = R.string.video_state_playing;
                break;
            case PAUSE:
                text = R.string.video_state_pause;
                break;
            case END:
                text = R.string.video_state_end;
                break;
            default:
                // INIT and any other state fall back to the initial label.
                text = R.string.video_state_init;
        }
        stateView.setText(text);
    }
}
