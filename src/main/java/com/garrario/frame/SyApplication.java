/*
 * Sets up the app process at startup, starting each library in a fixed order in onCreate and
 * starting crash reporting and push only when build flags allow. A foreground/background listener
 * starts and stops the LogcatHelper capture and stops audio when the app leaves the screen. The
 * shared OkHttp client adds an Authorization header to each request. When a token refresh fails,
 * the stored token and user are cleared and the login screen opens after a short delay. initSp
 * runs before initUmeng because the latter reads the privacy flag through SPUtils.
 */
package com.garrario.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.biz.TokenBiz;
import com.garrario.shengyin.biz.UpdateBiz;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.interceptor.LoggerInterceptor;
import com.garrario.shengyin.plugins.okhttp.interceptor.TokenInterceptor;
import com.garrario.shengyin.plugins.umeng.PushHelper;
import com.garrario.shengyin.plugins.xhttp2.XHttp;
import com.garrario.shengyin.plugins.xhttp2.XHttpSDK;
import com.garrario.shengyin.plugins.xupdate.XUpdate;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;
import com.garrario.shengyin.plugins.xupdate.listener.impl.DefaultUpdateFailureListener;
import com.garrario.shengyin.plugins.xupdate.utils.UpdateUtils;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.ui.act.AudioActivity;
import com.garrario.shengyin.ui.act.PublicActivity;
import com.garrario.shengyin.ui.helper.KmActivityLifecycleHelper;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.xutils.x;

public class SyApplication extends Application {
    private final static String TAG = "SyApplication";
    /**
     * Assigned in initLog, which runs after the listener is registered in initXutil; the listener
     * callbacks read it only when the app switches state.
     */
    private LogcatHelper logcatHelper;
    /**
     * Used by tryGetToken in the token interceptor to refresh the token.
     */
    TokenBiz tokenBiz = new TokenBiz();

    @Override
    public void onCreate() {
        super.onCreate();
        initXutils();
        initSp();
        initXutil();
        initXHttp();
        initUpdate();
        initOkHttp();
        initLog();
        if (BuildConfig.IS_BUGLY) {
            initBugly();
        }

        if (BuildConfig.IS_UMENG) {
            initUmeng();
        }


    }


    private void initXutils() {
        x.Ext.init(this);
        // Debug logging is on only when the build is not a production build.
        x.Ext.setDebug(!BuildConfig.IS_PRO); // 是否输出debug日志
        x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Hands the check to the platform's default HTTPS hostname verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
    }

