/*
 * Exercises login against the stub server: phone plus SMS code, a wrong code, refused requests for
 * a bad phone or unticked consent, and WeChat login that binds a phone once and then goes home
 * directly. The helpers chain screens. askCode fills the login or bind form and taps get-code,
 * started waits for the next started activity and checks its class, and typeCode builds the verify
 * screen from that intent and enters the code. setUp starts the server and logs out, so each test
 * begins with no token.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.ui.widgets.layout.KmCodeInputLayout;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.wxapi.WXEntryActivity;
import com.garrario.stubserver.StubServer;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Phone + SMS code login, WeChat login with phone binding, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.logout();
    }

    private static Intent started(Class<?> screen) {
        return started(screen.getName());
    }

    /**
     * Polls the application's queue of started activities until an intent appears, asserts its
     * class name and returns it so the caller can build that screen; the one-element array lets
     * the lambda hand back what it found.
     */
    private static Intent started(String screen) {
        Intent[] it = new Intent[1];
        TestEnv.waitUntil(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen, it[0].getComponent().getClassName());
        return it[0];
    }

    /**
     * tick sets the privacy checkbox; the tests show a code is only requested when the phone is
     * valid and tick is true.
     */
    private static void askCode(Activity screen, String phone, boolean tick) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.privacy_checkbox)).setChecked(tick);
        screen.findViewById(R.id.get_code_but).performClick();
    }

    private static VerifyCodeActivity typeCode(Intent verify, String code) {
        VerifyCodeActivity screen = Robolectric.buildActivity(VerifyCodeActivity.class, verify).setup().get();
        KmCodeInputLayout boxes = screen.findViewById(R.id.ci_code);
        ((EditText) boxes.getChildAt(0)).setText(code);
        return screen;
    }

    private static String toast() {
        // Toasts here use a custom view, whose toastText child holds the message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        askCode(Robolectric.setupActivity(PublicActivity.class), "13800000001", true);
        typeCode(started(VerifyCodeActivity.class), StubServer.lastSmsCode("13800000001"));
        started(IndexActivity.class);
        String token = TokenInfo.getInstance().getToken().getToken();
        // The token is also stored under key_token in shared preferences.
        assertEquals(token, SPUtils.getInstance().get("key_token", ""));
        // The test expects a 32-character token.
        assertEquals(32, token.length());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        askCode(Robolectric.setupActivity(PublicActivity.class), "13800000002", true);
        Intent verify = started(VerifyCodeActivity.class);
        // Adds one to the sent code modulo 10000 and pads to four digits, so it always differs:
        // 9999 becomes 0000 and 0041 becomes 0042.
        String wrong = String.format("%04d", (Integer.parseInt(StubServer.lastSmsCode("13800000002")) + 1) % 10000);
        TextView error = typeCode(verify, wrong).findViewById(R.id.error_text);
        TestEnv.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", error.getText().toString());
        // A failed check leaves no token set.
        assertNull(TokenInfo.getInstance().getToken().getToken());
    }

    @Test
    public void nothingIsSentForBadPhoneOrWithoutConsent() {
        PublicActivity screen = Robolectric.setupActivity(PublicActivity.class);
        // A number starting with 2 fails the phone check; the second call uses a valid number
        // without consent, and both stop before any request.
        askCode(screen, "23800000003", true);
        assertEquals("输入的手机号有误", toast());
        askCode(screen, "13800000003", false);
        assertEquals("请选勾选已阅读并同意协议", toast());
        // Idling lets any queued request run, so the null codes below mean nothing was sent, not
        // that it had not been sent yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(StubServer.lastSmsCode("23800000003"));
        assertNull(StubServer.lastSmsCode("13800000003"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What WeChat sends back to WXEntryActivity after an auth, as the SDK's handleIntent reads it. */
    private void weChatAnswers(ActivityController<PublicActivity> login, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "none";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + BuildConfig.WX_APP_ID;
        String wx = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        extras.putString(ConstantsAPI.CONTENT, content);
        extras.putInt(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        extras.putString(ConstantsAPI.APP_PACKAGE, wx);
        extras.putByteArray(ConstantsAPI.CHECK_SUM, a.a(content, Build.SDK_INT, wx));
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(extras)).setup();
        // Delivering a new intent to the same controller keeps one login screen, which then goes
        // on to BindPhone or home.
        login.newIntent(started(PublicActivity.class));
    }

    @Test
    public void weChatLoginBindsPhoneOnceThenGoesHome() {
        ActivityController<PublicActivity> login = Robolectric.buildActivity(PublicActivity.class).setup();
        ((CheckBox) login.get().findViewById(R.id.privacy_checkbox)).setChecked(true);
        login.get().findViewById(R.id.wechat_icon).performClick();
        started(ConstantsAPI.WXApp.WXAPP_MSG_ENTRY_CLASSNAME);
        // The first answer carries an open id that no user has yet, so login moves on to phone
        // binding.
        weChatAnswers(login, "auth1:oWx42");
        BindPhone bind = Robolectric.buildActivity(BindPhone.class, started(BindPhone.class)).setup().get();
        assertEquals("微信用户Wx42", ((TextView) bind.findViewById(R.id.wechat_nickname)).getText().toString());
        askCode(bind, "13800000004", true);
        typeCode(started(VerifyCodeActivity.class), StubServer.lastSmsCode("13800000004"));
        started(IndexActivity.class);
        // Binding stored the open id on the user found by phone.
        assertEquals("oWx42", TestEnv.server().userByPhone("13800000004").wxOpenId);

        TestEnv.logout();
        // After logout, a second auth for the same open id finds the bound user and goes straight
        // home with a new token.
        weChatAnswers(login, "auth2:oWx42");
        started(IndexActivity.class);
        assertEquals(32, TokenInfo.getInstance().getToken().getToken().length());
    }
}
