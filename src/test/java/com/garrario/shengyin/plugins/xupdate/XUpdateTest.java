/*
 * Runs an update end to end against a local HttpServer. The server serves a version envelope and a
 * 50000-byte package. The test waits for the prompt dialog, checks its contents, and taps update.
 * It then waits for the install intent and checks the downloaded file matches what was served.
 * TestEnv.waitUntil idles the main looper so the dialog and download progress get posted.
 */
package com.garrario.shengyin.plugins.xupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.garrario.shengyin.TestEnv.waitUntil;

import com.garrario.shengyin.TestEnv;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.holder.update.MyUpdateParser;
import com.garrario.shengyin.plugins.xupdate.widget.NumberProgressBar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class XUpdateTest {
    /**
     * Written on the server's thread and read by the test thread, hence volatile.
     */
    private volatile String query;

    /**
     * Sends the headers with the exact length, then the body, and closes the stream to end the
     * exchange.
     */
    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void checkPromptDownloadInstall() throws Exception {
        byte[] apk = new byte[50000];
        // One non-zero byte makes the package more than all zeros.
        apk[7] = 42;
        // %032x zero-pads the digest to 32 lowercase hex digits, matching the usual MD5 text form.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer.create has already bound the port, so the base URL can be built before
        // start().
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        byte[] version = ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"status\":1,\"versionCode\":300,\"versionName\":\"3.0.0\","
                + "\"isForced\":0,\"minBelowVersionCode\":0,\"downloadPath\":\"\",\"downloadUrl\":\"" + base + "files/sy.apk\","
                + "\"modifyContent\":\"新功能\",\"apkSize\":50000,\"apkMd5\":\"" + md5 + "\"}}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/version", exchange -> {
            query = exchange.getRequestURI().getQuery();
            reply(exchange, version);
        });
        server.createContext("/files/sy.apk", exchange -> reply(exchange, apk));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            TestEnv.logout();
            Activity activity = Robolectric.setupActivity(Activity.class);
            XUpdate.newBuild(activity).updateUrl(base + "version").updateParser(new MyUpdateParser()).update();

            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            // The check request carries the package name as appKey and the installed versionCode
            // 203.
            assertEquals("appKey=com.garrario.shengyin&versionCode=203", query);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("3.0.0"));
            assertEquals("新功能", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());
            // The close button shows because isForced is 0 and minBelowVersionCode 0 is below 203,
            // so the update is optional.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
            dialog.findViewById(R.id.btn_update).performClick();

            // The install intent is started on the application, so its shadow is polled until the
            // download finishes and the intent appears.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(100, ((NumberProgressBar) dialog.findViewById(R.id.npb_progress)).getProgress());
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/vnd.android.package-archive", intent.getType());
            assertEquals("com.garrario.shengyin.fileprovider", intent.getData().getAuthority());
            // The content URI maps to the cache directory, where the package is saved under
            // xupdate/.
            assertEquals("/cache/xupdate/sy.apk", intent.getData().getPath());
            assertArrayEquals(apk, Files.readAllBytes(new File(app.getCacheDir(), "xupdate/sy.apk").toPath()));
            // The dialog is dismissed once the install screen has been started.
            assertFalse(dialog.isShowing());
        } finally {
            // The server is stopped even when an assertion fails, so its port and threads do not
            // outlive the test.
            server.stop(0);
        }
    }
}
