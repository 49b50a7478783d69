/*
 * Checks the work detail screen against a stub server in three cases: playing a recorded work with
 * its lines, introduction and length; refusing one whose project file is absent; and sharing one
 * to WeChat, then feeding WeChat's answer to the app's entry activity. recordedWork builds each
 * fixture through the server's HTTP API and can write the project file. It also sets the static
 * pid, which open reads for the screen's extras, so it must run before open. open keeps the
 * controller so tearDown can pause, stop and destroy the screen before logging out.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.ui.widgets.view.WorkDetailLrcView;
import com.garrario.shengyin.utils.Tools;
import com.garrario.shengyin.wxapi.WXEntryActivity;
import com.garrario.stubserver.StubServer;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {
    /**
     * Kept so tearDown can finish the lifecycle. It stays null when a test fails before open.
     */
    private ActivityController<WorkDetailActivity> controller;

    /**
     * Program id of the fixture made by the last recordedWork call.
     */
    static int pid;

    /** A work of a new program (pid) with a cover, recorded: two lines, 1.5 s of 44.1 kHz stereo PCM in its project file. */
    static Works recordedWork(String phone, boolean withFile) throws Exception {
        String token = TestEnv.login(phone).getToken();
        // Multipart form with tid 1, the program name and a 50 by 50 PNG cover built by Host.
        RequestBody program = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("tid", "1").addFormDataPart("program_name", "晨读")
                .addFormDataPart("cover", "cover.png", RequestBody.create(Host.picture(50, 50), MediaType.get("image/png"))).build();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(TestEnv.server().baseUrl() + "v1/works/program/insert")
                .header("Authorization", token).post(program).build()).execute()) {
            // The insert call answers with the new program id as its data.
            pid = new JSONObject(answer.body().string()).getInt("data");
        }
        // Here data is itself a JSON string, so it is parsed again to read workId.
        int workId = new JSONObject(TestEnv.post("v1/works/save_work", "{\"pid\":" + pid
                + ",\"work_name\":\"静夜思\",\"work_describe\":\"李白的诗\"}", token).getString("data")).getInt("workId");
        byte[] wave = "1,2,3".getBytes(), lrc = "[\"床前明月光\",\"疑是地上霜\"]".getBytes("UTF-8"), times = "0,750,1500".getBytes();
        // The path name carries the byte lengths of the three leading sections, in the order they
        // are written. The lines take 7 ASCII bytes plus 10 characters of 3 UTF-8 bytes each, 37
        // in all. So for work 7 the path is w7_5_37_10_0_0.
        String path = "w" + workId + "_" + wave.length + "_" + lrc.length + "_" + times.length + "_0_0";
        // Registers on the server the path, the 1500 ms length, two cuts at 0, 750 and 1500 ms,
        // and the same two lines.
        TestEnv.post("v1/works/update_work_info", "{\"pid\":" + pid + ",\"work_id\":" + workId + ",\"path\":\"" + path
                + "\",\"duration\":1500,\"cut_num\":2,\"cut_info\":\"0,750,1500\",\"lrc_info\":\"[\\\"床前明月光\\\",\\\"疑是地上霜\\\"]\"}", token);
        if (withFile) {
            Application app = RuntimeEnvironment.getApplication();
            // With withFile false nothing is written, which is the case
            // refusesAWorkWithoutItsProjectFile needs.
            try (FileOutputStream out = new FileOutputStream(new File(Tools.getWorkDir(app, app.getPackageName()), path + ".sav"))) {
                out.write(wave);
                out.write(lrc);
                out.write(times);
                // 44100 frames per second × 4 bytes per frame (two 16-bit channels) × 1.5 s gives
                // 264600 zero bytes, matching the 1500 ms duration.
                out.write(new byte[44100 * 4 * 3 / 2]);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only id, path, name and duration are filled, and open uses only the id.
        Works work = new Works();
        work.setWorkId(workId);
        work.setPath(path);
        work.setWorkName("静夜思");
        work.setDuration(1500);
        return work;
    }

    /** The request the app handed to WeChat (an Intent to the WeChat app), with the program's cover as its thumbnail. */
    static SendMessageToWX.Req sentToWeChat() {
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] sent = new Intent[1];
        TestEnv.waitUntil(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent[0].getExtras());
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The centre pixel of the decoded thumbnail must be Host.PICTURE's colour, which ties the
        // thumbnail to the program cover.
        assertEquals(Host.PICTURE, thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
        return req;
    }

    private WorkDetailActivity open(Works work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class)
                .putExtra("workId", work.getWorkId()).putExtra("pid", pid).putExtra("cover", TestEnv.server().programs.get(pid).cover)
                .putExtra("programName", "晨读").putExtra("sort", 1);
        // setup runs create, start and resume, leaving the screen ready for taps.
        controller = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestEnv.logout();
    }

    @Test
    public void playsARecordedWorkWithItsLinesAndIntroduction() throws Exception {
        TestEnv.server();
        WorkDetailActivity act = open(recordedWork("13800000181", true));
        TextView name = act.findViewById(R.id.tv_work_detail_name);
        TestEnv.waitUntil(() -> "静夜思".equals(name.getText().toString()));
        TestEnv.waitUntil(((WorkDetailLrcView) act.findViewById(R.id.lrc_view))::hasLrc);
        assertEquals("李白的诗", ((TextView) act.findViewById(R.id.tv_introduce_content)).getText().toString());
        // 1500 ms is shown as 0:00:01, in whole seconds only.
        assertEquals("0:00:01", ((TextView) act.findViewById(R.id.tv_time_len_value)).getText().toString());
        // the pink bar under the current tab (智能文稿), drawn with the screen
        View tabs = act.findViewById(R.id.tl_layout_work_detail), root = act.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        // Draws the whole window and samples one pixel, a quarter of the way across the tab row
        // and 1 dp above its bottom edge.
        assertEquals(act.getColor(R.color.lightPink), screen.getPixel(at[0] + tabs.getWidth() / 4, at[1] + tabs.getHeight() - Tools.dpToPx(1)));

        act.findViewById(R.id.switch_but).performClick();
        SeekBar progress = act.findViewById(R.id.audio_progress);
        // The loop sleeps in real time and then idles the main looper to deliver posted updates,
        // until the seek bar moves or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (progress.getProgress() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(progress.getProgress() > 0);
        assertEquals("00:01", ((TextView) act.findViewById(R.id.tv_first_time)).getText().toString());
    }

    @Test
    public void refusesAWorkWithoutItsProjectFile() throws Exception {
        TestEnv.server();
        WorkDetailActivity act = open(recordedWork("13800000182", false));
        // The screen closes itself, and the toast names the missing project file.
        TestEnv.waitUntil(act::isFinishing);
        assertEquals("工程文件不存在或者已被删除", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toastText)).getText().toString());
    }

    @Test
    public void sharesAWorkToWeChatAndTakesWeChatsAnswer() throws Exception {
        StubServer server = TestEnv.server();
        Works work = recordedWork("13800000211", true);
        WorkDetailActivity act = open(work);
        TestEnv.waitUntil(() -> "静夜思".equals(((TextView) act.findViewById(R.id.tv_work_detail_name)).getText().toString()));
        act.findViewById(R.id.iv_work_share).performClick();
        act.findViewById(R.id.wechat_box).performClick();
        SendMessageToWX.Req req = sentToWeChat();
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // indexOf plus 4 skips the four characters of "str=". The server maps the token after it
        // back to work:id.
        assertEquals("work:" + work.getWorkId(), server.shareTarget(url.substring(url.indexOf("str=") + 4)));
        assertTrue(url.startsWith("http://www.share-site.example/#/share?str="));
        assertEquals("静夜思(节目《晨读》)", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        // WeChat's part: it answers the request at the app's entry activity.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 and the request's own transaction make this the answer to that request.
        resp.errCode = 0;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendreq?appid=" + com.garrario.shengyin.BuildConfig.WX_APP_ID;
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME)
                .putExtra(ConstantsAPI.CHECK_SUM, a.a(content, Build.SDK_INT, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME));
        // Only create is run. Idling the main looper then lets the entry activity handle the
        // answer and finish.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
    }
}
