/*
 * Exercises ExportActivity sending a recorded work as an email attachment through a GreenMail SMTP
 * server on the loopback address. The stub server's exportLog gains one entry for each successful
 * export. Tests build the activity with the work as an extra and type into the
 * AutoCompleteTextView through type(), which can accept the first dropdown suggestion. They then
 * check address validation, the format sheet, the received MIME message and the prefill of the
 * last address. mailServer() runs before any send because it sets the port and password system
 * properties; tests stop it and log out in finally.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.stubserver.StubServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    private static ActivityController<ExportActivity> open(Works work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class).putExtra(ExportActivity.WORK, work);
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(ExportActivity.class, intent).setup();
    }

    /** Types text into the address box; with pick, takes the first suggestion offered. */
    private static void type(AutoCompleteTextView email, String text, boolean pick) {
        email.requestFocus();
        // append keeps any text already in the box.
        email.append(text);
        if (pick) {
            TestEnv.waitUntil(email::isPopupShowing);
            // Builds the first suggestion row through the adapter and clicks it; callers then
            // expect the box to hold that suggestion.
            email.getAdapter().getView(0, null, email.getRootView().findViewById(R.id.llRoot)).performClick();
        }
        // Waits for the dropdown to close so later steps see the settled text.
        TestEnv.waitUntil(() -> !email.isPopupShowing());
    }

    /** A mail server on this machine that the app sends through. */
    private static GreenMail mailServer() {
        TestEnv.logout();
        // Port 0 lets GreenMail choose the port; the actual one is read back after start().
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        mail.setUser(BuildConfig.SMTP_USER, BuildConfig.SMTP_USER, "secret");
        mail.start();
        // The chosen port and the password are handed to the app through system properties.
        System.setProperty("sy.smtp.port", String.valueOf(mail.getSmtp().getPort()));
        System.setProperty("sy.smtp.password", "secret");
        return mail;
    }

    @Test
    public void exportsAnMp3ByMailAndPrefillsTheAddressNextTime() throws Exception {
        StubServer server = TestEnv.server();
        // A baseline count, since the stub server's log is shared across tests.
        int logged = server.exportLog.size();
        GreenMail mail = mailServer();
        try {
            Works work = WorkDetailActivityTest.recordedWork("13800000231", true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityController<ExportActivity> controller = open(work);
            ExportActivity act = controller.get();
            AutoCompleteTextView email = act.findViewById(R.id.email_text);

            type(email, "te", true);
            email.setText("te");
            // After resetting to "te", typing "@" without picking leaves an incomplete address,
            // which the export rejects.
            type(email, "@", false);
            act.findViewById(R.id.startImport).performClick();
            TextView error = act.findViewById(R.id.errorEmail);
            TestEnv.waitUntil(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("请输入正确的邮箱地址", error.getText().toString());

            email.setText("");
            type(email, "tester", true);
            // Picking on "tester" completes it to a full address, and the error is hidden.
            assertEquals("tester@qq.com", email.getText().toString());
            assertEquals(View.GONE, error.getVisibility());
            act.findViewById(R.id.title2).performClick();
            ((LinearLayout) act.findViewById(R.id.llRoot)).getChildAt(0).performClick();
            // title2 opens the format sheet; its first row selects mp3.
            assertEquals("mp3", ((TextView) act.findViewById(R.id.cFormat)).getText().toString());
            act.findViewById(R.id.startImport).performClick();
            // A successful send shows a dialog and adds one exportLog entry.
            TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && server.exportLog.size() > logged);

            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("tester@qq.com", received[0].getAllRecipients()[0].toString());
            BodyPart file = ((Multipart) received[0].getContent()).getBodyPart(1);
            // Part 0 is the body and part 1 the attachment, whose MIME-encoded filename decodes to
            // the work's title plus ".mp3".
            assertEquals("静夜思.mp3", MimeUtility.decodeText(file.getFileName()));
            byte[] head = new byte[2];
            try (InputStream in = file.getInputStream()) {
                assertEquals(2, in.read(head));
                assertTrue(file.getSize() > 10000);
            }
            // MPEG audio frame sync: a 0xFF byte, then a byte with its top three bits set.
            assertTrue((head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0);
            assertEquals(logged + 1, server.exportLog.size());
            assertEquals("tester@qq.com", server.exportLog.get(logged).email);
            controller.pause().stop().destroy();

            // Removing the stored preference still leaves the address prefilled on reopen, so the
            // prefill does not rest on that key alone.
            SPUtils.getInstance().remove("user_email");
            ActivityController<ExportActivity> again = open(work);
            AutoCompleteTextView prefilled = again.get().findViewById(R.id.email_text);
            TestEnv.waitUntil(() -> "tester@qq.com".equals(prefilled.getText().toString()));

            // With SMTP stopped, sending fails with a toast and adds no log entry.
            mail.stop();
            again.get().findViewById(R.id.startImport).performClick();
            TestEnv.waitUntil(() -> "邮件发送失败,请重试".equals(UserinfoActivityTest.toastText()));
            assertEquals(logged + 1, server.exportLog.size());
            again.pause().stop().destroy();
        } finally {
            mail.stop();
            TestEnv.logout();
        }
    }

    @Test
    public void checksAndMailsWhatTheBoxHolds() throws Exception {
        GreenMail mail = mailServer();
        try {
            Works work = WorkDetailActivityTest.recordedWork("13800000232", true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The stored preference prefills the box on open.
            SPUtils.getInstance().put("user_email", "bob@163.com");
            ActivityController<ExportActivity> controller = open(work);
            ExportActivity act = controller.get();
            AutoCompleteTextView email = act.findViewById(R.id.email_text);
            assertEquals("bob@163.com", email.getText().toString());

            email.setText("");
            // An empty box is rejected with the error shown.
            act.findViewById(R.id.startImport).performClick();
            TestEnv.waitUntil(() -> act.findViewById(R.id.errorEmail).getVisibility() == View.VISIBLE);

            email.requestFocus();
            for (char key : "te@example.org".toCharArray()) {
                email.append(String.valueOf(key));
                // After each key, the dropdown must be showing only until an "@" is typed, e.g.
                // shown after "t", hidden after "te@".
                TestEnv.waitUntil(() -> email.isPopupShowing() == !email.getText().toString().contains("@"));
            }
            act.findViewById(R.id.startImport).performClick();
            TestEnv.waitUntil(() -> mail.getReceivedMessages().length > 0 && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, mail.getReceivedMessages().length);
            assertEquals("te@example.org", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
            controller.pause().stop().destroy();
        } finally {
            mail.stop();
            TestEnv.logout();
        }
    }

    @Test
    public void theFormatSheetRisesWholeOntoTheScreen() throws Exception {
        TestEnv.logout();
        try {
            ExportActivity act = open(WorkDetailActivityTest.recordedWork("13800000233", true)).get();
            act.findViewById(R.id.title2).performClick();
            Host.idle();
            // The cancel button's bottom edge, in screen coordinates, must not pass the decor
            // height, so the sheet is fully on screen.
            View cancel = act.findViewById(R.id.closeDrable);
            int[] at = new int[2];
            cancel.getLocationOnScreen(at);
            assertTrue(cancel.isShown());
            assertTrue(at[1] + cancel.getHeight() <= act.getWindow().getDecorView().getHeight());
        } finally {
            TestEnv.logout();
        }
    }
}
