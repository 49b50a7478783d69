/*
 * Asks the user for a phone number to bind and shows the avatar and nickname passed in through
 * start. The key, avatar URL and nickname arrive as intent extras and are read in onInitView.
 * PhoneEditLayout enables the get-code button when it reports success and disables it while the
 * user types. jumpVeryfyCode checks the agreement box and the number, then requests an SMS code of
 * type 2 through SmsBiz behind a progress dialog. On success it opens VerifyCodeActivity with the
 * number, type 2 and the key.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.biz.SmsBiz;
import com.garrario.shengyin.databinding.ActBindPhoneBinding;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.PhoneEditLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.SoftInputUtils;
import com.garrario.shengyin.utils.Tools;

import java.util.ArrayList;

/**
 * 绑定手机号
 */
public class BindPhone extends BaseActivity {
    public Boolean statusBar = true;
    public Boolean dark = true;
    private ActBindPhoneBinding binding;
    private PhoneEditLayout phoneEditLayout;
    /**
     * Holds the number from the last onSuccess callback, spaces included. The verify screen
     * receives the value it has at click time.
     */
    private String phoneOk;
    private Button getCodeBut;
    private TextView userAgreement;
    private CheckBox privacyCheckbox;
    private TextView privacyClause;
    private SmsBiz smsBiz;
    private ChrDialog chrDialog;
    private TextView wechatNickname;
    private ImageView wechatAvatar;
    /**
     * Taken from the KEY extra, null if absent, and forwarded unchanged to VerifyCodeActivity.
     */
    private String key;
    private String headimgurl;
    private String nickname;
    /**
     * Extra names shared by start and onInitView; both sides must use the same strings.
     */
    public final static String KEY = "key";
    public final static String HEADIMGURL = "headimgurl";
    public final static String WECHAT_NICKNAME = "wechat_nickname";

    public BindPhone() {
        smsBiz = new SmsBiz();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActBindPhoneBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        super.onCreate(savedInstanceState);
        init(this);
        SyToolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        initToolbar(toolbar, null, 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onInitView() {
        phoneEditLayout = binding.getRoot().findViewById(R.id.phone_edit_layout);
        getCodeBut = binding.getRoot().findViewById(R.id.get_code_but);
        privacyCheckbox = binding.getRoot().findViewById(R.id.privacy_checkbox);
        wechatAvatar = binding.getRoot().findViewById(R.id.wechat_avatar);
        userAgreement = binding.getRoot().findViewById(R.id.text2);
        privacyClause = binding.getRoot().findViewById(R.id.text4);
        // Built once and reused for each request: hidden after a reply, dismissed in onDestroy.
        chrDialog = new ChrDialog.Builder(this).setMsg("发送中...").create();
        wechatNickname = binding.getRoot().findViewById(R.id.wechat_nickname);

        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra(KEY);
            headimgurl = intent.getStringExtra(HEADIMGURL);
            nickname = intent.getStringExtra(WECHAT_NICKNAME);
        }

        // Without an avatar URL the image view keeps its layout content.
        if (headimgurl != null) {
            // Overriding setResource swaps the plain bitmap for a circular drawable built from the
            // centre-cropped bitmap.
            Glide.with(this).asBitmap().load(headimgurl).centerCrop().into(new BitmapImageViewTarget(wechatAvatar) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    wechatAvatar.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        if (nickname != null) {
            wechatNickname.setText(nickname);
        }
    }

    @Override
    protected void onInitEvent() {
        // The button is usable only between an onSuccess report and the next edit; jumpVeryfyCode
        // checks isEnabled, so a click outside that window does nothing.
        phoneEditLayout.setOnSuccessListener(new PhoneEditLayout.OnSuccessListener() {
            @Override
            public void onSuccess(String phone) {
                phoneOk = phone;
                getCodeBut.setEnabled(true); //启用按钮
                getCodeBut.setClickable(true);
                SoftInputUtils.hideSoftInput(BindPhone.this, phoneEditLayout.findViewById(R.id.et_phone));
            }

            @Override
            public void onInputing(String phone) {
                getCodeBut.setEnabled(false);
                getCodeBut.setClickable(false);
            }
        });

        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list holds the title first and the page address second, built as an
                // anonymous ArrayList subclass whose initializer adds both.
                H5Activity.start(BindPhone.this, new ArrayList<String>() {
                    {
                        add(getString(R.string.user_agreement));
                        add("http://app.example/user_agreement.html");
                    }
                });
            }
        });

        privacyClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.start(BindPhone.this, new ArrayList<String>() {
                    {
                        add(getString(R.string.privacyPolicy));
                        add("http://app.example/privacy_policy.html");
                    }
                });
            }
        });
    }

    /**
     * 跳转至验证码界面
     *
     * @param view
     */
    public void jumpVeryfyCode(View view) {
        // Disabled clicks are ignored silently, and the agreement check comes before any check on
        // the number.
        if (view.isEnabled()) {
            if (!privacyCheckbox.isChecked()) {
                ToastDefault("请选勾选已阅读并同意协议");
                return;
            }
            String phone = phoneEditLayout.getPhone();
            // A null number, or one shorter than 11 characters, ends the method with no message;
            // longer ones still go through Tools.checkPhone.
            if (phone != null && phone.length() >= 11) {
                boolean check = Tools.checkPhone(phone);
                if (!check) {
                    ToastDefault("输入的手机号有误");
                    return;
                }
                chrDialog.show();
                // Copied to a local so the callback forwards this value, not whatever phoneOk
                // holds when the reply arrives.
                String shownPhone = phoneOk;
                // The same type value 2 goes to both the SMS request and VerifyCodeActivity.
                smsBiz.getSmsCode(phone, 2, new CommonCallBack<String>() {
                    @Override
                    public void onError(Exception e) {
                        // hide rather than dismiss keeps the dialog for the next attempt; the
                        // exception's message is shown as the toast text.
                        chrDialog.hide();
                        ToastDefault(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        chrDialog.hide();
                        // Forwards the requested number and the key from the launching intent to
                        // the verify screen.
                        VerifyCodeActivity.start(BindPhone.this, shownPhone, 2, key);
                    }
                });
            }
        }
    }

    @Override
    protected void onRequestData() {
    }

    /**
     * A null headimgurl or nickname leaves the matching view unchanged; key is only passed
     * through.
     */
    public static void start(Context context, String key, String headimgurl, String nickname) {
        Intent intent = new Intent(context, BindPhone.class);
        intent.putExtra(KEY, key);
        intent.putExtra(HEADIMGURL, headimgurl);
        intent.putExtra(WECHAT_NICKNAME, nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsBiz.destroyAll runs first; the dialog is then dismissed, because hide in the
        // callbacks leaves it attached to this activity.
        smsBiz.destroyAll();
        if (chrDialog != null) {
            chrDialog.dismiss();
        }
    }
}
