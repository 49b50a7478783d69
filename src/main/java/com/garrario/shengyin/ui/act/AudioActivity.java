/*
 * Recording editor for one work. It loads the work from the server and then its saved project
 * through InitWorkAsyncTask. It records the microphone on a background thread into a PCM cache
 * file and plays that cache back on the same kind of thread, keeping the TimeRuleView timeline,
 * the transcript fragment and the mark list in step. Recording and playback each run in one
 * audioThread: the loop posts UI updates to the main handler, and finishAudio, guarded by thread
 * identity, does the end-of-round bookkeeping once. Timeline edits (cut, merge, delete, re-record)
 * call back here to cut or splice the cache, and SaveWorkAsyncTask drives encodeMp3,
 * createNewProject and requestUpdateInfo.
 */
package com.garrario.shengyin.ui.act;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.HivoiceTextInfo;
import com.garrario.shengyin.beans.Mark;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.biz.ShareBiz;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActAudioBinding;
import com.garrario.shengyin.databinding.PopwindowAudioHandleTipsBinding;
import com.garrario.shengyin.databinding.PopwindowEditLrcBinding;
import com.garrario.shengyin.holder.GuideInfo;
import com.garrario.shengyin.holder.TextDataInfo;
import com.garrario.shengyin.nativeUtils.SamplesUtil;
import com.garrario.shengyin.net.AsrWebsocket;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.ui.adapter.MarkAdapter;
import com.garrario.shengyin.ui.asyncTask.InitWorkAsyncTask;
import com.garrario.shengyin.ui.asyncTask.SaveWorkAsyncTask;
import com.garrario.shengyin.ui.component.AudioStep1BottomComponent;
import com.garrario.shengyin.ui.component.AudioStep1TipComponent;
import com.garrario.shengyin.ui.component.AudioStep2NextStepComponent;
import com.garrario.shengyin.ui.component.AudioStep2TipComponent;
import com.garrario.shengyin.ui.component.AudioStep3NextStepComponent;
import com.garrario.shengyin.ui.component.AudioStep3TipComponent;
import com.garrario.shengyin.ui.component.ClEditComponent;
import com.garrario.shengyin.ui.component.StartRecordComponent;
import com.garrario.shengyin.ui.fragment.AudioLrcFragment;
import com.garrario.shengyin.ui.fragment.AudioTbFragment;
import com.garrario.shengyin.ui.listener.KmPhoneStateListener;
import com.garrario.shengyin.ui.widgets.dialog.editContentDialog.EditContentDialog;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.markMergeDialog.MarkMergeDialog;
import com.garrario.shengyin.ui.widgets.dialog.progressDialog.ProgressDialog;
import com.garrario.shengyin.ui.widgets.dialog.saveWorkDialog.SaveWorkDialog;
import com.garrario.shengyin.ui.widgets.guide.Component;
import com.garrario.shengyin.ui.widgets.guide.Guide;
import com.garrario.shengyin.ui.widgets.guide.GuideBuilder;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.LinesDialogEditView;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.view.TimeRuleView;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.utils.Tools;
import com.google.android.material.tabs.TabLayoutMediator;
import com.permissionx.guolindev.PermissionX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The recording screen. The recording lives in a 16-bit PCM cache at BuildConfig.SAMPLES/CHANNELS whose
 * length always equals the timeline's total time (Tools.getTimeToLen); TimeRuleView holds the points
 * (one transcript line per segment), the wave and the marks. Saving writes the MP3, the project file
 * "<workDir>/<path>.sav" (wave, lrc, time, skip, mark blocks, then 44.1 kHz stereo PCM) and the work's
 * info on the server.
 */
