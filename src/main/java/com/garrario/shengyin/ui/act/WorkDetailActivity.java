/*
 * Shows one recorded work: its name, transcript lines, introduction and a seek bar, with playback
 * of its audio file through native methods from the "work-detail-lib" library. The work is fetched
 * in getWork, then initWork finds its file on disk and checks read permission, and readWork fills
 * the views and loads the cut points that split the audio into transcript lines. Playback runs on
 * a shared state: playState, currentPlayLen, curPlayKey and nextKeyTime are written by play, stop
 * and seeks, and a runnable posted every 500 ms reads them to move the seek bar and scroll the
 * transcript to the line being played. The share button slides up a sheet behind a mask, fetches a
 * share string and sends a webpage message with a cover thumbnail through IWXAPI.
 */
package com.garrario.shengyin.ui.act;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.glide.ImageLoader;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.biz.ShareBiz;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActWorkDetailBinding;
import com.garrario.shengyin.holder.WorkDetailTabViewHolder;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.adapter.WorkDetailTabAdapter;
import com.garrario.shengyin.ui.fragment.IntroduceFragment;
import com.garrario.shengyin.ui.fragment.WorkDetailLrcFragment;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.layout.TabIndicator;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefreshLayout;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;
import com.garrario.shengyin.utils.Tools;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class WorkDetailActivity extends BaseActivity {
    private static final String TAG = "WorkDetailActivity";
    private ActWorkDetailBinding binding;
    private ImageView goBackProgram;
    private IWXAPI iWxApi;
    private ExecutorService initWorkService;

    private ActivityResultLauncher<Intent> audioIntentActivityResultLauncher;
    private TextView createWorkBut;
    private SwipeRefreshLayout dataListBox;
    private View listBox;

    private View detailContentBox;
    private ImageView workShareIcon;
    private HrLayout shareLayout;
    private LinearLayout shareLayoutRoot;
    private Button closeShareLayout;
    private LinearLayout wechatBox;
    private LinearLayout friendBox;
    private MaskLayout maskLayout;
    private RoundedImageView programCover;
    private RoundedImageView programAvatarSmall;
    private TextView workDetailName;
    private TextView workSortName;

    private ImageView switchBut;
    private SeekBar audioProgress;
    private TextView firstTime;
    private TextView twoTime;

    //publicVar
    private int workId;
    private int pid;
    private int sort;
    private Works work;
    /**
     * Offset added to every computed play position; it is 0 for legacy works and the sum of five
     * numeric parts of the work path otherwise (see readWork).
     */
    private int curPcmStartLen;
    private List<Works> works = new ArrayList<>();
    private WorkBiz workBiz = new WorkBiz();

    //载入work 数据加载框
    private ChrDialog loadingDialog;

    //audioBox
    private TabIndicator tabLayout;
    private ViewPager viewPager;
    private TabIndicator.TextAdapter tabAdapter;
    private WorkDetailTabAdapter workDetailTabAdapter;
    private WorkDetailTabViewHolder tabHolder;
    //fragment
    private IntroduceFragment introduceFragment;
    private WorkDetailLrcFragment workDetailLrcFragment;
    //播放中
    private volatile boolean playState = false;

    private List<Long> breakPointLens = new ArrayList<>();

    /**
     * Highest line key that still has a following cut point, which is breakPointTimes.size() - 2;
     * any key above it means the end was reached.
     */
    private int maxBreakPointKey;

    private String programNameStr;
    private String programCoverStr;

    /**
     * Absolute path of the audio file handed to pcmPlay, chosen by initWork from one of two
     * storage layouts.
     */
    private String playFilePath;

    private ShareBiz shareBiz = new ShareBiz();

    //tab
    private List<String> tabs = new ArrayList<String>() {{
        // Page titles handed to WorkDetailTabAdapter; their order matches the fragments list,
        // transcript first and introduction second.
        add("智能文稿");
        add("介绍");
    }};

    private List<Integer> tabNumbers = new ArrayList<>();
    //tab fragment content
    private List<Fragment> fragments = new ArrayList<>();

    private final int curItem = 0;

    static {
        // The native pcm* methods and destroySource are bound from this library when the class
        // loads, before any instance can call them.
        System.loadLibrary("work-detail-lib");
    }

    private RecyclerView workDataRv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and set as content before super.onCreate, so it is already set
        // for any base-class step that runs during that call.
        binding = ActWorkDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);

        init(this);

    }

    @Override
    protected void onRequestData() {
        // Runs the fetch for the work whose id initIntent read from the launching intent.
        getWork();
    }

    /**
     * 获取work数据
     */
    private void getWork() {
        // The dialog stays up until one of the two callbacks dismisses it; on error the screen
        // closes, since nothing can be shown without a work.
        loadingDialog.show();
        Log.e(TAG, "workId:" + workId);
        // A positive pid means the work belongs to a program, so it is fetched with both ids;
        // otherwise it is fetched by workId alone. Both success paths store the work and continue
        // in initWork.
        if (pid > 0) {
            workBiz.getProgramItem(workId, pid, new CommonCallBack<Works>() {
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastDefault(e.getMessage());
                    finish();
                }

                @Override
                public void onSuccess(Works work) {
                    loadingDialog.dismiss();
                    WorkDetailActivity.this.work = work;
                    initWork();
                }
            });
        } else {
            workBiz.getWork(workId, new CommonCallBack<Works>() {
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastDefault(e.getMessage());
                    finish();
                }

                @Override
                public void onSuccess(Works work) {
                    loadingDialog.dismiss();
                    WorkDetailActivity.this.work = work;
                    initWork();
                }
            });
        }
    }

    /**
     * 判断文件是否存在，存在开始读取
     */
    private void initWork() {
        // Works with a path use a single "<path>.sav" file in the work directory; without a path
        // the legacy layout "<workId>/base" plus "<workId>/pcm" is used. Any missing file closes
        // the screen before playback can try to open it.
        if (work.getPath() != null && !work.getPath().isEmpty()) {
            playFilePath = Tools.getWorkDir(this, getPackageName()) + File.separator
                    + work.getPath() + ".sav";
            File pcmFile = new File(playFilePath);
            if (!pcmFile.exists()) {
                ToastDefault(getString(R.string.project_lost_no_continue));
                finish();
                return;
            }
        } else {
            //兼容旧的,文件不存在，单独合成音频文件
            String bsFileDir = Tools.getWorkDir(this, getPackageName()) + File.separator
                    + workId + File.separator + "base";
            File bsFile = new File(bsFileDir);
            if (!bsFile.exists()) {
                ToastDefault(getString(R.string.project_lost_no_continue));
                finish();
                return;
            }
            playFilePath = Tools.getWorkDir(this, getPackageName()) + File.separator
                    + workId + File.separator + "pcm";
            File pcmFile = new File(playFilePath);
            if (!pcmFile.exists()) {
                ToastDefault(getString(R.string.project_lost_no_continue));
                finish();
                return;
            }
        }
        //读文件权限判断
        String[] permissionStr = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // readWork runs only once READ_EXTERNAL_STORAGE is held, either already or after
        // PermissionX grants it; on denial only a toast appears and the views stay empty.
        int storageRead = ActivityCompat.checkSelfPermission(this, permissionStr[0]);
        if (storageRead != PackageManager.PERMISSION_GRANTED) {
            PermissionX.init(this)
                    .permissions(permissionStr)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            if (allGranted) {
                                readWork();
                                return;
                            }
                            // shouldShowRequestPermissionRationale returns false for a denied
                            // permission when the system will no longer ask, so in that case the
                            // toast points the user to the system settings instead of the generic
                            // message.
                            if (deniedList.size() > 0) {
                                Log.e(TAG, "deniedList.size():" + deniedList.size());
                                List<String> strs = new ArrayList<>();
                                for (String deniedStr : deniedList) {
                                    if (deniedStr.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        boolean isCheck = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        if (!isCheck) {
                                            strs.add("文件读取权限");
                                        }
                                    }
                                }
                                if (strs.size() > 0) {
                                    // Joins the names of the permissions that can no longer be
                                    // requested, with "、" between them, into the settings hint.
                                    String joiningStr = strs.stream().map(item -> String.valueOf(item)).collect(Collectors.joining("、"));
                                    ToastDefault("为确保功能正常使用，请前往手机设置中心开启 " + joiningStr);
                                } else {
                                    ToastDefault("您暂未给应用读取文件权限,无法读取工程文件");
                                }
                            } else {
                                ToastDefault("您暂未给应用读取文件权限,无法读取工程文件");
                            }
                        }
                    });
        } else {
            readWork();
        }

    }

    /**
     * 读取work
     */
    private void readWork() {
        // Fills the header and both fragments, then sets the seek bar max to the work duration, so
        // progress values and the cut points below share the duration's time unit.
        workDetailName.setText(work.getWorkName());
        workSortName.setText("《" + programNameStr + "》 第" + sort + "话");
        workDetailLrcFragment.initData(work);
        introduceFragment.initData(work);
        // timeConversionCeil returns minutes and seconds as two strings, joined here as "mm:ss".
        String[] toBs = Tools.timeConversionCeil(work.getDuration(), "i:s");
        twoTime.setText(toBs[0] + ":" + toBs[1]);
        audioProgress.setMax(work.getDuration());
        // cutInfo is a comma list of line start times, e.g. "0,3000,7000,12000" gives four
        // entries, keys 0 to 2 as lines with an end, and maxBreakPointKey = 2. Each call appends
        // to the list.
        for (String str : work.getCutInfo().split(",")) {
            breakPointTimes.add(Integer.valueOf(str));
        }
        maxBreakPointKey = breakPointTimes.size() - 2;
        // Path-based works are played as 44100 Hz stereo, legacy ones with the BuildConfig sample
        // rate and channel count; these values turn times into play positions and back in
        // Tools.getTimeToLen and getLenToTime.
        if (work.getPath() != null && !work.getPath().isEmpty()) {
            samples = 44100;
            channels = 2;
            // The path is split on "_" and parts 1 to 5 are summed as the start offset, e.g.
            // "a_10_20_30_40_50" gives 10+20+30+40+50 = 150; fewer than six parts would throw
            // here.
            String[] units = work.getPath().split("_");
            curPcmStartLen = Integer.parseInt(units[1]) + Integer.parseInt(units[2]) + Integer.parseInt(units[3]) + Integer.parseInt(units[4]) + Integer.parseInt(units[5]);
        } else {
            curPcmStartLen = 0;
            samples = BuildConfig.SAMPLES;
            channels = BuildConfig.CHANNELS;
        }
    }

    /**
     * Binary search for the line key whose span [breakPointTimes[k], breakPointTimes[k+1]) holds
     * time. With times [0, 3000, 7000, 12000], time 5000 hits mid 1 at once and returns 1; time
     * 12000 moves low to 2, then to 3, and low == high returns 3, which is above maxBreakPointKey
     * and is read by callers as past the end. An empty list returns -1 and a single entry returns
     * 0.
     */
    private int getPointKey(int time) {
        int low = 0;
        int high = breakPointTimes.size() - 1;
        if (high < 0) {
            return -1;
        }
        //防止只有一段的情况，返回下标0
        if (high < 1) {
            // With one cut point there is no next entry to compare against, so key 0 is the only
            // answer.
            return 0;
        }
        while (low <= high) {
            //在when(low == high)中给出最终答案
            if (low == high) {
                return high;
            }
            //获取中间下标的时间戳
            int middleTime = (low + high) / 2;
            //[middleTime，middleTime+1)区间判定为需要返回的值
            if (time >= breakPointTimes.get(middleTime) && time < breakPointTimes.get(middleTime + 1)) {
                // The span check reads middleTime + 1; middleTime is below high here because low <
                // high, so that index exists.
                return middleTime >= high ? high : middleTime;
            } else if (breakPointTimes.get(middleTime) < time) {
                //当前时间戳小于待判定值，向右查找
                low = middleTime + 1;
            } else {
                //当前时间戳大于待判定值，向左查找
                high = middleTime - 1;
            }
        }
        //默认返回-1
        return -1;
    }


    /**
     * Defaults until readWork picks the values for the loaded work.
     */
    private int samples = BuildConfig.SAMPLES;
    private int channels = BuildConfig.CHANNELS;

    /**
     * Reads the extras written by start(); with no extras workId stays 0 and onInitView closes the
     * screen. It also sets filePath, the image shown when the cover is tapped.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        workId = bundle.getInt("workId");
        pid = bundle.getInt("pid");
        sort = bundle.getInt("sort");
        // Program works load their cover from the remote store into both cover views; the same URL
        // becomes the preview image, or the default program icon when no cover is given.
        if (pid > 0) {
            programNameStr = bundle.getString("programName");
            programCoverStr = bundle.getString("cover");
            if (programCoverStr != null && !programCoverStr.isEmpty()) {
                Glide.with(this)
                        .asBitmap()
                        .load("http://cdn-oss.example/" + programCoverStr)
                        .centerCrop()
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                programCover.setImageBitmap(resource);
                                programAvatarSmall.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                filePath = "http://cdn-oss.example/" + programCoverStr;
            } else {
                filePath = Tools.getFilePath(this, R.drawable.program_icon_default);
            }
        } else {
            // Works without a program hide the share button, use a fixed directory name and the
            // private icon for both views and the preview.
            workShareIcon.setVisibility(View.GONE);
            programNameStr = "私有目录";
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.private_icon)
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            programCover.setImageBitmap(resource);
                            programAvatarSmall.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            filePath = Tools.getFilePath(this, R.drawable.private_icon);
        }
    }

    @Override
    protected void onInitView() {

        // The share API handle used later by shareWork; it is created before any share click can
        // happen.
        iWxApi = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APP_ID, false);

        initWorkService = Executors.newFixedThreadPool(1);

        goBackProgram = binding.getRoot().findViewById(R.id.go_back_program);
        ConstraintLayout.LayoutParams imgLayoutParams = (ConstraintLayout.LayoutParams) goBackProgram.getLayoutParams();
        // Pushes the back button below the status bar by its height plus 11 dp.
        imgLayoutParams.topMargin = status_bar_height + DensityUtils.dip2px(11);
        goBackProgram.setLayoutParams(imgLayoutParams);

        detailContentBox = binding.getRoot().findViewById(R.id.detail_content_box);
        workShareIcon = binding.getRoot().findViewById(R.id.iv_work_share);
        shareLayout = binding.getRoot().findViewById(R.id.share_layout);
        shareLayoutRoot = binding.getRoot().findViewById(R.id.share_layout_root);
        closeShareLayout = binding.getRoot().findViewById(R.id.close_share_layout);
        wechatBox = binding.getRoot().findViewById(R.id.wechat_box);
        friendBox = binding.getRoot().findViewById(R.id.friend_box);
        maskLayout = binding.getRoot().findViewById(R.id.mask_layout);
        programCover = binding.getRoot().findViewById(R.id.iv_program_cover);
        programAvatarSmall = binding.getRoot().findViewById(R.id.iv_program_avatar_small);
        workDetailName = binding.getRoot().findViewById(R.id.tv_work_detail_name);
        workSortName = binding.getRoot().findViewById(R.id.work_sort_name);
        switchBut = binding.getRoot().findViewById(R.id.switch_but);
        audioProgress = binding.getRoot().findViewById(R.id.audio_progress);
        firstTime = binding.getRoot().findViewById(R.id.tv_first_time);
        twoTime = binding.getRoot().findViewById(R.id.tv_two_time);

        //内容区高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailContentBox.getLayoutParams();
        // The content area takes the app screen height minus 164 dp, the room left above it for
        // the header.
        layoutParams.height = ScreenUtils.getAppScreenHeight() - DensityUtils.dip2px(164);
        detailContentBox.setLayoutParams(layoutParams);

        loadingDialog = new ChrDialog.Builder(this)
                .setMsg("加载中...")
                .create();
        //tableLayout 和 ViewPager组合，实现TAB
        tabLayout = binding.getRoot().findViewById(R.id.tl_layout_work_detail);
        viewPager = binding.getRoot().findViewById(R.id.vp_content);

        //设置tableLayout 字体颜色 下划线颜色 下划线高度
        tabLayout.setUnderlineColor(getColor(R.color.lightPink));
        tabLayout.setUnderlineHeight(DensityUtils.dip2px(3));

        String[] tab_texts = new String[]{"智能文稿", "介绍"};
        int[] colors = new int[]{
                getColor(R.color.work_list_title_color)
        };
        // The indicator gets the same two titles as the tabs list, with one text color and the
        // first tab as the selected one; a tap on a title switches the ViewPager page.
        tabAdapter = new TabIndicator.TextAdapter(tab_texts, colors, 0) {
            @Override
            public TextView getTextView(int position, View item, ViewGroup parent) {
                TextView tab = new TextView(getApplicationContext());
                // A tab title is what a finger taps, so it gets the height of a touch target.
                tab.setMinHeight(DensityUtils.dip2px(44));
                return tab;
            }
        };
        //添加tableLayout点击事件
        tabAdapter.setEventHandle(new TabIndicator.EventHandle() {
            @Override
            public void clickItem(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabLayout.setAdapter(tabAdapter);

        // Both fragments are created here, before initIntent and getWork, because readWork calls
        // initData on them.
        workDetailLrcFragment = new WorkDetailLrcFragment(this);
        introduceFragment = new IntroduceFragment(this);

        //加入到fragment容器内
        fragments.add(workDetailLrcFragment);
        fragments.add(introduceFragment);
        // 设置 Adapter
        workDetailTabAdapter = new WorkDetailTabAdapter(getSupportFragmentManager(), fragments, tabs);

        viewPager.setAdapter(workDetailTabAdapter);
        // 设置缓存的页面数量
        viewPager.setOffscreenPageLimit(1);
        // 设置默认被选中的切换标签
        viewPager.setCurrentItem(0);

        // Tapping a transcript line in the fragment plays from that line's start through
        // playCurLine.
        workDetailLrcFragment.setCallback(new WorkDetailLrcFragment.FragmentCallback() {
            @Override
            public void playLine(int key) {
                playCurLine(key);
            }
        });
        // initIntent runs after every view lookup, since it writes to programCover,
        // programAvatarSmall and workShareIcon.
        initIntent();
        // A workId of zero or less, including a missing extra, cannot be fetched, so the screen
        // closes right away.
        if (workId <= 0) {
            ToastDefault("数据传递有误,请重试");
            finish();
        }
    }

    /**
     * flag 1 posts to the timeline scene and any other value to a single chat. The share string
     * comes from the server, and the title joins the work name and the program name.
     */
    private void shareWork(int flag) {
        loadingDialog.show();
        int scene;
        if (flag == 1) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            scene = SendMessageToWX.Req.WXSceneSession;
        }
        shareBiz.getShareStr(workId, new CommonCallBack<String>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                sendShareHandle(WorkDetailActivity.this, iWxApi, scene, s,
                        work.getWorkName() + "(节目《" + programNameStr + "》)", programCoverStr);
            }
        });
    }

    /**
     * 封装sendShareWork; the recording screen shares its work through it too.
     *
     * @param scene
     */
    static void sendShareHandle(Activity activity, IWXAPI iWxApi, int scene, String response, String title, String programCoverStr) {
        // Builds the thumbnail and sends the message. A cover is loaded, recolored by
        // Tools.changeColor, scaled to 150 x 150 and turned into bytes; without a cover the
        // default program icon is decoded and recolored instead. The intermediate bitmaps are
        // recycled once their copies exist.
        if (programCoverStr != null && !programCoverStr.equals("")) {
            Glide.with(activity)
                    .asBitmap()
                    .load("http://cdn-oss.example/" + programCoverStr)
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap bitmap = Tools.changeColor(resource);
                            // Scaling makes a new bitmap, so the recolored one can be recycled on
                            // the next line without affecting bitmap1.
                            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                            bitmap.recycle();

                            byte[] data = Tools.bmpToByteArray(bitmap1, true);
                            sendShareWork(iWxApi, scene, response, title, data);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.program_icon_default);
            // 默认音声节目，需要转色
            Bitmap logoBitmap2 = Tools.changeColor(logoBitmap);
            logoBitmap.recycle();

            byte[] data = Tools.bmpToByteArray(logoBitmap2, true);
            sendShareWork(iWxApi, scene, response, title, data);
        }
    }

    /**
     * Wraps the share string into a webpage URL query, attaches title, fixed description and
     * thumbnail, and sends it to the chosen scene. The transaction tag is "webpage" plus the
     * current millisecond time, which tells requests apart.
     */
    private static void sendShareWork(IWXAPI iWxApi, int scene, String response, String title, byte[] data) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.share-site.example/#/share?str=" + response;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "在生音，做自己的主播";
        msg.thumbData = data;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;

        req.scene = scene;
        iWxApi.sendReq(req);
    }

    @Override
    protected void onInitEvent() {

        // Each share target first lowers the sheet, then starts the fetch; the timeline box passes
        // 1 and the chat box 0.
        friendBox.setOnClickListener(v -> {
            shareLayout.toBottom();
            shareWork(1);
        });
        wechatBox.setOnClickListener(v -> {
            shareLayout.toBottom();
            shareWork(0);
        });
        // Taps closer than 1000 ms apart fall into onFrequently and are ignored.
        closeShareLayout.setOnClickListener(new OnClickLimitListener(1000) {
            @Override
            public void onTriggerClick(View v) {
                shareLayout.toBottom();
            }

            @Override
            public void onFrequently(View v) {

            }
        });
        // Once the sheet reaches the bottom the mask fades out, so every way of lowering the sheet
        // also removes the mask.
        shareLayout.setOnScrollStateListener(new HrLayout.OnScrollStateListener() {
            @Override
            public void onMoveBottom() {
                maskLayout.hideMask();
            }

            @Override
            public void omMoveTop() {

            }

            @Override
            public void onState(int state) {

            }
        });
        // Opening is a chain: shareLayoutBox starts the mask fade-in, and only when it finishes
        // does the sheet rise and come to the front. After a fade-out the mask is removed from
        // layout and the sheet is lowered if still up.
        maskLayout.setOnAlphaFinishedListener(new MaskLayout.OnAlphaFinishedListener() {
            @Override
            public void onShowFinished() {
                shareLayout.toTop();
                shareLayout.bringToFront();
            }

            @Override
            public void onHideFinished() {
                maskLayout.setVisibility(View.GONE);
                if (shareLayout.isTop()) {
                    shareLayout.toBottom();
                }
            }
        });
        maskLayout.setOnClickListener(new OnClickLimitListener() {
            @Override
            public void onTriggerClick(View v) {
                boolean isShareLayoutIsTop = false;
                // If the sheet is up, lowering it triggers onMoveBottom, which hides the mask;
                // only when it is already down is the mask hidden directly.
                if (shareLayout.isTop()) {
                    isShareLayoutIsTop = true;
                    shareLayout.toBottom();
                }
                if (!isShareLayoutIsTop) {
                    maskLayout.hideMask();
                }
            }

            @Override
            public void onFrequently(View v) {

            }
        });
        // An empty filePath means initIntent found no image, so there is nothing to preview. The
        // image loader's memory and disk caches are cleared before each preview.
        programCover.setOnClickListener(v -> {
            if (filePath.equals("")) {
                return;
            }
            ImageLoader.clearMemory(WorkDetailActivity.this);
            ImageLoader.cleanDiskCache(WorkDetailActivity.this);
            //预览图片
            ImagePreview.getInstance()
                    .setContext(WorkDetailActivity.this)
                    .setEnableClickClose(true)
                    .setShowCloseButton(true)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(filePath)
                    .start();
        });
        goBackProgram.setOnClickListener(v -> {
            finish();
        });
        // The indicator follows the swipe offset while paging and changes its style once a page is
        // selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int curTab, float positionOffset, int positionOffsetPixels) {
                tabLayout.setCurrentTab(curTab, positionOffset);
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.changeStyle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The play button toggles between stop and playHandle, with taps under 1000 ms apart
        // ignored.
        switchBut.setOnClickListener(new OnClickLimitListener(1000) {
            @Override
            public void onTriggerClick(View v) {
                audioHandle();
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        workShareIcon.setOnClickListener(new OnClickLimitListener(1000) {
            @Override
            public void onTriggerClick(View v) {
                shareLayoutBox();
            }

            @Override
            public void onFrequently(View v) {

            }
        });
        // A seek only restarts audio while playing; when paused, the bar just moves and playHandle
        // later starts from its position.
        audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playState) {
                    int time = seekBar.getProgress();
                    // A key above maxBreakPointKey means the bar was dropped at the very end, so
                    // nothing restarts.
                    int pointKey = getPointKey(time);
                    if (pointKey > maxBreakPointKey) {
                        return;
                    }
                    curPlayKey = pointKey;
                    handler.removeCallbacks(runnable);
                    // Waits for the native stopSuccess callback before going on, so the old
                    // playback has stopped before play starts a new one; play returns early while
                    // playState is true, hence it is cleared right after.
                    CountDownLatch stopCountDown = new CountDownLatch(1);
                    pcmStop(new PlayEvent() {
                        @Override
                        public void stopSuccess() {
                            stopCountDown.countDown();
                        }
                    });
                    try {
                        stopCountDown.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    playState = false;
                    switchBut.setImageDrawable(getDrawable(R.drawable.detail_play));
                    // nextKeyTime is where setNext should move to the following line; curPlayKey
                    // is at most maxBreakPointKey here, so curPlayKey + 1 is a valid index.
                    nextKeyTime = breakPointTimes.get(curPlayKey + 1);
                    // The time becomes a play position, and an odd value is rounded down to even,
                    // e.g. 1765 becomes 1764, before the work's start offset is added.
                    long time1 = Tools.getTimeToLen(time, samples, channels);
                    long beforeCurLen = 0;
                    long last = time1 % 2;
                    if (last > 0) {
                        beforeCurLen = time1 - last;
                    } else {
                        beforeCurLen = time1;
                    }
                    Log.e(TAG, "这是curPlayKey:" + curPlayKey);
                    workDetailLrcFragment.smoothScrollTo(curPlayKey, false);
                    currentPlayLen = curPcmStartLen + beforeCurLen;
                    play(currentPlayLen);
                    handler.post(runnable);
                }
            }
        });
    }

    /**
     * playState decides the toggle: true pauses through stop, false starts through playHandle.
     */
    private void audioHandle() {
        if (playState) {
            stop();
        } else {
            playHandle();
        }
    }

    /**
     * If the sheet is up it is lowered; otherwise the mask is shown at full visibility and in
     * front, the sheet height is reset to 0, and the fade-in starts the chain that raises the
     * sheet.
     */
    private void shareLayoutBox() {
        if (shareLayout.isTop()) {
            shareLayout.toBottom();
        } else {
            maskLayout.setVisibility(View.VISIBLE);
            shareLayout.setDefaultHeight(0);
            maskLayout.bringToFront();
            maskLayout.showMask();
        }
    }

    /**
     * Needs at least two cut points, since every start reads breakPointTimes.get(curPlayKey + 1)
     * for the next line's time.
     */
    private void playHandle() {
        if (breakPointTimes.size() < 2) {
            return;
        }
        int time = audioProgress.getProgress();
        Log.e(TAG, "time：" + time);
        // A position of zero starts at the first line from the start offset; a positive one starts
        // from the line that holds it.
        if (time > 0) {
            curPlayKey = getPointKey(time);
            Log.e(TAG, "curPlayKey：" + curPlayKey);
            Log.e(TAG, "maxBreakPointKey：" + maxBreakPointKey);
            // A key past the last line means the previous play reached the end, so the bar, time
            // label and transcript reset and play starts again from the first line.
            if (curPlayKey > maxBreakPointKey) {
                //相当于数据播放完，重头播放
                curPlayKey = 0;
                nextKeyTime = breakPointTimes.get(curPlayKey + 1);
                workDetailLrcFragment.smoothScrollTo(curPlayKey, false);
                audioProgress.setProgress(0);
                firstTime.setText("00:00");
                currentPlayLen = curPcmStartLen;
                play(currentPlayLen);
                handler.post(runnable);
            } else {
                // Same conversion as in seeking: position from time, odd values rounded down by
                // one, then the start offset added.
                nextKeyTime = breakPointTimes.get(curPlayKey + 1);
                long time1 = Tools.getTimeToLen(time, samples, channels);
                long last = time1 % 2;
                long beforeCurLen = time1;
                if (last > 0) {
                    beforeCurLen = time1 - 1;
                }
                Log.e(TAG, "这是curPlayKey:" + curPlayKey);
                workDetailLrcFragment.smoothScrollTo(curPlayKey, false);
                currentPlayLen = curPcmStartLen + beforeCurLen;
                play(currentPlayLen);
                handler.post(runnable);
            }
        } else {
            curPlayKey = 0;
            nextKeyTime = breakPointTimes.get(curPlayKey + 1);
            workDetailLrcFragment.smoothScrollTo(curPlayKey, false);
            handler.post(runnable);
            currentPlayLen = curPcmStartLen;
            play(currentPlayLen);
        }
    }

    /**
     * Index of the transcript line being played; kept at most maxBreakPointKey by setNext.
     */
    private int curPlayKey = 0;
    /**
     * Start time of the line after curPlayKey; when the played time reaches it, setNext advances
     * to that line.
     */
    private int nextKeyTime = 0;

    /**
     * Called from the transcript fragment with a line key, which must be at most
     * breakPointTimes.size() - 2 because the next line's time is read. The bar and label always
     * move to the line start; audio restarts there only if it was playing.
     */
    public void playCurLine(int key) {
        handler.removeCallbacks(runnable);
        curPlayKey = key;
        nextKeyTime = breakPointTimes.get(key + 1);
        int keyTime = breakPointTimes.get(key);
        audioProgress.setProgress(keyTime);
        String[] times = Tools.timeConversionCeil(keyTime, "i:s");
        firstTime.setText(times[0] + ":" + times[1]);
        if (playState) {
            pcmStop(new PlayEvent() {
                @Override
                public void stopSuccess() {

                }
            });
            playState = false;
            // Converts the line start the same way as in seeking, e.g. a position of 1765 becomes
            // 1764 before the start offset is added.
            long time1 = Tools.getTimeToLen(keyTime, samples, channels);
            long beforeCurLen = 0;
            long last = time1 % 2;
            if (last > 0) {
                beforeCurLen = time1 - last;
            } else {
                beforeCurLen = time1;
            }
            currentPlayLen = curPcmStartLen + beforeCurLen;
            handler.post(runnable);
            play(currentPlayLen);
        }
    }

    /**
     * Absolute play position: set from the native callback while playing and read by the UI-thread
     * runnable, so it is volatile to make each write visible to the other thread. Zero means
     * nothing to show.
     */
    private volatile long currentPlayLen = 0;
    /**
     * Line start times from cutInfo, in ascending order as the binary search in getPointKey needs.
     */
    private List<Integer> breakPointTimes = new ArrayList<>();

    /**
     * Image shown in the cover preview, either a remote URL or a drawable path from
     * Tools.getFilePath.
     */
    private String filePath = "";

    /**
     * Created on the thread that builds the activity, so posted runnables run on the UI thread and
     * may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every 500 ms from its first post until a removeCallbacks call; while paused
     * it keeps ticking but changes nothing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //播放中每500ms刷新一次进度
            if (playState) {
                setNext();
            }
            handler.postDelayed(this, 500);
        }
    };

    /**
     * 切换lab
     */
    private void setNext() {
        // Returns at once when the position is 0, as after playback ends in play's callback.
        if (currentPlayLen == 0) {
            return;
        }
        //lenToTime len是绝对值
        int time = Tools.getLenToTime(currentPlayLen - curPcmStartLen, samples, channels);
        String[] times = Tools.timeConversionCeil(time, "i:s");
        audioProgress.setProgress(time);
        Log.e(TAG, "times[0]:" + times[0]);
        Log.e(TAG, "times[1]:" + times[1]);
        firstTime.setText(times[0] + ":" + times[1]);
        // Only advances once the played time reaches the next line's start, and never past
        // maxBreakPointKey, so the get below stays in range. One tick moves at most one line.
        if (time < nextKeyTime) {
            return;
        }
        if (curPlayKey >= maxBreakPointKey) {
            return;
        }
        Log.e(TAG, "curPlayKey:" + curPlayKey);
        curPlayKey++;
        nextKeyTime = breakPointTimes.get(curPlayKey + 1);
        //滚动到curPlayKey
        workDetailLrcFragment.smoothScrollTo(curPlayKey, false);
    }

    /**
     * Refuses to start while playState is true, so two native playbacks are never started from
     * here at once. playState is set before pcmPlay so that the first runnable tick already sees
     * it.
     */
    private void play(long curLen) {
        if (playState) {
            return;
        }
        playState = true;
        switchBut.setImageResource(R.drawable.detail_pause);
        pcmPlay(playFilePath, curLen, samples, channels, new PlayerCallback() {
            @Override
            public void CurPlayLen(long l, boolean playResult) {
                //已经播放到的位置
                if (playResult) {
                    // While playing, each callback reports the position reached, which setNext
                    // shows on its next tick.
                    currentPlayLen = l;
                } else {
                    // The callback can arrive off the UI thread, so view changes go through
                    // runOnUiThread; a false result is treated as the end: the ticks stop, the bar
                    // and label show the full duration and the button shows play.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(runnable);
                            audioProgress.setProgress(work.getDuration());
                            switchBut.setImageResource(R.drawable.detail_play);
                            String[] times = Tools.timeConversionCeil(work.getDuration(), "i:s");
                            firstTime.setText(times[0] + ":" + times[1]);
                        }
                    });
                    // Clearing playState lets the next playHandle start again, and a zero position
                    // makes setNext ignore any tick already queued.
                    playState = false;
                    currentPlayLen = 0;
                }
            }
        });
    }

    /**
     * The position returned by the native pause is stored in currentPlayLen. Removing the runnable
     * stops the 500 ms ticks until the next play.
     */
    private void stop() {
        long time = pcmPause();
        currentPlayLen = time;
        playState = false;
        switchBut.setImageDrawable(getDrawable(R.drawable.detail_play));
        handler.removeCallbacks(runnable);
    }

    /**
     * The loading dialog is dismissed so its window does not outlive the activity, the ticks are
     * removed so none runs after destruction, and then the native side releases its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.removeCallbacks(runnable);
        destroySource();
    }


    //初始化播放

    public native void pcmPlay(String pcmPath, long curLen, int samples, int channels, PlayerCallback callback);

    public native void pcmResume(long startLen);

    public native long pcmPause();

    public native void pcmStop(PlayEvent callback);

    public native static void destroySource();

    /**
     * Receives the play position from pcmPlay; playResult false marks the end of playback.
     */
    public interface PlayerCallback {
        void CurPlayLen(long len, boolean playResult);
    }

    /**
     * Receives the signal from pcmStop once stopping has finished.
     */
    public interface PlayEvent {
        void stopSuccess();
    }

    /**
     * Launches this screen. The extra keys must match the names initIntent reads; pid above 0
     * selects program mode, where cover and programName are used.
     */
    public static void start(Context context, int workId, int pid,  String cover, String programName, int sort) {
        Intent intent = new Intent(context, WorkDetailActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come to the top, closing
        // the activities above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("workId", workId);
        intent.putExtra("pid", pid);
        intent.putExtra("cover", cover);
        intent.putExtra("programName", programName);
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }
}
