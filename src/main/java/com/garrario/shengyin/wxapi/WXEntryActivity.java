/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent hand the launching intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp maps the response
 * error code to a string resource, wraps login-authorization and share results in Messages posted
 * to MyHandler, and then finishes. MyHandler holds the activity only weakly and, for an
 * authorization message (what 6), starts PublicActivity with the returned code.
 */
package com.garrario.shengyin.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.act.PublicActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{


    private static final String TAG="WXEntryActivity";

    /**
     * Created in onCreate with the build's app id; onNewIntent relies on it already existing.
     */
    private IWXAPI api;
    private MyHandler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, com.garrario.shengyin.BuildConfig.WX_APP_ID, false);//APPID
        handler=new MyHandler(this);
        Log.e(TAG,"这儿1");
        try {
            Log.e(TAG,"这儿3");

            Intent intent = getIntent();
            // The SDK parses the intent and calls onReq or onResp on this activity, passed as the
            // event handler.
            api.handleIntent(intent,this);


        } catch (Exception e) {
            Log.e(TAG,"这儿2");

            e.printStackTrace();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG,"这儿4");
        // setIntent keeps getIntent in step with the newest delivery when this activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);

    }


    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG,"req.getType:"+req.getType());

        // Requests coming from WeChat are only logged, and the activity closes at once.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.e(TAG,"resp.errCode:"+resp.errCode);
        // Example: a user cancelling gives ERR_USER_CANCEL, so resultId becomes errcode_cancel;
        // any code not listed keeps errcode_unknown.
        int resultId=R.string.errcode_unknown;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultId=R.string.errcode_success;

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultId=R.string.errcode_cancel;

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultId=R.string.errcode_deny;

                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                resultId=R.string.errcode_unsupported;

                break;
            default:
                resultId=R.string.errcode_unknown;

                break;
        }


        // The cast to SendAuth.Resp holds only for authorization responses; the code and result
        // text travel as message 6, the only what value MyHandler acts on.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            String code = ((SendAuth.Resp) resp).code;
            Message msg=Message.obtain();
            msg.what=6;
            Bundle bundle=new Bundle();

            bundle.putString("code",code);
            bundle.putString("result", getString(resultId));

            msg.setData(bundle);


            handler.sendMessage(msg);

        }

        // Share responses forward the raw errCode and errStr as message 7.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SendMessageToWX.Resp sendResp = (SendMessageToWX.Resp) resp;
            Message msg=Message.obtain();
            msg.what=7;
            Bundle bundle=new Bundle();

            bundle.putInt("errCode",sendResp.errCode);
            bundle.putString("result", sendResp.errStr);

            msg.setData(bundle);


            handler.sendMessage(msg);

        }

        // Every response type ends here, after any message has been posted.
        finish();




    }
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {

    }

    private void goToGetMsg() {

    }



    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep the
     * activity alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;


        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG,"走到这儿了");

            switch (msg.what){
                case 6:
                    Bundle bundle=msg.getData();

                    // Only the code extra is forwarded to PublicActivity; the result string in the
                    // bundle is not.
                    Intent intent=new Intent(wxEntryActivityWeakReference.get(), PublicActivity.class);
                    intent.putExtra("code",bundle.getString("code"));
                    wxEntryActivityWeakReference.get().startActivity(intent);
                    break;
            }
        }
    }
}
