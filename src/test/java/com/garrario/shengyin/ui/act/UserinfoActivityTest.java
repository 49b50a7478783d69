package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserinfoActivityTest {

    /** Logs a phone in and loads its user as IndexActivity does. */
    static StubServer.User loginUser(String phone) throws Exception {
        StubServer server = TestEnv.server();
        TestEnv.logout();
        TestEnv.login(phone);
        new UserBiz().info(new CommonCallBack<User>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(User user) {
                UserInfo.getInstance().setUser(user);
            }
        });
        TestEnv.waitUntil(() -> UserInfo.getInstance().getUser().getUserId() > 0);
        return server.userByPhone(phone);
    }

    static String toastText() {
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

    /** The host (gallery, crop) answers a request as Android would. */
    private static void answer(Activity a, int requestCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchActivityResult", from(String.class, null),
                from(int.class, requestCode), from(int.class, Activity.RESULT_OK), from(Intent.class, data), from(String.class, "host"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's media store: each row is a file path. */
    public static class Media extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void editNicknameAndAvatar() throws Exception {
        StubServer.User user = loginUser("13800000081");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        UserinfoActivity a = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
        EditText name = a.findViewById(R.id.editUsername);
        View root = a.findViewById(R.id.baseLayout);

        name.setText("a");
        clickText(root, "保存");
        assertEquals("用户昵称为2~10个字符", toastText());
        name.setText("abcdefghij");
        name.setSelection(10);
        name.getText().insert(10, "k");
        assertEquals("abcdefghij", name.getText().toString());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.editIcon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((HrLayout) a.findViewById(R.id.hrLayout)).isTop());
        a.findViewById(R.id.album_but).performClick();
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.copy(app.getAssets().open("guide_img/3.png"), picked.toPath());
        answer(a, 200, new Intent().setData(Uri.fromFile(picked)));

        // the crop writes where the app's MediaStore entry points
        String out = media.paths.get(media.paths.size() - 1);
        new File(out).getParentFile().mkdirs();
        Files.copy(picked.toPath(), new File(out).toPath());
        answer(a, 300, null);

        name.setText("新的昵称");
        clickText(root, "保存");
        TestEnv.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("新的昵称", user.username);
        assertTrue(user.fileId > 0);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), TestEnv.server().files.get(user.fileId).bytes);
    }
}
