/*
 * Feeds KmActivityLifecycleHelper lifecycle callbacks by hand for two activities. It checks that
 * onFront fires once on the first start and onBack once when the last started activity stops. It
 * also checks which activities the helper records as previous and current. The activities are only
 * built, never run, so each callback fires exactly when the test calls it. A plain Application is
 * configured so the app's own application class is not created.
 */
package com.garrario.shengyin.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KmActivityLifecycleHelperTest {

    @Test
    public void reportsFrontAndBackOnTheFirstStartAndLastStop() {
        StringBuilder events = new StringBuilder();
        KmActivityLifecycleHelper helper = new KmActivityLifecycleHelper(new KmActivityLifecycleHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                events.append("F");
            }

            @Override
            public void onBack() {
                events.append("B");
            }
        });
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Activity b = Robolectric.buildActivity(Activity.class).get();
        helper.onActivityCreated(a, null);
        helper.onActivityStarted(a);
        helper.onActivityCreated(b, null);
        helper.onActivityStarted(b);
        // Stopping a while b is still started reports nothing.
        helper.onActivityStopped(a);
        assertSame(a, helper.getPreActivity());
        assertSame(b, helper.getCurrentActivity());
        helper.onActivityStopped(b);
        assertEquals("FB", events.toString());
    }
}
