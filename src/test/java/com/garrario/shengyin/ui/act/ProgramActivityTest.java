/*
 * Drives the program editor through Robolectric: one test creates a program from the home list and
 * the other edits one reached from its detail screen. Each test types a name, picks a type through
 * chooseType and sets a cover from the camera or the gallery followed by a crop answer. It then
 * submits and checks the program stored on the stub server and the screens that show it. setUp
 * grants the permissions before any screen is built, and tearDown logs out so each test starts
 * from its own login.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class ProgramActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = Host.initApp();
        Host.camera(app);
        // Granted before any activity is built, because the cover steps in both tests go to the
        // camera and the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Each test logs in with its own phone number, so logging out here keeps one test's
        // session out of the next.
        TestEnv.logout();
    }

    /** Opens the type sheet and taps a type. */
    private static void chooseType(Activity screen, int index) {
        screen.findViewById(R.id.et_program_type_name).performClick();
        Host.idle();
        ListView types = screen.findViewById(R.id.lv_type_list);
        // The sheet's rows appear asynchronously, so the wait requires exactly five laid-out rows,
        // and index must be a position among those five.
        TestEnv.waitUntil(() -> types.getChildCount() == 5);
        // The click goes to the name view inside the row, not to the row itself.
        types.getChildAt(index).findViewById(R.id.list_program_type_name).performClick();
        Host.idle();
    }

    @Test
    public void createProgramFromHome() throws Exception {
        TestEnv.login("13800001001");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv);
        // Position 2 needs a bound view holder as well as an adapter count of three, because the
        // click below needs a real item view.
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records a started activity without launching it, so the editor is built by
        // hand from the intent home asked for.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        ProgramActivity screen = Robolectric.buildActivity(ProgramActivity.class, open).setup().get();

        // the name: at most 10 characters, and not empty
        EditText name = screen.findViewById(R.id.et_program_name);
        name.setText("一二三四五六七八九十");
        name.setSelection(10);
        // The name already holds ten characters, so inserting an eleventh at the end must leave
        // the text unchanged; this checks the 10-character cap.
        name.getText().insert(10, "多");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        name.setText("");
        // An empty name must disable submit, and the non-empty name set next must enable it again.
        assertFalse(screen.findViewById(R.id.bt_submit_program).isEnabled());
        name.setText("早安节目");
        assertTrue(screen.findViewById(R.id.bt_submit_program).isEnabled());
        // In these tests the server stores the type row index plus one: row 1 gives tid 2 here,
        // and row 3 gives tid 4 in the edit test.
        chooseType(screen, 1);
        assertEquals("播客", ((TextView) screen.findViewById(R.id.et_program_type_name)).getText().toString());

        // the cover: the camera takes a picture, the crop app crops it
        screen.findViewById(R.id.iv_edit_program_icon).performClick();
        Host.idle();
        screen.findViewById(R.id.camera_but).performClick();
        Host.idle();
        // answerWithPicture is called twice, first for the camera request and then for the crop
        // request that follows; the second call returns the crop intent checked below.
        Host.answerWithPicture(screen);
        Intent crop = Host.answerWithPicture(screen);
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        screen.findViewById(R.id.bt_submit_program).performClick();
        // The detail screen is started through home's record of started activities, so the wait
        // watches home, not the editor.
        TestEnv.waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        // The new program's id travels in the pid extra, and the server lookup below uses it.
        int pid = detail.intent.getIntExtra("pid", 0);
        StubServer.Program program = TestEnv.server().programs.get(pid);
        assertEquals("早安节目", program.name);
        assertEquals(2, program.tid);
        assertFalse(program.cover.isEmpty());

        // the program opens with its cover, and so does adding a work to it
        ProgramDetailActivity opened = Robolectric.buildActivity(ProgramDetailActivity.class, detail.intent).setup().get();
        TextView title = opened.findViewById(R.id.tv_program_name);
        TestEnv.waitUntil(() -> title.getText().toString().equals("早安节目"));
        // Both the title and the cover load asynchronously, so each one is polled until the cover
        // view shows the picture Host supplied.
        TestEnv.waitUntil(() -> Host.shownColor(opened.findViewById(R.id.iv_program_detail_cover)) == Host.PICTURE);
        opened.findViewById(R.id.tv_create_work_but).performClick();
        WorkActivity add = Robolectric.buildActivity(WorkActivity.class, shadowOf(opened).getNextStartedActivityForResult().intent).setup().get();
        TestEnv.waitUntil(() -> Host.shownColor(add.findViewById(R.id.iv_work_program_cover)) == Host.PICTURE);
        // the editor closes and home shows the new program with its cover
        assertTrue(screen.isFinishing());
        // Results are not passed between separately built activities, so the editor's result code
        // is handed to home by hand to make it refresh.
        shadowOf(home).receiveResult(open, shadowOf(screen).getResultCode(), null);
        // The new program must now sit at position 2, the position tapped to open the editor, and
        // the item count rises from 3 to 4.
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(2) != null
                && "早安节目".equals(((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.program_name)).getText().toString()));
        TestEnv.waitUntil(() -> Host.shownColor(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.program_cover)) == Host.PICTURE);
    }

    @Test
    public void editProgramNameTypeAndCover() throws Exception {
        // The token lets the program be created directly on the server, without using the editor.
        String token = TestEnv.login("13800001101").getToken();
        // The program starts with a known name so the editor can be checked to load it before any
        // change.
        int pid = Host.program(token, "旧名");
        ProgramDetailActivity detail = Host.open(pid, 0);
        TextView title = detail.findViewById(R.id.tv_program_name);
        detail.findViewById(R.id.iv_edit_program_but).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        ProgramActivity screen = Robolectric.buildActivity(ProgramActivity.class, open).setup().get();
        EditText name = screen.findViewById(R.id.et_program_name);
        TestEnv.waitUntil(() -> name.getText().toString().equals("旧名"));
        // The seeded program's current type label must be shown before the new type replaces it.
        assertEquals("有声书", ((TextView) screen.findViewById(R.id.et_program_type_name)).getText().toString());

        name.setText("新名");
        chooseType(screen, 3);
        // the cover: a picture from the gallery, then the crop app
        screen.findViewById(R.id.iv_edit_program_icon).performClick();
        Host.idle();
        // The gallery answer supplies the picked image, and the answerWithPicture call after it
        // answers the crop request.
        screen.findViewById(R.id.album_but).performClick();
        Host.answerWithGalleryPicture(screen);
        Host.answerWithPicture(screen);
        screen.findViewById(R.id.bt_submit_program).performClick();
        // The edit path starts no new screen, so the test waits for the editor to finish itself
        // instead.
        TestEnv.waitUntil(screen::isFinishing);

        StubServer.Program program = TestEnv.server().programs.get(pid);
        assertEquals("新名", program.name);
        // Type row 3 is stored as tid 4.
        assertEquals(4, program.tid);
        assertFalse(program.cover.isEmpty());
        // The result is passed back by hand so the detail screen reloads its name and type label.
        shadowOf(detail).receiveResult(open, shadowOf(screen).getResultCode(), null);
        TextView type = detail.findViewById(R.id.program_detail_type_name);
        TestEnv.waitUntil(() -> title.getText().toString().equals("新名") && type.getText().toString().equals("情感生活"));
    }
}
