/*
 * Checks that tapping the video banner on the home screen starts the player with a title and the
 * stub server's video address. It then checks that the player reaches its playing state and that
 * the toolbar's back button closes it. The player is built from the exact intent home started, so
 * its extras are what the player receives.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.superplayerkit.SuperPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.logout();
    }

    /** The video banner on home opens the player on its address; back closes it. */
    @Test
    public void videoBannerPlaysAndBackCloses() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView list = index.findViewById(R.id.rv);
        // The banner is the list item tagged 1, and it appears only after the home list loads.
        TestEnv.waitUntil(() -> list.findViewWithTag(1) != null);
        list.findViewWithTag(1).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        String url = TestEnv.server().baseUrl() + "static/ad.mp4";
        // The extra is a string list: the title first, then the address.
        assertEquals(Arrays.asList("生音视频", url), open.getStringArrayListExtra("extra"));

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        SuperPlayerView player = video.findViewById(R.id.superVodPlayerView);
        // Reads the player's children by position: index 2 holds the play state and index 1 the
        // title. A change in the player's child order breaks these checks.
        TestEnv.waitUntil(() -> "播放中".equals(((TextView) player.getChildAt(2)).getText().toString()));
        assertEquals("生音视频", ((TextView) player.getChildAt(1)).getText().toString());

        SyToolbar toolbar = video.findViewById(R.id.toolbar);
        // Taps each ImageButton in the toolbar; the check below expects one of them to close the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(video.isFinishing());
    }
}
