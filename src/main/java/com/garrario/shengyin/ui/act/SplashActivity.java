/*
 * Launch screen that controls entry through privacy consent. onInitEvent compares the stored
 * consent flag and stored version code with the installed version code. Only when consent is true
 * and the codes match does it post a one-second delayed jump to AdActivity. Otherwise the
 * PrivateAgreement dialog appears. Agreeing stores consent and the current version code, starts
 * push setup on a background thread and posts the same delayed jump. Refusing brings up a
 * NormalDialog that either reopens the agreement or records refusal and exits. Because the version
 * code is saved with each answer, every new app version asks again.
 */
package com.garrario.shengyin.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.databinding.ActSplashBinding;
import com.garrario.shengyin.plugins.umeng.PushHelper;
import com.garrario.shengyin.ui.widgets.dialog.infoDialog.PrivateAgreement;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.NormalDialog;
import com.garrario.shengyin.utils.AppTool;
import com.garrario.shengyin.utils.SPUtils;

import java.util.ArrayList;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private ActSplashBinding binding;

    private TextView agreementContentScroll;

    private Handler mHandler = new Handler();

    /**
     * SPUtils keys for the consent answer and for the version code at which that answer was given.
     */
    private String SP_PRIVACY = "sy_privacy";
    private String SP_VERSION_CODE = "sy_version_code";
    private long versionCode;
    private long currentVersionCode;
    private PrivateAgreement privateAgreement;
    private NormalDialog normalDialog;

    private boolean isCheckPrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActSplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the first back press (repeat count 0), super is not called and false is returned, so
        // the base back handling does not run on the splash screen. Repeated key events fall
        // through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }
    /**
     * Both consent paths post this one runnable, which lets onDestroy remove it and stop a pending
     * jump after the activity is gone.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            toIndexAct();
        }
    };

    private void toIndexAct(){
        // finish() keeps the splash screen out of the back stack once AdActivity opens.
        startActivity(new Intent(SplashActivity.this, AdActivity.class));
        finish();
    }


    @Override
    protected void onInitView() {

        privateAgreement = new PrivateAgreement.Builder(this)
                .setRefuse(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // normalDialog is assigned later in onInitView, but this listener only
                        // runs on a tap, after that assignment has happened.
                        privateAgreement.dismiss();
                        normalDialog.show();
                    }
                })
                .setAgree(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        privateAgreement.dismiss();
                        // The version code is saved with the consent, so the check in onInitEvent
                        // passes on later launches until the version code changes.
                        SPUtils.getInstance().put(SP_VERSION_CODE, currentVersionCode);
                        SPUtils.getInstance().put(SP_PRIVACY, true);

                        // Push setup runs on a plain background thread so the main thread stays
                        // free while the delayed jump is pending.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PushHelper.init(getApplicationContext()); //初始化 umeng
                            }
                        }).start();

                        mHandler.postDelayed(mRunnable, 1000);
                    }
                })
                .setShowUserAgreement(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        H5Activity.start(SplashActivity.this, new ArrayList<String>(){{
                            add(getString(R.string.user_agreement));
                            add("http://app.example/user_agreement.html");
                        }});
                    }
                })
                .setShowPrivacyPolicy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        H5Activity.start(SplashActivity.this, new ArrayList<String>(){{
                            add(getString(R.string.privacyPolicy));
                            add("http://app.example/privacy_policy.html");
                        }});
                    }
                })
                .create();


        agreementContentScroll = privateAgreement.findViewById(R.id.agreement_content_scroll);
        // The agreement text is the newsNotify string rendered as compact HTML.
        // ScrollingMovementMethod lets long text scroll inside the TextView.
        agreementContentScroll.setText(Html.fromHtml(getString(R.string.newsNotify), Html.FROM_HTML_MODE_COMPACT));
        agreementContentScroll.setMovementMethod(ScrollingMovementMethod.getInstance());
        normalDialog = new NormalDialog.Builder(SplashActivity.this).setNotice("您需要同意本隐私政策,才能继续使用生音").setAgree("查看协议", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "点击了查看协议");
                normalDialog.dismiss();
                privateAgreement.show();
            }
        }).setRefuse("退出应用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal stores false with the current version code. Because the flag is false,
                // the next launch shows the agreement again.
                SPUtils.getInstance().put(SP_VERSION_CODE, currentVersionCode);
                SPUtils.getInstance().put(SP_PRIVACY, false);
                normalDialog.dismiss();
                exitApp();
            }
        }).create();

    }

    @Override
    protected void onInitEvent() {

        //获取到用户当前版本号
        currentVersionCode = AppTool.getAppVersionCode(this);

        // The casts rely on the types put by the agree and refuse handlers. On a fresh install the
        // defaults are 0L and false, and the false flag alone sends the user to the agreement.
        versionCode = (long) SPUtils.getInstance().get(SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtils.getInstance().get(SP_PRIVACY, false);

        // Both conditions must hold: consent was given, and it was given for this exact version
        // code.
        if(isCheckPrivacy && versionCode == currentVersionCode){
            mHandler.postDelayed(mRunnable, 1000);
        }else{

            privateAgreement.show();
        }

    }

    @Override
    protected void onRequestData() {

    }

    //退出应用
    protected void exitApp(){
            // The user is sent to the home screen first, then System.exit(0) ends the process.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops a queued jump from starting AdActivity after this activity
        // is destroyed.
        mHandler.removeCallbacks(mRunnable);

        if(privateAgreement != null && privateAgreement.isShowing()){
            privateAgreement.dismiss();
        }

        if(normalDialog != null && normalDialog.isShowing()){
            normalDialog.dismiss();
        }

    }

}
