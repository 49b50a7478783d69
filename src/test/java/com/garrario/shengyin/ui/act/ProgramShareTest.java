/*
 * Seeds a recorded work through WorkDetailActivityTest.recordedWork, opens the detail screen of
 * that work's program and shares it to WeChat Moments. It then checks the request that was sent:
 * its link resolves on the stub server to this program, its title, and the timeline scene. The
 * finally block drives the activity through pause, stop and destroy and logs out, so a failed
 * assertion still leaves no screen or session behind.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.stubserver.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A program with a work is shared to WeChat Moments from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgramShareTest {
    @Test
    public void sharesAProgramToWeChat() throws Exception {
        StubServer server = TestEnv.server();
        WorkDetailActivityTest.recordedWork("13800000221", false);
        // recordedWork leaves the program id in a static field, which is read here.
        int pid = WorkDetailActivityTest.pid;
        ActivityController<ProgramDetailActivity> controller = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class).putExtra("pid", pid)).setup();
        try {
            ProgramDetailActivity act = controller.get();
            // Waiting for the count (1) shows the program's details have loaded before sharing
            // starts.
            TestEnv.waitUntil(() -> "（1）".equals(((TextView) act.findViewById(R.id.work_num)).getText().toString()));
            act.findViewById(R.id.iv_program_share).performClick();
            act.findViewById(R.id.friend_box).performClick();
            SendMessageToWX.Req req = WorkDetailActivityTest.sentToWeChat();
            String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
            assertTrue(url.startsWith("http://www.example/#/share_program?str="));
            // The token after str= has 4 characters of prefix skipped, and the stub server must
            // resolve it to this program.
            assertEquals("program:" + pid, server.shareTarget(url.substring(url.indexOf("str=") + 4)));
            assertEquals("晨读", req.message.title);
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        } finally {
            controller.pause().stop().destroy();
            TestEnv.logout();
        }
    }
}
