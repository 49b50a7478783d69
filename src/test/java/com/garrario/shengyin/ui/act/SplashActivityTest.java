/*
 * Follows the app's first start: the consent dialog, the splash delay, the ad with its countdown,
 * then the home screen for a logged-out user. Other tests cover refusing consent, a second start
 * with stored consent, and the agreement link. setUp starts the stub server and logs out, so every
 * test begins with no user. The idle helper moves the paused main looper's clock forward, which
 * runs the delayed navigation these screens schedule.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.logout();
    }

    private static void idle(long millis) {
        // Runs all main-looper work due within millis without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Consent, then the splash ad with its countdown, then home logged out. */
    @Test
    public void firstStartAgreeAdThenHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agree).performClick();
        // Agreeing stores consent and the current version code; with both stored, a later start
        // skips the dialog, as refuseThenSecondStart shows.
        assertEquals(true, SPUtils.getInstance().get("sy_privacy", false));
        assertEquals((long) BuildConfig.VERSION_CODE, SPUtils.getInstance().get("sy_version_code", 0L));
        // The splash moves on only after a delay, which 1000 ms covers.
        idle(1000);
        Intent toAd = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        TestEnv.waitUntil(() -> ad.findViewById(R.id.ad1).getVisibility() == View.VISIBLE);
        // The countdown starts at 5 seconds, and idling 6000 ms runs it past zero so the ad screen
        // opens home by itself.
        assertEquals("5秒 跳过", ((TextView) ad.findViewById(R.id.count_down)).getText().toString());
        idle(6000);
        Intent toIndex = shadowOf(ad).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), toIndex.getComponent().getClassName());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, toIndex).setup().get();
        RecyclerView list = index.findViewById(R.id.rv);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out by hand so that findViewByPosition(1) has a
        // view to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // With no user logged in, item 1 of the 2 items holds the not-logged-in box.
        assertTrue(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.index_no_login_box) != null);
    }

    /** Refusing offers reading again or leaving; a second start with consent skips the dialog. */
    @Test
    public void refuseThenSecondStart() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.refuse).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // Refusing hides the agreement and shows a notice with two choices.
        assertFalse(agreement.isShowing());
        assertEquals("查看协议", ((TextView) notice.findViewById(R.id.confirm)).getText().toString());
        assertEquals("退出应用", ((TextView) notice.findViewById(R.id.refuse)).getText().toString());
        // Choosing to read again reopens the same agreement dialog.
        notice.findViewById(R.id.confirm).performClick();
        assertTrue(agreement.isShowing());

        // Storing both values ahead of time is what lets the next start skip the dialog.
        SPUtils.getInstance().put("sy_privacy", true);
        SPUtils.getInstance().put("sy_version_code", (long) BuildConfig.VERSION_CODE);
        // Clearing the dialog records makes the null check below prove that the new start showed
        // no dialog.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        assertEquals(AdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The agreement links open the web page screen with that title and address. */
    @Test
    public void agreementLinkOpensPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // text4 is the privacy policy link inside the agreement dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.text4).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        // The extra list carries the page title at index 0 and its address at index 1.
        ArrayList<String> extra = page.getStringArrayListExtra("extra");
        assertEquals("隐私政策", extra.get(0));
        assertEquals("http://app.example/privacy_policy.html", extra.get(1));
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        WebView web = h5.findViewById(R.id.webViewContainer);
        // The web screen must load the address taken from the extra.
        assertEquals("http://app.example/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    }
}
