/*
 * Shows a web page in a WebView under a toolbar. The caller passes a two-entry string list: the
 * first entry is the toolbar title and the second is the URL. start packs the list into the
 * Intent, and onCreate unpacks it. showUrl configures the WebView, keeps link navigation inside
 * it, and sends the page's full-screen view requests to showCustomView and hideCustomView. Those
 * two methods share customView, fullscreenContainer and customViewCallback as the record of
 * whether a full-screen view is up. The back key first leaves full screen, then steps back through
 * web history, and only then closes the screen.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.databinding.ActH5Binding;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;

import java.util.ArrayList;

public class H5Activity extends BaseActivity {
    private static final String TAG ="H5Activity";
    /**
     * Intent extra key written by start and read by onCreate; both sides must use the same key for
     * the list to arrive.
     */
    private static String ExtraCode="extra";
    public Boolean dark;
    public Boolean statusBar=dark=true;
    private Intent itExtra;
    private String title="";
    private String webUri;
    private ActH5Binding binding;
    private SyToolbar syToolbar;
    private WebView webView;
    private View customView;
    private FrameLayout webViewContainer;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params used twice: to fit the page's view inside the holder, and to lay the
     * holder over the whole decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    @Override
    protected void onInitView() {
        // Pins the root layout's height to app_screen_height from the base class instead of
        // leaving it to the layout XML; the width still fills the parent.
        ConstraintLayout baseLayout=binding.getRoot().findViewById(R.id.baseLayout);
        ViewGroup.LayoutParams layoutParams=baseLayout.getLayoutParams();
        layoutParams.height=app_screen_height;
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        baseLayout.setLayoutParams(layoutParams);
        // The view with id webViewContainer is used as the WebView that showUrl and onKeyUp drive,
        // so this reference must be set before either of them runs.
        webView=binding.getRoot().findViewById(R.id.webViewContainer);
    }

    @Override
    protected void onInitEvent() {

    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowPermission=false;
        // The layout is inflated and set as content before super.onCreate, so the base class's
        // onCreate already has the content view in place.
        binding=ActH5Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        itExtra=super.getIntent();
        // Read by position: entry 0 is the title and entry 1 the URL. If the extra is missing,
        // title stays empty and webUri stays null. A list with fewer than two entries throws
        // IndexOutOfBoundsException.
        ArrayList<String> messageList=itExtra.getStringArrayListExtra(ExtraCode);
        if (messageList!=null){
            title=messageList.get(0);
            webUri=messageList.get(1);
            Log.e(TAG, "title:"+title );
            Log.e(TAG, "webUri:"+ webUri);
        }
        init(this);
        syToolbar=binding.getRoot().findViewById(R.id.toolbar);
        // The toolbar's back control just finishes the screen, unlike the hardware back key
        // handled in onKeyUp, which walks web history first.
        initToolbar(syToolbar, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a URL, showUrl is skipped, so the WebView is neither configured nor loaded and
        // stays blank.
        if (webUri!=null){
            showUrl();
        }

    }
    private void showUrl(){
        WebChromeClient client=new WebChromeClient();
        // Wide viewport with overview mode makes pages fit the screen width. LOAD_NO_CACHE
        // refetches on every load. Text zoom fixed at 100 ignores the system font scale.
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启支持javascript
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);// 启用webview对文件访问
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists only from API 21; with ALWAYS_ALLOW, an HTTPS page may load
        // HTTP sub-resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(client);
        // Each link the page follows is loaded through the webView field and reported as handled
        // by returning true, so navigation stays in this view.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                webView.loadUrl(url);
                //返回true
                return true;
            }
        };
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(webViewClient);
        // This client replaces the plain one set just above, and it is the one that forwards
        // full-screen requests to this activity.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty, full-size FrameLayout as the placeholder shown while a video
                // loads.
                FrameLayout frameLayout = new FrameLayout(H5Activity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }
            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // 加载需要显示的网页
        webView.loadUrl(webUri);

    }
    /**
     * Puts a page-supplied view in a black holder on top of the decor view and hides the status
     * bar. Only one such view is kept at a time, so a second request is refused at once through
     * its own callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Add the custom view to the view hierarchy
        FrameLayout decor = (FrameLayout)getWindow().getDecorView();// 获得DecorView

        getWindow().getDecorView();
        // The holder consumes touches, so taps on the full-screen view do not fall through to the
        // page underneath.
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view,COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer,COVER_SCREEN_PARAMS);// 往DecorView中添加全屏的View
        // Stash the current state
        customView = view;
        // Change the state of the window 设置全屏显示
        setStatusBarVisibility(false);
        // Stash the custom view callback
        customViewCallback = callback;
    }
    /**
     * Reverse of showCustomView, and it does nothing when no view is shown. onCustomViewHidden
     * tells the WebView the view is gone, which also covers a hide started from the back key
     * rather than by the page.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // 1. Remove the custom view
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout)getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // 2. Stop the custom view callback
        customViewCallback.onCustomViewHidden();
        // 3. Reset the view hierarchy
        webView.setVisibility(View.VISIBLE);
    }
    /**
     * FLAG_FULLSCREEN is passed as the mask, so true clears that one flag (value 0) and false sets
     * it; other window flags are left untouched.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //需要返回键要监听返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and is always consumed. With a full-screen view up, it only
        // closes that view. Otherwise it pops web history: after following two links, two presses
        // return to the first page and a third finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView();
            } else if (webView.canGoBack()) {
                //返回上个页面
                webView.goBack();
            }else {
                //退出网页
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Black container for full-screen views; onTouchEvent returning true swallows every touch its
     * children leave unhandled.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
    /**
     * Callers must put the title first and the URL second, because onCreate reads the list by
     * position.
     */
    public static void start(Context context,ArrayList<String> messageList){
        Intent it=new Intent(context,H5Activity.class);
        it.putStringArrayListExtra(ExtraCode,messageList);
        context.startActivity(it);
    }

}
