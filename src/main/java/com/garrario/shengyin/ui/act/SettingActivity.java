/*
 * Settings screen. onInitView finds the rows of the layout and hides the logout button for users
 * whose id is not positive. onInitEvent then attaches the row handlers, fills in the version name
 * and cache size, and shows a red dot when a stored newer version name differs from the installed
 * one. Most rows use OnClickLimitListener with 1000 ms, and their onFrequently bodies are empty,
 * so taps routed there do nothing. The service switch is kept in SPUtils under USER_SERVICE_BUT:
 * it is read when the views are built and written on every toggle. Both dialogs created here are
 * dismissed in onDestroy.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrario.config.Api;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.databinding.ActSettingBinding;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.holder.update.MyUpdateParser;
import com.garrario.shengyin.plugins.xupdate.XUpdate;
import com.garrario.shengyin.plugins.xupdate._XUpdate;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;
import com.garrario.shengyin.plugins.xupdate.listener.OnUpdateFailureListener;
import com.garrario.shengyin.plugins.xupdate.utils.UpdateUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.widgets.dialog.imageSwitchDialog.ImageSwitchDialog;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.SingleButtonDialog;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.CacheDataUtil;
import com.garrario.shengyin.utils.SPUtils;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    /**
     * SPUtils key for the service switch state. onInitView reads it with a default of true, so the
     * switch starts on until the user first turns it off.
     */
    public static final String USER_SERVICE_BUT = "user_service_but";

    public Boolean dark = true;
    public Boolean statusBar = true;

    private ActSettingBinding binding;
    private ConstraintLayout versionBox;
    private ConstraintLayout feedbackBox;
    private ConstraintLayout cacheBox;
    private ConstraintLayout agreementBox;
    private Button logoutBut;

    //读取缓存的对象
    private SPUtils spUtils;
    private TextView cacheNum;
    private ConstraintLayout privacyBox;
    private ConstraintLayout noviceGuideBox;
    //退出加载框
    private ChrDialog chrDialog;

    private ImageSwitchDialog imageSwitchDialog;
    private View redDot;
    private ConstraintLayout cancellationBox;
    private SwitchCompat stServiceBut;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);

        init(this);
        SyToolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        initToolbar(toolbar, getResources().getString(R.string.setText), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    /**
     * 初始化view
     */
    @Override
    protected void onInitView() {
        spUtils = SPUtils.getInstance();

        // The root layout's height is forced to app_screen_height from BaseActivity, and its width
        // is set to the MATCH_PARENT constant.
        ConstraintLayout baseLayout = binding.getRoot().findViewById(R.id.baseLayout);
        ViewGroup.LayoutParams lp = baseLayout.getLayoutParams();
        lp.height = (int)(app_screen_height);
        lp.width = (int) ViewGroup.LayoutParams.MATCH_PARENT;
        baseLayout.setLayoutParams(lp);

        versionBox = binding.getRoot().findViewById(R.id.s_version_box);

        feedbackBox = binding.getRoot().findViewById(R.id.s_feedback_box);

        cacheBox = binding.getRoot().findViewById(R.id.s_cache_box);

        agreementBox = binding.getRoot().findViewById(R.id.s_agreement_box);

        privacyBox = binding.getRoot().findViewById(R.id.s_privacy_box);

        logoutBut = binding.getRoot().findViewById(R.id.logout_but);

        noviceGuideBox = binding.getRoot().findViewById(R.id.novice_guide_box);

        cancellationBox = binding.getRoot().findViewById(R.id.cancellation_box);
        stServiceBut = binding.getRoot().findViewById(R.id.st_service_but);
        // The cast relies on the stored value being a Boolean, which holds because the change
        // listener below only ever puts booleans under this key.
        stServiceBut.setChecked((Boolean) spUtils.get(USER_SERVICE_BUT, true));

        // The dialog is built once and reused on every tap of the novice guide row; onDestroy
        // dismisses it.
        imageSwitchDialog = new ImageSwitchDialog.Builder(this).create();

        // Users whose id is zero or negative have nothing to log out of, so the button is removed
        // from the layout.
        if(UserInfo.getInstance().getUser().getUserId() <= 0){
            logoutBut.setVisibility(View.GONE);
        }

        redDot = binding.getRoot().findViewById(R.id.red_dot);
    }

    /**
     * 绑定数据与事件
     */
    @Override
    protected void onInitEvent() {

        ((TextView) versionBox.findViewById(R.id.version)).setText(UpdateUtils.getVersionName(SettingActivity.this));

        cancellationBox.setOnClickListener(new OnClickLimitListener(1000L) {
            @Override
            public void onTriggerClick(View v) {


                // A one-button notice with account cancellation instructions. The button's own
                // listener does nothing, so tapping it only does whatever SingleButtonDialog does
                // by default.
                new SingleButtonDialog.Builder(SettingActivity.this)
                        .setNoticeText("请将证明个人身份信息的材料，以及注销\n账户的相关说明，发送至电子邮箱\nsupport@mail.example。\n我们将在15个工作日内做出答复。我们\n可能会先要求您验证自己的身份，然后\n再处理您的请求。")
                        .setButText(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },getString(R.string.IKnow))
                        .create().show();
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        stServiceBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each toggle is saved at once, so the new state is what onInitView reads the next
                // time this screen opens.
                spUtils.put(USER_SERVICE_BUT, isChecked);
            }
        });

        versionBox.setOnClickListener(new OnClickLimitListener(1000L) {
            @Override
            public void onTriggerClick(View v) {
                // The failure listener is set on the XUpdate singleton before the check starts.
                // Only errors with code 2004 are shown as a toast; every other code is silent
                // here.
                XUpdate.get()
                        .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                            @Override
                            public void onFailure(UpdateError error) {
                                if (error.getCode() == 2004) {
                                    ToastDefault(error.toString());
                                }
                            }
                        });
                // The update check is fetched from the URL that Api returns for "version" and is
                // parsed by MyUpdateParser.
                XUpdate.newBuild(SettingActivity.this)
                        .updateUrl(Api.getUrl("version"))
                        .updateParser(new MyUpdateParser())
                        //是否忽略下载失败，不反馈错误
                        .isIgnoreError(true)
                        .update();
                // The wifi-only setting of the updater is logged at error level only, with no
                // effect on the check.
                Log.e(TAG, "wifi:" + _XUpdate.isWifiOnly());

            }

            @Override
            public void onFrequently(View v) {

            }
        });

        // The label starts as an empty string, so if computing the size throws, the label is left
        // blank instead of the screen failing.
        String totalCacheSize = "";
        try {
            totalCacheSize = CacheDataUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheNum = cacheBox.findViewById(R.id.cache_num);
        cacheNum.setText(totalCacheSize);

        feedbackBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user object, the tap opens PublicActivity instead of the feedback form.
                if(UserInfo.getInstance().getUser() == null){
                    PublicActivity.start(SettingActivity.this);
                    return;
                }
                FeedbackActivity.start(SettingActivity.this);
            }
        });

        agreementBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // H5Activity receives a two-element list: the page title at index 0 and the page
                // address at index 1.
                H5Activity.start(SettingActivity.this, new ArrayList<String>(){{
                    add(getString(R.string.user_agreement));
                    add("http://app.example/user_agreement.html");
                }});
            }
        });

        privacyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-element list as the agreement row: the privacy policy title, then its
                // address.
                H5Activity.start(SettingActivity.this, new ArrayList<String>(){{
                    add(getString(R.string.privacyPolicy));
                    add("http://app.example/privacy_policy.html");
                }});
            }
        });

        //清除缓存
        cacheBox.setOnClickListener(new OnClickLimitListener(1000L) {
            @Override
            public void onTriggerClick(View v) {
                // The size is measured again after clearing, so the label shows what remains. It
                // uses the same empty-string fallback if measuring throws.
                CacheDataUtil.clearAllCache(SettingActivity.this);
                String totalCacheSize = "";
                try {
                    totalCacheSize = CacheDataUtil.getTotalCacheSize(SettingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheNum.setText(totalCacheSize);
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        //退出的窗口
        chrDialog = new ChrDialog.Builder(this).setMsg("正在退出...").create();
        //退出登录
        logoutBut.setOnClickListener(new OnClickLimitListener(1000L) {
            @Override
            public void onTriggerClick(View v) {

                // Logout is purely local: the stored token and user are deleted, with no network
                // call, and then IndexActivity is opened. This activity is not finished here.
                chrDialog.show();

                TokenInfo.getInstance().delToken();
                UserInfo.getInstance().delUser();

                chrDialog.hide();

                //跳转到首页
                IndexActivity.start(SettingActivity.this);
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        noviceGuideBox.setOnClickListener(new OnClickLimitListener(1000L) {
            @Override
            public void onTriggerClick(View v) {
                imageSwitchDialog.show();
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        // 有新版本时显示红点
        String newVersionStr = UpdateUtils.getNewVersion(this);
        if(!newVersionStr.isEmpty() && !newVersionStr.equals(UpdateUtils.getVersionName(this))) {
            redDot.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onRequestData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks cover an activity destroyed before both dialogs were built; chrDialog is
        // only created in onInitEvent.
        if(chrDialog != null){
            chrDialog.dismiss();
        }
        if(imageSwitchDialog != null){
            imageSwitchDialog.dismiss();
        }
    }

    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }



}
