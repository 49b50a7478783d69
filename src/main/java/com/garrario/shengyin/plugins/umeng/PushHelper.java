/*
 * Sets up Umeng push messaging through static calls. preInit does the light configuration, and
 * init does the full setup: it installs the message and click handlers, then registers the device.
 * Every step uses the PushAgent singleton taken from the context, so handlers set in pushSetting
 * belong to the same agent that init registers. A successful registration stores the device token
 * in SPUtils under push_channel_id, while a failure is only logged.
 */
package com.garrario.shengyin.plugins.umeng;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.garrario.shengyin.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class PushHelper {
    public static final String TAG = "PushHelper";

    /**
     * Passes only the app key and channel, without the device type and message secret that init
     * supplies.
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", "shengyin");
    }

    /**
     * pushSetting runs before register, so the handlers are already attached when registration
     * starts.
     */
    public static void init(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "shengyin", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName(context.getPackageName());

        // 注册接口
        pushSetting(context);
        // 注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            // The token is persisted under push_channel_id so it can be read later without going
            // back to the SDK.
            @Override
            public void onSuccess(String deviceToken) {
                Log.e(TAG, "deviceToken: " + deviceToken);
                SPUtils.getInstance().put("push_channel_id", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "register failed! code:" + s + ",desc:" + s1);
            }
        });

        // Only the main process reaches registerDevicePush, even if init runs in other app
        // processes.
        if (UMUtils.isMainProgress(context)) {
            //设置推送
            registerDevicePush(context);
        }
    }

    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        // Both message overrides call super first, so the default notification and custom-message
        // handling still happen, and then log the raw payload. getNotification returns the default
        // notification unchanged.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {  // 对通知内容进行自定义处理
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // 消息处理
                super.dealWithNotificationMessage(context, msg);
                Log.e(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // 自定义消息
                super.dealWithCustomMessage(context, msg);
                Log.e(TAG, "custom receiver:" + msg.getRaw().toString());
            }
        });

        // Each click override keeps the default open-activity, launch-app or dismiss action
        // through super, then logs the raw message at info level.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // 对通知栏点击行为进行的自定义处理
                super.openActivity(context, uMessage);
                Log.i(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i(TAG, "click launchApp: " + uMessage.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }

        });
    }

    private static void registerDevicePush(Context context) {
    }
}
