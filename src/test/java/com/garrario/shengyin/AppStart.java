/*
 * Walks the launch path one screen at a time. Each activity is built by Robolectric from the
 * intent the previous screen started, which is read with getNextStartedActivity. Between screens
 * the paused main looper is moved forward by hand. Views that wait on the network are awaited with
 * TestEnv.waitUntil, which idles the looper while background threads answer. texts turns a view
 * tree into the printed screen contents.
 */
package com.garrario.shengyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.ui.act.AdActivity;
import com.garrario.shengyin.ui.act.IndexActivity;
import com.garrario.shengyin.ui.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (see README): starts the stand-in REST server, launches the app from its
 * launcher under Robolectric, agrees to the privacy dialog and goes on to the home screen,
 * printing each screen it reaches and what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // server() starts the server on first use and points the app's API base URL and HTTP proxy
        // port at it through system properties, so it has to run before any screen makes a
        // request.
        System.out.println("REST server: " + TestEnv.server().baseUrl());
        // Clears the session held in memory, so the run begins logged out whatever ran before in
        // this JVM.
        TestEnv.logout();
        // Uses the manifest's launcher intent, so the splash screen receives the same intent a tap
        // on the app icon would give it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // setup() takes the activity through create, start, resume and visible. The privacy dialog
        // is read straight afterwards, so it must be showing by then.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("  dialog: " + texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.agree).performClick();
        System.out.println("  tapped 同意");
        // Moving the main looper's clock on by one second runs the tasks the tap posted or delayed
        // within that span. That way the splash has started its next screen before that intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Activity ad = Robolectric.buildActivity(AdActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + ad.getClass().getSimpleName());
        View adImage = ad.findViewById(R.id.ad1);
        // The ad picture arrives over the network, so the loop idles the main looper until the
        // image view is on screen and holds a drawable.
        TestEnv.waitUntil(() -> adImage.isShown() && picture(adImage) != null);
        System.out.println("  ad picture arrived: " + picture(adImage) + ", " + ((TextView) ad.findViewById(R.id.count_down)).getText());
        // Six seconds of looper time let the ad screen's timed steps, shown in count_down, run out
        // and start the home screen that is read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Activity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(ad).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + index.getClass().getSimpleName());
        RecyclerView list = index.findViewById(R.id.rv);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Measures the list exactly 1080 pixels wide with a height spec of 0, which is
        // UNSPECIFIED, and then lays it out 4000 tall. This makes the layout manager create views
        // for the first positions, so findViewByPosition(0) finds one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
        System.out.println("  home: " + texts(index.getWindow().getDecorView()));
        ViewGroup banner = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.indexViewPagerAd);
        // The two banner pages load their pictures separately, so the wait needs exactly two
        // children, each holding a drawable.
        TestEnv.waitUntil(() -> banner.getChildCount() == 2 && picture(banner.getChildAt(0)) != null && picture(banner.getChildAt(1)) != null);
        System.out.println("  banner pictures arrived: " + picture(banner.getChildAt(0)) + ", " + picture(banner.getChildAt(1)));
    }

    /** The size of the picture an image view shows, or null while it shows none. */
    private static String picture(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable == null ? null : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
    }

    /**
     * Walks the tree depth-first in child order. Each shown, non-empty TextView (buttons included)
     * is bracketed and followed by a space, so a tree holding TextViews A then B gives "[A] [B] ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
