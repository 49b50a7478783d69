/*
 * Drives the home screen: a header with the signed-in user's avatar, nickname and notice button,
 * and a three-column grid that shows ad tiles and the user's programs. The data path starts in
 * onRequestData, which checks for an app update, fetches the user when a token exists, loads ads,
 * and reports device details when no user id is stored. A successful user fetch then runs initUser
 * and getProgram in that order. The lists programs and picAds are shared by reference with
 * IndexContentAdapter, so each fetch changes them in place and then calls notifyDataSetChanged.
 * Child screens opened for a result make onActivityResult reload the programs or refetch the user.
 */
package com.garrario.shengyin.ui.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrario.config.Api;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Ad;
import com.garrario.shengyin.beans.PicAd;
import com.garrario.shengyin.beans.ProgramList;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.biz.AdBiz;
import com.garrario.shengyin.biz.UserBiz;
import com.garrario.shengyin.biz.UserLogActiveBiz;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActIndexBinding;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.holder.update.MyUpdateParser;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xupdate.XUpdate;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.plugins.xutil.app.AppUtils;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.plugins.xutil.display.ScreenUtils;
import com.garrario.shengyin.plugins.xutil.net.NetworkUtils;
import com.garrario.shengyin.plugins.xutil.system.DeviceUtils;
import com.garrario.shengyin.ui.adapter.IndexContentAdapter;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefresh;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefreshLayout;
import com.garrario.shengyin.ui.widgets.view.CirclePic;
import com.garrario.shengyin.utils.SoftInputUtils;
import com.garrario.shengyin.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "IndexActivity";
    private ActIndexBinding binding;
    private LinearLayout userBox;
    private ImageView setting;
    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefresh;

    private CirclePic circleAvatar;//用户头像
    private TextView username;//用户昵称


    private ImageView noticeBut;//消息按钮

    private TextView noticeNum;//未读消息数量
    private View noticeNoLogin;//消息遮罩未登录
    private String saveWorkDir;
    private User userInfo;

    /**
     * Request code for the user info screen; a RESULT_OK reply makes onActivityResult refetch the
     * user and redraw the header.
     */
    public final int REQUEST_USERINFO_CODE = 1002;
    /**
     * Request code shared by program creation and program detail; a RESULT_OK reply reloads the
     * program list.
     */
    public final int REQUEST_FLUSH_PROGRAM_CODE = 1001;
    /**
     * Handed to the adapter by reference, so getProgram rebuilds this same list. After a load it
     * holds one entry per server program, plus a trailing tile with pid -1 when the user's limit
     * allows it.
     */
    private List<ProgramList.Program> programs = new ArrayList<>();
    private IndexContentAdapter indexContentAdapter;
    /**
     * Also shared with the adapter; getAds empties it and refills it from the P2 ad list.
     */
    private List<PicAd> picAds = new ArrayList<>();
    private AdBiz adBiz = new AdBiz();
    private UserBiz userBiz = new UserBiz();
    private WorkBiz workBiz = new WorkBiz();
    private UserLogActiveBiz userLogActiveBiz = new UserLogActiveBiz();
    private ChrDialog progressDialog;

    /**
     * Time in milliseconds of the last Back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long flushTime;


    private final int pageSize = 100;
    /**
     * Set to 1 after each successful program load.
     */
    private int mCurrentPage = 0;
    /**
     * User returned by the latest getUserInfo call. It stays null until that call succeeds, and
     * while it is null getProgram appends no add tile.
     */
    private User curUser = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        binding = ActIndexBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        SoftInputUtils.hideSoftInput(this);

    }

    @Override
    protected void onRequestData() {

        // Runs the update check against the version endpoint, with MyUpdateParser reading the
        // reply.
        XUpdate.newBuild(this)

                .updateUrl(Api.getUrl("version"))
                .updateParser(new MyUpdateParser())
                .update();

        // The user is fetched only when a token is stored. On success that call also loads the
        // programs, so without a token programs load only through pull-to-refresh or a returned
        // result.
        if (TokenInfo.getInstance().getToken() != null) {
            getUserInfo();
        }

        getAds();

        // Device details are reported here only while no stored user has a positive id; after
        // login, initUser reports them again with the id included.
        if (UserInfo.getInstance().getUser() == null || UserInfo.getInstance().getUser().getUserId() <= 0) {
            sendInfo();
        }
    }

    /**
     * Gathers app, channel and device fields into one map and posts it through userLogActiveBiz.
     * Both callbacks are empty, so the outcome never changes the screen.
     */
    private void sendInfo() {
        Map<String, Object> hashMap = new HashMap<>();
        User user = UserInfo.getInstance().getUser();
        Log.e(TAG, "UserInfo.getInstance().getUser().getUserId():" + (user != null ? user.getUserId() : null));
        // user_id is sent only for a positive id; otherwise the key is left out rather than sent
        // as zero.
        if (user != null && user.getUserId() > 0) {
            hashMap.put("user_id", user.getUserId());
        }
        hashMap.put("active_value", 0);
        hashMap.put("channel_name", Tools.getChannelName());
        hashMap.put("channel_value", Tools.getChannelValue());
        hashMap.put("ipaddr", NetworkUtils.getIPAddress(true));
        hashMap.put("os", 1);
        hashMap.put("app_version_name", AppUtils.getAppVersionName());
        hashMap.put("platform_id", 1);
        hashMap.put("android_version_name", DeviceUtils.getAndroidVersionName());
        hashMap.put("sdk_version_name", DeviceUtils.getSDKVersionName());
        hashMap.put("sdk_version_code", DeviceUtils.getSDKVersionCode());
        hashMap.put("device_brand", DeviceUtils.getDeviceBrand());
        hashMap.put("android_id", DeviceUtils.getAndroidID());
        hashMap.put("mac_address", DeviceUtils.getMacAddress());
        hashMap.put("manufacturer", DeviceUtils.getManufacturer());
        hashMap.put("hardware", DeviceUtils.getHardware());
        hashMap.put("product", DeviceUtils.getProduct());
        hashMap.put("device", DeviceUtils.getDevice());
        hashMap.put("display_version", DeviceUtils.getDisplayVersion());
        hashMap.put("language", DeviceUtils.getLanguage());
        hashMap.put("country", DeviceUtils.getCountry(this));
        hashMap.put("device_model", DeviceUtils.getDeviceModel());
        // The root check is sent as 1 or 0, not as a boolean.
        hashMap.put("is_device_rooted", DeviceUtils.isDeviceRooted() ? 1 : 0);

        userLogActiveBiz.sendInfo(hashMap, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String dataBean) {
            }

            @Override
            public void onError(Exception ex) {
            }
        });
    }

    /**
     * Loads the ads for position 0 and turns each one into a PicAd for the adapter. Both success
     * and error end any pull-down refresh spinner.
     */
    private void getAds() {
        // Emptying and notifying before the request makes old ads vanish at once, and they stay
        // gone if the request fails.
        picAds.clear();
        indexContentAdapter.notifyDataSetChanged();
        adBiz.getPositionAd(0, new CommonCallBack<Ad>() {
            @Override
            public void onSuccess(Ad response) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // Only the P2 list of the response is read; a null list leaves picAds empty.
                List<Ad.adDescribe> ads = response.getP2();

                if (ads != null) {
                    for (int i = 0; i < ads.size(); i++) {
                        PicAd picAd = new PicAd();
                        // aid is the index in the response, so the first ad gets 0, the next 1,
                        // and so on.
                        picAd.setAid(i);
                        picAd.setaName(ads.get(i).getName());
                        // The ad url is treated as a relative path and joined to a fixed storage
                        // host prefix.
                        picAd.setAUrl("http://oss.example/" + ads.get(i).getUrl());
                        picAd.setALink(ads.get(i).getLink());
                        picAd.setaJumpType(ads.get(i).getJumpType());

                        picAds.add(picAd);

                    }
                }
                indexContentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Expects progressDialog to have been built in onInitView; unlike stopLoadingProgress it
     * checks nothing first.
     */
    protected void startLoadingProgress() {
        progressDialog.show();
    }

    /**
     * Checks for null and for a visible dialog, so callbacks and onDestroy can call it whether or
     * not the dialog is up.
     */
    protected void stopLoadingProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onInitView() {


        // When the screen just before this one is AdActivity, it is finished, which removes it
        // from the back stack.
        Activity activity = XUtil.getActivityLifecycleHelper().getPreActivity();

        if (activity != null && activity.getClass().equals(AdActivity.class)) {
            XUtil.getActivityLifecycleHelper().finishActivity(activity);
        }

        progressDialog = new ChrDialog.Builder(IndexActivity.this).setMsg("加载中...").create();

        setting = binding.getRoot().findViewById(R.id.setting);
        userInfo = UserInfo.getInstance().getUser();
        circleAvatar = binding.getRoot().findViewById(R.id.avatar);
        // Shows the cached user's avatar at once, center-cropped to 82 dp square. getUserInfo may
        // later replace it with the server's copy.
        if (userInfo != null && userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
            Glide.with(this).asBitmap().load(userInfo.getAvatar()).centerCrop().override(Tools.dpToPx(82), Tools.dpToPx(82)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    circleAvatar.setMBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

            });
        }
        noticeNum = binding.getRoot().findViewById(R.id.tv_notice_num);
        noticeNoLogin = binding.getRoot().findViewById(R.id.v_notice_no_login);
        noticeBut = binding.getRoot().findViewById(R.id.iv_notice_but);
        username = binding.getRoot().findViewById(R.id.username);
        // A cached username means a cached login, and names longer than four characters get a left
        // margin and a negative top margin. With no cached name, the notice area shows its
        // not-logged-in cover and hides the unread count.
        if (userInfo != null && userInfo.getUsername() != null) {
            String usernameTmp = userInfo.getUsername();
            if (usernameTmp.length() > 4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Tools.dpToPx(10), Tools.dpToPx(-10), 0, 0);
                username.setLayoutParams(layoutParams);
            }
            username.setTextSize(Tools.dpToPx(6));
            username.setText(usernameTmp);
        } else {
            noticeNoLogin.setVisibility(View.VISIBLE);
            noticeNum.setVisibility(View.GONE);
        }


        userBox = binding.getRoot().findViewById(R.id.user_box);

        swipeRefresh = binding.getRoot().findViewById(R.id.swipeRefresh);

        swipeRefresh.setMode(SwipeRefresh.Mode.BOTH);

        swipeRefresh.setColorSchemeColors(Color.RED, Color.BLACK, Color.BLUE, Color.GRAY);

        recyclerView = binding.getRoot().findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        indexContentAdapter = new IndexContentAdapter(this, programs, picAds);

        saveWorkDir = Tools.getWorkDir(this, getPackageName());

        // Callbacks the adapter uses to check login, handle ad taps, open login, create a program
        // and open a program.
        indexContentAdapter.setEventHandle(new IndexContentAdapter.EventHandle() {

            @Override
            public boolean checkLogin() {
                Log.e(TAG, "isLogin():"+isLogin());
                return isLogin();
            }

            @Override
            public void clickAdPic(int position) {
                // position is used directly as an index into picAds.
                int jumpType = picAds.get(position).getaJumpType();

                Log.e(TAG, "jumpType:" + jumpType);

                String title = picAds.get(position).getaName();
                String linkUrl = picAds.get(position).getALink();

                // Jump type 2 opens the link in H5Activity and type 4 in VideoActivity, each given
                // a list of title then link. Any other type does nothing.
                switch (jumpType) {
                    case 2:
                        H5Activity.start(IndexActivity.this, new ArrayList<String>() {
                            {
                                add(title);
                                add(linkUrl);
                            }
                        });
                        break;
                    case 4:
                        VideoActivity.start(IndexActivity.this, new ArrayList<String>() {
                            {
                                add(title);
                                add(linkUrl);
                            }
                        });
                        break;
                }
            }

            @Override
            public void jumpLogin() {
                PublicActivity.start(IndexActivity.this);
            }

            @Override
            public void createProgram() {
                Intent intent = new Intent(IndexActivity.this, ProgramActivity.class);
                // Started with REQUEST_FLUSH_PROGRAM_CODE, so a RESULT_OK reply reloads the
                // programs.
                startActivityIfNeeded(intent, REQUEST_FLUSH_PROGRAM_CODE);
            }

            @Override
            public void clickProgram(int pid) {
                Intent intent = new Intent(IndexActivity.this, ProgramDetailActivity.class);
                intent.putExtra("pid", pid);
                // With CLEAR_TOP, an existing ProgramDetailActivity in the task is reused and the
                // activities above it are removed instead of a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityIfNeeded(intent, REQUEST_FLUSH_PROGRAM_CODE);
            }
        });

        // Stable ids let RecyclerView match items by id across notifyDataSetChanged, and a zero
        // change duration keeps rebound items from animating.
        indexContentAdapter.setHasStableIds(true);
        recyclerView.getItemAnimator().setChangeDuration(0);

        // This three-column grid replaces the linear manager set earlier and is the one the list
        // is shown with.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);

        // The first item spans all three columns, and the second does too when logged out; every
        // other item takes one column, giving rows of three. Logged out, positions 0 and 1 are
        // full rows and 2 to 4 share the next row; logged in, 1 to 3 share it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (position == 0) {
                    return 3;
                }

                if (!isLogin() && position == 1) {
                    return 3;
                }

                return 1;
            }
        });
        recyclerView.setAdapter(indexContentAdapter);
    }

    @Override
    protected void onInitEvent() {
        // All five header views go through onClick.
        userBox.setOnClickListener(this);
        setting.setOnClickListener(this);
        noticeBut.setOnClickListener(this);
        noticeNum.setOnClickListener(this);
        noticeNoLogin.setOnClickListener(this);

        // Pull-down reloads ads and programs together; each request turns the spinner off when it
        // ends.
        swipeRefresh.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAds();//获取页面广告
                getProgram();//获取页面节目列表
            }
        });
        // Pull-up has nothing to load, so it ends its spinner straight away.
        swipeRefresh.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                swipeRefresh.setPullUpRefreshing(false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a Back press is checked; held-key repeats go straight to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // A press 3 s or more after the last hint shows the hint again and skips super; a
            // press within 3 s reaches super. With flushTime 10000, a press at 11500 (1500 ms
            // later) reaches super, while one at 14000 (4000 ms later) shows the hint again.
            if ((currentTimeMillis - flushTime) >= 3000) {
                ToastDefault("再次滑动可退出");
                flushTime = currentTimeMillis;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the loading dialog and fetches the current user. On success it stores the user in
     * curUser, fills the header through initUser and only then loads programs, so the add-tile
     * check can read the user's limit.
     */
    private void getUserInfo() {
        Log.e(TAG, "getUserInfo获取用户信息");

        startLoadingProgress();

        userBiz.info(new CommonCallBack<User>() {
            @Override
            public void onSuccess(User response) {

                stopLoadingProgress();

                curUser = response;

                initUser();

                getProgram();
            }

            @Override
            public void onError(Exception ex) {
                stopLoadingProgress();

                Log.e(TAG, "请求有误:" + ex.getMessage());

                // Only the message "record not found" resets the screen to logged out: the token
                // and cached user are removed, and the header shows the default avatar and a
                // fixed-size, centred label. Other errors just close the dialog.
                if (ex.getMessage().equals("record not found")) {
                    TokenInfo.getInstance().delToken();
                    UserInfo.getInstance().delUser();
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(Tools.dpToPx(80), Tools.dpToPx(28));
                    layoutParams1.setMargins(Tools.dpToPx(15), Tools.dpToPx(-14), 0, 0);
                    username.setTextSize(20);
                    username.setGravity(Gravity.CENTER_HORIZONTAL);
                    username.setLayoutParams(layoutParams1);
                    username.setText("未登录");
                    Bitmap decodeCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                    circleAvatar.setMBitmap(decodeCircleBitmap);
                }
            }
        });
    }

    /**
     * Fetches the user's programs and rebuilds programs with copied fields. It marks each row that
     * holds a cut-off name for a bigger margin and may append the add tile.
     */
    private void getProgram() {

        // The dialog is shown only when it is not already up, so an open one is reused.
        if (!progressDialog.isShowing()) {
            startLoadingProgress();
        }

        workBiz.getProgram(new CommonCallBack<List<ProgramList.Program>>() {
            @Override
            public void onSuccess(List<ProgramList.Program> response) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                stopLoadingProgress();
                Log.e(TAG, "response:" + response);

                // Other fields of the source objects are not carried over; each copy gets only
                // cover, fileId, pid, tid, workNum, name and the margin flag.
                mCurrentPage = 1;

                programs.clear();

                // userProPageNum is the server count. It goes to the adapter through setProgramNum
                // and never includes the add tile.
                int userProPageNum = response.size();

                if (userProPageNum > 0) {

                    // A program item view is inflated only to borrow its name TextView's paint for
                    // measuring.
                    TextView textView = LayoutInflater.from(IndexActivity.this).inflate(R.layout.index_program_item, null, false).findViewById(R.id.program_name);

                    // v is the width a name may take: a third of the screen minus two dp margins.
                    // On a 1080 px screen at density 3 that is roughly 360 - 18 - 32 = 310 px.
                    int v = ScreenUtils.getScreenWidth() / 3 - DensityUtils.dip2px(6.08f) - DensityUtils.dip2px(10.56f);

                    // ellipsized means the current row still needs measuring, and isLongName means
                    // a name in this row was cut. Both reset at each row start (j = 3, 6, ...),
                    // and once a cut is found the rest of that row is not measured.
                    boolean ellipsized = true;
                    boolean isLongName = false;
                    for (int j = 0; j < userProPageNum; j++) {
                        ProgramList.Program program = response.get(j);
                        ProgramList.Program p1 = new ProgramList.Program();
                        p1.setCover(program.getCover());
                        p1.setFileId(program.getFileId());
                        p1.setPid(program.getPid());
                        p1.setTid(program.getTid());
                        p1.setWorkNum(program.getWorkNum());
                        if (j > 0 && j % 3 == 0) {
                            isLongName = false;
                            ellipsized = true;
                        }
                        if (ellipsized) {
                            String ss = (TextUtils.ellipsize(program.getName(), textView.getPaint(), v, TextUtils.TruncateAt.END)).toString();

                            // A shorter result means the name did not fit in width v and was cut.
                            if (program.getName().length() > ss.length()) {
                                isLongName = true;
                                ellipsized = false;
                            }
                        }

                        // 一行中有名称被截断的节目时，该行节目都使用大间距
                        if (isLongName) {
                            // The flag marks the current item and reaches back to earlier items in
                            // the same row. A cut at j = 4 marks 4 and 3; j = 5 then marks 5, 4
                            // and 3. A cut at j = 0 marks 0, then 1 and 2 as they arrive.
                            p1.setBigMargin(1);
                            if (j % 3 >= 1) {
                                programs.get(j - 1).setBigMargin(1);
                            }
                            if (j % 3 == 2) {
                                programs.get(j - 1).setBigMargin(1);
                                programs.get(j - 2).setBigMargin(1);
                            }
                        }

                        p1.setName(program.getName());

                        programs.add(p1);
                    }
                }

                indexContentAdapter.setProgramNum(userProPageNum);

                // The add-program tile (pid -1) is appended while the count does not exceed the
                // configured limit. With a limit of 5, five programs still get the tile, but six
                // do not. The tile is only added once curUser has been set.
                if (curUser != null && (userProPageNum - 1) < curUser.getUserConf().getProgramNum()) {
                    ProgramList.Program program = new ProgramList.Program();
                    program.setPid(-1);
                    programs.add(program);
                }

                indexContentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Every error except "token is empty" is shown as a toast. Both kinds end the
                // spinner and the dialog.
                if (!ex.getMessage().equals("token is empty")) {
                    ToastDefault(ex.getMessage());
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                stopLoadingProgress();
            }
        });
    }

    /**
     * Fills the header from curUser, then saves it into UserInfo and reports device details again,
     * now with the user id. It needs a non-null curUser whose avatar string is non-null.
     */
    private void initUser() {

        String str = "生音主播";

        if (!curUser.getAvatar().isEmpty()) {
            String picUrl;

            // A positive fileId marks the avatar as a relative storage path that gets the host
            // prefix; otherwise it is used as a full URL. The result is written back, so the saved
            // user holds the full URL.
            if (curUser.getFileId() > 0) {
                picUrl = "http://oss.example/" + curUser.getAvatar();
            } else {
                picUrl = curUser.getAvatar();
            }

            Log.e(TAG, "picUrl:" + picUrl);

            Glide.with(this).asBitmap().load(picUrl).centerCrop().override(Tools.dpToPx(82), Tools.dpToPx(82)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    circleAvatar.setMBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });

            curUser.setAvatar(picUrl);
        }

        String nickname = curUser.getUsername();

        // Without a nickname, one is built from str and four digits of the id. For 123456 the last
        // four digits give "3456"; 42 is zero-padded to "0042". The built name is set on curUser,
        // so it is saved as well.
        if (nickname == null || nickname.isEmpty()) {

            int userId = curUser.getUserId();

            LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            usernameParams.setMargins(Tools.dpToPx(10), Tools.dpToPx(-10), 0, 0);
            username.setLayoutParams(usernameParams);

            if (userId > 9999) {
                String userIds = String.valueOf(userId);
                nickname = str + userIds.substring(userIds.length() - 4);
                username.setTextSize(Tools.dpToPx(6));
                username.setText(nickname);
                curUser.setUsername(nickname);
            } else {
                nickname = str + String.format("%04d", userId);
                username.setTextSize(Tools.dpToPx(6));
                username.setText(nickname);
                curUser.setUsername(nickname);
            }

        } else {
            if (nickname.length() > 4) {
                LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                usernameParams.setMargins(Tools.dpToPx(10), Tools.dpToPx(-10), 0, 0);
                username.setLayoutParams(usernameParams);
            }

            username.setText(nickname);
        }

        UserInfo.getInstance().setUser(curUser);

        sendInfo();

        // Once logged in, both the no-login cover and the unread count are hidden.
        noticeNoLogin.setVisibility(View.GONE);
        noticeNum.setVisibility(View.GONE);
    }

    private void loadMoreProgram() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "requestCode:" + requestCode);
        Log.e(TAG, "resultCode:" + resultCode);


        if (requestCode == REQUEST_FLUSH_PROGRAM_CODE && resultCode == Activity.RESULT_OK) {
            getProgram();
        }

        if (requestCode == REQUEST_USERINFO_CODE && resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "再次准备请求用户信息");
            // Repeats initUser's header update for the refetched user and saves it. Unlike
            // getUserInfo, it shows no loading dialog, sends no device report and does not reload
            // programs.
            userBiz.info(new CommonCallBack<User>() {
                @Override
                public void onSuccess(User response) {
                    Log.e(TAG, "请求成功了");
                    User user = response;

                    if (!user.getAvatar().isEmpty()) {

                        String picUrl;
                        if (user.getFileId() > 0) {
                            picUrl = "http://oss.example/" + user.getAvatar();
                        } else {
                            picUrl = user.getAvatar();
                        }

                        Log.e(TAG, "picUrl:" + picUrl);

                        // SimpleTarget only needs onResourceReady, unlike the CustomTarget used
                        // elsewhere, which also needs onLoadCleared.
                        Glide.with(IndexActivity.this).asBitmap().load(picUrl).centerCrop().override(Tools.dpToPx(82), Tools.dpToPx(82)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                circleAvatar.setMBitmap(resource);
                            }
                        });
                        user.setAvatar(picUrl);
                    }


                    String nickname = user.getUsername();

                    if (nickname == null || nickname.isEmpty()) {
                        int userId = user.getUserId();

                        LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        usernameParams.setMargins(Tools.dpToPx(10), Tools.dpToPx(-10), 0, 0);
                        username.setLayoutParams(usernameParams);

                        if (userId > 9999) {
                            String userIds = String.valueOf(userId);
                            nickname = "生音主播" + userIds.substring(userIds.length() - 4);
                            username.setTextSize(Tools.dpToPx(6));
                            username.setText(nickname);
                            user.setUsername(nickname);
                        } else {

                            nickname = "生音主播" + String.format("%04d", userId);
                            username.setTextSize(Tools.dpToPx(6));
                            username.setText(nickname);
                            user.setUsername(nickname);
                        }

                    } else {
                        if (nickname.length() > 4) {
                            LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            usernameParams.setMargins(Tools.dpToPx(10), Tools.dpToPx(-10), 0, 0);
                            username.setLayoutParams(usernameParams);
                        }
                        username.setText(nickname);
                    }
                    UserInfo.getInstance().setUser(user);
                }

                @Override
                public void onError(Exception ex) {
                    Log.e(TAG, "请求有误:" + ex.getMessage());

                    // The logged-out reset here also empties programs and refreshes the adapter,
                    // and its view changes are posted through runOnUiThread.
                    if (ex.getMessage().equals("record not found")) {
                        TokenInfo.getInstance().delToken();
                        UserInfo.getInstance().delUser();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(Tools.dpToPx(80), Tools.dpToPx(28));
                                usernameParams.setMargins(Tools.dpToPx(15), Tools.dpToPx(-14), 0, 0);
                                username.setTextSize(20);
                                username.setGravity(Gravity.CENTER_HORIZONTAL);
                                username.setLayoutParams(usernameParams);
                                username.setText("未登录");
                                Bitmap decodeCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                                circleAvatar.setMBitmap(decodeCircleBitmap);
                                programs.clear();
                                indexContentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * With CLEAR_TOP, an existing IndexActivity in the task is brought back and the activities
     * above it are removed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The three notice views open NoticeActivity when logged in and PublicActivity otherwise.
        // user_box opens the user info screen for a result, so edits made there refresh the
        // header.
        switch (v.getId()) {
            case R.id.iv_notice_but:
            case R.id.tv_notice_num:
            case R.id.v_notice_no_login:
                if (isLogin()) {
                    NoticeActivity.start(this);
                } else {
                    PublicActivity.start(this);
                }
                break;
            case R.id.setting:
                SettingActivity.start(this);
                break;
            case R.id.user_box:
                if (isLogin()) {
                    Intent intent = new Intent(this, UserinfoActivity.class);
                    startActivityIfNeeded(intent, REQUEST_USERINFO_CODE);
                } else {
                    PublicActivity.start(this);
                }
                break;
            case R.id.iv_no_login_icon ://头像登录
                PublicActivity.start(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests held by each biz object are torn down; for workBiz only ids 2 and 3 are
        // destroyed.
        adBiz.destroyAll();
        userBiz.destroyAll();
        workBiz.destroyApi(2);
        workBiz.destroyApi(3);
        userLogActiveBiz.destroyAll();
        // The dialog is dismissed before its reference is dropped.
        stopLoadingProgress();
        progressDialog = null;
    }
}
