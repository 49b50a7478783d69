/*
 * Covers the work form (WorkActivity) reached from a program's detail screen, in two flows. Adding
 * a work saves it on the stub server and then starts the recording screen. Editing changes an
 * existing work's title and description. Each test logs a fresh phone in and creates its program
 * through Host, and tearDown logs out so the next test starts clean. The form is always built from
 * the intent the detail screen started. In the edit flow, its result is handed back to that
 * screen.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {
    /**
     * Token of the logged-in phone, passed to Host when creating programs.
     */
    private String token;

    @Before
    public void setUp() {
        Host.initApp();
    }

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    @Test
    public void addWorkThenRecord() throws Exception {
        token = TestEnv.login("13800001301").getToken();
        int pid = Host.program(token, "新闻");
        ProgramDetailActivity detail = Host.open(pid, 0);
        detail.findViewById(R.id.tv_create_work_but).performClick();
        WorkActivity screen = Robolectric.buildActivity(WorkActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // Submit stays disabled while the name is empty.
        assertFalse(screen.findViewById(R.id.bt_submit_work).isEnabled());

        EditText name = screen.findViewById(R.id.et_work_name);
        name.setText("早报");
        // Clearing the name after typing turns submit off again, so the button follows the text
        // and does not stay on.
        name.setText("");
        assertFalse(screen.findViewById(R.id.bt_submit_work).isEnabled());
        name.setText("早报");
        ((EditText) screen.findViewById(R.id.et_work_describe)).setText("每天早上的新闻");
        screen.findViewById(R.id.bt_submit_work).performClick();
        // The recording screen is started for result on the detail screen, not on the form, so the
        // wait watches detail.
        TestEnv.waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);

        // The new work is the first entry in the program's work list on the server.
        int workId = TestEnv.server().programs.get(pid).works.get(0);
        StubServer.Work work = TestEnv.server().works.get(workId);
        assertEquals("早报", work.workName);
        assertEquals("每天早上的新闻", work.workDescribe);
        Intent record = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AudioActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(workId, record.getIntExtra("workId", 0));
        assertEquals(pid, record.getIntExtra("pid", -1));
        // The recording intent carries an empty cover address and the program's name.
        assertEquals("", record.getStringExtra("programCoverUrl"));
        assertEquals("新闻", record.getStringExtra("programNameStr"));

        // back from the recording page: the saved work leaves without asking
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editWorkTitleAndDescription() throws Exception {
        token = TestEnv.login("13800001401").getToken();
        ProgramDetailActivity detail = Host.open(Host.program(token, "故事", "第一回"), 1);
        ListView list = detail.findViewById(R.id.work_list_view);
        // Opens the row's menu. Idling lets it appear before its edit entry is tapped.
        list.getChildAt(0).findViewById(R.id.iv_more_handle).performClick();
        Host.idle();
        detail.findViewById(R.id.tv_edit_work_info).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;

        WorkActivity screen = Robolectric.buildActivity(WorkActivity.class, edit).setup().get();
        EditText name = screen.findViewById(R.id.et_work_name);
        EditText describe = screen.findViewById(R.id.et_work_describe);
        // The form fills its fields after loading, so the name is awaited before the description
        // is checked.
        TestEnv.waitUntil(() -> name.getText().toString().equals("第一回"));
        assertEquals("开头", describe.getText().toString());
        name.setText("第二回");
        describe.setText("后来");
        screen.findViewById(R.id.bt_submit_work).performClick();
        TestEnv.waitUntil(screen::isFinishing);
        StubServer.Work work = TestEnv.server().works.get(edit.getIntExtra("workId", 0));
        assertEquals("第二回", work.workName);
        assertEquals("后来", work.workDescribe);

        // Passing the form's result code to the detail screen refreshes the first row to the new
        // name.
        shadowOf(detail).receiveResult(edit, shadowOf(screen).getResultCode(), null);
        TestEnv.waitUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_work_name)).getText().toString().equals("第二回"));
    }
}
