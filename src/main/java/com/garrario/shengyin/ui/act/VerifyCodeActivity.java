/*
 * Runs the SMS-code login screen: the caller supplies a phone number, login type and key as intent
 * extras, and a code-input widget reports each keystroke and the finished code. A finished code is
 * packed with device and channel details into a request map and sent through tokenBiz, with a
 * loading dialog shown until the callback. On success the token goes into TokenInfo and
 * IndexActivity opens; on error the message appears under the input until the next keystroke. A
 * countdown timer gates resending, and a resend restarts the countdown, clears the input and asks
 * smsBiz for a new code. onDestroy cancels the timer, releases both biz objects and dismisses the
 * dialog.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.biz.SmsBiz;
import com.garrario.shengyin.biz.TokenBiz;
import com.garrario.shengyin.databinding.ActVerifyCodeBinding;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.system.DeviceUtils;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.KmCodeInputLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.CountDownTimerUtils;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.utils.SoftInputUtils;
import com.garrario.shengyin.utils.ToastUtil;
import com.garrario.shengyin.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeActivity extends BaseActivity{

    private KmCodeInputLayout ciCode;
    private TextView errorText;
    private TextView resetCode;
    private TextView codePhone;
    private TextView countDown;
    private CountDownTimerUtils mCountDownTimerUtils;
    private String phone;
    private static final String PHONE_OK = "phoneOk";

    /**
     * Length of the resend countdown in milliseconds; 60000 ms with a 1000 ms tick gives 60
     * one-second steps.
     */
    private static final int smsTime = 60000;
    /**
     * Keeps 1 when no extra overrides it, and is sent both to the login request and to the resend
     * request.
     */
    private int login_type = 1;
    private String key = "";


    private ActVerifyCodeBinding binding;
    private ChrDialog chrDialog;
    private static final String TAG = "verifyCodeActivity";
    public Boolean dark = true;
    public Boolean statusBar = true;
    private static final String LOGIN_TYPE = "login_type";
    private static final String LOGIN_KEY = "key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
        SyToolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        initToolbar(toolbar, null, 1, (view)->{
            finish();
        });
    }

    @Override
    protected void onInitView() {
        codePhone = binding.getRoot().findViewById(R.id.code_phone);
        Intent intent = getIntent();
        if (intent != null){
            // The three extras are read under the constant keys that start() writes, so these keys
            // must stay in step with start().
            phone = intent.getStringExtra(PHONE_OK);
            login_type = intent.getIntExtra(LOGIN_TYPE,1);
            key = intent.getStringExtra(LOGIN_KEY);
            // The label is blanked first so that an absent or empty phone leaves it empty rather
            // than showing the layout's own text.
            codePhone.setText("");
            if (!TextUtils.isEmpty(phone)){
                codePhone.setText(phone);
            }
        }
        ciCode = binding.getRoot().findViewById(R.id.ci_code);
        errorText = binding.getRoot().findViewById(R.id.error_text);
        resetCode = binding.getRoot().findViewById(R.id.reset_code);
        countDown = binding.getRoot().findViewById(R.id.count_down);
        // One dialog is built here and reused for every submit through show and hide; onDestroy
        // dismisses it.
        chrDialog = new ChrDialog.Builder(this).setMsg("正在登陆...").create();
    }

    @Override
    protected void onInitEvent() {
        // Relies on the views looked up in onInitView, so that lookup has to run before event
        // setup.
        countDown.setVisibility(View.VISIBLE);
        ciCode.setOnInputListener(new KmCodeInputLayout.OnInputListener() {
            @Override
            public void onComplete(String code) {
                SoftInputUtils.hideSoftInput(VerifyCodeActivity.this, codePhone);
                Log.e("TAG", "输入完毕:code: " + code);
                // 提交验证码登录
                Map<String,Object> submit = new HashMap<>();
                // Spaces are stripped before sending, so a displayed "123 4567 8901" is submitted
                // as "12345678901"; the resend request strips them the same way.
                submit.put("phone", phone.replaceAll(" ",""));
                submit.put("code", code);
                // Falls back to an empty string when no push channel id has been stored.
                submit.put("channelId",SPUtils.getInstance().get("push_channel_id", ""));
                submit.put("platformId", 1);
                submit.put("loginType", login_type);
                submit.put("os", 1);
                submit.put("version", "2.0.3");

                submit.put("device_id", DeviceUtils.getAndroidID());
                submit.put("channel_name", Tools.getChannelName());
                submit.put("channel_value", Tools.getChannelValue());
                submit.put("brand", DeviceUtils.getDeviceBrand());
                submit.put("manufacturer", DeviceUtils.getManufacturer());
                submit.put("from_name", "自主注册");
                submit.put("from_value", 1);
                submit.put("key", key);
                // The dialog is hidden in both callbacks, so every login attempt clears it whether
                // it succeeds or fails.
                chrDialog.show();
                tokenBiz.login(submit, new CommonCallBack<Token>() {
                    @Override
                    public void onError(Exception e) {
                        chrDialog.hide();
                        VerifyCodeActivity.this.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Token data) {
                        Log.e(TAG, "expire:" + data.getExpire());
                        chrDialog.hide();
                        // The token must be stored before the next screen starts, so that screen
                        // can read it from TokenInfo.
                        TokenInfo.getInstance().setToken(data);
                        IndexActivity.start(VerifyCodeActivity.this);
                    }
                });
            }

            @Override
            public void onInput(String value) {
                Log.e("TAG", "输入中:" + value);
                // Any new keystroke hides the message that showError made visible.
                errorText.setVisibility(View.GONE);
            }
        });
        // The timer is bound to the countdown label and the resend view; its OnEvent is set before
        // the start call at the end of this method.
        mCountDownTimerUtils = CountDownTimerUtils.getInstance(countDown, resetCode, smsTime, 1000);
        mCountDownTimerUtils.setOnEvent(new CountDownTimerUtils.OnEvent() {
            @Override
            public void onResetStart() {
                // The timer is fetched through getInstance with the same arguments and restarted
                // before the new SMS is requested, so the resend wait begins immediately.
                CountDownTimerUtils.getInstance(countDown,resetCode,smsTime,1000).start();
                // Clears any earlier or rejected code so the new one is entered from an empty
                // widget.
                ciCode.clearCode(); // 清空验证码组件内容
                smsBiz.getSmsCode(phone.replaceAll(" ",""), login_type, new CommonCallBack<String>() {
                    @Override
                    public void onError(Exception e) {
                        //发送验证码失败
                        ToastUtil.customToastDefault(VerifyCodeActivity.this, e.getMessage(), Toast.LENGTH_SHORT, true, Gravity.CENTER, 0, 0, false, 0.0f, 0.0f);
                    }

                    @Override
                    public void onSuccess(String data) {

                    }
                });
            }
        });
        // 默认开始计时
        mCountDownTimerUtils.start();
    }

    /**
     * Callers open this screen here so that the extras are written under the same keys onInitView
     * reads.
     */
    public static void start(Context context, String phone,int loginType,String key){
        Intent intent = new Intent(context,VerifyCodeActivity.class);
        intent.putExtra(PHONE_OK, phone);
        intent.putExtra(LOGIN_TYPE, loginType);
        intent.putExtra(LOGIN_KEY, key);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the field nulled so that no further tick runs against this
        // destroyed screen.
        if (mCountDownTimerUtils != null){
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        smsBiz.destroyAll();// 销毁Biz层链接
        tokenBiz.destroyAll();// 销毁Biz
        if(chrDialog != null){chrDialog.dismiss();}
    }

    @Override
    protected void onRequestData() {

    }


    /**
     * Both biz objects are created with the activity, before onCreate, so the input and resend
     * callbacks can use them at any time.
     */
    private SmsBiz smsBiz = new SmsBiz();
    private TokenBiz tokenBiz = new TokenBiz();

    /**
     * Puts the code widget into its error state and shows the text below it; onInput hides the
     * text again.
     */
    private void showError(String error) {
        ciCode.errorCode();
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }
}
