/*
 * Drives the feedback screen end to end against the stub server, using one activity, one server
 * and one set of picked files across all steps. A logged-in user picks the second feedback type
 * and is refused for a too-short description. The user then attaches two real PNG files through
 * the picture selector's result and submits. The stored feedback's user, type and file bytes are
 * then checked. Last, after logout, a fresh feedback screen must send the submit tap to the login
 * screen and finish.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.stubserver.StubServer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendFeedbackWithImages() throws Exception {
        StubServer.User user = UserinfoActivityTest.loginUser("13800000241");
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = TestEnv.server();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ViewGroup types = a.findViewById(R.id.but_action);
        // The type buttons are filled in from the server after setup, so clicking before any child
        // exists would hit a null child.
        TestEnv.waitUntil(() -> types.getChildCount() > 0);
        a.findViewById(R.id.chooseChannelBox).performClick();
        // Child index 1 is the chosen type; its tag is later compared with the typeId the server
        // stored.
        types.getChildAt(1).performClick();
        EditText text = a.findViewById(R.id.id_et_input);
        // Three characters is under the ten-character minimum, so submit only raises the toast
        // checked next and posts nothing.
        text.setText("太短了");
        a.findViewById(R.id.but_submit).performClick();
        assertEquals("请输入十个字以上的描述", UserinfoActivityTest.toastText());

        // the add cell opens the picker; the picker answers with two images
        RecyclerView grid = a.findViewById(R.id.photoRecycler);
        // With no photos chosen, position 0 of the grid is the add cell; its click starts the
        // picker for a result, captured on the next line.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        List<LocalMedia> picked = new ArrayList<>();
        // Copies the guide_img/0.png and 1.png assets into external files storage, so the upload
        // reads real bytes; path and real path both name the copy.
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getExternalFilesDir(null), "shot" + i + ".png");
            Files.copy(app.getAssets().open("guide_img/" + i + ".png"), f.toPath());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setFileName(f.getName());
            m.setMimeType("image/png");
            picked.add(m);
        }
        // Hands the list back as the picker's OK answer to the captured intent; idling the main
        // looper then lets the grid's adapter update.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // Two pictures plus the add cell make three items.
        assertEquals(3, grid.getAdapter().getItemCount());

        text.setText("录音时偶尔会卡顿一下，请看截图");
        a.findViewById(R.id.but_submit).performClick();
        // A successful submit finishes the activity, and the newest entry in the server's feedback
        // list is the one just sent.
        TestEnv.waitUntil(a::isFinishing);
        StubServer.Feedback fb = server.feedbacks.get(server.feedbacks.size() - 1);
        assertEquals(user.userId, fb.userId);
        assertEquals((int) types.getChildAt(1).getTag(), fb.typeId);
        assertEquals(2, fb.files.size());
        // The file is found by original name rather than by position, so the check holds in
        // whatever order the upload sent the files.
        assertArrayEquals(Files.readAllBytes(new File(picked.get(0).getRealPath()).toPath()),
                fb.files.stream().filter(f -> f.originalName.equals("shot0.png")).findFirst().get().bytes);

        TestEnv.logout();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        FeedbackActivity b = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With nobody logged in, submit opens the login screen and finishes instead of posting.
        b.findViewById(R.id.but_submit).performClick();
        assertEquals(PublicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