    private void initXutil() {
        XUtil.debug(!BuildConfig.IS_PRO);  // 开启DEBUG日志
        XUtil.init(this);
        XUtil.registerLifecycleCallbacks(this, new KmActivityLifecycleHelper(new KmActivityLifecycleHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                Log.e(TAG, "切换到了前台");
                // Each return to the foreground after a stop opens a new log file.
                logcatHelper.start();
            }

            @Override
            public void onBack() {
                Log.e(TAG, "切换到了后台");
                // Stops log capture first, then stops any audio that is playing.
                logcatHelper.stop();
                stopAudio();
            }
        }));
    }

    private void initSp() {
        SPUtils.init(this, "sy_user.pref");
    }

    private void initLog() {
        logcatHelper = LogcatHelper.newInstance(this);

    }

    /**
     * preInit always runs; full push setup runs only once the user has accepted the privacy terms
     * (stored as sy_privacy, false by default) and only in the main process.
     */
    private void initUmeng() {
        UMConfigure.setLogEnabled(false);
        //在此处初始化基础组件
        PushHelper.preInit(this);
        //privacy 隐私策略
        boolean isAgree = (boolean) SPUtils.getInstance().get("sy_privacy", false);
        if (!isAgree) {
            return;
        }
        if (UMUtils.isMainProgress(this)) {
            //正式初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }

    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(SyApplication.this);
        strategy.setAppVersion("1.0.5");//App的版本
        CrashReport.initCrashReport(SyApplication.this, "YOUR_BUGLY_APP_ID", true, strategy);

    }

    private void stopAudio() {
        Activity currentActivity = XUtil.getActivityLifecycleHelper().getCurrentActivity();
        // Class equality, so only an exact AudioActivity matches; subclasses are skipped.
        if (currentActivity.getClass() == AudioActivity.class) {
            ((AudioActivity) currentActivity).stopAudio();
        }
    }


    private void initXHttp() {
//       xhttp2
        XHttpSDK.init(this);
        // 1000 * 20 = 20000 ms, a 20 second timeout.
        XHttp.getInstance().setTimeout(1000 * 20);
    }

    private void initUpdate() {
        // Update checks use GET on any network in manual mode, send the version code and package
        // name with every check, and use UpdateBiz for the HTTP calls.
        XUpdate.get()
                .debug(!BuildConfig.IS_PRO)
                .isWifiOnly(!true)                      //不限制只在wifi下检查版本更新
                .isGet(true)                            //使用get请求检查版本
                .isAutoMode(!true)                      //非自动模式
                .param("versionCode", UpdateUtils.getVersionCode(this))  //设置默认公共请求参数
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new DefaultUpdateFailureListener() {
                    // Empty body, so update check failures are dropped without any handling.
                    @Override
                    public void onFailure(UpdateError error) {
                    }
                })
                .supportSilentInstall(!true)                     //不支持静默安装
                .setIUpdateHttpService(new UpdateBiz())           //实现网络请求功能
                .init(this);

    }

    private void initOkHttp() {
        OkHttpUtils.initClient(new OkHttpClient.Builder()   //使用builder模式创建OkHttpClient
                .addInterceptor(new LoggerInterceptor("OkHttpClient_TAG", true))
                .addInterceptor(new TokenInterceptor(new TokenInterceptor.OnTokenListener() {
                    @Override
                    public Request initToken(Request request) {
                        // Reads the stored token for every request; when the token string is null
                        // the request is rebuilt with no header.
                        String token = TokenInfo.getInstance().getToken().getToken();
                        if (token != null) {
                            request = request.newBuilder().addHeader("Authorization", token).build();
                        } else {
                            request = request.newBuilder().build();
                        }
                        return request;
                    }

                    @Override
                    public void tryGetToken(CountDownLatch latch) {
                        //刷新token并保存
                        tokenBiz.refreshToken(new CommonCallBack<Token>() {
                            @Override
                            public void onError(Exception e) {
                                //token拿不到,重新登录
                                startLogin();
                            }

                            @Override
                            public void onSuccess(Token token) {
                                Log.e(TAG, "已重新获取Token");
                                Log.e(TAG, "重新获取的Token expire时间:" + token.getExpire());
                                //存到全局单例中
                                TokenInfo.getInstance().setToken(token);
                                latch.countDown();
                            }
                        });
                    }
                }))
                /* 其他配置 */
                .connectTimeout(1000 * 60 * 300, TimeUnit.MILLISECONDS)    //超时时间为300分钟
                .readTimeout(1000 * 60 * 300, TimeUnit.MILLISECONDS)
                .callTimeout(1000 * 60 * 300, TimeUnit.MILLISECONDS)
                .build());

    }


    /**
     * Clears the token and the user, shows a toast, then opens PublicActivity 3000 ms later on a
     * Timer thread.
     */
    private void startLogin() {
        //清除缓存的数据
        TokenInfo.getInstance().delToken();
        UserInfo.getInstance().delUser();
        Intent intent = new Intent(this, PublicActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ToastUtil.customToastDefault(this, "token已过期,请重新登录", Toast.LENGTH_LONG, true, Gravity.CENTER, 0, 0, false, 0f, 0f);
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                startActivity(intent);
                // Cancelling after the single run ends the Timer's background thread.
                timer.cancel();
            }
        };
        timer.schedule(task, 3000);


    }

    private void initEmasCloudChannel() {

    }
}
