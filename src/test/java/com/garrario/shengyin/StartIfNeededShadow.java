package com.garrario.shengyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The activity manager's side of Activity.startActivityIfNeeded (Robolectric's stand-in manager
 * drops it): the calling screen is on top, so the activity is started for its result like any
 * other start, and the tests see it through getNextStartedActivityForResult.
 */
@Implements(Activity.class)
public class StartIfNeededShadow extends ShadowActivity {
    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        realActivity.startActivityForResult(intent, requestCode, options);
        return true;
    }
}
