/*
 * Drives the recording screen (AudioActivity) and its script editor (TbActivity) against a stub
 * server through four steps: writing a script, reopening it for editing, emptying it, and checking
 * that a long script scrolls only while recording. The two helpers work as a pair. open taps a
 * button on the recording screen, builds the editor from the intent that tap started, and keeps
 * that intent in editor. save types the text, taps 完成, waits for the editor to finish, and hands
 * its result code back under that same intent. Each save must therefore follow the open that
 * produced its editor.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.holder.GuideInfo;
import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;
import com.garrario.shengyin.ui.widgets.view.TbLrcView;
import com.garrario.shengyin.utils.SPUtils;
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

/** Writing and editing the script from the recording screen, and its scrolling while recording. */
@RunWith(RobolectricTestRunner.class)
public class TbActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private int workId;
    /**
     * Intent of the editor opened last. receiveResult finds the request code by this intent, so it
     * must be the one that started the editor being saved.
     */
    private Intent editor;

    /**
     * Each test starts logged out with a fresh private work. The stored guide and service-button
     * flags are set before the recording screen is built. The microphone permission is granted,
     * and the microphone stub's function returns 0 for every input.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.logout();
        server = TestEnv.server();
        workId = TestEnv.privateWork("13800000016", "台本");
        GuideInfo.getInstance().setRecordGuide(true);
        SPUtils.getInstance().put("user_service_but", false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestEnv.microphone(n -> 0);
    }

    @After
    public void tearDown() {
        // Clears the shadow audio source installed by the microphone stub, so it does not carry
        // into later tests.
        ShadowAudioRecord.clearSource();
    }

    /** Opens the script editor from a button of the script tab. */
    private TbActivity open(AudioActivity audio, int button) {
        audio.findViewById(button).performClick();
        editor = shadowOf(audio).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TbActivity.class, editor).setup().get();
    }

    /** Types the script, saves it and hands the result back to the recording screen. */
    private void save(AudioActivity audio, TbActivity tb, String text) {
        ((EditText) tb.findViewById(R.id.et_input)).setText(text);
        UserinfoActivityTest.clickText(tb.findViewById(R.id.toolbar), "完成");
        // Saving goes through the server, so the result code is read only once the editor is
        // finishing.
        TestEnv.waitUntil(tb::isFinishing);
        shadowOf(audio).receiveResult(editor, shadowOf(tb).getResultCode(), null);
    }

    private static List<String> lines(TbLrcView view) {
        List<String> lines = new ArrayList<>();
        // Reads the view's private mLrcEntryList by reflection. Renaming that field breaks this
        // helper even if the view still shows the same lines.
        for (LrcEntryInterface entry : ReflectionHelpers.<List<LrcEntryInterface>>getField(view, "mLrcEntryList")) {
            lines.add(entry.getText());
        }
        return lines;
    }

    @Test
    public void writeEditEmptyAndScrollTheScript() {
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, new Intent(app, AudioActivity.class)
                .putExtra("workId", workId).putExtra("pid", 0)).setup().get();
        // The script view must exist and the latest dialog must be closed before buttons on the
        // screen are tapped.
        TestEnv.waitUntil(() -> audio.findViewById(R.id.tb_lrc_view) != null && !ShadowDialog.getLatestDialog().isShowing());
        TbLrcView view = audio.findViewById(R.id.tb_lrc_view);
        View create = audio.findViewById(R.id.but_create_tb);
        assertEquals(View.VISIBLE, create.getVisibility());

        // no script yet: "create" opens the editor; blank lines are dropped
        TbActivity tb = open(audio, R.id.but_create_tb);
        assertEquals("", ((EditText) tb.findViewById(R.id.et_input)).getText().toString());
        save(audio, tb, "第一行\n\n第二行\n");
        // The blank middle line and the trailing newline are dropped. The server keeps the two
        // remaining lines as a JSON array string, and the view shows the same two entries in
        // order.
        assertEquals("[\"第一行\",\"第二行\"]", server.works.get(workId).tb);
        TestEnv.waitUntil(view::hasLrc);
        assertEquals("[第一行, 第二行]", lines(view).toString());
        // Once a script exists, the create button is hidden and editing goes through iv_edit_tb.
        assertEquals(View.GONE, create.getVisibility());

        // editing starts from the saved lines
        tb = open(audio, R.id.iv_edit_tb);
        assertEquals("第一行\n第二行", ((EditText) tb.findViewById(R.id.et_input)).getText().toString());
        save(audio, tb, "新的一行");
        assertEquals("[\"新的一行\"]", server.works.get(workId).tb);
        TestEnv.waitUntil(() -> lines(view).toString().equals("[新的一行]"));

        // an empty script is saved as empty, and the tab offers "create" again
        save(audio, open(audio, R.id.iv_edit_tb), "");
        // An empty editor is stored as an empty string, not as an empty array.
        assertEquals("", server.works.get(workId).tb);
        TestEnv.waitUntil(() -> create.getVisibility() == View.VISIBLE);

        // a long script scrolls at the chosen speed while recording, and stops with it
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("第").append(i).append("行\n");
        }
        // Forty numbered lines, 第1行 to 第40行, each ending in a newline. The wait below confirms
        // that all forty became entries.
        save(audio, open(audio, R.id.but_create_tb), text.toString());
        TestEnv.waitUntil(() -> lines(view).size() == 40);
        // Tapping the stop-state control shows the speed choices. 2x is then picked and shown in
        // tv_cur_speed.
        audio.findViewById(R.id.iv_stop_state).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.speed_layout).getVisibility());
        audio.findViewById(R.id.speed_two).performClick();
        assertEquals("2x", ((TextView) audio.findViewById(R.id.tv_cur_speed)).getText().toString());
        // Expected change of mOffset per tick. With a measured width of 399 px it is -2 × 1.5 ×
        // 798 / 399 = -6, and the minus sign means the offset falls as the script scrolls.
        float step = -2 * 1.5f * 798f / view.getMeasuredWidth();
        float start = ReflectionHelpers.getField(view, "mOffset");
        // while recording it moves one step every 300 ms, and stops with the recording
        audio.findViewById(R.id.startRec).performClick();
        // Ten milliseconds after recording starts, the offset is already below start, so the first
        // move happens at once. That value is the base for the 300 ms steps.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        float offset = ReflectionHelpers.getField(view, "mOffset");
        assertTrue(offset < start);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(offset + step, (float) ReflectionHelpers.getField(view, "mOffset"), 0.01);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(offset + 2 * step, (float) ReflectionHelpers.getField(view, "mOffset"), 0.01);
        // The second tap stops recording. Three more 300 ms periods then pass and the offset stays
        // at two steps.
        audio.findViewById(R.id.startRec).performClick();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(offset + 2 * step, (float) ReflectionHelpers.getField(view, "mOffset"), 0.01);
    }
}
