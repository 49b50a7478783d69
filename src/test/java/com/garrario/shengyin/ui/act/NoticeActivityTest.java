/*
 * Checks a logged-in user's notice list against the stub server, running each step in order on one
 * activity and one user's notices. The list first shows two notices, and a drag on the swipe
 * layout brings in a third. Tapping the newest row marks only that notice read on the server. The
 * read-all action then marks every notice read and hides the unread dots.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * Down, move and up 50 ms apart at x=100; from 300 to 50 is an upward drag of 250 px, which
     * here loads the next page.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void listPagesReadAndReadAll() throws Exception {
        StubServer.User user = UserinfoActivityTest.loginUser("13800000091");
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        TestEnv.waitUntil(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());

        drag(a.findViewById(R.id.swipeRefresh), 300, 50);
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 3);

        // newest first: the last stored notice is row 0
        StubServer.Notice newest = user.notices.get(2);
        // Idling lets the new rows lay out, so position 0 has a view holder before the click.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.c_content_box).performClick();
        TestEnv.waitUntil(() -> newest.handle == 1);
        // Only the clicked notice changed; the oldest one is still unread with handle 0.
        assertEquals(0, user.notices.get(0).handle);

        UserinfoActivityTest.clickText(a.findViewById(R.id.baseLayout), "全部已读");
        TestEnv.waitUntil(() -> user.notices.stream().allMatch(n -> n.handle == 1));
        // the list shows them read
        TestEnv.waitUntil(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.v_no_read_dot).getVisibility() == View.GONE
                && rv.getChildAt(1).findViewById(R.id.v_no_read_dot).getVisibility() == View.GONE);
    }
}
