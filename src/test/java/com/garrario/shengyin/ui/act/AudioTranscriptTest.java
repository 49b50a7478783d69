/*
 * Runs AudioActivity against the speech-recognition stub server so that transcript lines appear
 * while recording. It checks that lines are timed to the stretches of sound, and that they can be
 * dragged to, copied, edited, merged, deleted, re-recorded, saved and reloaded. It also checks
 * that switching the service off yields no text, and that the recording guide steps through its
 * overlays. The microphone lambda counts samples in the static t, and record() resets t to 0 so
 * each take begins with a tone. editPopup() draws the LrcView first and then reads the edit icon's
 * position from its fields to aim the tap.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.holder.GuideInfo;
import com.garrario.shengyin.ui.widgets.view.LrcView;
import com.garrario.shengyin.ui.widgets.view.TimeRuleView;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.stubserver.AsrStubServer;
import com.garrario.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The live transcript from the speech stand-in, and editing its lines; the recording guide. */
@RunWith(RobolectricTestRunner.class)
public class AudioTranscriptTest {
    /**
     * Static and started only when still null, so one recognition server is shared by every test
     * in the class.
     */
    private static AsrStubServer asr;
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private int workId;
    /** Samples the microphone gave since the recording started. */
    private static long t;

    @Before
    public void setUp() throws Exception {
        TestEnv.logout();
        server = TestEnv.server();
        workId = TestEnv.privateWork("13800000017", "文稿");
        if (asr == null) {
            asr = AsrStubServer.start(0);
        }
        // Points the app at the recognition server; cleared again in tearDown.
        System.setProperty("sy.asr.url", asr.url());
        // True keeps the guide overlays away; the guide test sets it false to make them appear.
        GuideInfo.getInstance().setRecordGuide(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone, in real time: 1 s of a 440 Hz tone, then 0.6 s of silence, over and over
        TestEnv.microphone(n -> {
            long s = t++;
            // The period is 25600 samples (1.6 s at 16000 per second): 16000 samples of tone, then
            // 9600 of silence; e.g. s = 20000 falls in the silence.
            return s % 25600 < 16000 ? (int) (8000 * Math.sin(2 * Math.PI * 440 * s / 16000)) : 0;
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        System.clearProperty("sy.asr.url");
    }

    private AudioActivity open() {
        // No cover or program name extras are passed here.
        Intent intent = new Intent(app, AudioActivity.class).putExtra("workId", workId).putExtra("pid", 0);
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        TestEnv.waitUntil(() -> activity.findViewById(R.id.lrc_view) != null && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void record(Activity activity, int ms) {
        TimeRuleView rule = activity.findViewById(R.id.box3);
        // Resetting t makes each take start at the beginning of a tone burst.
        t = 0;
        activity.findViewById(R.id.startRec).performClick();
        int end = rule.getCurrentTime() + ms;
        TestEnv.waitUntil(() -> rule.getCurrentTime() >= end);
        activity.findViewById(R.id.startRec).performClick();
    }

    private static List<String> lines(LrcView view) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < view.getLrcSize(); i++) {
            lines.add(view.getLrcStr(i));
        }
        return lines;
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // Down time is always 0; event times come from the caller, so drags have the spacing the
        // test gives them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** Draws one frame of the transcript, as the screen would. */
    private static void draw(View view) {
        // The bitmap is sized to the view, so the view must already be laid out with a nonzero
        // size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps the edit icon drawn beside the current line. */
    private static View editPopup(LrcView view) {
        draw(view);
        // One pixel past the icon's stored corner puts the tap inside it.
        float x = (float) ReflectionHelpers.getField(view, "lrcEditX") + 1, y = (float) ReflectionHelpers.getField(view, "lrcEditY") + 1;
        touch(view, 0, MotionEvent.ACTION_DOWN, x, y);
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String clipboard() {
        // Text of the first item in the primary clip.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void liveTranscriptLinesAreTimedEditedSavedAndReopened() {
        AudioActivity activity = open();
        TimeRuleView rule = activity.findViewById(R.id.box3);
        LrcView view = activity.findViewById(R.id.lrc_view);
        // 4500 ms covers tone bursts at 0–1000, 1600–2600 and 3200–4200 ms.
        record(activity, 4500);
        // Recognition results arrive asynchronously, so the test waits for the third line.
        TestEnv.waitUntil(() -> view.getLrcStr(2).startsWith("片段3"));
        int total = rule.getTotalRecordTime();
        // one line per stretch of sound, each ending in the middle of the silence after it
        assertEquals("0,1300,2900," + total, rule.getBreakPointTimes());
        assertEquals("[片段1时长1.0秒。, 片段2时长1.0秒。, 片段3时长1.0秒。]", lines(view).toString());

        // dragging the transcript to the first line moves the timeline there
        assertEquals(total, rule.getCurrentTime());
        // Drawing before the touches gives the view its line positions.
        draw(view);
        touch(view, 0, MotionEvent.ACTION_DOWN, 100, 10);
        touch(view, 1000, MotionEvent.ACTION_MOVE, 100, 60);
        // The drag goes down from y 10 to 900 over 2 s, pulling the transcript back to its first
        // line.
        touch(view, 2000, MotionEvent.ACTION_MOVE, 100, 900);
        draw(view);
        touch(view, 3000, MotionEvent.ACTION_UP, 100, 900);
        // Lets the scroll settle before the cursor is checked.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, rule.getCurrentTime());

        // the line's popup: copy it, then change its text (not to nothing)
        editPopup(view).findViewById(R.id.tv_copy).performClick();
        assertEquals("片段1时长1.0秒。", clipboard());
        editPopup(view).findViewById(R.id.tv_modify).performClick();
        // The dialog's views are found through its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = dialog.findViewById(R.id.id_et_input);
        assertEquals("片段1时长1.0秒。", input.getText().toString());
        input.setText(" ");
        dialog.findViewById(R.id.confirm).performClick();
        // Whitespace-only input is rejected with an error in the dialog.
        assertEquals("内容不能为空", ((TextView) dialog.findViewById(R.id.tv_error_msg)).getText().toString());
        input.setText("开场白");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("开场白", view.getLrcStr(0));

        // merge the second line into the first, delete the last one
        rule.setCurrentTime(1500);
        // 1500 lies in the second line (1300–2900); merging left appends its text to the first
        // with no separator.
        activity.findViewById(R.id.mergeRec).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_move_box).performClick();
        // total - 100 lies in the last sentence, which delRec removes.
        rule.setCurrentTime(total - 100);
        activity.findViewById(R.id.delRec).performClick();
        assertEquals("[开场白片段2时长1.0秒。]", lines(view).toString());
        // The merge removed 1300, and deleting the last sentence makes 2900 the end.
        assertEquals("0,2900", rule.getBreakPointTimes());

        // re-record the line: the new take's words replace it
        rule.setCurrentTime(100);
        activity.findViewById(R.id.resetRec).performClick();
        record(activity, 1200);
        // The re-recorded line shows a placeholder starting with "·" until recognition returns.
        TestEnv.waitUntil(() -> !view.getLrcStr(0).startsWith("·"));
        assertEquals("[片段1时长1.0秒。]", lines(view).toString());

        // Copies the whole transcript, here the single line.
        activity.findViewById(R.id.copy_text_but).performClick();
        assertEquals("片段1时长1.0秒。", clipboard());

        activity.findViewById(R.id.btn_save).performClick();
        TestEnv.waitUntil(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        // lrcInfo is a JSON array of the line texts.
        assertEquals("[\"片段1时长1.0秒。\"]", server.works.get(workId).lrcInfo);
        activity.finish();
        LrcView again = open().findViewById(R.id.lrc_view);
        TestEnv.waitUntil(() -> again.getLrcSize() == 1);
        assertEquals("片段1时长1.0秒。", again.getLrcStr(0));
    }

    @Test
    public void withTheServiceOffNoTextComes() {
        AudioActivity activity = open();
        SwitchCompat service = activity.findViewById(R.id.sc_service_but);
        // The service switch starts checked after setUp.
        assertTrue(service.isChecked());
        service.performClick();
        // Turning it off stores false under "user_service_but".
        assertEquals(false, SPUtils.getInstance().get("user_service_but", true));
        record(activity, 2000);
        // Extra time so any late result would have arrived.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Only the placeholder line remains, with no recognized text.
        assertEquals("[···]", lines(activity.findViewById(R.id.lrc_view)).toString());
    }

    @Test
    public void recordingGuideOnFirstUseAndFromItsButton() {
        // False makes the guide show when the activity opens.
        GuideInfo.getInstance().setRecordGuide(false);
        AudioActivity activity = open();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<Integer> steps = new ArrayList<>();
        View mask;
        // Loops while the topmost decor child is a class from a ".guide." package; each down/up
        // tap advances a step until the overlay goes away.
        while ((mask = decor.getChildAt(decor.getChildCount() - 1)).getClass().getName().contains(".guide.")) {
            steps.add(((ViewGroup) mask).getChildCount());
            touch(mask, 0, MotionEvent.ACTION_DOWN, 5, 5);
            touch(mask, 0, MotionEvent.ACTION_UP, 5, 5);
        }
        // Five steps, of 2, 2, 2, 1 and 1 children.
        assertEquals("[2, 2, 2, 1, 1]", steps.toString());
        assertTrue(GuideInfo.getInstance().getRecordGuide());
        // The guide button shows the overlay again on demand.
        activity.findViewById(R.id.iv_show_guide).performClick();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1).getClass().getName().contains(".guide."));
    }
}