public class AudioActivity extends BaseActivity implements TimeRuleView.OnTimeChangedListener,
        InitWorkAsyncTask.HandleEvent, SaveWorkAsyncTask.HandleEvent, KmPhoneStateListener.StateListener,
        AudioLrcFragment.FragmentCallback, AudioTbFragment.FragmentCallback, AsrWebsocket.AsrEvent,
        TextDataInfo.TextEvent, MarkAdapter.EventHandle {

    private static final String TAG = "AudioActivity";
    /**
     * Request code for TbActivity; onActivityResult reloads the script only for this code.
     */
    private static final int REQUEST_TB = 1004;
    /**
     * Placeholder text for a line that has no transcript yet; mergePoint, editLine and pushPoint
     * treat a line holding it as empty.
     */
    private static final String DOT = "···";

    static {
        // Loads the native library behind encodeHandle; it runs in the static initializer, so it
        // is done before any instance can call the native method.
        System.loadLibrary("encode-lib");
    }

    private ActAudioBinding binding;

    private int workId;
    /**
     * Program id from the intent; it picks which server call loads the work and, when 0, hides the
     * share row in the more drawer.
     */
    private int pid;
    private Works work;
    /**
     * Script text shown in AudioTbFragment; it is kept here so it can be pushed whenever that
     * fragment's view is created.
     */
    private String tbStr = "";
    private String programName;
    private String programCover;

    private final WorkBiz workBiz = new WorkBiz();
    private final ShareBiz shareBiz = new ShareBiz();
    private IWXAPI iWxApi;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeRuleView timeRule;
    private AudioLrcFragment audioLrcFragment;
    private AudioTbFragment audioTbFragment;
    private ChrDialog loadingDialog;
    private ProgressDialog progressDialog;
    private SaveWorkDialog saveWorkDialog;
    private MarkMergeDialog markMergeDialog;
    private SaveWorkAsyncTask saveWorkAsyncTask;
    /**
     * Rows of [time label, remark] shared with markAdapter; refreshMarks rebuilds the list in
     * place, so this same list object must stay in use.
     */
    private final List<String[]> markItems = new ArrayList<>();
    // speech service: one connection per recording round; results (what=100) become lines through textDataInfo
    private final TextDataInfo textDataInfo = new TextDataInfo(handler);
    /**
     * Messages other than what 100 carrying a HivoiceTextInfo are dropped, because the callback
     * returns true for every message.
     */
    private final Handler asrHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 100 && msg.obj instanceof HivoiceTextInfo) {
            textDataInfo.handle((HivoiceTextInfo) msg.obj);
        }
        return true;
    });
    private AsrWebsocket asr;
    /**
     * Latch handed to initClient and counted down when that connection closes; closeAsr waits on
     * it before stopping the client.
     */
    private CountDownLatch asrClosed;
    /**
     * Transcript line being re-recorded, set in replaceRecBefore and filled by pushPoint while
     * isReplace results arrive.
     */
    private int replaceLine;
    private MarkAdapter markAdapter;

    private String workDir;
    private String pcmPath;
    /**
     * Holds the cached audio that follows a sentence being re-recorded, until joinTail appends it
     * after the new recording.
     */
    private String tailPath;
    /**
     * 0 idle, 1 recording, 2 playing.
     */
    private int recordState = 0;
    /**
     * Written on the main thread and read by the audio loops, hence volatile; clearing it makes
     * the current loop end after its current chunk.
     */
    private volatile boolean running;
    /**
     * Also serves as the identity of the current round: posts and finishAudio calls from any other
     * thread compare against it and do nothing.
     */
    private Thread audioThread;
    /**
     * Set by the recording thread just before it posts finishAudio, then read on the main thread
     * by recordStopped.
     */
    private volatile int recordedTime;
    /**
     * True only when playback ran to the end of the cache without being stopped; playStopped then
     * moves the cursor to the end.
     */
    private volatile boolean playEnded;
    private boolean phoneListening;
    /**
     * Timeline position in ms where the current round starts: the locked sentence's start when
     * re-recording, otherwise the total recorded time.
     */
    private int recordStartTime;
    private boolean isReplace;
    /**
     * Unsaved edits; while set, leaving asks whether to save, and export and share are refused. A
     * successful save or "不保存" clears it.
     */
    private boolean isChange;
    /**
     * Set when saving from the leave dialog, so requestUpdateInfo finishes the activity after a
     * successful save.
     */
    private boolean isExit;

    // what the save writes, taken on the main thread before the task runs
    private String saveWave, saveLrc, saveTimes, saveMarks, saveLrcJson, newPath;
    private int saveDuration, saveCutNum, saveMarkNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
    }

    @Override
    protected void onInitView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getInt("workId");
            pid = bundle.getInt("pid");
            programName = bundle.getString("programNameStr");
            programCover = bundle.getString("programCoverUrl");
        }
        iWxApi = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APP_ID, false);
        workDir = Tools.getWorkDir(this, getPackageName());
        // Per-work folder holding cache.pcm and tail.pcm; mkdirs simply returns false when the
        // folder already exists.
        File dir = new File(workDir, String.valueOf(workId));
        dir.mkdirs();
        pcmPath = dir.getPath() + File.separator + "cache.pcm";
        tailPath = dir.getPath() + File.separator + "tail.pcm";
        // Starts each session with no cache; openProject refills it from the saved project, and
        // fitPcm creates it when it is missing.
        new File(pcmPath).delete();

        timeRule = binding.box3;
        timeRule.setOnTimeChangedListener(this);
        loadingDialog = new ChrDialog.Builder(this).setMsg("加载中...").create();
        progressDialog = new ProgressDialog.Builder(this).setNoticeText("正在保存").create();
        saveWorkDialog = new SaveWorkDialog.Builder(this)
                .setRefuse(v -> {
                    isChange = false;
                    finish();
                }, "不保存")
                .setSaveRecord(v -> {
                    saveWorkDialog.dismiss();
                    // Makes requestUpdateInfo close the screen once the save has succeeded.
                    isExit = true;
                    saveWork();
                }, "保存").create();
        markMergeDialog = new MarkMergeDialog.Builder(this)
                .setLeftClick(v -> timeRule.mergePoint(timeRule.getCurPointKey()))
                .setRightClick(v -> timeRule.mergePoint(timeRule.getCurPointKey() + 1))
                .setConfirm(null, "取消").create();

        audioLrcFragment = new AudioLrcFragment();
        audioLrcFragment.setCallback(this);
        audioTbFragment = new AudioTbFragment();
        audioTbFragment.setCallback(this);
        binding.lrcContentPager.setOffscreenPageLimit(1);
        // Returns the two fragment instances kept in fields, so the activity can call them
        // directly; page 0 is the transcript, page 1 the script.
        binding.lrcContentPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? audioLrcFragment : audioTbFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                // Covers a script view created after the work has loaded; onRequestData covers the
                // other order, when the view already exists.
                if (f == audioTbFragment) {
                    audioTbFragment.setTbLrc(tbStr);
                }
            }
        }, false);
        new TabLayoutMediator(binding.twSwitch, binding.lrcContentPager,
                (tab, position) -> tab.setText(position == 0 ? "文稿" : "台本")).attach();

        markAdapter = new MarkAdapter(this, markItems);
        markAdapter.setEventHandle(this);
        binding.markList.setAdapter(markAdapter);
        // Collapsed and expanded heights of the mark drawer: 56dp and 320dp.
        binding.markLayout.setDefaultHeight(Tools.dpToPx(56)).setRealHeight(Tools.dpToPx(320));
        binding.speedLayout.setVisibility(View.GONE);
        showBreath(View.GONE);
        binding.tvModifyCancel.setVisibility(View.GONE);
        // The speech switch is on unless the user has turned it off before.
        binding.scServiceBut.setChecked((Boolean) SPUtils.getInstance().get(SettingActivity.USER_SERVICE_BUT, true));
        textDataInfo.setChangeText(this);
        showTime(0);
        if (!GuideInfo.getInstance().getRecordGuide()) {
            // Posted so that the guide's target views are laid out before their bounds are read.
            binding.getRoot().post(this::showRecordGuide);
        }
    }

    @Override
    protected void onInitEvent() {
        binding.startRec.setOnClickListener(v -> {
            // The state is read before stopAudio resets it: a tap while recording only stops,
            // while a tap when idle or playing stops and starts recording.
            boolean recording = recordState == 1;
            stopAudio();
            if (!recording) {
                checkRecord();
            }
        });
        binding.playRec.setOnClickListener(v -> {
            if (recordState == 2) {
                stopAudio();
            } else if (recordState == 0) {
                startPlay();
            }
        });
        binding.btMark.setOnClickListener(v -> {
            // Marks can be set only when nothing records or plays and at least one sentence
            // exists.
            if (recordState != 0 || timeRule.getBreakPointTimeNum() < 1) {
                ToastDefault(recordState == 1 ? "录音暂停后才能标记" : "请先录音");
                return;
            }
            timeRule.markHandle();
            isChange = true;
        });
        binding.btMkLast.setOnClickListener(v -> {
            if (recordState == 0) {
                timeRule.jumpMark(1);
            }
        });
        binding.btMkNext.setOnClickListener(v -> {
            if (recordState == 0) {
                timeRule.jumpMark(2);
            }
        });
        binding.btMarkRemark.setOnClickListener(v -> editRemark());
        binding.ibCutIcon.setOnClickListener(v -> cutPoint());
        binding.ibMergeIcon.setOnClickListener(v -> showMergeDialog());
        binding.tvModifyCancel.setOnClickListener(v -> {
            // Drops the sentence locked for re-recording, so the next recording appends again.
            timeRule.clearModifyTime();
            timeRule.drawSelf();
            binding.tvModifyCancel.setVisibility(View.GONE);
        });
        binding.markBoxTitle.setOnClickListener(v -> {
            if (binding.markLayout.isTop()) {
                binding.markLayout.toBottom();
            } else {
                binding.markLayout.toTop();
            }
        });
        binding.btnSave.setOnClickListener(v -> saveWork());
        binding.saveWorkBut.setOnClickListener(v -> saveWork());
        binding.copyTextBut.setOnClickListener(v -> copyText(audioLrcFragment.getAllLrc()));
        binding.scServiceBut.setOnCheckedChangeListener((v, on) -> SPUtils.getInstance().put(SettingActivity.USER_SERVICE_BUT, on));
        binding.ivShowGuide.setOnClickListener(v -> showRecordGuide());
        binding.exportWorkBut.setOnClickListener(v -> {
            if (!saved()) {
                ToastDefault("请先保存作品");
                return;
            }
            ExportActivity.start(this, work);
        });
        binding.moreBut.setOnClickListener(v -> moreHandleBox());
        binding.moreHandleClose.setOnClickListener(v -> binding.moreHandleLayout.toBottom());
        binding.wechatBox.setOnClickListener(v -> shareWork(0));
        binding.friendBox.setOnClickListener(v -> shareWork(1));
        binding.moreHandleLayout.setOnScrollStateListener(new HrLayout.OnScrollStateListener() {
            @Override
            public void onState(int state) {
            }

            @Override
            public void onMoveBottom() {
                binding.maskLayout.hideMask();
            }

            @Override
            public void omMoveTop() {
            }
        });
        // as on the program page: the mask fades in, then the drawer slides up; closing runs the other way
        binding.maskLayout.setOnAlphaFinishedListener(new MaskLayout.OnAlphaFinishedListener() {
            @Override
            public void onShowFinished() {
                binding.moreHandleLayout.toTop();
                binding.moreHandleLayout.bringToFront();
            }

            @Override
            public void onHideFinished() {
                binding.maskLayout.setVisibility(View.GONE);
                binding.moreHandleLayout.setVisibility(View.GONE);
            }
        });
        binding.maskLayout.setOnClickListener(v -> {
            if (binding.moreHandleLayout.isTop()) {
                binding.moreHandleLayout.toBottom();
            } else {
                binding.maskLayout.hideMask();
            }
        });
        binding.imageButtonExit.setOnClickListener(v -> onBackPressed());
        binding.closeSpeedLayout.setOnClickListener(v -> binding.speedLayout.setVisibility(View.GONE));
        binding.btShowInfoIcon.setOnClickListener(v -> new PopupWindow(PopwindowAudioHandleTipsBinding.inflate(getLayoutInflater()).getRoot(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).showAsDropDown(v));
        View[] speeds = {binding.speedOne, binding.speedTwo, binding.speedThree, binding.speedFore};
        for (int i = 0; i < speeds.length; i++) {
            // The four speed buttons pass speeds 1 to 4 to the script fragment's scrolling.
            final int speed = i + 1;
            speeds[i].setOnClickListener(v -> {
                audioTbFragment.setSpeed(speed);
                binding.speedLayout.setVisibility(View.GONE);
            });
        }
        // Listens for calls only if the permission was already granted; otherwise checkRecord asks
        // for it together with the recording permissions.
        listenPhone();
    }

    /**
     * The more drawer; as on the program page, a work of the private folder (pid 0) has no share row.
     */
    private void moreHandleBox() {
        binding.boxOne.setVisibility(pid > 0 ? View.VISIBLE : View.GONE);
        binding.moreHandleLayout.setVisibility(View.VISIBLE);
        binding.maskLayout.setVisibility(View.VISIBLE);
        binding.maskLayout.bringToFront();
        binding.maskLayout.showMask();
    }

    /**
     * Export and share need the saved files of the work as it is now.
     */
    private boolean saved() {
        // A saved path and no edits since, so the files on disk match what is on screen.
        return work != null && work.getPath() != null && !work.getPath().isEmpty() && !isChange;
    }

    /**
     * Shares the saved work to WeChat as the work screen does: flag 1 to Moments, 0 to a chat.
     */
    private void shareWork(int flag) {
        binding.moreHandleLayout.toBottom();
        if (!saved()) {
            ToastDefault("请先保存作品");
            return;
        }
        loadingDialog.show();
        int scene = flag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        shareBiz.getShareStr(workId, new CommonCallBack<String>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                // The share text from the server is sent along with the work name, the program
                // name and its cover.
                WorkDetailActivity.sendShareHandle(AudioActivity.this, iWxApi, scene, s,
                        work.getWorkName() + "(节目《" + programName + "》)", programCover);
            }
        });
    }

    /**
     * A call pauses recording; listening to the call state needs READ_PHONE_STATE.
     */
    private void listenPhone() {
        // phoneListening makes the listener begin once, although this runs from onInitEvent and
        // after every permission request.
        if (!phoneListening && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            phoneListening = true;
            new KmPhoneStateListener(this).begin(this);
        }
    }

    @Override
    protected void onRequestData() {
        // Nothing is loaded for a work without a positive id.
        if (workId <= 0) {
            return;
        }
        loadingDialog.show();
        CommonCallBack<Works> callBack = new CommonCallBack<Works>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Works bean) {
                loadingDialog.dismiss();
                work = bean;
                tbStr = bean.getTb() == null ? "" : bean.getTb();
                // If the script view does not exist yet, the fragment lifecycle callback set up in
                // onInitView pushes tbStr when it is created.
                if (audioTbFragment.getView() != null) {
                    audioTbFragment.setTbLrc(tbStr);
                }
                openProject();
            }
        };
        // Program works are fetched with their program id; works of the private folder only by
        // their own id.
        if (pid > 0) {
            workBiz.getProgramItem(workId, pid, callBack);
        } else {
            workBiz.getWork(workId, callBack);
        }
    }

    /**
     * Loads the saved project (or the legacy "base"+"pcm" pair) into the PCM cache and the timeline.
     */
    private void openProject() {
        String path = work.getPath();
        String workPath;
        if (path != null && !path.isEmpty()) {
            workPath = workDir + File.separator + path + ".sav";
            // A recorded path whose .sav file is gone shows a toast and leaves the timeline empty.
            if (!new File(workPath).exists()) {
                ToastDefault(getString(R.string.project_lost_no_continue));
                return;
            }
        } else if (new File(workDir + File.separator + workId + File.separator + "base").exists()) {
            // The older layout is recognised by a "base" file in the work folder; the folder
            // itself is passed with an empty path.
            workPath = workDir + File.separator + workId;
            path = "";
        } else {
            // Neither a path nor a "base" file: nothing has been recorded yet, so there is nothing
            // to load.
            return;
        }
        InitWorkAsyncTask initWorkAsyncTask = new InitWorkAsyncTask(this, loadingDialog);
        initWorkAsyncTask.setHandleEvent(this);
        // The task fills pcmPath and reports back through showViewHandle or showToast.
        initWorkAsyncTask.execute(workPath, path, pcmPath);
    }

    @Override
    public void showViewHandle(String points, String wave, String lyrics, String marks) {
        timeRule.clearData();
        if (points != null && !points.isEmpty()) {
            timeRule.setBreakPointTimes(points);
        }
        timeRule.setWaveValue(wave);
        if (marks != null && !marks.isEmpty()) {
            timeRule.setMarks(marks);
        }
        int total = timeRule.getTotalRecordTime();
        // The cache is cut or padded to the timeline's total and the cursor put at the end, so the
        // loaded audio and the timeline agree and the next recording appends.
        fitPcm(total);
        fitRule(total);
        timeRule.setCurrentTime(total);
        audioLrcFragment.initLrcStr(lyrics == null ? "" : lyrics);
        refreshMarks();
        showTime(total);
    }

    @Override
    public void showToast() {
        ToastDefault(getString(R.string.project_lost_no_continue));
    }

    // ---------------------------------------------------------------- recording

    private void checkRecord() {
        // up to API 29 the work directory is on shared storage (Tools.getWorkDir)
        String[] needed = Build.VERSION.SDK_INT > 29 ? new String[]{Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With everything already granted, recording starts right away without asking.
        if (checkSelfPermiss(this, needed)) {
            startRecord();
            return;
        }
        List<String> asked = new ArrayList<>(Arrays.asList(needed));
        // The phone-state permission is asked for along with the others, but only the recording
        // permissions decide whether recording starts.
        asked.add(Manifest.permission.READ_PHONE_STATE);
        PermissionX.init(this).permissions(asked)
                .request((allGranted, grantedList, deniedList) -> {
                    listenPhone();
                    if (grantedList.containsAll(Arrays.asList(needed))) {
                        startRecord();
                    } else {
                        ToastDefault("您暂未给应用录音权限,无法录音");
                    }
                });
    }

    private void startRecord() {
        // A modify start of 0 or more means a sentence was locked for re-recording through the
        // resetRec button.
        isReplace = timeRule.getModifyStartTime() >= 0;
        if (isReplace) {
            recordStartTime = timeRule.getModifyStartTime();
            timeRule.replaceRecBefore();
        } else {
            recordStartTime = timeRule.getTotalRecordTime();
            timeRule.setCurrentTime(recordStartTime);
            // Appending adds a placeholder line for the segment this round will fill.
            audioLrcFragment.startRecordPutLrc(DOT);
        }
        if (timeRule.getBreakPointTimeSize() == 0) {
            // With no points yet, a point at 0 is created so the round has a segment to fill.
            timeRule.breakPointHandle(0, 1);
        }
        // recordLoop appends to the cache, so the file must end exactly at recordStartTime for the
        // new bytes to land at that time.
        fitPcm(recordStartTime);
        recordState = 1;
        timeRule.setAudioState(1);
        audioLrcFragment.setAudioState(1);
        if (audioTbFragment.getSpeed() > 0) {
            audioTbFragment.startScroll();
        }
        binding.startRec.setImageResource(R.drawable.detail_pause);
        showBreath(View.VISIBLE);
        running = true;
        // The switch is read on the main thread and passed to the loop as a copy.
        boolean service = binding.scServiceBut.isChecked();
        audioThread = new Thread(() -> recordLoop(service), TAG);
        audioThread.start();
    }

    private void recordLoop(boolean service) {
        // Opening the connection runs on the audio thread because openAsr can wait up to 3 s for
        // the previous round's connection to close; recording starts only after that.
        AsrWebsocket ws = service ? openAsr() : null;
        // Byte offset of the round in the cache, passed with every chunk so recognised results can
        // be placed on the timeline.
        long startLen = timeToLen(recordStartTime);
        int channelIn = BuildConfig.CHANNELS == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        // For example, at 16 kHz mono a frame is 1600 samples, i.e. 3200 bytes.
        int frame = BuildConfig.SAMPLES / 10 * BuildConfig.CHANNELS; // 100 ms, one wave value
        // The record buffer holds at least one frame of 16-bit samples, even where the minimum
        // buffer size is smaller.
        int bufSize = Math.max(AudioRecord.getMinBufferSize(BuildConfig.SAMPLES, channelIn, AudioFormat.ENCODING_PCM_16BIT), frame * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, BuildConfig.SAMPLES, channelIn, AudioFormat.ENCODING_PCM_16BIT, bufSize);
        short[] buf = new short[frame];
        byte[] bytes = new byte[frame * 2];
        long len = 0;
        Thread self = Thread.currentThread();
        // Opened in append mode, so the bytes go after the length fitPcm left, i.e. at
        // recordStartTime.
        try (OutputStream out = new FileOutputStream(pcmPath, true)) {
            record.startRecording();
            while (running) {
                int n = record.read(buf, 0, frame);
                // Negative read results are error codes; they are skipped and the loop checks
                // running again.
                if (n <= 0) {
                    continue;
                }
                int peak = 0;
                for (int i = 0; i < n; i++) {
                    // Each sample is stored low byte first, the little-endian order of 16-bit PCM.
                    bytes[2 * i] = (byte) buf[i];
                    bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                    // Math.abs runs on the int value, so -32768 gives 32768 instead of staying
                    // negative.
                    peak = Math.max(peak, Math.abs((int) buf[i]));
                }
                out.write(bytes, 0, n * 2);
                len += n * 2;
                if (ws != null) {
                    // A copy is sent because buf is overwritten by the next read.
                    ws.sendData(Arrays.copyOf(buf, n), n, startLen, recordStartTime, false, isReplace);
                }
                final int time = recordStartTime + Tools.getLenToTime(len, BuildConfig.SAMPLES, BuildConfig.CHANNELS);
                // Maps the peak 0..32768 onto a wave height of 4..100, e.g. a peak of 16384 gives
                // 4 + 48 = 52.
                final int level = 4 + peak * 96 / 32768;
                handler.post(() -> {
                    // A thread that has been stopped and replaced no longer moves the timeline.
                    if (audioThread != self) {
                        return;
                    }
                    timeRule.setDefaultFbValue(level);
                    fitRule(time);
                    timeRule.setCurrentTime(time);
                    showTime(time);
                });
            }
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "录音失败:" + e.getMessage());
        } finally {
            // The recorder is stopped only if it actually started; startRecording can throw
            // IllegalStateException, which is caught above.
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
            record.release();
        }
        // Measured from the bytes actually written, so it matches the cache even if the posted UI
        // time lagged behind.
        recordedTime = Tools.getLenToTime(len, BuildConfig.SAMPLES, BuildConfig.CHANNELS);
        if (ws != null) {
            // the last line ends where the round ends; the "end" frame follows the last segment
            long endLen = startLen + len;
            int endTime = recordStartTime + recordedTime;
            // Posted so that textDataInfo is only used on the main thread.
            handler.post(() -> textDataInfo.addPointLen(endLen, endTime));
            ws.sendData(null, 0, startLen, recordStartTime, true, isReplace);
        }
        // If stopAudio already ran finishAudio for this thread, audioThread no longer matches and
        // this call does nothing.
        handler.post(() -> finishAudio(self));
    }

    private void recordStopped(int recorded) {
        audioLrcFragment.setAudioState(0);
        audioTbFragment.stopScroll();
        binding.startRec.setImageResource(R.drawable.record);
        showBreath(View.GONE);
        // Trims the cache to the new audio's end before the timeline is updated, so the parked
        // tail appended later by replaceRecAfter follows the new sentence directly.
        fitPcm(recordStartTime + recorded);
        if (isReplace) {
            // A re-record passes the length of the new sentence; an append passes the absolute end
            // time of the round.
            timeRule.modifyTimeRuleData(recorded, true);
            binding.tvModifyCancel.setVisibility(View.GONE);
        } else {
            timeRule.modifyTimeRuleData(recordStartTime + recorded, false);
            if (recorded == 0) {
                // A round that recorded nothing drops the placeholder line that startRecord added.
                audioLrcFragment.removeLrc(audioLrcFragment.getLrcSize() - 1);
            }
        }
        // A round that recorded nothing leaves the change flag as it was.
        isChange = isChange || recorded > 0;
        showTime(timeRule.getCurrentTime());
    }

    // ---------------------------------------------------------------- playing

    private void startPlay() {
        int total = timeRule.getTotalRecordTime();
        if (total <= 0) {
            ToastDefault("还没有录音");
            return;
        }
        // With the cursor at or past the end, playback starts from the beginning.
        int from = timeRule.getCurrentTime() >= total ? 0 : timeRule.getCurrentTime();
        timeRule.setCurrentTime(from);
        recordState = 2;
        timeRule.setAudioState(2);
        audioLrcFragment.setAudioState(2);
        binding.playRec.play();
        running = true;
        audioThread = new Thread(() -> playLoop(from), TAG);
        audioThread.start();
    }

    private void playLoop(int from) {
        int channelOut = BuildConfig.CHANNELS == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // Reads and plays the cache in 100 ms chunks.
        byte[] buf = new byte[(int) Tools.getTimeToLen(100, BuildConfig.SAMPLES, BuildConfig.CHANNELS)];
        int bufSize = Math.max(AudioTrack.getMinBufferSize(BuildConfig.SAMPLES, channelOut, AudioFormat.ENCODING_PCM_16BIT), buf.length);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, BuildConfig.SAMPLES, channelOut,
                AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
        long played = 0;
        long start = System.nanoTime() / 1000000;
        Thread self = Thread.currentThread();
        playEnded = false;
        try (RandomAccessFile in = new RandomAccessFile(pcmPath, "r")) {
            // Starts reading at the cursor's byte offset in the cache.
            in.seek(Tools.getTimeToLen(from, BuildConfig.SAMPLES, BuildConfig.CHANNELS));
            track.play();
            int n;
            while (running && (n = in.read(buf)) > 0) {
                track.write(buf, 0, n);
                played += n;
                final int time = from + Tools.getLenToTime(played, BuildConfig.SAMPLES, BuildConfig.CHANNELS);
                // Sleeps until wall-clock time reaches the audio time already written, so the
                // cursor follows the sound: after 500 ms of audio with 420 ms elapsed, it waits 80
                // ms.
                long wait = start + time - from - System.nanoTime() / 1000000;
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                handler.post(() -> {
                    if (audioThread == self) {
                        timeRule.setCurrentTime(time);
                        // Keeps the transcript on the line of the segment being played.
                        audioLrcFragment.playVoiceScrollTo(timeRule.getPlayPointKey(time));
                        showTime(time);
                    }
                });
            }
            // Still running here means the loop ended at the end of the file rather than through
            // stopAudio.
            playEnded = running;
        } catch (IOException | IllegalStateException | InterruptedException e) {
            Log.e(TAG, "播放失败:" + e.getMessage());
        } finally {
            track.stop();
            track.release();
        }
        handler.post(() -> finishAudio(self));
    }

    private void playStopped(boolean toEnd) {
        binding.playRec.pause();
        timeRule.setAudioState(0);
        audioLrcFragment.setAudioState(0);
        // Playback that ran to the end leaves the cursor at the end; a stopped playback leaves it
        // where it paused.
        if (toEnd) {
            timeRule.setCurrentTime(timeRule.getTotalRecordTime());
            showTime(timeRule.getTotalRecordTime());
        }
    }

    /**
     * Stops recording or playing and waits for the thread; SyApplication calls it when the app goes
     * to the back.
     */
    public void stopAudio() {
        // Clearing the flag makes the loop leave after its current chunk; the join then waits up
        // to 2 s on the main thread.
        running = false;
        Thread thread = audioThread;
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "stopAudio:" + e.getMessage());
            }
            // When the thread has ended, the state is reset now, so callers such as saveWork and
            // onBackPressed see it idle; the thread's own posted finishAudio is then a no-op.
            if (!thread.isAlive()) {
                finishAudio(thread);
            }
        }
    }

    /**
     * Runs once per recording or playing thread on the main thread, whichever of stopAudio or the
     * thread's own end comes first.
     */
    private void finishAudio(Thread thread) {
        // Only the current thread's first finish counts; later calls, and calls for older threads,
        // return here.
        if (thread != audioThread) {
            return;
        }
        audioThread = null;
        int state = recordState;
        // The state is reset before recordStopped or playStopped run, so those see an idle screen.
        recordState = 0;
        if (state == 1) {
            recordStopped(recordedTime);
        } else if (state == 2) {
            playStopped(playEnded);
        }
    }

    public int getRecordState() {
        return recordState;
    }

    // ---------------------------------------------------------------- PCM cache

    private long timeToLen(int time) {
        return Tools.getTimeToLen(time, BuildConfig.SAMPLES, BuildConfig.CHANNELS);
    }

    /**
     * Cuts or pads the PCM cache to exactly time ms.
     */
    private void fitPcm(int time) {
        try (RandomAccessFile f = new RandomAccessFile(pcmPath, "rw")) {
            // "rw" creates the file when it is missing, so this also makes an empty cache.
            f.setLength(timeToLen(time));
        } catch (IOException e) {
            Log.e(TAG, "fitPcm:" + e.getMessage());
        }
    }

    /**
     * Moves the bytes of [from, to) out of the PCM cache; keep the part after "to" in the tail file
     * instead of joining it back when park is set.
     */
    private void removePcm(int from, int to, boolean park) {
        // For example, a 10 s cache with from 2 s and to 5 s: without park the bytes from 5 s move
        // down to 2 s and 7 s remain; with park they go to the tail file and 2 s remain.
        long start = timeToLen(from);
        long end = timeToLen(to);
        try (RandomAccessFile f = new RandomAccessFile(pcmPath, "rw");
             FileOutputStream tail = park ? new FileOutputStream(tailPath) : null) {
            byte[] buf = new byte[64 * 1024];
            long pos = end;
            long write = start;
            int n;
            f.seek(pos);
            while ((n = f.read(buf)) > 0) {
                pos += n;
                if (park) {
                    tail.write(buf, 0, n);
                } else {
                    // Copies each chunk down to the write position, then returns to the read
                    // position, closing the gap in place.
                    f.seek(write);
                    f.write(buf, 0, n);
                    write += n;
                    f.seek(pos);
                }
            }
            // Parking keeps only the part before from; otherwise the file ends where the last
            // moved byte was written.
            f.setLength(park ? start : write);
        } catch (IOException e) {
            Log.e(TAG, "removePcm:" + e.getMessage());
        }
    }

    private void joinTail() {
        File tail = new File(tailPath);
        // A missing tail file throws FileNotFoundException, which is logged, and the cache stays
        // as it is.
        try (FileInputStream in = new FileInputStream(tail); FileOutputStream out = new FileOutputStream(pcmPath, true)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "joinTail:" + e.getMessage());
        }
        // The tail is removed even after a failed copy, so it is never joined twice.
        tail.delete();
    }

    // ---------------------------------------------------------------- timeline

    private void fitRule(int time) {
        // Keeps at least 10 s of timeline beyond time, extending it to 60 s past: with a maximum
        // of 60000 and time 52000, the maximum becomes 112000.
        if (time + 10000 > timeRule.MAX_TIME_VALUE) {
            timeRule.setMAX_TIME_VALUE(time + 60000);
        }
    }

    private void showBreath(int visibility) {
        binding.breath1.setVisibility(visibility);
        binding.breath2.setVisibility(visibility);
    }

    private void showTime(int time) {
        // Splits ms into hours, minutes, seconds and hundredths, e.g. 3723450 shows 01, 02, 03,
        // 45.
        binding.timeHour.setText(String.format("%02d", time / 3600000));
        binding.timeMinute.setText(String.format("%02d", time / 60000 % 60));
        binding.timeSecond.setText(String.format("%02d", time / 1000 % 60));
        binding.timeSubtle.setText(String.format("%02d", time % 1000 / 10));
        binding.textSentence.setText(timeRule.getBreakPointTimeNum() > 0 ? timeRule.getBreakPointTimeNum() + "句" : "");
    }

    /**
     * Points may change only while nothing records or plays and no sentence is locked for re-recording.
     */
    private boolean editable() {
        // A modify start of 0 or more means a sentence is locked for re-recording.
        if (recordState == 0 && timeRule.getModifyStartTime() < 0) {
            return true;
        }
        ToastDefault("请先停止录音、播放或取消重录");
        return false;
    }

    /**
     * Splits the segment under the cursor at the cursor.
     */
    private void cutPoint() {
        int time = timeRule.getCurrentTime();
        if (!editable()) {
            return;
        }
        // A cut at 0, at or after the end, or exactly on the start of the current segment would
        // make an empty segment.
        if (time <= 0 || time >= timeRule.getTotalRecordTime()
                || time == timeRule.getPointTime(timeRule.getCurPointKey())) {
            ToastDefault("当前位置无法分割");
            return;
        }
        int key = timeRule.breakPointHandle(time, 5);
        // The new segment's key returned by breakPointHandle gets a placeholder line, so lines and
        // segments stay one to one.
        audioLrcFragment.splitPointPutLrc(key, DOT);
        if (timeRule.getMarkNum() > 0) {
            timeRule.setMarks(timeRule.getMark());
        }
        timeRule.drawSelf();
        isChange = true;
        showTime(time);
    }

    private void showMergeDialog() {
        int num = timeRule.getBreakPointTimeNum();
        if (!editable()) {
            return;
        }
        if (num < 2) {
            ToastDefault("没有可合并的句子");
            return;
        }
        int key = timeRule.getCurPointKey();
        // 1 is passed for the first segment, 2 for the last, 0 for any other.
        markMergeDialog.setPointNature(key == 0 ? 1 : key >= num - 1 ? 2 : 0);
        markMergeDialog.show();
    }

    /**
     * Edits the remark of the mark in the sentence under the cursor.
     */
    private void editRemark() {
        int index = timeRule.markIndex(-1);
        // A negative index means the sentence under the cursor has no mark.
        if (recordState != 0 || index < 0) {
            ToastDefault("当前句子没有标记");
            return;
        }
        // A one-element array lets the save listener reach the dialog that is built in the same
        // expression.
        EditContentDialog[] dialog = new EditContentDialog[1];
        dialog[0] = new EditContentDialog.Builder(this).setRefuse(null, "取消").setSave(v -> {
            LinesDialogEditView content = dialog[0].findViewById(R.id.lv_content);
            // "_" separates the time from the remark in the saved marks
            timeRule.changeMarkRemark(index, content.getContentText().trim().replace("_", " "));
            refreshMarks();
            isChange = true;
            dialog[0].dismiss();
        }, "保存").create();
        ((EditText) dialog[0].findViewById(R.id.id_et_input)).setText(timeRule.getMarkRemark(index));
        dialog[0].show();
    }

    private void refreshMarks() {
        markItems.clear();
        for (Mark mark : timeRule.getMarks()) {
            int t = mark.getMarkTime();
            // Formats minutes, seconds and tenths, e.g. 83450 ms gives "01:23.4"; the sentence
            // number is shown 1-based.
            String time = String.format("%02d:%02d.%d", t / 60000, t / 1000 % 60, t % 1000 / 100);
            markItems.add(new String[]{time + "  第" + (timeRule.getPointKey(t) + 1) + "句", mark.getMarkRemark()});
        }
        markAdapter.notifyDataSetChanged();
        binding.tvMarkNum.setText(String.valueOf(markItems.size()));
    }

    @Override
    public void onTimeChanged(int time) {
        showTime(time);
        audioLrcFragment.toLineByTouchTimeRule(timeRule.getPointKey(time));
    }

    @Override
    public void changeLogicPlayTime(int isHandleType) {
        Log.e(TAG, "changeLogicPlayTime:" + isHandleType);
    }

    @Override
    public void replaceRecBefore(int modifyDiffTime, int keyIndex) {
        // Keeps the cache up to the locked sentence's start, drops the old sentence's bytes and
        // parks the rest in the tail file for joinTail.
        removePcm(recordStartTime, recordStartTime + modifyDiffTime, true);
        replaceLine = keyIndex;
        // The re-recorded line starts as a placeholder and is filled by pushPoint through
        // replaceLine.
        audioLrcFragment.changeLrc(keyIndex, DOT);
    }

    @Override
    public void replaceRecAfter(int diffTime) {
        // Appends the parked audio after the new sentence, so the cache again matches the whole
        // timeline.
        joinTail();
        isChange = true;
    }

    @Override
    public void delPoint(int pointKey, int startTime, int endTime, int delType) {
        // Removes the deleted segment's bytes and closes the gap, so the later audio moves up with
        // the timeline.
        removePcm(startTime, endTime, false);
        audioLrcFragment.removeLrc(pointKey);
        isChange = true;
        refreshMarks();
        showTime(timeRule.getCurrentTime());
    }

    @Override
    public void mergePoint(int pointKey) {
        String before = audioLrcFragment.getLrcStr(pointKey - 1);
        String after = audioLrcFragment.getLrcStr(pointKey);
        // Placeholders are dropped when joining: "你好" and "···" give "你好", two texts are
        // concatenated.
        String text = DOT.equals(before) ? after : DOT.equals(after) ? before : before + after;
        audioLrcFragment.changeLrc(pointKey - 1, text);
        audioLrcFragment.removeLrc(pointKey);
        isChange = true;
        refreshMarks();
        showTime(timeRule.getCurrentTime());
    }

    @Override
    public boolean getLrcViewTouch() {
        return audioLrcFragment.getView() != null && audioLrcFragment.lrcViewIsTouching();
    }

    @Override
    public void changeMark(int isHandleType, boolean handleCurPlay) {
        // Posted to the UI thread, since this callback may come from a thread other than the main
        // one.
        runOnUiThread(() -> {
            binding.btMark.setSelected(isHandleType == 0);
            if (handleCurPlay) {
                refreshMarks();
            }
        });
    }

    @Override
    public void jumpLrc(int pointKey) {
        audioLrcFragment.middleScrollTo(pointKey);
        showTime(timeRule.getCurrentTime());
    }

    @Override
    public void changeMarkTotalCur(int index) {
        runOnUiThread(() -> binding.tvMarkNum.setText((index + 1) + "/" + timeRule.getMarkNum()));
    }

    @Override
    public void clickMark(int position) {
        if (recordState == 0) {
            timeRule.clickMark(position);
        }
    }

    @Override
    public void delMark(int position) {
        timeRule.delMarkHandle(position, true);
        isChange = true;
    }

    // ---------------------------------------------------------------- fragments

    @Override
    public void eventHandle(View v) {
        // Line actions need at least one sentence and an idle, unlocked timeline.
        if (timeRule.getBreakPointTimeNum() < 1 || !editable()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.resetRec) {
            timeRule.setModifyTime();
            binding.tvModifyCancel.setVisibility(View.VISIBLE);
            ToastDefault("点击录音，重录这一句");
        } else if (id == R.id.mergeRec) {
            showMergeDialog();
        } else if (id == R.id.delRec) {
            timeRule.breakPointHandle(0, 4);
        }
    }

    /**
     * The edit icon of the current line: a popup to copy the line or change its text.
     */
    @Override
    public void showEditLrcWindow(float wx, float wy, int curLine) {
        // Only when idle, and only for a line that exists in the transcript.
        if (recordState != 0 || curLine >= audioLrcFragment.getLrcSize()) {
            return;
        }
        PopwindowEditLrcBinding pop = PopwindowEditLrcBinding.inflate(getLayoutInflater());
        PopupWindow window = new PopupWindow(pop.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.tvCopy.setOnClickListener(v -> {
            window.dismiss();
            copyText(audioLrcFragment.getLrcStr(curLine));
        });
        pop.tvModify.setOnClickListener(v -> {
            window.dismiss();
            editLine(curLine);
        });
        int[] at = new int[2];
        audioLrcFragment.getView().findViewById(R.id.lrc_view).getLocationOnScreen(at);
        window.showAtLocation(binding.getRoot(), Gravity.NO_GRAVITY, at[0] + (int) wx, at[1] + (int) wy);
    }

    private void editLine(int line) {
        EditContentDialog.Builder builder = new EditContentDialog.Builder(this).setRefuse(null, "取消");
        EditContentDialog dialog = builder.create();
        builder.setSave(v -> {
            String text = ((LinesDialogEditView) dialog.findViewById(R.id.lv_content)).getContentText().trim();
            if (text.isEmpty()) {
                ((TextView) dialog.findViewById(R.id.tv_error_msg)).setText("内容不能为空");
                return;
            }
            audioLrcFragment.changeLrc(line, text);
            isChange = true;
            dialog.dismiss();
        }, "保存");
        String text = audioLrcFragment.getLrcStr(line);
        ((EditText) dialog.findViewById(R.id.id_et_input)).setText(DOT.equals(text) ? "" : text);
        dialog.show();
    }

    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("lrc", text));
        ToastDefault("复制成功");
    }

    @Override
    public boolean getTimeRuleTouch() {
        return timeRule.isTouching();
    }

    @Override
    public void timeRuleJumpLine(int targetLine) {
        // Jumping follows the transcript only when idle and only to an existing sentence.
        if (recordState == 0 && targetLine < timeRule.getBreakPointTimeNum()) {
            timeRule.resetPlayKey();
            timeRule.setCurrentTime(timeRule.getPointTime(targetLine));
            showTime(timeRule.getCurrentTime());
        }
    }

    @Override
    public void editTb(View v) {
        TbActivity.start(this, pid, workId, tbStr, REQUEST_TB);
    }

    @Override
    public void showSpeedLayout() {
        binding.speedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void createTb(View v) {
        TbActivity.start(this, pid, workId, "", REQUEST_TB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TB && resultCode == RESULT_OK) {
            // The script is reloaded from the server after TbActivity saved it, rather than read
            // from the result intent.
            workBiz.getTb(workId, new CommonCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    ToastDefault(e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    tbStr = s == null ? "" : s;
                    audioTbFragment.setTbLrc(tbStr);
                }
            });
        }
    }

    // ---------------------------------------------------------------- speech service (switch scServiceBut)

    /**
     * Connects for one recording round (on the audio thread), after the previous round's last result
     * came and its connection closed. Returns null when the server cannot be reached.
     */
    private AsrWebsocket openAsr() {
        // Waits up to 3 s for the previous round's connection to close before opening a new one.
        closeAsr(3);
        CountDownLatch closed = new CountDownLatch(1);
        AsrWebsocket ws = new AsrWebsocket(1);
        ws.setAsrEvent(this);
        // The address can be overridden with the system property sy.asr.url; otherwise
        // BuildConfig.ASR_URL is used.
        ws.initClient(asrHandler, URI.create(System.getProperty("sy.asr.url", BuildConfig.ASR_URL)), closed);
        // A latch already at zero right after initClient is taken to mean the connection has
        // already ended, and the round records without recognition.
        if (closed.getCount() == 0) {
            runOnUiThread(() -> ToastDefault("语音识别服务连接失败"));
            return null;
        }
        ws.setBigNext(true);
        asrClosed = closed;
        asr = ws;
        return ws;
    }

    private void closeAsr(int waitSeconds) {
        if (asr == null) {
            return;
        }
        try {
            // Waits up to waitSeconds for the close; onDestroy passes 0 and so does not wait.
            asrClosed.await(waitSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, "closeAsr:" + e.getMessage());
        }
        asr.stopSendTimer();
        asr.clientStop();
        asr = null;
    }

    @Override
    public void closeTimer(int pcmStartLen, boolean isSendData, boolean needTran) {
        Log.e(TAG, "closeTimer:" + pcmStartLen);
    }

    /**
     * A recognized line ending at endTime: it fills the line of its segment, and unless it is the
     * round's last one, a break at endTime starts the next segment. A re-recorded segment keeps one
     * line and collects the round's text.
     */
    @Override
    public void pushPoint(int startTime, int endTime, String lrc, boolean lineEnd, int textIndex, long onLen, boolean isReplace) {
        if (isReplace) {
            // In a re-record round every result's text is appended to replaceLine, the placeholder
            // being replaced by the first one.
            String old = audioLrcFragment.getLrcStr(replaceLine);
            if (!lrc.isEmpty() && replaceLine < audioLrcFragment.getLrcSize()) {
                audioLrcFragment.changeLrc(replaceLine, DOT.equals(old) ? lrc : old + lrc);
            }
            return;
        }
        // A result past the last point while appending belongs to the segment still being
        // recorded, i.e. the last line.
        boolean open = recordState == 1 && !this.isReplace && endTime > timeRule.getMaxPointTime();
        // Otherwise the line is found from endTime - 1, so a result ending exactly on a break maps
        // to the segment before it.
        int line = open ? audioLrcFragment.getLrcSize() - 1 : timeRule.getPointKey(endTime - 1);
        if (line < 0 || line >= audioLrcFragment.getLrcSize()) {
            return;
        }
        if (!lrc.isEmpty()) {
            audioLrcFragment.changeLrc(line, lrc);
        }
        // For example, with the last segment starting at 10000 and a result ending at 12500 while
        // recording, a break is made at 12500 and a placeholder line follows.
        if (!lineEnd && timeRule.getPointTime(line) < endTime && (open || endTime < timeRule.getPointEndTime(line))) {
            timeRule.breakPointHandle(endTime, 5);
            audioLrcFragment.splitPointPutLrc(line + 1, DOT);
            if (timeRule.getMarkNum() > 0) {
                timeRule.setMarks(timeRule.getMark());
            }
            timeRule.drawSelf();
        }
        isChange = true;
        showTime(timeRule.getCurrentTime());
    }

    @Override
    public void setNextHandle(boolean flag) {
        Log.e(TAG, "setNextHandle:" + flag);
    }

    // ---------------------------------------------------------------- recording guide

    /**
     * The recording guide, step by step (a tap goes on): transcript, timeline, marks, line editing,
     * record button. Shown on first use and from ivShowGuide.
     */
    private void showRecordGuide() {
        View edit = audioLrcFragment.getView() == null ? binding.lrcContentPager : audioLrcFragment.getLrcView();
        View[] targets = {binding.lrcContentPager, binding.box3, binding.ivMarkHome, edit, binding.startRec};
        Component[][] parts = {{new AudioStep1TipComponent(), new AudioStep1BottomComponent()},
                {new AudioStep2TipComponent(), new AudioStep2NextStepComponent()},
                {new AudioStep3TipComponent(), new AudioStep3NextStepComponent()},
                {new ClEditComponent()}, {new StartRecordComponent()}};
        showGuideStep(targets, parts, 0);
    }

    private void showGuideStep(View[] targets, Component[][] parts, int step) {
        // The guide counts as seen once its last step is shown.
        if (step == parts.length - 1) {
            GuideInfo.getInstance().setRecordGuide(true);
        }
        GuideBuilder builder = new GuideBuilder().setTargetView(targets[step]).setAlpha(150)
                .setHighTargetCorner(Tools.dpToPx(10)).setHighTargetPadding(Tools.dpToPx(5));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Each step shows the next one when dismissed, until the last.
                if (step + 1 < parts.length) {
                    showGuideStep(targets, parts, step + 1);
                }
            }
        });
        for (Component part : parts[step]) {
            builder.addComponent(part);
        }
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    // ---------------------------------------------------------------- phone

    @Override
    public void onCallStop() {
    }

    @Override
    public void onCallAnswer() {
        stopAudio();
    }

    @Override
    public void onCallComing() {
        stopAudio();
    }

    // ---------------------------------------------------------------- saving

    private void saveWork() {
        // Recording or playback is stopped first, so the cache and the timeline are final while
        // the snapshot is taken.
        stopAudio();
        int total = timeRule.getTotalRecordTime();
        if (total <= 0 || work == null) {
            ToastDefault("还没有录音");
            return;
        }
        saveDuration = total;
        saveCutNum = timeRule.getBreakPointTimeNum();
        saveMarkNum = timeRule.getMarkNum();
        // An empty timeline wave is saved as an empty string.
        saveWave = timeRule.getWaveLen() > 0 ? timeRule.getWaveValue() : "";
        saveTimes = timeRule.getBreakPointTimes();
        saveMarks = saveMarkNum > 0 ? timeRule.getMark() : "";
        saveLrc = audioLrcFragment.getLrcText();
        saveLrcJson = audioLrcFragment.getLrcByLineJson();
        saveWorkAsyncTask = new SaveWorkAsyncTask(this, progressDialog);
        saveWorkAsyncTask.setHandleEvent(this);
        saveWorkAsyncTask.execute();
    }

    private File mp3File() {
        return new File(workDir + File.separator + workId + File.separator + workId + ".mp3");
    }

    @Override
    public boolean encodeMp3() {
        // The native encoder reads the whole cache and reports its progress to the save task.
        return encodeHandle(pcmPath, mp3File().getPath(), 0, "mp3", 0, BuildConfig.SAMPLES, BuildConfig.CHANNELS,
                progress -> saveWorkAsyncTask.encodeMp3Progress(progress));
    }

    /**
     * Writes "<workDir>/<path>.sav": the wave, lrc, time and mark blocks (UTF-8, no skip block) and
     * the PCM resampled to 44.1 kHz stereo; path is "<name>_waveLen_lrcLen_timeLen_0_markLen".
     */
    @Override
    public boolean createNewProject() {
        byte[][] blocks = {saveWave.getBytes(StandardCharsets.UTF_8), saveLrc.getBytes(StandardCharsets.UTF_8),
                saveTimes.getBytes(StandardCharsets.UTF_8), saveMarks.getBytes(StandardCharsets.UTF_8)};
        // The name holds the byte length of each block, so the blocks can be split again when
        // read; the timestamp gives each save a new file.
        String path = workId + "-" + System.currentTimeMillis() + "_" + blocks[0].length + "_" + blocks[1].length
                + "_" + blocks[2].length + "_0_" + blocks[3].length;
        SamplesUtil samplesUtil = new SamplesUtil();
        // Sets up resampling from the recording rate to 44100 Hz; the handle is freed in finally.
        long holder = samplesUtil.init(BuildConfig.SAMPLES, 44100L);
        try (FileInputStream in = new FileInputStream(pcmPath);
             OutputStream out = new FileOutputStream(workDir + File.separator + path + ".sav")) {
            for (byte[] block : blocks) {
                out.write(block);
            }
            // buf holds 1600 samples; stereo doubles it and converted gives three times that for
            // the resampled output.
            byte[] buf = new byte[3200];
            byte[] stereo = new byte[buf.length * 2];
            byte[] converted = new byte[stereo.length * 3];
            int n;
            // Reads shorter than two bytes end the loop, since they hold no whole sample.
            while ((n = in.read(buf)) > 1) {
                int frames = n / 2;
                for (int i = 0; i < frames; i++) {
                    // Each 16-bit sample of the cache becomes an identical left and right pair,
                    // with the bytes kept in their order.
                    stereo[4 * i] = stereo[4 * i + 2] = buf[2 * i];
                    stereo[4 * i + 1] = stereo[4 * i + 3] = buf[2 * i + 1];
                }
                long len = samplesUtil.handle(holder, BuildConfig.SAMPLES, (short) 2, frames * 4, stereo, 44100L, (short) 2, converted);
                out.write(converted, 0, (int) len);
            }
        } catch (IOException e) {
            Log.e(TAG, "createNewProject:" + e.getMessage());
            // A partly written project file is removed when writing fails.
            new File(workDir + File.separator + path + ".sav").delete();
            return false;
        } finally {
            samplesUtil.freeHandle(holder);
        }
        // newPath is set only after a complete write; requestUpdateInfo sends it to the server.
        newPath = path;
        return true;
    }

    @Override
    public void requestUpdateInfo() {
        Map<String, Object> data = new HashMap<>();
        data.put("pid", pid);
        data.put("workId", workId);
        data.put("path", newPath);
        data.put("duration", saveDuration);
        data.put("tabNum", saveMarkNum);
        data.put("cutNum", saveCutNum);
        data.put("cutInfo", saveTimes);
        data.put("tabInfo", saveMarks);
        data.put("lrcInfo", saveLrcJson);
        loadingDialog.show();
        workBiz.updateWorkInfo(data, mp3File(), new CommonCallBack<Boolean>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                // The server rejected the update, so the new project file is removed and the one
                // recorded in work stays current.
                new File(workDir + File.separator + newPath + ".sav").delete();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Boolean ok) {
                loadingDialog.dismiss();
                String oldPath = work.getPath();
                // The previous project file is removed once the server has the new path, unless
                // both names match.
                if (oldPath != null && !oldPath.isEmpty() && !oldPath.equals(newPath)) {
                    new File(workDir + File.separator + oldPath + ".sav").delete();
                }
                work.setPath(newPath);
                work.setDuration(saveDuration);
                isChange = false;
                // Tells the calling screen that the work has changed.
                setResult(RESULT_OK);
                ToastDefault("保存成功");
                if (isExit) {
                    finish();
                }
            }
        });
    }

    @Override
    public void showToast(int type) {
        // Type 1 is the encoding failure; any other value the project file failure.
        ToastDefault(type == 1 ? "音频编码失败,请重试" : "工程文件创建失败,请重试");
    }

    // ---------------------------------------------------------------- leaving

    @Override
    public void onBackPressed() {
        stopAudio();
        // Unsaved edits open the save dialog instead of leaving.
        if (isChange) {
            saveWorkDialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopAudio();
        // Closes the speech connection without waiting, then removes the cache and tail files of
        // this session.
        closeAsr(0);
        new File(pcmPath).delete();
        new File(tailPath).delete();
        super.onDestroy();
    }

    /**
     * Progress callback of the native encoder, forwarded to the save task by encodeMp3.
     */
    public interface ProcessCallback {
        void OnCallProcess(int progress);
    }

    /**
     * Implemented in the encode-lib library loaded above; returns whether the encoding succeeded.
     */
    public native boolean encodeHandle(String inputFilePath, String outputFilePath, int offset, String format,
                                       int filePathType, int samples, int channel, ProcessCallback callback);
}
