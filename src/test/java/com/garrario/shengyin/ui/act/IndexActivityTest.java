/*
 * Checks the home screen against the stub server. With a user logged in, it shows a generated user
 * name and a RecyclerView holding the banner, program tiles and a create tile, and the banner
 * loads its images. After a pull-to-refresh, a newly added program takes the create tile's place.
 * While logged out, the notice mark opens the login screen. tearDown resets StubServer.programNum,
 * real view animations and the login; all three are static and would otherwise carry into later
 * tests.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Before
    public void setUp() {
        // Starts the stub server and clears any login before each test.
        Host.initApp();
    }

    @After
    public void tearDown() {
        StubServer.programNum = 5;
        ShadowView.setUseRealViewAnimations(false);
        TestEnv.logout();
    }

    /**
     * Gives null for rows without a program_name view, such as the banner or the create tile; it
     * throws if the row has no view holder yet, which is why the waits check the holder first.
     */
    private static String name(RecyclerView rv, int position) {
        TextView name = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.program_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void homeShowsProfileProgramsBannerAndRefreshes() throws Exception {
        String token = TestEnv.login("13800000601").getToken();
        String userId = String.valueOf(TestEnv.server().userByPhone("13800000601").userId);
        TestEnv.post("v1/works/program/insert", "{\"tid\":1,\"program_name\":\"早安\"}", token);
        // With the limit at 2, the list should hold four rows: banner, two program rows and the
        // create tile.
        StubServer.programNum = 2;
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv);
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(3) != null);

        // The name is a fixed prefix plus the last four digits of the user id; userId 1234567
        // gives the prefix followed by 4567.
        assertEquals("生音主播" + userId.substring(userId.length() - 4), ((TextView) home.findViewById(R.id.username)).getText().toString());
        assertEquals("私有目录", name(rv, 1));
        assertEquals("早安", name(rv, 2));
        assertEquals(R.id.create_program, rv.findViewHolderForAdapterPosition(3).itemView.getId());
        ViewPager banner = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.indexViewPagerAd);
        assertEquals(2, banner.getAdapter().getCount());
        // both banner pictures arrive from the image host
        TestEnv.waitUntil(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null && ((ImageView) banner.getChildAt(1)).getDrawable() != null);

        // a second program reaches the limit: after a pull the list has it and no create tile
        TestEnv.post("v1/works/program/insert", "{\"tid\":2,\"program_name\":\"晚安\"}", token);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // Real animations let the refresh spinner animate during pullDown; tearDown turns them off
        // again.
        ShadowView.setUseRealViewAnimations(true);
        pullDown(home.findViewById(R.id.swipeRefresh));
        // Still four rows: with the limit reached, the new program sits at position 3 where the
        // create tile was.
        TestEnv.waitUntil(() -> adapter.getItemCount() == 4 && rv.findViewHolderForAdapterPosition(3) != null && "晚安".equals(name(rv, 3)));
    }

    @Test
    public void loggedOutNoticeMarkOpensLogin() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Shown only while logged out; setUp logged out and this test logs nobody in.
        View mark = home.findViewById(R.id.v_notice_no_login);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        assertEquals(PublicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a down at y=10, moves in 20 px steps from 30 to 400 and an up at 400, all with one
     * event time. It then draws the child at index 1 thirty times, idling 20 ms before each, which
     * covers 600 ms of fake time.
     */
    private static void pullDown(ViewGroup view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // frames are drawn until the spinner has settled (drawChild: what the window's draw pass calls)
        Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
        drawChild.setAccessible(true);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawChild.invoke(view, new Canvas(), view.getChildAt(1), SystemClock.uptimeMillis());
        }
    }
}
