/*
 * Abstract base for the app's screens. onCreate first finishes a duplicate splash screen started
 * from the launcher. It then injects views with xUtils, measures status, app and navigation bar
 * heights, and switches to a light status bar. Last, it calls the subclass hooks onInitView,
 * onInitEvent and onRequestData in that order. The heights stored here feed initToolbar and
 * addStatusView, so those helpers size things correctly only after onCreate has run getMustHeight;
 * the remaining helpers cover toolbars, runtime permissions, status-bar styling, toasts and a
 * login check built on the UserInfo singleton.
 */
package com.garrario.frame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.garrario.shengyin.R;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.ui.act.SplashActivity;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.ToastUtil;
import com.garrario.shengyin.utils.Tools;

import java.lang.reflect.Field;

import org.xutils.x;

/**
 * App根Activity
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code used when asking for permissions; onRequestPermissionsResult forwards only
     * results that carry it.
     */
    private static final int PERMISSION_REQ_CODE = 100;
    private static final String TAG = "BaseActivity";
    protected boolean isShowPermission = true;
    /**
     * Toolbar height in dp; initToolbar then subtracts half the status bar height from it.
     */
    protected static final int TOTAL_BAR = 64;
    /**
     * Pixel heights filled by getMustHeight during onCreate; they stay zero until then.
     */
    protected int status_bar_height;
    protected int app_screen_height;
    protected int bottom_bar_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // equals matches SplashActivity exactly, so subclasses of it skip this check.
        if (getClass().equals(SplashActivity.class)) {
            //如果不是Task根而且是从桌面启动的,就结束
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();

                    // A launcher tap while the task already holds other activities would otherwise
                    // stack a second splash on top; finishing and returning skips injection,
                    // measuring and all subclass hooks.
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {

                        finish();
                        return;

                    }
                }
            }


        }

        // Injection runs before onInitView so annotated view fields are already set when
        // subclasses use them.
        x.view().inject(this);

        getMustHeight(this);

        // Always passes true, giving dark status-bar icons on a light background.
        setAndroidNativeLightStatusBar(this, true);
        onInitView();
        onInitEvent();
        onRequestData();


    }


    /**
     * 初始化
     *
     * @param activity
     */
    protected void init(Activity activity) {

        // Reads the concrete class's own fields named "dark" and "statusBar" by reflection;
        // getDeclaredFields leaves out inherited fields, and any exception prints a stack trace
        // and ends the loop.
        Field[] fields = this.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                String fName = field.getName();
                switch (fName) {
                    case "dark":
                        if (field.get(this).toString() == "true") {
                            //设置状态栏黑色字体
                            setAndroidNativeLightStatusBar(activity, true);
                        }
                        break;
                    case "statusBar":
                        if (field.get(this).toString() == "true")
                            //添加假状态栏填充其到statusBar
                            addStatusView(activity, -1);
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void initToolbar(SyToolbar syToolbar, String title, View.OnClickListener click) {
        // Shortcut for a back icon, a title and a left-icon listener, with no right text.
        initToolbar(syToolbar, title, "back", null, null, click, null, null, null);
    }

    protected void initToolbar(SyToolbar syToolbar, String title,int click_type, View.OnClickListener click) {
        // 1 selects the close icon; every other value gives the back icon.
        switch (click_type){
            case 1:
                initToolbar(syToolbar, title, "close", null, null, click, null, null, null);
                break;
            default:
                initToolbar(syToolbar, title, "back", null, null, click, null, null, null);
        }

    }
    protected void initToolbar(SyToolbar syToolbar, String title, String type, String rt_type, String rt_str,
                               View.OnClickListener left_click,
                               View.OnClickListener right_click
    ) {
        // Passes null for the left-text and center listeners.
        initToolbar(syToolbar,title,type,rt_type,rt_str,left_click,null,null,right_click);
    }
    protected void initToolbar(SyToolbar syToolbar, String title, String type, String rt_type, String rt_str,
                               View.OnClickListener left_click,
                               View.OnClickListener lt_click,
                               View.OnClickListener center_click,
                               View.OnClickListener right_click
    ) {

        ///////////左边
        if (type == "close") {
            int close_icon_padding_right = (int) getResources().getDimension(R.dimen.close_icon_padding_right);
            int close_icon_padding_top = (int) getResources().getDimension(R.dimen.close_icon_padding_top);
            int close_icon_padding_bottom = (int) getResources().getDimension(R.dimen.close_icon_padding_bottom);
            int close_icon_height = (int) getResources().getDimension(R.dimen.close_icon_height);
            int close_icon_width = (int) getResources().getDimension(R.dimen.close_icon_width);
            // Left padding is always 0; the other sizes come from dimension resources cut to whole
            // pixels.
            syToolbar.setLeftIcon(R.drawable.close, 0, close_icon_padding_top, close_icon_padding_right, close_icon_padding_bottom, close_icon_width, close_icon_height);

        } else {
            int close_icon_padding_right = (int) getResources().getDimension(R.dimen.return_icon_padding_right);
            int close_icon_padding_top = (int) getResources().getDimension(R.dimen.return_icon_padding_top);
            int close_icon_padding_bottom = (int) getResources().getDimension(R.dimen.return_icon_padding_bottom);
            int close_icon_height = (int) getResources().getDimension(R.dimen.return_icon_height);
            int close_icon_width = (int) getResources().getDimension(R.dimen.return_icon_width);
            syToolbar.setLeftIcon(R.drawable.back, 0, close_icon_padding_top, close_icon_padding_right, close_icon_padding_bottom, close_icon_width, close_icon_height);

        }
        // A null listener leaves whatever listener the toolbar already had.
        if (left_click != null)
            syToolbar.setLeftIconOnClickListener(left_click);

        if(lt_click!=null){
            syToolbar.setLeftTextOnClickListener(lt_click);

        }


        ////////////center
        if (title != null) {
            int title_font_size_sp = getResources().getInteger(R.integer.toolbar_center_text_size);
            syToolbar.setCenterTitle(title, true, title_font_size_sp);
            int black = ContextCompat.getColor(this,com.garrario.common.R.color.black);
            syToolbar.setCenterTextColor(black);

        }


        ////////////右边
        if (rt_type == "string") {
            int title_right_margin = (int) getResources().getDimension(R.dimen.title_right_margin);
            int title_font_size_sp_right = getResources().getInteger(R.integer.toolbar_right_text_size);
            syToolbar.setRightText(rt_str, title_right_margin, title_right_margin / 2, title_right_margin, title_right_margin / 2, title_font_size_sp_right);
           int lightPink= ContextCompat.getColor(this,R.color.lightPink);
            syToolbar.setRightTextColor(lightPink);

        }
        // The right listener is attached even when no right text was set here.
        if (right_click != null)
            syToolbar.setRightTextOnClickListener(right_click);

        ViewGroup.LayoutParams layoutParams = syToolbar.getLayoutParams();
        // Example: if Tools.dpToPx(64) gives 192 px and the status bar is 73 px, integer division
        // gives 36 and the toolbar is 156 px tall; its width always fills the parent.
        layoutParams.height = Tools.dpToPx(  TOTAL_BAR ) - (status_bar_height/2);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        syToolbar.setLayoutParams(layoutParams);


    }

    /**
     * Called last from onCreate, after onInitView and onInitEvent.
     */
    protected abstract void onRequestData();

    /**
     * Called from onCreate right after onInitView.
     */
    protected abstract void onInitEvent();

    /**
     * First of the three hooks, run after injection and bar measuring.
     */
    protected abstract void onInitView();

    /**
     * Checks eight permissions and, if any one is denied, requests all eight together under
     * PERMISSION_REQ_CODE.
     */
    private void showPermissions() {

        int internet = ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int write_external_storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int access_network_state = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int Change_Network_State = ActivityCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE);
        int read_external_storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int RECORD_AUDIO = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int READ_CALL_LOG = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        if (internet != PackageManager.PERMISSION_GRANTED
                || write_external_storage != PackageManager.PERMISSION_GRANTED
                || access_network_state != PackageManager.PERMISSION_GRANTED
                || Change_Network_State != PackageManager.PERMISSION_GRANTED
                || read_external_storage != PackageManager.PERMISSION_GRANTED
                || RECORD_AUDIO != PackageManager.PERMISSION_GRANTED
                || READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED
                || READ_CALL_LOG != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CHANGE_NETWORK_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG
                    }
                    , PERMISSION_REQ_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: 111");
        // Results with any other request code go only to the superclass.
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                // Records for each permission whether the system would show a rationale, in the
                // same order as permissions.
                boolean[] showReasons = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    showReasons[i] = shouldShowRequestPermissionRationale(permissions[i]);
                }
                onRequestPermissionsResult(permissions, grantResults, showReasons);
                break;
        }

    }

    /**
     * Finishes the activity when any returned permission was not granted; an empty result, as when
     * the request is interrupted, gives 0 of 0 and keeps the activity open.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] showReasons) {
        Log.e(TAG, "onRequestPermissionsResult: 222");
        int selected = 0;
        for (int i = 0, len = permissions.length; i < len; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                selected++;
            }
        }

        // 有权限未授予时结束页面
        if (selected != permissions.length) {
            finish();
        }
    }


    //沉浸式状态栏
    protected void fullScreen(Activity activity) {
        // Lays content out under a transparent status bar; a later setAndroidNativeLightStatusBar
        // call replaces these flags, because setSystemUiVisibility overwrites the whole flag set.
        Window window = activity.getWindow();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //添加假的状态栏 填充颜色
    protected void addStatusView(Activity context, int color) {

        // Pads the content view down by the status bar height and adds a colored view of that
        // height to the decor view so the gap shows the color; the window's status bar gets the
        // same color, and each call adds another such view.
        ViewGroup content = context.getWindow().getDecorView().findViewById(android.R.id.content);
        content.setPadding(0, status_bar_height, 0, 0);

        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        View statusBarView = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, status_bar_height);
        statusBarView.setBackgroundColor(color);
        decorView.addView(statusBarView, layoutParams);

        context.getWindow().setStatusBarColor(color);
    }

    //设置状态栏黑色字体图标
    protected static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Both branches keep LAYOUT_FULLSCREEN; true adds LIGHT_STATUS_BAR for dark icons, and
        // false uses LAYOUT_STABLE with the default light icons.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    //获取生存高度
    protected void getMustHeight(Activity activity) {


        // Values come from BarUtils and ScreenUtils in pixels.
        status_bar_height = BarUtils.getStatusBarHeight();
        app_screen_height = ScreenUtils.getAppScreenHeight();

        //底部虚拟按键高度
        bottom_bar_height = ScreenUtils.getScreenHeight() - ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight();
    }


    protected void ToastDefault(String msg) {
        // Defaults to a short toast.
        ToastDefault(msg, 0);

    }

    protected void ToastDefault(String msg, int many) {
        // 0 gives LENGTH_SHORT and any other value gives LENGTH_LONG; both are centered with no
        // offsets.
        if (many == 0)
            ToastUtil.customToastDefault(this, msg, Toast.LENGTH_SHORT, true, Gravity.CENTER, 0, 0, false, 0, 0);
        else ToastUtil.customToastDefault(this, msg, Toast.LENGTH_LONG, true, Gravity.CENTER, 0, 0, false, 0, 0);

    }

    protected boolean isLogin() {

        // Counts as logged in only when a user object exists and its id is positive; ids of 0 or
        // below count as logged out.
        if (UserInfo.getInstance().getUser() == null || !(UserInfo.getInstance().getUser().getUserId() > 0)) {
            return false;
        }

        return true;

    }

    /**
     * True only when every listed permission is granted; an empty array returns true, since a
     * count of 0 equals its length.
     */
    protected boolean checkSelfPermiss(Context context, String[] permiss) {
        int selected = 0;
        for (int i = 0, len = permiss.length; i < len; i++) {
            if (ActivityCompat.checkSelfPermission(context, permiss[i])
                    == PackageManager.PERMISSION_GRANTED) {
                selected++;
            }
        }
        if (selected == permiss.length) {
            return true;
        } else {
            return false;
        }
    }


}
