/*
 * Robolectric tests that drive real screens against the shared stub server; setUp logs out before
 * each one. The first checks the fields of the device report sent after IndexActivity starts. The
 * second follows consent on the splash dialog and a login by SMS code, then checks that the stored
 * push token reached the server's user record. The third checks that starting a screen creates a
 * log file and that capture stops once the screen goes to the back.
 */
package com.garrario.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.plugins.xutil.system.DeviceUtils;
import com.garrario.shengyin.ui.act.IndexActivity;
import com.garrario.shengyin.ui.act.PublicActivity;
import com.garrario.shengyin.ui.act.SplashActivity;
import com.garrario.shengyin.ui.act.VerifyCodeActivity;
import com.garrario.shengyin.ui.widgets.layout.KmCodeInputLayout;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** Device report, push token, log capture while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class SyApplicationTest {
    private static final String TAG = "SyApplicationTest";
    /**
     * The stub server instance is obtained from TestEnv for each test object.
     */
    private final StubServer server = TestEnv.server();

    @Before
    public void setUp() {
        TestEnv.logout();
    }

    @Test
    public void deviceReportAtStart() {
        String id = DeviceUtils.getAndroidID();
        // Removing any earlier report for this device means the wait below can only see the new
        // one.
        server.deviceReports.remove(id);
        Robolectric.buildActivity(IndexActivity.class).setup();
        // The report is sent in the background, so the test polls until the server has it.
        TestEnv.waitUntil(() -> server.deviceReports.get(id) != null);
        JsonObject report = server.deviceReports.get(id);
        assertEquals(0, report.get("active_value").getAsInt());
        assertEquals(Build.VERSION.SDK_INT, report.get("sdk_version_code").getAsInt());
        assertEquals(Build.MODEL, report.get("device_model").getAsString());
        assertEquals("2.0.3", report.get("app_version_name").getAsString());
    }

    @Test
    public void pushTokenStoredAtConsentAndSentAtLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // Agreeing starts push registration; the test waits until a push channel id has been
        // stored in preferences.
        TestEnv.waitUntil(() -> !"".equals(SPUtils.getInstance().get("push_channel_id", "")));
        String token = (String) SPUtils.getInstance().get("push_channel_id", "");

        PublicActivity login = Robolectric.setupActivity(PublicActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000027");
        ((CheckBox) login.findViewById(R.id.privacy_checkbox)).setChecked(true);
        // Requesting a code opens VerifyCodeActivity; the wait consumes and skips any other
        // activity started before it.
        login.findViewById(R.id.get_code_but).performClick();
        Intent[] verify = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        TestEnv.waitUntil(() -> (verify[0] = shadowOf(app).getNextStartedActivity()) != null
                && verify[0].getComponent().getClassName().equals(VerifyCodeActivity.class.getName()));
        // The verification screen is built from the intent that the login screen started.
        VerifyCodeActivity code = Robolectric.buildActivity(VerifyCodeActivity.class, verify[0]).setup().get();
        KmCodeInputLayout boxes = code.findViewById(R.id.ci_code);
        ((EditText) boxes.getChildAt(0)).setText(StubServer.lastSmsCode("13800000027"));
        // Typing the code the stub server sent into the first box finishes login; the test waits
        // until the server has the user.
        TestEnv.waitUntil(() -> server.userByPhone("13800000027") != null);
        // The user created at login carries the push token stored at consent.
        assertEquals(token, server.userByPhone("13800000027").channelId);
    }

    @Test
    public void logCapturedWhileInFront() throws Exception {
        // Reads LogcatHelper's private static log directory by reflection.
        Field path = LogcatHelper.class.getDeclaredField("pathLogcat");
        path.setAccessible(true);
        File dir = new File((String) path.get(null));
        // Counting the files first lets the test detect the one file the screen creates.
        int before = dir.list().length;
        ActivityController<PublicActivity> screen = Robolectric.buildActivity(PublicActivity.class).setup();
        File[] files = dir.listFiles();
        assertEquals(before + 1, files.length);
        // After sorting by path, the last file is taken as the new one.
        Arrays.sort(files);
        File log = files[files.length - 1];
        Log.e(TAG, "in front");
        // The captured line is expected in the form E/tag(0): message.
        TestEnv.waitUntil(() -> read(log).contains("E/" + TAG + "(0): in front"));
        // Pausing and stopping the screen should end capture; the fixed sleep gives a late write
        // time to show up before the check.
        screen.pause().stop();
        Log.e(TAG, "at the back");
        Thread.sleep(500);
        assertFalse(read(log).contains("at the back"));
    }

    private static String read(File file) {
        try {
            // Wraps the checked exception so read can be called inside the wait lambda.
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
