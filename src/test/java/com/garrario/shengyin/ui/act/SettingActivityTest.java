/*
 * Covers the settings screen: the version check with its update prompt and red dot, clearing the
 * cache, the service switch, the account cancellation notice, the beginner guide and logout.
 * versionCheck raises the stub server's newest version and restores it in finally so later tests
 * see the default again. settings writes a cache file first so the cache size starts above zero.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void versionCheck() throws Exception {
        UserinfoActivityTest.loginUser("13800000251");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.s_version_box).performClick();
        // With the server's default newest version, the check reports up to date through a toast
        // and the red dot stays gone.
        TestEnv.waitUntil(() -> "已是最新版本".equals(UserinfoActivityTest.toastText()));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.red_dot).getVisibility());

        // After the newest version is raised, the same check must show an update prompt naming
        // 3.0.0.
        StubServer.setNewestVersion(300, "3.0.0", 0, 0);
        try {
            SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
            b.findViewById(R.id.s_version_box).performClick();
            TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) prompt.findViewById(R.id.tv_title)).getText().toString().contains("3.0.0"));
            prompt.findViewById(R.id.iv_close).performClick();
            // A newly built screen shows the red dot after the prompt was closed, so the pending
            // update outlasts the screen that found it.
            SettingActivity c = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(android.view.View.VISIBLE, c.findViewById(R.id.red_dot).getVisibility());
        } finally {
            // Restores the default newest version even if an assertion above failed.
            StubServer.setNewestVersion(1, "1.0.0", 0, 0);
        }
    }

    @Test
    public void settings() throws Exception {
        UserinfoActivityTest.loginUser("13800000261");
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "cached.bin");
        // 4096 zero bytes make the shown cache size start above 0.00.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.0.3", ((TextView) a.findViewById(R.id.version)).getText().toString());
        TextView cacheNum = a.findViewById(R.id.cache_num);
        assertFalse(cacheNum.getText().toString().startsWith("0.00"));
        a.findViewById(R.id.s_cache_box).performClick();
        // Clearing resets the label to 0.00KB and deletes the file itself.
        assertEquals("0.00KB", cacheNum.getText().toString());
        assertFalse(cached.exists());

        SwitchCompat service = a.findViewById(R.id.st_service_but);
        assertTrue(service.isChecked());
        service.performClick();
        // The switch starts checked, and one click stores false under user_service_but; the
        // default true passed to get would come back if nothing had been stored.
        assertEquals(false, SPUtils.getInstance().get("user_service_but", true));

        a.findViewById(R.id.cancellation_box).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.dialog_content)).getText().toString().contains("support@mail.example"));
        notice.findViewById(R.id.confirm).performClick();

        a.findViewById(R.id.novice_guide_box).performClick();
        // Idling the main looper runs pending posted work before the guide dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The guide has 8 pages, and the first one must hold a decoded bitmap.
        assertEquals(8, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        assertNotNull(((BitmapDrawable) page.getDrawable()).getBitmap());
        // Tapping a page moves the pager from page 0 to page 1.
        page.performClick();
        assertEquals(1, pager.getCurrentItem());
        guide.findViewById(R.id.close_viewpager).performClick();
        assertFalse(guide.isShowing());

        a.findViewById(R.id.logout_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout clears the stored token, resets the user id to 0 and starts the home screen.
        assertNull(TokenInfo.getInstance().getToken().getToken());
        assertEquals(0, UserInfo.getInstance().getUser().getUserId());
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
