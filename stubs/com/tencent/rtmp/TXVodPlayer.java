// Stand-in for Tencent LiteAV's VOD player (not served; a renderer): "plays" a URL by fetching it on
// a thread, to check that it is reachable, and reports the play events the player kit listens for
// on the main thread. Nothing is decoded, rendered or sounded.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the URL to its end on a thread and posts loading, begin or error events on the main
 * looper; startPlay and stopPlay bump session, dropping an older play's events. Unlike LiteAV,
 * nothing is rendered, and pause and resume do nothing.
 */
public class TXVodPlayer {
    private static final String TAG = "TXVodPlayer";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private volatile int session;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(final String url) {
        final int current = ++session;
        post(current, TXLiveConstants.PLAY_EVT_PLAY_LOADING, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        post(current, TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "HTTP " + code);
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        while (current == session && in.read(buffer) != -1) {
                        }
                    }
                    post(current, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
                } catch (Exception e) {
                    Log.e(TAG, "startPlay: " + e);
                    post(current, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e.getMessage()));
                }
            }
        }).start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    private void post(final int current, final int event, String description) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == session && listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
