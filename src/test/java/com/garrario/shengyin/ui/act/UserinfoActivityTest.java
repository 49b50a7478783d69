/*
 * Checks nickname and avatar editing reached from the home screen, and holds static helpers;
 * TbActivityTest also uses clickText. loginUser logs a phone in and loads its user into the
 * UserInfo singleton. toastText reads the latest toast, and clickText taps a text view by its
 * words. The test rejects a name that is too short and shows that input stops at ten characters.
 * It then picks and crops a gallery picture, saves, and checks the server's user record, the
 * uploaded bytes and the avatar on home.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.biz.UserBiz;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserinfoActivityTest {

    /** Logs a phone in and loads its user as IndexActivity does. */
    static StubServer.User loginUser(String phone) throws Exception {
        StubServer server = TestEnv.server();
        TestEnv.logout();
        TestEnv.login(phone);
        // onError does nothing, so a failed request leaves no user set and only the wait below
        // notices.
        new UserBiz().info(new CommonCallBack<User>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(User user) {
                UserInfo.getInstance().setUser(user);
            }
        });
        // Continues once the singleton holds a user with a positive id. It then returns the
        // server's own record for the phone, so tests can read what was saved.
        TestEnv.waitUntil(() -> UserInfo.getInstance().getUser().getUserId() > 0);
        return server.userByPhone(phone);
    }

    static String toastText() {
        // Returns an empty string when no toast was shown. Otherwise it reads the toastText view
        // inside the app's custom toast layout.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Taps the toolbar's text with the given words. */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void editNicknameAndAvatar() throws Exception {
        StubServer.User user = loginUser("13800000081");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.camera(app);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.findViewById(R.id.user_box).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        UserinfoActivity a = Robolectric.buildActivity(UserinfoActivity.class, open).setup().get();
        EditText name = a.findViewById(R.id.editUsername);
        View root = a.findViewById(R.id.baseLayout);

        name.setText("a");
        clickText(root, "保存");
        // One character is below the 2 to 10 limit, so a toast explains it and the screen stays
        // open.
        assertEquals("用户昵称为2~10个字符", toastText());
        name.setText("abcdefghij");
        name.setSelection(10);
        // An eleventh character inserted at the end is refused, and the ten characters stay as
        // they were.
        name.getText().insert(10, "k");
        assertEquals("abcdefghij", name.getText().toString());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.editIcon).performClick();
        // Idles the main looper for a second so the panel opened by editIcon reaches the top
        // before isTop is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((HrLayout) a.findViewById(R.id.hrLayout)).isTop());
        a.findViewById(R.id.album_but).performClick();
        Host.answerWithGalleryPicture(a);
        Host.answerWithPicture(a);
        // The last media path recorded by Host is the cropped image. Its bytes must match the file
        // the server stored for the user.
        File cropped = new File(Host.media.paths.get(Host.media.paths.size() - 1));

        name.setText("新的昵称");
        clickText(root, "保存");
        TestEnv.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("新的昵称", user.username);
        assertTrue(user.fileId > 0);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), TestEnv.server().files.get(user.fileId).bytes);
        // home shows the new avatar
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        View avatar = home.findViewById(R.id.avatar);
        // Waits until the avatar view draws in Host.PICTURE's colour.
        TestEnv.waitUntil(() -> Host.shownColor(avatar) == Host.PICTURE);
    }
}
