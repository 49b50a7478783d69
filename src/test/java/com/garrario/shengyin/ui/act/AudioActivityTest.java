/*
 * Drives AudioActivity under Robolectric against the stub server and a simulated 16 kHz
 * microphone. It checks that recording, marking, cutting, merging, re-recording, deleting, saving
 * and reopening keep the TimeRuleView timeline, the marks, the transcript lines and the cached PCM
 * in step. Every test opens the activity through open() and then steers it with record() and at():
 * record() toggles startRec around a wait on the cursor, and at() moves the cursor before clicking
 * so the action applies at that time. Saved results are read back from the stub server's work
 * record and from files under the work directory.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import android.widget.PopupWindow;
import android.widget.TextView;
import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.ui.widgets.dialog.saveWorkDialog.SaveWorkDialog;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.view.LrcView;
import com.garrario.shengyin.ui.widgets.view.TimeRuleView;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.utils.Tools;
import com.garrario.stubserver.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stub server; its works map holds what a save uploads, looked up by workId.
     */
    private StubServer server;
    /**
     * A fresh private work created in each setUp and passed to the activity as the "workId" extra.
     */
    private int workId;
    /**
     * The tests expect the mp3 and cache.pcm under dir/workId, and the .sav project file directly
     * under dir.
     */
    private String dir;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.logout();
        // With this setting off, no recognized text arrives, so the saved lrcInfo holds only "···"
        // placeholders.
        SPUtils.getInstance().put(SettingActivity.USER_SERVICE_BUT, false);
        workId = TestEnv.privateWork("13800000015", "录音");
        dir = Tools.getWorkDir(app, app.getPackageName());
        // Permissions are granted before setup() runs onCreate; the tone's 8000 amplitude at 16000
        // samples per second is what cache.pcm is later checked against.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // the microphone: a 440 Hz tone, delivered in real time
        TestEnv.microphone(n -> (int) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000)));
    }

    @After
    public void tearDown() {
        // Removes the microphone source installed in setUp so it does not carry into the next
        // test.
        ShadowAudioRecord.clearSource();
        TestEnv.logout();
    }

    private ActivityController<AudioActivity> open() {
        Intent intent = new Intent(app, AudioActivity.class).putExtra("workId", workId).putExtra("pid", 0)
                .putExtra("programCoverUrl", "").putExtra("programNameStr", "私有目录");
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        // setup() has already run create, start and resume; this waits for the views and for the
        // startup dialog to be dismissed.
        TestEnv.waitUntil(() -> controller.get().findViewById(R.id.lrc_view) != null && !ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }

    private int record(Activity activity, int ms) {
        TimeRuleView rule = activity.findViewById(R.id.box3);
        activity.findViewById(R.id.startRec).performClick();
        // The target is relative to where the cursor starts, e.g. cursor 2000 with ms 1000 waits
        // for 3000.
        int end = rule.getCurrentTime() + ms;
        TestEnv.waitUntil(() -> rule.getCurrentTime() >= end);
        activity.findViewById(R.id.startRec).performClick();
        // The result can overshoot the requested length by the polling granularity, which is why
        // totals are checked against ranges.
        return rule.getTotalRecordTime();
    }

    private void at(Activity activity, int time, int id) {
        ((TimeRuleView) activity.findViewById(R.id.box3)).setCurrentTime(time);
        // The cursor is moved first because cut, mark, merge, re-record and delete act at the
        // current time.
        activity.findViewById(id).performClick();
    }

    @Test
    public void recordMarkSaveAndReopen() throws Exception {
        AudioActivity activity = open().get();
        activity.findViewById(R.id.bt_show_info_icon).performClick();
        // The info icon opens a popup of tips; it is dismissed so it does not cover later clicks.
        PopupWindow tips = shadowOf(app).getLatestPopupWindow();
        assertEquals("添加标记", ((TextView) tips.getContentView().findViewById(R.id.tv_mark_add_tip)).getText().toString());
        tips.dismiss();
        TimeRuleView rule = activity.findViewById(R.id.box3);
        int first = record(activity, 2000);
        // A second start resumes recording after the first take, adding about 1000 ms.
        activity.findViewById(R.id.startRec).performClick();
        TestEnv.waitUntil(() -> rule.getCurrentTime() >= first + 1000);
        // a call pauses the recording
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Record state 0 is idle; 2 is seen later while playing.
        assertEquals(0, activity.getRecordState());
        int total = rule.getTotalRecordTime();
        // About 3000 ms recorded, with up to 500 ms of slack for wait overshoot.
        assertTrue(total >= 3000 && total < 3500);
        // Resuming after a stop starts a new sentence, so the breakpoints are 0, the end of the
        // first take and the end.
        assertEquals("0," + first + "," + total, rule.getBreakPointTimes());
        at(activity, 500, R.id.bt_mark);
        at(activity, first + 200, R.id.bt_mark);
        // The remark entered at 600 is expected on the existing 500 ms mark; no third mark is
        // created.
        at(activity, 600, R.id.bt_mark_remark);
        String remark = "开场：先说这首诗的来历，再说诗人当时的境遇和心情";
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.id_et_input)).setText(remark);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // getMark is a JSON array of "time_remark" strings in time order; a mark without a remark
        // ends in "_".
        assertEquals("[\"500_" + remark + "\",\"" + (first + 200) + "_\"]", rule.getMark());
        // the long remark shows one line in the mark list, and its 展开 shows the rest
        shadowOf(Looper.getMainLooper()).idle();
        // The first row is the 500 ms mark carrying the long remark; the looper idle above lays
        // out the list.
        View row = ((ListView) activity.findViewById(R.id.mark_list)).getChildAt(0);
        TextView remarkView = row.findViewById(R.id.mark_remark_content);
        int oneLine = remarkView.getHeight();
        View open = row.findViewById(R.id.open_remark_but);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remarkView.getHeight() > oneLine);
        // Kept to compare against the .sav head and against the reopened timeline.
        String wave = rule.getWaveValue();

        activity.findViewById(R.id.btn_save).performClick();
        // Saving completes by setting RESULT_OK on the activity.
        TestEnv.waitUntil(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        StubServer.Work work = server.works.get(workId);
        assertEquals(total, work.duration);
        assertEquals(rule.getBreakPointTimes(), work.cutInfo);
        // Two sentences and two marks.
        assertEquals(2, work.cutNums);
        assertEquals(2, work.tabNums);
        assertEquals("[\"···\",\"···\"]", work.lrcInfo);
        assertTrue(new File(dir + "/" + workId + "/" + workId + ".mp3").length() > 1000);
        assertTrue(work.encodeData.length > 1000);
        // project file: wave, lrc, time, skip and mark blocks, then 44.1 kHz stereo PCM
        String[] lens = work.path.split("_");
        File sav = new File(dir, work.path + ".sav");
        // The wave block comes first, so its lens[1] bytes from the start of the file decode to
        // the wave string.
        byte[] head = new byte[Integer.parseInt(lens[1])];
        try (FileInputStream in = new FileInputStream(sav)) {
            in.read(head);
        }
        assertEquals(wave, new String(head, StandardCharsets.UTF_8));
        long blocks = 0;
        for (int i = 1; i <= 5; i++) {
            blocks += Integer.parseInt(lens[i]);
        }
        // 44.1 samples per ms × 2 channels × 2 bytes = 176.4 bytes per ms; e.g. 3200 ms gives
        // 564480 bytes, within 400.
        assertEquals(total * 44.1 * 4, sav.length() - blocks, 400);

        // reopening the saved work shows the same timeline and lines
        activity.finish();
        AudioActivity again = open().get();
        TimeRuleView rule2 = again.findViewById(R.id.box3);
        // Loading is asynchronous, so the test waits for both the total and the two lines.
        TestEnv.waitUntil(() -> rule2.getTotalRecordTime() == total && ((LrcView) again.findViewById(R.id.lrc_view)).getLrcSize() == 2);
        assertEquals(rule.getBreakPointTimes(), rule2.getBreakPointTimes());
        assertEquals(rule.getMark(), rule2.getMark());
        assertEquals(wave, rule2.getWaveValue());
        File pcm = new File(dir + "/" + workId + "/cache.pcm");
        // cache.pcm is 16-bit mono at 16 kHz: 32 bytes per ms, e.g. 3200 ms gives 102400 bytes.
        assertEquals(total * 32L, pcm.length());
        byte[] tone = new byte[3200];
        try (FileInputStream in = new FileInputStream(pcm)) {
            // Skipping 32000 bytes lands 1000 ms in, inside the first take; 3200 bytes is 100 ms,
            // or 1600 samples.
            in.skip(32000);
            in.read(tone);
        }
        int peak = 0;
        for (int i = 0; i < tone.length; i += 2) {
            // Samples are little-endian: the low byte is masked, and the cast to short restores
            // the sign of the high byte.
            peak = Math.max(peak, Math.abs((short) ((tone[i] & 0xff) | tone[i + 1] << 8)));
        }
        // The loudest sample should match the microphone's 8000 amplitude, within 400.
        assertEquals(8000, peak, 400);
        // and plays it back
        again.findViewById(R.id.playRec).performClick();
        // Playback moves the cursor from the start; the wait catches it between 300 ms and the
        // end.
        TestEnv.waitUntil(() -> rule2.getCurrentTime() > 300 && rule2.getCurrentTime() < total);
        assertEquals(2, again.getRecordState());
        again.findViewById(R.id.playRec).performClick();
        // A second click on playRec stops playback and returns to idle.
        assertEquals(0, again.getRecordState());
    }

    @Test
    public void cutMergeReRecordAndDeleteKeepTimelineAndAudio() {
        AudioActivity activity = open().get();
        TimeRuleView rule = activity.findViewById(R.id.box3);
        LrcView lines = activity.findViewById(R.id.lrc_view);
        File pcm = new File(dir + "/" + workId + "/cache.pcm");
        int total = record(activity, 3000);
        at(activity, 1000, R.id.ib_cut_icon);
        // Two cuts split the take into three sentences, each with one transcript line.
        at(activity, 2000, R.id.ib_cut_icon);
        assertEquals("0,1000,2000," + total, rule.getBreakPointTimes());
        assertEquals(3, lines.getLrcSize());
        at(activity, 1500, R.id.bt_mark);
        // A mark is set at 1500, inside the middle sentence; markIndex(1) must still give 0 after
        // the merge below.
        assertEquals(0, rule.markIndex(1));

        at(activity, 2500, R.id.ib_merge_icon);
        // The cursor sits in the third sentence; left_move_box joins it to the one before,
        // removing the 2000 breakpoint.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_move_box).performClick();
        assertEquals("0,1000," + total, rule.getBreakPointTimes());
        assertEquals(2, lines.getLrcSize());
        assertEquals(0, rule.markIndex(1));

        // re-record the first sentence: the rest moves behind the new take
        at(activity, 500, R.id.resetRec);
        // Re-recording at 500 replaces the 0–1000 sentence; subtracting the remaining length gives
        // the new take's length, e.g. total 3100 and new total 3300 give 1200.
        int again = record(activity, 1200) - (total - 1000);
        assertEquals("0," + again + "," + (total - 1000 + again), rule.getBreakPointTimes());
        // The mark was 500 ms into the second sentence, which now starts at the end of the new
        // take.
        assertEquals(500 + again, rule.getMarkTime(0));
        // cache.pcm is rewritten to match the new timeline at 32 bytes per ms.
        assertEquals(rule.getTotalRecordTime() * 32L, pcm.length());

        // Deleting at 100 removes the new first take, so the rest starts at 0 again and the mark
        // returns to 500.
        at(activity, 100, R.id.delRec);
        assertEquals("0," + (total - 1000), rule.getBreakPointTimes());
        assertEquals(1, lines.getLrcSize());
        assertEquals(500, rule.getMarkTime(0));
        assertEquals((total - 1000) * 32L, pcm.length());

        // a locked first sentence (the only one here) keeps its start point and holds the timeline still
        at(activity, 100, R.id.resetRec);
        rule.replaceRecBefore();
        // After replaceRecBefore only the 0 point remains, so it counts as both the first and the
        // last point.
        assertEquals("0", rule.getBreakPointTimes());
        assertTrue(rule.isFirstPoint() && rule.isLastPoint());
        long t = SystemClock.uptimeMillis();
        // A touch-down on the locked timeline is refused with a toast instead of a drag.
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("锁定中无法拖动", UserinfoActivityTest.toastText());

        // leaving with unsaved audio asks first
        activity.onBackPressed();
        // Back with unsaved audio shows SaveWorkDialog and leaves the activity running.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveWorkDialog && !activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse).performClick();
        // Refusing to save lets the activity finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesTheSavedWorkToWeChatFromTheMoreDrawer() throws Exception {
        // A saved work whose recording is 1500 ms long, as the wait below expects.
        Works saved = WorkDetailActivityTest.recordedWork("13800000016", true);
        // The program's cover comes from the stub server; its name is used in the share title.
        Intent intent = new Intent(app, AudioActivity.class).putExtra("workId", saved.getWorkId())
                .putExtra("pid", WorkDetailActivityTest.pid).putExtra("programCoverUrl", server.programs.get(WorkDetailActivityTest.pid).cover)
                .putExtra("programNameStr", "晨读");
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        TimeRuleView rule = activity.findViewById(R.id.box3);
        TestEnv.waitUntil(() -> rule.getTotalRecordTime() == 1500);
        activity.findViewById(R.id.more_but).performClick();
        // One second of main-looper time lets the drawer finish opening so isTop() holds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((HrLayout) activity.findViewById(R.id.more_handle_layout)).isTop());
        assertTrue(activity.findViewById(R.id.friend_box).isShown());
        activity.findViewById(R.id.friend_box).performClick();
        SendMessageToWX.Req req = WorkDetailActivityTest.sentToWeChat();
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The value after "str=" (4 characters skipped) must resolve on the stub server back to
        // this work.
        assertEquals("work:" + saved.getWorkId(), server.shareTarget(url.substring(url.indexOf("str=") + 4)));
        // The title is the work's name followed by the program name in brackets.
        assertEquals("静夜思(节目《晨读》)", req.message.title);
        // Expected to share to the timeline scene rather than a chat.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
    }
}
