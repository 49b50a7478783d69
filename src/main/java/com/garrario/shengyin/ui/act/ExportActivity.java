/*
 * Export screen for one saved work: the user picks an audio format and an email address, the
 * work's recorded audio is encoded into that format, and the result is mailed as an attachment.
 * The Works object arrives in the launching Intent; the email field is prefilled from local
 * preferences or, failing that, from the server's last export record. Tapping export requests
 * storage permissions, then exportHandle validates input, checkPath locates the source audio, and
 * an ExportWorkAsyncTask calls back into encodeDone and then sendEmailHandle. The fields
 * inputPath, outFile and exportProgress carry state between those steps. The format is chosen in a
 * sliding panel (hrLayout) paired with a fading mask.
 */
package com.garrario.shengyin.ui.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.MailInfo;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.biz.MailSender;
import com.garrario.shengyin.biz.UserLogActiveBiz;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActExportBinding;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.app.AppUtils;
import com.garrario.shengyin.plugins.xutil.net.NetworkUtils;
import com.garrario.shengyin.plugins.xutil.system.DeviceUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.abstracts.OnMultiClickListener;
import com.garrario.shengyin.ui.adapter.AutoAdapter;
import com.garrario.shengyin.ui.asyncTask.ExportWorkAsyncTask;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.SingleButtonDialog;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.AudioEncode;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.shengyin.utils.ToastUtil;
import com.garrario.shengyin.utils.Tools;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that validates the email, encodes the work through the native library or AudioEncode, and
 * mails the file.
 */
public class ExportActivity extends BaseActivity {
    private ActExportBinding binding;
    private HrLayout hrLayout;
    private AutoCompleteTextView emailTextAuto;
    private TextView errorEmail;
    private LinearLayout llRoot;
    private TextView errorText;
    private Button startExport;
    private SeekBar seekBar;
    private TextView cFormat;
    private MaskLayout maskLayout;
    private ChrDialog chrDialog;
    private View divider1;
    private RelativeLayout title2;
    private TextView workName;
    private TextView workDuration;
    private ExportWorkAsyncTask exportWorkAsyncTask;
    private Works work;
    private String saveWorkDir;
    private String inputPath;
    /**
     * Written by encodeDone and read, then deleted, by sendEmailHandle.
     */
    private File outFile;//导出文件
    private File inputFile;
    /**
     * Last progress value forwarded to the async task; the encoder callbacks use it to skip
     * repeated values.
     */
    private int exportProgress;
    public static final String WORK = "work";
    private static final String TAG = "ExportActivity";
    public Boolean statusBar = true;
    public Boolean dark = true;
    private static final String EMAIL_KEY = "user_email";
    private String emailValue;
    /**
     * True while the suffix dropdown has been opened by the adapter; it is reset on empty input,
     * on typing '@', or on focus loss, so the list is opened at most once per cycle.
     */
    private Boolean open = false;
    private WorkBiz workBiz = new WorkBiz();
    /**
     * Single-thread pool created in onInitView and shut down in onStop.
     */
    private ExecutorService executorService;

    /**
     * Domain suffixes offered by the autocomplete dropdown after the user starts typing a local
     * part.
     */
    private static final List<String> emailSuffix = new ArrayList<String>() {{
        add("@qq.com");
        add("@163.com");
        add("@126.com");
        add("@sina.com");
        add("@weixin.com");
    }};

