/*
 * Login entry screen offering phone-code login and WeChat authorization login, both gated on the
 * privacy checkbox. PhoneEditLayout reports a complete number, which is stored in phoneOk and
 * enables the get-code button. jumpGetCode re-checks the field, requests an SMS code through
 * SmsBiz and opens VerifyCodeActivity. The WeChat icon only sends an auth request; when an Intent
 * carrying a code extra reaches onNewIntent, the code is posted to TokenBiz.login and the result
 * routes to BindPhone or IndexActivity. The agreement links open H5Activity with a title and URL
 * list.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.biz.SmsBiz;
import com.garrario.shengyin.biz.TokenBiz;
import com.garrario.shengyin.databinding.ActPublicBinding;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.PhoneEditLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.utils.SoftInputUtils;
import com.garrario.shengyin.utils.ToastUtil;
import com.garrario.shengyin.utils.Tools;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublicActivity extends BaseActivity {
    private static final String TAG="PublicActivity";
    public Boolean dark;
    public Boolean statusBar=dark=true;
    private ActPublicBinding binding;
    private PhoneEditLayout phoneEditLayout;
    private Button getCodeBut;
    private CheckBox privacyCheckbox;
    private TextView userAgreement, privacyClause ;
    private ChrDialog chrDialog;
    private ImageView wechatIcon;
    private IWXAPI wxApi;
    private SmsBiz smsBiz=new SmsBiz();
    private TokenBiz tokenBiz;
    /**
     * The last number PhoneEditLayout reported as complete; jumpGetCode forwards this value to
     * VerifyCodeActivity.
     */
    private String phoneOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        binding= ActPublicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
        SyToolbar syToolbar=binding.getRoot().findViewById(R.id.toolbar);
        // No title is shown, and the back control just finishes this screen.
        initToolbar(syToolbar,null,1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onInitView() {
        phoneEditLayout=binding.getRoot().findViewById(R.id.phone_edit_layout);
        getCodeBut=binding.getRoot().findViewById(R.id.get_code_but);
        privacyCheckbox=binding.getRoot().findViewById(R.id.privacy_checkbox);
        userAgreement=binding.getRoot().findViewById(R.id.text2);
        privacyClause=binding.getRoot().findViewById(R.id.text4);
        // Dialog for the SMS request. onNewIntent replaces it with a login dialog, and onDestroy
        // dismisses whichever one is current.
        chrDialog= new ChrDialog.Builder(this).setMsg("发送中...").create();
        wechatIcon=binding.getRoot().findViewById(R.id.wechat_icon);
        // Built once with the app id from BuildConfig; the WeChat icon click sends its auth
        // request through this instance.
        wxApi = WXAPIFactory.createWXAPI(this, com.garrario.shengyin.BuildConfig.WX_APP_ID, false);
        tokenBiz=new TokenBiz();
    }

    @Override
    protected void onInitEvent() {
        // onSuccess enables the button for a complete number, and onInputing disables it again
        // during further typing. The button is therefore enabled only after the field last
        // reported a finished number.
        phoneEditLayout.setOnSuccessListener(new PhoneEditLayout.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                phoneOk=result;
                getCodeBut.setEnabled(true);
                getCodeBut.setClickable(true);
                // Drops focus and hides the keyboard once the number is complete.
                phoneEditLayout.setFocusable(false);
                SoftInputUtils.hideSoftInput(PublicActivity.this,phoneEditLayout.findViewById(R.id.et_phone));
            }
            @Override
            public void onInputing(String result) {
                getCodeBut.setEnabled(false);
                getCodeBut.setClickable(false);
            }
        });
        getCodeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpGetCode(v);
            }
        });
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // H5Activity reads entry 0 as the toolbar title and entry 1 as the URL; the
                // double-brace list is an anonymous ArrayList subclass filled in its initializer.
                H5Activity.start(PublicActivity.this, new ArrayList<String>(){
                    {
                        add(getString(R.string.user_agreement));
                        add("http://docs.example/user_agreement.html");
                    }
                });
            }
        });
        privacyClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.start(PublicActivity.this, new ArrayList<String>(){
                    {
                        add(getString(R.string.privacyPolicy));
                        add("http://docs.example/privacy_policy.html");
                    }
                });
            }
        });
        wechatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same agreement check as jumpGetCode, shown here as a centered custom toast.
                if (!privacyCheckbox.isChecked()){
                    ToastUtil.customToastDefault(PublicActivity.this,"请选勾选已阅读并同意协议",Toast.LENGTH_SHORT,true,Gravity.CENTER,0,0,false,0,0);
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                // The scope lists the requested permissions and state is a fixed value. This click
                // only sends the request; the returned code is handled in onNewIntent.
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                req.state = "none";
                wxApi.sendReq(req);
            }
        });
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new Intent rather than the one that
        // first created the screen.
        setIntent(intent);
        Log.e(TAG, "走到这儿了" );
        // An Intent without a code is not an authorization result, so the user is pointed to phone
        // login instead.
        String code=intent.getStringExtra("code");
        if(code!=null){
            // Login body: the auth code, the saved push channel id (an empty string if none was
            // stored), and fixed values for platformId, loginType, os and version.
            Map<String,Object> params=new HashMap<>();
            params.put("code",code);
            SPUtils spUtils = SPUtils.getInstance();
            Object pushChannelId = spUtils.get("push_channel_id","");
            params.put("channelId", pushChannelId);
            params.put("platformId", 1);
            params.put("loginType",2);
            params.put("os",1);
            params.put("version","2.0.3");
            // A new dialog replaces chrDialog, so the send-code dialog built in onInitView is no
            // longer referenced.
            chrDialog= new ChrDialog.Builder(PublicActivity.this).setMsg("正在登录...").create();
            chrDialog.show();
            tokenBiz.login(params, new CommonCallBack<Token>() {
                @Override
                public void onError(Exception ex) {
                    chrDialog.hide();
                    ToastDefault(ex.getMessage());
                }

                @Override
                public void onSuccess(Token result) {
                    chrDialog.hide();
                    Log.e(TAG, "登录之后code:"+result.getCode() );
                    // A bp code opens BindPhone with the returned key, avatar URL and nickname.
                    // Any other value, including null, stores the token in TokenInfo and opens
                    // IndexActivity.
                    String code=result.getCode();
                    if (code!=null&&code.equals("bp")){
                        BindPhone.start(PublicActivity.this,result.getKey(),result.getHeadimgurl(),result.getNickname());
                    }else{
                        TokenInfo.getInstance().setToken(result);
                        IndexActivity.start(PublicActivity.this);
                    }
                }
            });
        }else {
            ToastDefault("请使用手机号登录");
        }
    }

    /**
     * Guards run in order: disabled button, unchecked agreement, a number under 11 characters,
     * then Tools.checkPhone. For example, a 7-digit entry returns silently, while an 11-digit
     * number that fails checkPhone shows an error toast.
     */
    public void jumpGetCode(View view) {
        if (!view.isEnabled()){
            return;
        }
        if (!privacyCheckbox.isChecked()){
            ToastDefault("请选勾选已阅读并同意协议");
            return;
        }
        String phone=phoneEditLayout.getPhone();
        if (phone==null||phone.length()<11) return;
        if (!Tools.checkPhone(phone)){
            ToastDefault("输入的手机号有误");
            return;
        }
        chrDialog.show();
        // Captured into a local, so the callback uses the value from click time even if phoneOk
        // changes before the response arrives.
        String shownPhone=phoneOk;
         // The code is requested for the number read from the field with type 1, while
         // VerifyCodeActivity receives shownPhone with type 1 and an empty last argument.
         smsBiz.getSmsCode(phone,1, new CommonCallBack<String>() {
             @Override
             public void onError(Exception ex) {
                 chrDialog.hide();
                 ToastUtil.customToastDefault(PublicActivity.this,ex.getMessage(),Toast.LENGTH_SHORT,true,Gravity.CENTER,0,0,false,0,0);
             }

             @Override
             public void onSuccess(String result) {
                 chrDialog.hide();
                 VerifyCodeActivity.start(PublicActivity.this,shownPhone,1,"");
             }
         });
    }
    public static void start(Context context){
        Intent it =new Intent(context,PublicActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsBiz.destroyAll();
        // Dismissing the current dialog keeps it from staying attached to the destroyed window.
        if (chrDialog!=null){
            chrDialog.dismiss();
        }

    }
}
