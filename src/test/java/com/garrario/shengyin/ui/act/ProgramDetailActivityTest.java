/*
 * Exercises the program detail screen: the order of its work list and saving a dragged reorder,
 * copying a work to another or a new program, deleting works until the program is empty, and the
 * notice for a work with no recording. Each test logs in with its own number, seeds programs and
 * works on the stub server through Host.program and opens the screen through Host.open. It then
 * checks both the visible rows and the server's stored lists. The helpers read row names, act on
 * the first row's drawer, find the newest program list dialog and count timer threads.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.ui.widgets.dialog.programDIalog.ProgramListDialog;
import com.garrario.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailActivityTest {
    /**
     * Token of the logged-in user, used by each test to seed its own programs.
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

    /**
     * Only rows currently attached as children are read, so the result reflects what is laid out,
     * not the whole adapter.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_work_name)).getText().toString());
        }
        return names;
    }

    /** Opens the "more" drawer of the first work and taps one of its entries. */
    private static void drawer(ProgramDetailActivity detail, int entry) {
        ListView list = detail.findViewById(R.id.work_list_view);
        // The drawer always belongs to row 0; entry is the id of the view to tap inside it.
        list.getChildAt(0).findViewById(R.id.iv_more_handle).performClick();
        Host.idle();
        detail.findViewById(entry).performClick();
        Host.idle();
    }

    private static Dialog programList() {
        // Searches from the newest shown dialog back to older ones. If no ProgramListDialog was
        // shown, the index drops below zero and get throws, which fails the test.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof ProgramListDialog) {
                return shown.get(i);
            }
        }
    }

    /**
     * java.util.Timer names its thread with the Timer- prefix by default, so this counts live
     * timers in the process.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void worksInOrderThenDragAndSave() throws Exception {
        token = TestEnv.login("13800001201").getToken();
        int pid = Host.program(token, "排序", "甲", "乙", "丙");
        ProgramDetailActivity detail = Host.open(pid, 3);
        ListView list = detail.findViewById(R.id.work_list_view);
        // Works seeded in the order 甲, 乙, 丙 are listed in reverse, newest first.
        assertEquals(Arrays.asList("丙", "乙", "甲"), rows(list));

        detail.findViewById(R.id.iv_sort_but).performClick();
        Host.idle();
        // The long-press listener is called directly on row 0 to start the drag in sort mode.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        long t = SystemClock.uptimeMillis();
        // Dropping 5 pixels below the top of the third row moves the top row to the bottom, so 丙,
        // 乙, 甲 becomes 乙, 甲, 丙.
        float y = list.getChildAt(2).getTop() + 5;
        // A move followed by an up event at the same point ends the drag; both events share one
        // timestamp.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        Host.idle();
        detail.findViewById(R.id.tv_save_sort).performClick();
        // order is the program's stored list of work ids, and the wait polls until its first id
        // names 乙, which shows the save reached the server.
        List<Integer> order = TestEnv.server().programs.get(pid).works;
        TestEnv.waitUntil(() -> TestEnv.server().works.get(order.get(0)).workName.equals("乙"));
        // A newly opened screen must show the saved order, not just the dragged one.
        assertEquals(Arrays.asList("乙", "甲", "丙"), rows(Host.open(pid, 3).findViewById(R.id.work_list_view)));
    }

    @Test
    public void copyWorkToAnotherProgramAndToANewOne() throws Exception {
        token = TestEnv.login("13800001901").getToken();
        int pid = Host.program(token, "来源", "作品");
        int other = Host.program(token, "目标");
        ProgramDetailActivity detail = Host.open(pid, 1);
        // Id of the one seeded work, compared later with what the target programs hold.
        int workId = TestEnv.server().programs.get(pid).works.get(0);

        // The count is taken before the dialog opens, so the later wait can tell whether the
        // dialog's timer thread has gone.
        long timers = timerThreads();
        drawer(detail, R.id.tv_copy_work_to_other_program);
        Dialog dialog = programList();
        ListView programs = dialog.findViewById(R.id.lc_program_list_dialog);
        // Row 0 must be the fixed label checked below, row 1 is tapped as the copy target, and row
        // 2 holds the field for a new program's name.
        TestEnv.waitUntil(() -> programs.getChildCount() == 3);
        assertEquals("私有目录", ((TextView) programs.getChildAt(0).findViewById(R.id.tv_program_name)).getText().toString());
        programs.getChildAt(1).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        TestEnv.waitUntil(() -> !dialog.isShowing());
        // the list's keyboard timer ends with the dialog
        TestEnv.waitUntil(() -> timerThreads() <= timers);
        // The copy puts the same work id into the target's list, not a new work.
        assertEquals(Arrays.asList(workId), TestEnv.server().programs.get(other).works);
        assertEquals(Arrays.asList("作品"), rows(Host.open(other, 1).findViewById(R.id.work_list_view)));

        drawer(detail, R.id.tv_copy_work_to_other_program);
        Dialog second = programList();
        ListView again = second.findViewById(R.id.lc_program_list_dialog);
        TestEnv.waitUntil(() -> again.getChildCount() == 3);
        // Row 2 is tapped first and its name field filled after that, so confirm creates a new
        // program with that name.
        again.getChildAt(2).performClick();
        ((EditText) again.getChildAt(2).findViewById(R.id.et_new_program_name)).setText("新节目");
        second.findViewById(R.id.confirm).performClick();
        TestEnv.waitUntil(() -> !second.isShowing());
        // The new program's id is assigned by the server, so it is found by name.
        StubServer.Program created = TestEnv.server().programs.values().stream().filter(p -> p.name.equals("新节目")).findFirst().get();
        assertEquals(Arrays.asList(workId), created.works);
    }

    @Test
    public void removeWorkAfterConfirming() throws Exception {
        token = TestEnv.login("13800002001").getToken();
        int pid = Host.program(token, "删除", "留下", "删掉");
        // The two works show newest first, so the first row, the one the drawer acts on, is 删掉.
        ProgramDetailActivity detail = Host.open(pid, 2);
        drawer(detail, R.id.tv_del_work);
        // The latest dialog is the delete confirmation opened by the drawer entry; nothing is
        // removed until it is confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.confirm).performClick();
        ListView list = detail.findViewById(R.id.work_list_view);
        TestEnv.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("留下"), rows(list));
        // The count label shows the number in full-width parentheses and must drop from 2 to 1.
        assertEquals("（1）", ((TextView) detail.findViewById(R.id.work_num)).getText().toString());
        assertEquals(1, TestEnv.server().programs.get(pid).works.size());
        assertEquals("留下", TestEnv.server().works.get(TestEnv.server().programs.get(pid).works.get(0)).workName);

        // the last work: the list empties and the empty program's box shows
        drawer(detail, R.id.tv_del_work);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestEnv.waitUntil(() -> list.getChildCount() == 0);
        assertEquals("（0）", ((TextView) detail.findViewById(R.id.work_num)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_no_work).getVisibility());
    }

    @Test
    public void emptyWorkDialogRecordsTheTappedWork() throws Exception {
        token = TestEnv.login("13800002101").getToken();
        int pid = Host.program(token, "空作品", "春晓", "登鹳雀楼");
        for (int workId : TestEnv.server().programs.get(pid).works) {
            // Every work's duration is set to 0 before the screen loads, which the notice text
            // checked below depends on.
            TestEnv.server().works.get(workId).duration = 0;
        }
        ProgramDetailActivity detail = Host.open(pid, 2);
        ListView list = detail.findViewById(R.id.work_list_view);
        for (int i = 0; i < 2; i++) {
            // Both rows are tapped in turn, so the recorder intent must carry the workId of the
            // tapped row and not always the first one.
            list.performItemClick(list.getChildAt(i), i, i);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("该作品暂未录制内容", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            dialog.findViewById(R.id.confirm).performClick();
            // Confirming the notice starts the recording screen for a result.
            Intent record = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals(AudioActivity.class.getName(), record.getComponent().getClassName());
            assertEquals(rows(list).get(i), TestEnv.server().works.get(record.getIntExtra("workId", 0)).workName);
        }
    }
}