    static {
        // Loads the native encoder when the class is initialised, before encodeHandle or shutdown
        // can be called.
        System.loadLibrary("encode-lib");
    }
    private UserLogActiveBiz userLogActiveBiz = new UserLogActiveBiz();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so anything the base class does there
        // already sees the inflated layout.
        binding = ActExportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
        initToolbar((SyToolbar) binding.getRoot().findViewById(R.id.toolbar), getResources().getString(R.string.importText), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the toolbar reports RESULT_OK to the caller, the same result
                // used on every other exit from this screen.
                setResult(RESULT_OK);
                finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press is not passed to the superclass, so the default back handling
        // is skipped and the toolbar button is the way out.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //不做任何操作
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRequestData() {
        //获取输入邮箱的值-----读取本地历史记录
        String emailValue0 = (String) SPUtils.getInstance().get(EMAIL_KEY, "");
        if (emailValue0.isEmpty() || emailValue0.equals(null)) {
            //判断API是否存在值
            workBiz.getExportLastLog(new CommonCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    // A body that fails to parse leaves jsonObject null, so nothing is prefilled.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        String remark = null;
                        try {
                            remark = jsonObject.getString("remark");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a "remark" value that passes Tools.isEmail is used; it fills both
                        // the field and emailValue and hides the error line.
                        if (remark != null && !remark.isEmpty() && Tools.isEmail(remark)) {
                            emailValue = remark;
                            emailTextAuto.setText(remark);
                            emailError(true);
                        }
                    }
                }

                // A failed lookup is ignored and the field stays empty for the user to fill.
                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            emailValue = emailValue0;
            emailTextAuto.setText(emailValue0);
            emailError(true);
        }
    }

    @Override
    protected void onInitView() {
        ConstraintLayout constraintLayout = binding.getRoot().findViewById(R.id.baseLayout);
        ViewGroup.LayoutParams constraintLayoutParams = constraintLayout.getLayoutParams();
        // statusBar pads the content by the status bar's height, so the page below it is that much shorter.
        constraintLayoutParams.height = app_screen_height - status_bar_height;
        constraintLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        constraintLayout.setLayoutParams(constraintLayoutParams);

        // Only one worker thread exists, so tasks given to this pool run one after another.
        executorService = Executors.newFixedThreadPool(1);
        chrDialog = new ChrDialog.Builder(this).setMsg("正在导出").create();
        emailTextAuto = binding.getRoot().findViewById(R.id.email_text);
        errorEmail = binding.getRoot().findViewById(R.id.errorEmail);
        startExport = binding.getRoot().findViewById(R.id.startImport);
        // When the bottom bar has a nonzero height, the export button's bottom margin is set to
        // zero.
        if (bottom_bar_height > 0) {
            ConstraintLayout.LayoutParams buttonLp = (ConstraintLayout.LayoutParams) startExport.getLayoutParams();
            buttonLp.bottomMargin = 0;
        }
        hrLayout = binding.getRoot().findViewById(R.id.hrLayout);
        llRoot = binding.getRoot().findViewById(R.id.llRoot);
        maskLayout = binding.getRoot().findViewById(R.id.mask_layout);
        divider1 = binding.getRoot().findViewById(R.id.divider1);
        title2 = binding.getRoot().findViewById(R.id.title2);
        errorText = binding.getRoot().findViewById(R.id.errorText);
        cFormat = binding.getRoot().findViewById(R.id.cFormat);
        saveWorkDir = Tools.getWorkDir(this, getPackageName());
        workName = binding.getRoot().findViewById(R.id.work_name);
        workDuration = binding.getRoot().findViewById(R.id.tv_duration);
        Intent intent = getIntent();
        if (intent != null) {
            work = intent.getParcelableExtra(WORK);
            // A missing work or a non-positive id ends the screen straight away with a toast,
            // since every later path is built from the work id.
            if (work == null || work.getWorkId() <= 0) {
                ToastDefault("数据有误,请重新操作");
                setResult(RESULT_OK);
                finish();
            } else {
                workName.setText(work.getWorkName());
                // Duration is stored in milliseconds and divided down to seconds before
                // formatting, for example 125000 becomes 125.
                workDuration.setText(Tools.formatTimeHHmm(work.getDuration() / 1000));
            }
        }

    }

    @Override
    protected void onInitEvent() {
        //邮箱输入框
        AutoAdapter autoAdapter = new AutoAdapter(this, R.layout.rv_item_auto, emailSuffix);
        autoAdapter.setImportEvent(new AutoAdapter.ImportEvent() {
            @Override
            public void showDropDown() {
                if (!open) {
                    emailTextAuto.showDropDown();
                    open = true;
                }
            }

            @Override
            public void chooseItem(String text) {
                // A picked suggestion replaces the whole text and moves the cursor to the end.
                emailTextAuto.setText(text);
                emailTextAuto.setSelection(text.length());
                emailTextAuto.dismissDropDown();
                emailError(true);
            }
        });
        emailTextAuto.setAdapter(autoAdapter);
        emailTextAuto.setThreshold(1);
        emailTextAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // emailValue mirrors the field on every edit, so exportHandle always validates the
                // current text.
                emailValue = editable.toString();
                if (editable.length() == 0 || editable == null) {
                    emailTextAuto.dismissDropDown();
                    open = false;
                    emailError(true);
                }
                // Once an '@' appears after at least one character, suffix suggestions are no
                // longer needed and the error is cleared while the user keeps typing.
                if (editable.toString().length() > 1) {
                    if (editable.toString().indexOf("@") > 0) {
                        emailTextAuto.dismissDropDown();
                        open = false;
                        emailError(true);
                    }
                }
                // Without an '@', input is capped at 20 characters: a 21st character cuts the text
                // back to its first 20 and shows the error. The setText call re-enters this method
                // with length 20, which does not trigger the cap again.
                if (editable.toString().length() >= 21) {
                    if (editable.toString().indexOf("@") < 0) {
                        emailTextAuto.setText(editable.toString().substring(0, 20));
                        emailTextAuto.setSelection(20);
                        ToastUtil.customToastDefault(ExportActivity.this, "输入达到最大限制", Toast.LENGTH_SHORT, true, Gravity.CENTER, 0, 0, false, 0, 0);
                        emailError(false);
                    }
                }
            }
        });
        emailTextAuto.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the dropdown is when the address is checked; an empty field is not
                // flagged, only a non-empty invalid one.
                emailValue = String.valueOf(emailTextAuto.getText());
                if (emailValue.isEmpty() || emailValue.length() == 0) {
                    emailError(true);
                    return;
                }
                if (Tools.isEmail(emailValue)) {
                    emailError(true);
                } else {
                    emailError(false);
                }
            }
        });
        emailTextAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emailTextAuto.dismissDropDown();
                } else {
                    emailTextAuto.dismissDropDown();
                    open = false;
                    //失去焦点
                    Log.e("TAG", "失去焦点");
                }

            }
        });
        // Opening the panel is two-stage: the mask fades in first, and only when that finishes
        // does hrLayout slide to the top and come to the front.
        maskLayout.setOnAlphaFinishedListener(new MaskLayout.OnAlphaFinishedListener() {
            @Override
            public void onShowFinished() {
                hrLayout.toTop();
                hrLayout.bringToFront();
            }

            @Override
            public void onHideFinished() {
                maskLayout.setVisibility(View.GONE);
            }
        });
        hrLayout.addTouchView(llRoot);
        hrLayout.setOnScrollStateListener(new HrLayout.OnScrollStateListener() {
            @Override
            public void onMoveBottom() {
                // Sliding the panel down fades the mask out, and onHideFinished then removes it
                // from layout.
                maskLayout.hideMask();
            }

            @Override
            public void omMoveTop() {
            }

            @Override
            public void onState(int state) {
            }
        });
        startExport.setOnClickListener(new OnMultiClickListener(1, 1000) {
            @Override
            public void onTriggerClick(View view) {
                // Both storage permissions must be granted before export starts.
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                PermissionX.init(ExportActivity.this)
                        .permissions(permissions)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    exportHandle();
                                } else {
                                    if (deniedList.size() > 0) {
                                        Log.e(TAG, "deniedList.size():" + deniedList.size());
                                        List<String> permissionList = new ArrayList<>();
                                        for (String denied : deniedList) {
                                            // A denied permission for which the system no longer
                                            // shows a rationale is collected by name, so the user
                                            // is told to enable it in settings; the names are
                                            // joined with "、".
                                            if (denied.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                permissionList.add("文件写入权限");
                                            } else if (denied.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                permissionList.add("文件读取权限");
                                            }
                                        }
                                        if (permissionList.size() > 0) {
                                            String permissionText = permissionList.stream().map(o -> String.valueOf(o)).collect(Collectors.joining("、"));
                                            ToastDefault("为确保功能正常使用，请前往手机设置中心开启 " + permissionText);
                                        } else {
                                            ToastDefault("您暂未给应用读取写入文件权限,无法执行导出操作");
                                        }
                                    } else {
                                        ToastDefault("您暂未给应用读取写入文件权限,无法执行导出操作");
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onBeforeTriggerClick(View view, int pos) {

            }
        });
        title2.setOnClickListener(new OnClickLimitListener(300) {
            @Override
            public void onTriggerClick(View v) {
                // Works as a toggle: it collapses an open panel, or opens a closed one through the
                // mask sequence.
                if (hrLayout.isTop()) {
                    hrLayout.toBottom();
                } else {
                    maskLayout.setVisibility(View.VISIBLE);
                    maskLayout.bringToFront();
                    maskLayout.showMask();
                }
            }

            @Override
            public void onFrequently(View v) {

            }
        });
    }

    /**
     * Picks the audio source for encodeDone and stores it in inputPath and inputFile. The first
     * choice is <workDir>/<workId>/pcm. If that is absent, <workDir>/<work path>.sav is tried, and
     * only when the work has a non-empty path. Returns false when neither file exists.
     */
    private boolean checkPath() {
        inputPath = saveWorkDir + File.separator + work.getWorkId() + File.separator + "pcm";
        inputFile = new File(inputPath);
        if (!inputFile.exists()) {
            if (work.getPath() != null && !work.getPath().equals("") && !work.getPath().isEmpty()) {
                inputPath = saveWorkDir + File.separator + work.getPath() + ".sav";
                inputFile = new File(inputPath);
                if (inputFile.exists()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    //导出按钮
    private void exportHandle() {
        // An empty or malformed address shows the inline error and stops before any file or
        // network work.
        if (emailValue == null || emailValue.isEmpty()) {
            //邮箱地址为空
            emailError(false);
            return;
        }
        if (!Tools.isEmail(emailValue)) {
            //判断邮箱格式
            emailError(false);
            return;
        }

        if (!checkPath()) {
            //导出文件不存在
            ToastDefault("工程文件不存在,无法导出");
            return;
        }

        //记录emailValue
        SPUtils.getInstance().put(EMAIL_KEY, emailValue);

        sendRecordLog();
        // The task gets the dialog and button to drive its own UI. It calls encodeWork and then
        // sendEmail, and both return an empty string on success or a message to show.
        exportWorkAsyncTask = new ExportWorkAsyncTask(this, chrDialog, startExport);
        exportWorkAsyncTask.setHandleEvent(new ExportWorkAsyncTask.HandleEvent() {
            @Override
            public String encodeWork(int filePathType) {
                // The format is read from cFormat when encoding runs, so it reflects the last
                // chooseFormat pick.
                return encodeDone(cFormat.getText().toString(), filePathType);
            }

            @Override
            public String sendEmail() {
                return sendEmailHandle();
            }

            @Override
            public void showToast(String msg) {
                ToastDefault(msg);
            }

            @Override
            public void exportOk() {
                // After the mail is sent, a one-button dialog confirms it, and dismissing that
                // dialog closes the screen with RESULT_OK.
                SingleButtonDialog tipsDialog = new SingleButtonDialog.Builder(ExportActivity.this).setNoticeText(getString(R.string.emailSuccess)).setButText(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, getString(R.string.IKnow)).create();
                tipsDialog.show();
            }
        });
        exportWorkAsyncTask.execute();
    }

    private String sendEmailHandle() {
        // A guest user is addressed with an empty name in the mail body.
        String userName = "";
        if (UserInfo.getInstance().getUser() != null) {
            userName = UserInfo.getInstance().getUser().getUsername();
        }
        // outFile must already hold the encoded file from encodeDone. It is deleted whether or not
        // sending worked, so a retry encodes again.
        boolean sent = sendEmail(outFile, userName, emailValue);
        outFile.delete();
        if (!sent) {
            return "邮件发送失败,请重试";
        }
        // Only a successful send is recorded on the server, with status 1.
        exportLog(1, emailValue);
        return "";
    }

    private String encodeDone(String format, int filePathType) {
        // The output is written to <workDir>/<workId>/<workName>.<format>, and any old file with
        // that name is removed first so the result is fresh.
        String workLocalDirPath = saveWorkDir + File.separator + work.getWorkId();
        File workLocalDir = new File(workLocalDirPath);
        if (!workLocalDir.exists()) {
            workLocalDir.mkdirs();
        }
        String outputPath = workLocalDirPath + File.separator + work.getWorkName() + "." + format;
        outFile = new File(outputPath);
        if (outFile.exists()) {
            outFile.delete();
        }
        int length = inputPath.length();
        int offset = 0;
        int samples = 0;
        int channel = 0;
        // A ".sav" source is read with a fixed 44100 sample rate and 2 channels. Its start offset
        // is the sum of fields 1 to 5 of the work path split on '_'; for example
        // "a_10_20_30_40_50" gives 150. That path needs at least six fields with integers in
        // positions 1 to 5, or parsing throws. A pcm source starts at offset 0 and uses the
        // build's SAMPLES and CHANNELS.
        if (inputPath.substring(length - 4, length).equals(".sav")) {
            String[] params = work.getPath().split("_");
            offset = Integer.parseInt(params[1]) + Integer.parseInt(params[2]) + Integer.parseInt(params[3]) + Integer.parseInt(params[4]) + Integer.parseInt(params[5]);
            samples = 44100;
            channel = 2;
        } else {
            samples = BuildConfig.SAMPLES;
            channel = BuildConfig.CHANNELS;
        }
        switch (format) {
            case "mp3":
                String mp3 = saveWorkDir + File.separator + work.getWorkId() + File.separator + work.getWorkId() + ".mp3";
                File mp3File = new File(mp3);
                // If an mp3 of the work already exists, it is copied byte for byte instead of
                // being re-encoded.
                if (mp3File.exists()) {
                    //Mp3
                    if (!outFile.exists()) {
                        try {
                            outFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return "编码失败，请重试";
                        }
                    }
                    try (FileInputStream mp3InputStream = new FileInputStream(mp3File);
                         FileOutputStream fileOutputStream = new FileOutputStream(outFile, true)) {
                        byte[] buffer = new byte[256 * 1024];
                        int readSize = 0;
                        // Progress is shown as a percentage of the bytes copied. For 1,000,000
                        // bytes, total is 10,000, and the first 262,144-byte read reports 26. A
                        // value is sent only when it is above zero and has changed.
                        int maxLength = mp3InputStream.available();
                        int total = maxLength / 100;
                        int index = 0;
                        int lastValue = 0;
                        while ((readSize = mp3InputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, readSize);
                            index += readSize;
                            int value = index / total;
                            if (value > 0 && value != lastValue) {
                                exportWorkAsyncTask.setProgress(value);
                                lastValue = value;
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return "编码失败，请重试";
                    } catch (IOException e) {
                        e.printStackTrace();
                        return "编码失败，请重试";
                    }
                    return "";
                }
                if (!doEncodeHandle(inputPath, outputPath, offset, format, filePathType, samples, channel)) {
                    return "文件编码失败,请重试";
                }
                break;
            case "aac":
                // AAC goes through the AudioEncode class, set to the AAC MIME type with the same
                // rate, channels and offset as the native path; its progress is forwarded the same
                // way.
                AudioEncode audioEncode = new AudioEncode(samples, channel);
                audioEncode.setEncodeType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncode.setIOPath(inputPath, outputPath, offset);
                audioEncode.start(new ProcessCallback() {
                    @Override
                    public void OnCallProcess(int progress) {
                        Log.e(TAG, "aac process:" + progress);
                        if (exportProgress == progress) {
                            return;
                        }
                        exportProgress = progress;
                        exportWorkAsyncTask.setProgress(exportProgress);
                    }
                });
                break;
            default:
                if (!doEncodeHandle(inputPath, outputPath, offset, format, filePathType, samples, channel)) {
                    return "文件编码失败,请重试";
                }
                break;
        }
        // Every branch except the mp3 copy ends here. The output must exist on disk for the call
        // to count as success, and the trailing "2" tells this failure apart from the encoder
        // returning false.
        outFile = new File(outputPath);
        if (!outFile.exists()) {
            return "文件编码失败,请重试2";
        }
        return "";
    }

    /**
     * Runs the native encoder, passing a callback that forwards each new progress value to the
     * async task and drops repeats.
     */
    private boolean doEncodeHandle(
            String inputFilePath,
            String outputFilePath,
            final int offset,
            String format,
            final int filePathType,
            int samples,
            int channel
    ) {
        return encodeHandle(inputFilePath, outputFilePath, offset, format, filePathType, samples, channel, new ProcessCallback() {
            @Override
            public void OnCallProcess(int progress) {
                Log.e(TAG, "process:" + progress);
                if (exportProgress == progress) {
                    return;
                }
                exportProgress = progress;
                exportWorkAsyncTask.setProgress(exportProgress);
            }
        });
    }


    /**
     * 发送带附件的邮件
     */
    public static boolean sendEmail(File attachment, String userName, String toAddress) {
        // Returns the result of MailSender.sendFileMail with the given file as the attachment.
        MailInfo mailInfo = createMail(toAddress, userName);
        //是否添加文件
        MailSender mailSender = new MailSender();
        return mailSender.sendFileMail(mailInfo, attachment);
    }

    /**
     * 发送文本内容作为正文，不带附件
     */
    public static boolean sendEmail(String toAddress, String userName) {
        // Same mail setup as the overload above, sent as text only.
        MailInfo mailInfo = createMail(toAddress, userName);
        //发送纯文本
        MailSender mailSender = new MailSender();
        return mailSender.sendTextMail(mailInfo);
    }

    private static MailInfo createMail(String toAddress, String userName) {
        MailInfo mailInfo = new MailInfo();
        //发送邮件服务器的地址和端口
        mailInfo.setMailServerHost(System.getProperty("sy.smtp.host", BuildConfig.SMTP_HOST));
        mailInfo.setMailServerPort(System.getProperty("sy.smtp.port", BuildConfig.SMTP_PORT));
        //是否验证
        mailInfo.setValidate(true);
        //指定发送邮件的用户名和密码
        mailInfo.setUserName(System.getProperty("sy.smtp.user", BuildConfig.SMTP_USER));
        mailInfo.setPassword(System.getProperty("sy.smtp.password", BuildConfig.SMTP_PASSWORD));
        //指定发送邮箱
        mailInfo.setFromAddress(mailInfo.getUserName());
        //指定接收邮箱
        mailInfo.setToAddress(toAddress);
        //邮件头
        mailInfo.setSubject("生音APP作品文件导出");
        //邮件文字内容
        mailInfo.setContent("你好，" + userName + "<br />你在生音APP导出的作品在附件，谢谢");
        return mailInfo;
    }


    /**
     * hide=true hides the error line and sets title2's top margin to 17dp. hide=false shows the
     * error and raises the margin to 40dp, which makes room for the error text above the format
     * row.
     */
    private void emailError(Boolean hide) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) title2.getLayoutParams();
        if (hide) {
            errorEmail.setVisibility(View.GONE);
            lp.setMargins(0, Tools.dpToPx(17), 0, 0);
        } else {
            errorEmail.setVisibility(View.VISIBLE);
            lp.setMargins(0, Tools.dpToPx(40), 0, 0);
        }
        title2.setLayoutParams(lp);
    }


    /**
     * Click handler with the same toggle as title2's listener: it opens the closed panel through
     * the mask, or collapses the open one.
     */
    public void funClick(View view) {
        if (!hrLayout.isTop()) {
            maskLayout.setVisibility(View.VISIBLE);
            maskLayout.bringToFront();
            maskLayout.showMask();
        } else {
            hrLayout.toBottom();
        }

    }

    /**
     * Tapping the mask only collapses the panel; the mask itself fades once hrLayout reports
     * reaching the bottom.
     */
    public void maskClick(View view) {
        if (hrLayout.isTop()) {
            hrLayout.toBottom();
        }
    }

    public void chooseFormat(View view) {
        Button format_btn = (Button) view;
        // The button label is trimmed and lowercased, so a label "MP3" becomes "mp3" and matches
        // the format switch in encodeDone.
        cFormat.setText(format_btn.getText().toString().trim().toLowerCase());
        hrLayout.toBottom();
    }


    /**
     * Launcher; the Works extra under WORK is required, or onInitView closes the screen.
     */
    public static void start(Context context, Works work) {
        Intent intent = new Intent(context, ExportActivity.class);
        intent.putExtra(WORK, work);
        context.startActivity(intent);
    }


    private void exportLog(int status, String exportEmail) {
        Map<String, Object> params = new HashMap<>();
        // Reports one export attempt to the server. The loading dialog is hidden when the request
        // finishes, whether it succeeds or fails.
        params.put("workId", work.getWorkId());
        params.put("status", status);
        params.put("email", exportEmail);
        workBiz.export(params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e(TAG, "记录response:" + data);
                chrDialog.hide();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "记录失败:" + e.getMessage());
                chrDialog.hide();
            }
        });

    }


    //上报APP的设备信息
    private void sendRecordLog() {
        // Device and app details sent each time an export begins. The user id is included only for
        // a logged-in user with a positive id. The result is only logged and never blocks the
        // export.
        Map<String, Object> params = new HashMap<>();
        User user = UserInfo.getInstance().getUser();
        Log.e(TAG, "UserInfo.getInstance().getUser().getUserId():" + (user != null ? user.getUserId() : 0));
        if (user != null && user.getUserId() > 0) {
            params.put("user_id", user.getUserId());
        }
        params.put("active_value", 2);//2为导出
        params.put("channel_name", Tools.getChannelName());
        params.put("channel_value", Tools.getChannelValue());
        params.put("ipaddr", NetworkUtils.getIPAddress(true));
        params.put("os", 1);//设备系统,1为Android
        params.put("app_version_name", AppUtils.getAppVersionName());
        params.put("platform_id", 1);
        params.put("android_version_name", DeviceUtils.getAndroidVersionName());
        params.put("sdk_version_name", DeviceUtils.getSDKVersionName());
        params.put("sdk_version_code", DeviceUtils.getSDKVersionCode());
        params.put("device_brand", DeviceUtils.getDeviceBrand());
        params.put("android_id", DeviceUtils.getAndroidID());//系统ID
        params.put("mac_address", DeviceUtils.getMacAddress());//手机mac地址
        params.put("manufacturer", DeviceUtils.getManufacturer());//手机厂商
        params.put("hardware", DeviceUtils.getHardware());//手机硬件信息
        params.put("product", DeviceUtils.getProduct());//设备产品号
        params.put("device", DeviceUtils.getDevice());//设备号
        params.put("display_version", DeviceUtils.getDisplayVersion());//获取display版本号
        params.put("language", DeviceUtils.getLanguage());//手机系统语言
        params.put("country", DeviceUtils.getCountry(this));//手机系统国家
        params.put("device_model", DeviceUtils.getDeviceModel());//机型
        params.put("is_device_rooted", DeviceUtils.isDeviceRooted() ? 1 : 0);//0为未ROOT,1为已ROOT

        userLogActiveBiz.sendInfo(params, new CommonCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                Log.e(TAG, "请求成功的response:" + data);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "请求失败了:" + e.getMessage());
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the window. The biz teardown calls and
        // the native shutdown follow.
        if (chrDialog != null) {
            chrDialog.dismiss();
        }
        workBiz.destroyApi(6);
        workBiz.destroyApi(5);
        userLogActiveBiz.destroyAll();
        shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // shutdownNow also interrupts a task that is still running on the pool.
        if (!executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    /**
     * Progress sink for the native encoder and AudioEncode; the implementations here forward
     * changed values to the async task.
     */
    public interface ProcessCallback {
        /**
         * 底层编码回调
         */
        void OnCallProcess(int value);
    }

    public static native void shutdown();

    /**
     * Native encode from inputPath to the output path, starting at offset, with the given rate and
     * channel count. It reports progress through callback and returns false on failure.
     */
    public native boolean encodeHandle(
            String jInputPath,
            String jOutputPath,
            int offset,
            String jFormat,
            int pathType,
            int samples,
            int channel,
            ProcessCallback callback
    );
}
