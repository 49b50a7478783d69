/*
 * Plays one video in this screen. The caller passes a title and a URL as a string-list extra
 * through start, onCreate unpacks them, and onInitView wires the player view and a toolbar whose
 * back button finishes the activity. onRequestData then starts playback, and the player is
 * resumed, paused and reset along with the activity.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.databinding.ActVideoBinding;
import com.garrario.superplayerkit.SuperPlayerView;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity {
    private static final String TAG = "VideoActivity";
    private static String ExtraCode = "extra";
    private ActVideoBinding binding;
    private SuperPlayerView superPlayerView;
    private String title = "";
    private String videoUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        binding = ActVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Expects at least two entries, the title at index 0 and the URL at index 1; with no
        // extra, title stays empty and videoUrl stays null.
        ArrayList<String> messageList = getIntent().getStringArrayListExtra(ExtraCode);
        if (messageList != null) {
            title = messageList.get(0);
            videoUrl = messageList.get(1);
            Log.e(TAG, "title:" + title + " videoUrl:" + videoUrl);
        }
        // title and videoUrl are set before super.onCreate is called; onInitView reads title and
        // onRequestData reads both.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        superPlayerView = binding.superVodPlayerView;
        initToolbar(binding.toolbarBox.toolbar, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onInitEvent() {

    }

    @Override
    protected void onRequestData() {
        // superPlayerView is assigned in onInitView, so this relies on that hook having run first.
        superPlayerView.play(title, videoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        superPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        superPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        superPlayerView.resetPlayer();
    }

    /**
     * Stores the list under the same key onCreate reads, so the list order (title, then URL) must
     * match what onCreate expects.
     */
    public static void start(Context context, ArrayList<String> messageList) {
        Intent it = new Intent(context, VideoActivity.class);
        it.putStringArrayListExtra(ExtraCode, messageList);
        context.startActivity(it);
    }
}
