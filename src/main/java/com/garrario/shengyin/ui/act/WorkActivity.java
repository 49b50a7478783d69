/*
 * Screen for creating a work or editing its title and description, attached either to a program
 * (pid > 0) or to the private space (pid 0). initIntent reads the launching extras and runs at the
 * end of onInitView, after the views it writes to are assigned. onRequestData loads the existing
 * work only in edit mode (workId > 0), and initWork fills the fields and records them as the
 * baseline. Both back paths compare the fields with that baseline before leaving. saveWork either
 * finishes an edit with RESULT_OK or, for a new work, keeps the returned id and opens
 * AudioActivity.
 */
package com.garrario.shengyin.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.glide.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActWorkBinding;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.TextDialog;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class WorkActivity extends BaseActivity {

    private ActWorkBinding binding;
    public Boolean dark = true;
    public Boolean statusBar = true;

    private static final String TAG = "ProgramActivity";

    /**
     * Bundle.getInt returns 0 when the extra is absent, so a missing pid selects the
     * private-program branches throughout.
     */
    private int pid;// 节目ID
    /**
     * 0 means add mode; after the first successful save of a new work it holds the id returned by
     * the server.
     */
    private int workId = 0;// 作品ID
    private String programCoverUrl;
    private String programNameStr;

    private WorkBiz workBiz = new WorkBiz();

    private ChrDialog loadingDialog;//重度加载动画
    private RoundedImageView programCover;// 节目封面
    private TextView programName;// 节目标题
    private TextView programWorkNum;// 节目作品数
    private TextView workTimeTips;// 长度提示
    private TextView workTime;// 作品音频长度
    private Button submitWork;//提交作品
    private EditText workName;//作品标题
    private TextView tvWorkNameNum;//作品标题字数
    private EditText workDescribe;//作品描述
    private TextView tvWorkDescribeNum;//作品描述字数
    private View workDivider1;//作品标题分割线

    private View.OnClickListener goBackEvent;//toolbar返回点击事件

    /**
     * Maximum characters for the title; the name watcher trims input past this and shows it in the
     * "n/10" counter.
     */
    private final int workNameNum = 10;//作品名允许字数
    private final int workDescribeNum = 30;//作品描述允许字数

    /**
     * The selection indices and the pre-change strings below are captured by the text watchers and
     * used to cut off characters that exceed the limits.
     */
    private int workNameSelectionStart;//作品名修改字符起始索引
    private int workNameSelectionEnd;//作品名修改字符结束索引
    private int workDescribeSelectionStart;//作品描述修改字符起始索引
    private int workDescribeSelectionEnd;//作品描述修改字符结束索引
    private CharSequence tmpWorkNameStr;//作品名改变前字符串
    private CharSequence tmpWorkDescribeStr;//作品描述改变前字符串

    private Works work;// 作品内容

    /**
     * Baselines for detecting unsaved edits: empty in add mode, set from the loaded work in
     * initWork, and reset after a new work is first saved.
     */
    private String initWorkName = "";
    private String initWorkDescribe = "";

    private TextDialog textDialog;
    /**
     * Image shown by the cover preview; it stays empty only when initIntent returns early, and the
     * click handler then does nothing.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is assigned before init(this) because every view lookup in this class goes
        // through binding.getRoot() and would fail on a null binding.
        binding = ActWorkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);
        init(this);
    }

    @Override
    protected void onRequestData() {
        // Only edit mode has server data to load; in add mode the fields start empty.
        if (workId > 0){
            getWork();
        }
    }

    /**
     * Program works are fetched with both ids and private works with workId alone. Both callbacks
     * behave the same: on failure the error is toasted and the screen closes, since there is
     * nothing to edit; on success the bean is stored and shown.
     */
    private void getWork(){
        loadingDialog.show();
        if (pid > 0){
            workBiz.getProgramItem(workId, pid, new CommonCallBack<Works>(){
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastDefault(e.getMessage());
                    finish();
                }

                @Override
                public void onSuccess(Works bean) {
                    loadingDialog.dismiss();
                    work = bean;
                    initWork();
                }
            });
        }else {
            workBiz.getWork(workId, new CommonCallBack<Works>(){
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastDefault(e.getMessage());
                    finish();
                }

                @Override
                public void onSuccess(Works bean) {
                    loadingDialog.dismiss();
                    work = bean;
                    initWork();
                }
            });
        }
    }

    private void initWork(){
        // Setting the text fires the text watchers, so the counters, bold style and submit button
        // state update with the loaded values.
        initWorkName = work.getWorkName();
        initWorkDescribe = work.getWorkDescribe();
        workName.setText(initWorkName);
        workDescribe.setText(initWorkDescribe);

        // 音频长度时间展示
        if (work.getDuration() > 0){
            Log.e(TAG,"work.getDuration():"+work.getDuration());
            // times[0] is read as minutes and times[1] as seconds. For example ["2","5"] gives
            // "2分5秒", ["0","30"] gives "30秒" and ["3","0"] gives "3分". If both parts are 0, the
            // label is set to an empty string.
            String[] times = Tools.timeConversionCeil(work.getDuration(),"i:s");
            Log.e(TAG,"times[0]:"+times[0]);
            Log.e(TAG,"times[1]:"+times[1]);
            String workDuration = "";
            int minute = Integer.parseInt(times[0]);
            if (minute > 0) workDuration = minute + "分";
            int second = Integer.parseInt(times[1]);
            if (second > 0) workDuration += second + "秒";
            workTime.setText(workDuration);
        }else {
            // A duration of zero or less shows the "none yet" text.
            workTime.setText("暂无");
        }
    }

    private void initIntent(){
        Intent intent = getIntent();
        // With no intent or no extras the method returns early, so pid and workId stay 0 and the
        // toolbar, program info and filePath are never set up.
        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        pid = bundle.getInt("pid");

        // toolbar标题
        String title;
        workId = bundle.getInt("workId");
        if (workId > 0){
            // The duration rows are shown and the button relabelled only when editing an existing
            // work.
            workTimeTips.setVisibility(View.VISIBLE);
            workTime.setVisibility(View.VISIBLE);
            submitWork.setText("保存");
            title = "编辑作品";
        }else {
            title = "添加作品";
        }
        // toolbar
        initToolbar((SyToolbar) binding.getRoot().findViewById(R.id.toolbar),title,0,goBackEvent);

        // 节目信息
        if (pid > 0){
            programNameStr = bundle.getString("programName");
            if (programNameStr != null){
                programName.setText(programNameStr);
            }
            programCoverUrl = bundle.getString("programCover");
            if (programCoverUrl != null){
                // The cover is decoded into a CustomTarget and set by hand in onResourceReady.
                // filePath gets the same URL so the preview opens the full image.
                Glide.with(this).asBitmap().load("http://media-storage.example/"+programCoverUrl).centerCrop().into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        programCover.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
                filePath = "http://media-storage.example/"+programCoverUrl;
            }else {
                // With no cover URL, the preview falls back to the default program drawable.
                filePath = Tools.getFilePath(this, R.drawable.program_icon_default);
            }
        }else {
            // Private works always show a fixed name and icon, and the preview uses that icon.
            programName.setText("私有节目");
            Glide.with(this).load(R.drawable.private_icon).centerCrop().into(programCover);
            filePath = Tools.getFilePath(this, R.drawable.private_icon);
        }

        // 节目的作品数
        int programWorkNumStr = bundle.getInt("programWorkNum");
        // programWorkNum defaults to 0 when the extra is missing.
        programWorkNum.setText("当前已有"+programWorkNumStr+"话");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is intercepted, so held-key repeats go straight to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // If either field differs from its baseline, a confirm dialog is shown instead of
            // leaving. It is built once and reused; agreeing finishes the screen and refusing does
            // nothing further.
            if (!(initWorkName.equals(workName.getText().toString())) || !(initWorkDescribe.equals(workDescribe.getText().toString()))){
                if (textDialog == null){
                    textDialog = new TextDialog.Builder(this)
                            .setNotice("确定不保存并返回?")
                            .setRefuse(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setAgree(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .create();
                }
                textDialog.show();
                // Returning false without calling super keeps the default back handling from
                // closing the screen while the dialog is up.
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回 事件操作
     */
    private void goBack(){
        // 修改过名称或描述
        if (!(initWorkName.equals(workName.getText().toString())) || !(initWorkDescribe.equals(workDescribe.getText().toString()))){

            if (textDialog == null){
                textDialog = new TextDialog.Builder(this)
                        .setNotice("确定不保存并返回?")
                        .setRefuse(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setAgree(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .create();
            }
            textDialog.show();
            return;
        }

        finish();
    }

    @Override
    protected void onInitView() {
        programCover = binding.getRoot().findViewById(R.id.iv_work_program_cover);
        programName = binding.getRoot().findViewById(R.id.tv_program_name);
        programWorkNum = binding.getRoot().findViewById(R.id.tv_program_work_num);
        workTimeTips = binding.getRoot().findViewById(R.id.tv_work_time_tips);
        workTime = binding.getRoot().findViewById(R.id.tv_work_time);

        loadingDialog = new ChrDialog.Builder(this).setMsg("加载中...").create();

        submitWork = binding.getRoot().findViewById(R.id.bt_submit_work);

        workName = binding.getRoot().findViewById(R.id.et_work_name);
        tvWorkNameNum = binding.getRoot().findViewById(R.id.tv_work_name_num);
        workDescribe = binding.getRoot().findViewById(R.id.et_work_describe);
        tvWorkDescribeNum = binding.getRoot().findViewById(R.id.tv_work_describe_num);
        workDivider1 = binding.getRoot().findViewById(R.id.work_divider1);

        // Created here so that initIntent, called just below, can hand it to the toolbar.
        goBackEvent = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                goBack();
            }
        };

        // This must come last because it writes to the views assigned above and uses goBackEvent.
        initIntent();
    }

    @Override
    protected void onInitEvent() {
        // 节目封面图片查看
        programCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePath.equals("")) return;

                // The image loader's memory and disk caches are cleared before each preview.
                ImageLoader.clearMemory(WorkActivity.this);
                ImageLoader.cleanDiskCache(WorkActivity.this);

                // The preview shows the single image at filePath in its original size. Tapping
                // closes it, and there is a close button but no download button.
                ImagePreview
                        .getInstance()
                        .setContext(WorkActivity.this)

                        // 单击关闭
                        .setEnableClickClose(true)
                        // 显示右上角关闭按钮
                        .setShowCloseButton(true)
                        // 不显示右下角操作按钮
                        .setShowDownButton(false)
                        // 加载原图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        // 当前要预览的图片
                        .setImage(filePath)
                        .start();
            }
        });
        // 作品名
        workName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The pre-change text is kept so afterTextChanged can tell whether the limit was
                // exceeded.
                tmpWorkNameStr = charSequence;//修改前字符串
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty title is bold with a gray divider; an empty one reverts to normal
                // with a pink divider.
                if (editable.length() > 0) {
                    workName.setTypeface(Typeface.DEFAULT_BOLD);
                    workDivider1.setBackgroundColor(getColor(R.color.gray16));
                }else{
                    workName.setTypeface(Typeface.DEFAULT);
                    workDivider1.setBackgroundColor(getColor(R.color.lightPink));
                }
                tvWorkNameNum.setText(editable.length() + "/"+ workNameNum);
                workNameSelectionStart = workName.getSelectionStart();
                workNameSelectionEnd = workName.getSelectionEnd();

                //判断字符串长度
                if (tmpWorkNameStr.length() >workNameNum){
                    //删除多余输入的字（不会显示出来）
                    editable.delete(workNameSelectionStart - 1, workNameSelectionEnd);
                    workName.setText(editable);
                    workName.setSelection(workNameNum);//设置光标在最后
                }
                // Runs on every title change so the submit button tracks whether a title is
                // present.
                checkErrChangeBut();
            }
        });
        // 作品描述
        workDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tmpWorkDescribeStr = charSequence;//修改前字符串
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Works like the title watcher with a 30-character limit, but it has no divider
                // colour and does not check the submit button.
                if (editable.length() > 0)
                    workDescribe.setTypeface(Typeface.DEFAULT_BOLD);
                else
                    workDescribe.setTypeface(Typeface.DEFAULT);
                tvWorkDescribeNum.setText(editable.length() + "/"+ workDescribeNum);
                workDescribeSelectionStart = workDescribe.getSelectionStart();
                workDescribeSelectionEnd = workDescribe.getSelectionEnd();

                //判断字符串长度
                if (tmpWorkDescribeStr.length() >workDescribeNum){
                    //删除多余输入的字（不会显示出来）
                    editable.delete(workDescribeSelectionStart - 1, workDescribeSelectionEnd);
                    workDescribe.setText(editable);
                    workDescribe.setSelection(workDescribeNum);//设置光标在最后
                }
            }
        });
        // 提交作品
        submitWork.setOnClickListener(new OnClickLimitListener(2000) {
            @Override
            public void onTriggerClick(View v) {
                saveWork();
            }

            @Override
            public void onFrequently(View v) {

            }
        });
    }

    private void saveWork(){
        loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        // pid is always sent, and 0 is sent for private works. workId is passed separately so the
        // same call serves both add and edit.
        params.put("pid", pid);
        if (workName.getText() != null){
            params.put("work_name", workName.getText().toString());
        }
        if (workDescribe.getText() != null){
            params.put("work_describe", workDescribe.getText().toString());
        }
        // The response map must hold a workId greater than 0 to count as success. Otherwise only
        // the loading dialog is dismissed and the screen stays as it is.
        workBiz.workSave(workId, params, new CommonCallBack<Map<String, Integer>>(){
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Integer> hashMap) {
                Log.e(TAG, "响应数据:"+hashMap.get("workId"));
                loadingDialog.dismiss();
                if (hashMap.containsKey("workId") && hashMap.get("workId") > 0){
                    // An edit finishes with RESULT_OK for the caller. A new work instead stores
                    // its id and resets the baselines to the saved text, so backing out later does
                    // not ask again, and then moves on to recording.
                    if (workId > 0){
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        workId = hashMap.get("workId");
                        initWorkName = workName.getText().toString();
                        initWorkDescribe = workDescribe.getText().toString();
                        startAudio();
                    }
                }
            }
        });
    }

    /**
     * 校验是否改变按钮状态
     */
    private void checkErrChangeBut(){
        // The button is enabled only when the title has at least one character; the description
        // may be empty.
        if (workName.getText().toString().length() > 0) {
            submitWork.setEnabled(true);
        } else {
            submitWork.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed if it is still showing when the screen is destroyed.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        // 关闭未完成的请求
        workBiz.destroyApi(10);
    }

    // 跳转到收音页
    private void startAudio(){
        Intent intent = new Intent(this, AudioActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("pid", pid);
        intent.putExtra("programCoverUrl", programCoverUrl);
        intent.putExtra("programNameStr", programNameStr);

        // The intent is started from the previous activity with request code 1001, so the result
        // goes there and not here. requireNonNull throws if there is no previous activity, and the
        // cast throws if that activity is not a ProgramDetailActivity.
        ProgramDetailActivity preActivity = (ProgramDetailActivity) XUtil.getActivityLifecycleHelper().getPreActivity();
        Objects.requireNonNull(preActivity);
        preActivity.startActivityIfNeeded(intent,1001);
    }

    /**
     * Starts this screen in add mode only, since no workId extra is passed and getInt then yields
     * 0. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of this screen
     * in the task.
     */
    public static void start(Context context,int pid,String programCover,String programName,int programWorkNum){
        Intent intent = new Intent(context,WorkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pid", pid);
        intent.putExtra("programCover", programCover);
        intent.putExtra("programName", programName);
        intent.putExtra("programWorkNum", programWorkNum);
        context.startActivity(intent);
    }
}
