/*
 * Lets the user create a new program or edit an existing one by giving it a name, a type picked
 * from a slide-up list and an optional cover image, then sends these through WorkBiz. A positive
 * "pid" extra selects edit mode. In that mode getProgram loads the current values and records them
 * as the baseline that onKeyDown and goBack compare against before leaving without saving. A cover
 * comes from the camera or the album and goes through the system crop screen; onActivityResult
 * turns the crop output into uploadFile, which saveProgram hands to the server call. A shared
 * mask, together with boxType, decides which bottom panel (types or upload choices) rises once the
 * mask has faded in.
 */
package com.garrario.shengyin.ui.act;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.glide.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.ProgramList;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActProgramBinding;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.adapter.ProgramTypeAdapter;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.TextDialog;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.layout.ProgramTypeLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.Tools;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ProgramActivity extends BaseActivity {

    private static final String TAG = "ProgramActivity";
    public Boolean dark;
    /**
     * The chained assignment sets dark to true first and then statusBar to the same value, so both
     * start as true.
     */
    public Boolean statusBar = dark = true;
    private EditText programName;
    private Button submitProgram;
    private ProgramTypeLayout programTypeLayout;
    private Button closeProgramTypeLayoutLayout;
    private EditText programTypeName;
    private ListView typeList;
    private MaskLayout maskLayout;
    private WorkBiz workBiz = new WorkBiz();
    /**
     * Backing list shared with programTypeAdapter; getProgramTypeData replaces its contents in
     * place, so the adapter keeps pointing at the same object.
     */
    private List<ProgramList.ProgramType> programTypes = new ArrayList<>();
    private ProgramTypeAdapter programTypeAdapter;
    /**
     * Currently selected type. It is set to 1 in create mode, from the server in edit mode and by
     * the list's click handler; checkErrChangeBut requires it to be above 0.
     */
    private int programTypeId;
    private TextView programNameNum;
    private ChrDialog loadingDialog;
    /**
     * Maximum program name length, also used as the denominator of the counter text, e.g. "4/10".
     */
    private int programNameTextLen = 10;
    /**
     * Text passed to beforeTextChanged, compared against the limit in afterTextChanged.
     */
    private CharSequence tempProgramNameStr;
    private int selectionStart;
    private int selectionEnd;
    private ImageView editProgramIcon;
    private HrLayout uploadLayout;
    private int boxType = 0; // 0 代表 类型 1代表 上传图标
    private Button closeUploadLayout;
    private Button cameraBut;
    private Button albumBut;
    private ImageView programCover;
    /**
     * Program id read from the intent. Since getInt returns 0 when the extra is absent, 0 or less
     * means create mode.
     */
    private int pid;
    /**
     * Baseline name for the unsaved-change check. Empty matches the empty field in create mode;
     * getProgram overwrites it in edit mode.
     */
    private String initProgramNameVal = "";
    private View divider1;
    /**
     * Baseline type, 1 to match the default that onRequestData assigns to a new program, so
     * leaving the type alone does not count as a change.
     */
    private int initProgramTypeId = 1;
    private String initProgramTypeVal = "";
    /**
     * Set once a crop result has been shown; the back checks treat it as an unsaved change.
     */
    private boolean isUploadCover = false;
    private TextView programTips;
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int ALBUM_REQUEST_CODE = 200;
    private static final int TAILOR_REQUEST_CODE = 300;
    /**
     * Evaluated once; selects the MediaStore-based path in openCamera, openCrop and the crop
     * result branch.
     */
    private boolean isAndroid11 = Build.VERSION.SDK_INT >= 30;
    private Uri imageUri = null;//调用相机的获取到的图片URI
    private static final String SAVE_AVATAR_NAME = "program.png";//调用相机生成图片的名称
    /**
     * Passed unchanged to the save calls, so it is null there when no crop output was ever
     * assigned.
     */
    private File uploadFile = null;//传输给后台的file对象
    /**
     * MediaStore row that openCrop creates on API 30+ as the crop output; onActivityResult
     * resolves it to a File.
     */
    private Uri uploadUri = null;
    /**
     * Path or URL shown in the full-screen preview; while empty, tapping the cover does nothing.
     */
    private String filePath = "";
    private ActProgramBinding binding;
    /**
     * Built the first time it is needed and then reused by both onKeyDown and goBack.
     */
    private TextDialog textDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // binding is assigned and the content view is set before super.onCreate and init(this)
        // run, so overridden hooks such as onInitView that read binding find it non-null.
        binding = ActProgramBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
    }

    @Override
    protected void onRequestData() {
        // Create mode preselects type 1 and shows its name, matching initProgramTypeId so the
        // screen starts out unchanged.
        if (pid <= 0) {
            // 这里添加默认分类
            programTypeId = 1;
            programTypeName.setTypeface(Typeface.DEFAULT_BOLD);
            programTypeName.setText("有声书");
        } else {
            // Edit mode relabels the cover hint and fetches the stored values.
            programTips.setText("编辑节目封面");
            getProgram();
        }
    }

    /**
     * Reads the "pid" extra. With no intent or no extras, pid keeps its default 0, which means
     * create mode.
     */
    private void initIntent() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        this.pid = bundle.getInt("pid");
    }

    /**
     * Intercepts only the first back press (repeat count 0), and only when the type, the name or
     * the cover differs from the baseline. It shows the confirm dialog and returns false without
     * calling super, so the screen stays open unless the user agrees, which calls finish.
     * Unchanged screens and other keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && (initProgramTypeId != programTypeId || !initProgramNameVal.equals(programName.getText().toString()) || isUploadCover)) {
            if (textDialog == null) {
                // The refuse listener is empty; only the agree button leaves the screen.
                textDialog = new TextDialog.Builder(this).setNotice("确定不保存并返回?").setRefuse(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setAgree(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).create();
            }
            textDialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same unsaved-change test as onKeyDown, used by the toolbar's back icon; with no changes it
     * finishes at once.
     */
    private void goBack() {
        if (initProgramTypeId != programTypeId || !initProgramNameVal.equals(programName.getText().toString()) || isUploadCover) {
            if (textDialog == null) {
                textDialog = new TextDialog.Builder(this).setNotice("确定不保存并返回?").setRefuse(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setAgree(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).create();
            }
            textDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onInitView() {
        // Must run first, because the title and the submit button state below depend on pid.
        initIntent();
        divider1 = binding.getRoot().findViewById(R.id.program_divider1);
        programName = binding.getRoot().findViewById(R.id.et_program_name);
        submitProgram = binding.getRoot().findViewById(R.id.bt_submit_program);
        programTypeLayout = binding.getRoot().findViewById(R.id.program_type_layout);
        programTypeLayout.setVisibility(View.VISIBLE);
        maskLayout = binding.getRoot().findViewById(R.id.mask_layout);
        typeList = binding.getRoot().findViewById(R.id.lv_type_list);
        closeProgramTypeLayoutLayout = binding.getRoot().findViewById(R.id.close_layout);
        programTypeName = binding.getRoot().findViewById(R.id.et_program_type_name);
        programNameNum = binding.getRoot().findViewById(R.id.tv_program_name_num);
        //加载中
        loadingDialog = new ChrDialog.Builder(this).setMsg("加载中...").create();
        editProgramIcon = binding.getRoot().findViewById(R.id.iv_edit_program_icon);
        programTips = binding.getRoot().findViewById(R.id.tv_program_tips);
        uploadLayout = binding.getRoot().findViewById(R.id.upload_layout);
        closeUploadLayout = binding.getRoot().findViewById(R.id.close_upload_layout);
        cameraBut = binding.getRoot().findViewById(R.id.camera_but);
        albumBut = binding.getRoot().findViewById(R.id.album_but);
        programCover = binding.getRoot().findViewById(R.id.iv_program_cover);
        // The adapter shares programTypes, which starts empty and is filled when the type panel
        // reaches the top.
        programTypeAdapter = new ProgramTypeAdapter(this, programTypes);
        typeList.setAdapter(programTypeAdapter);
        String title = "创建节目";
        // In edit mode the submit button starts enabled. In create mode it keeps its layout state
        // until the name watcher calls checkErrChangeBut.
        if (pid > 0) {
            title = "编辑节目";
            submitProgram.setEnabled(true);
        }
        initToolbar((SyToolbar) binding.getRoot().findViewById(R.id.toolbar), title, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * 初始化事件
     */
    @Override
    protected void onInitEvent() {
        programCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filePath stays empty until a crop result or getProgram fills it, so there is
                // nothing to preview.
                if (filePath.equals("")) {
                    return;
                }
                // Both ImageLoader caches are cleared before the preview, so a cover rewritten
                // under the same file name is read again instead of served from cache.
                ImageLoader.clearMemory(ProgramActivity.this);
                ImageLoader.cleanDiskCache(ProgramActivity.this);
                ImagePreview.getInstance().setContext(ProgramActivity.this).setEnableClickClose(true)
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setImage(filePath).start();
            }
        });
        // Picking a type stores its id and name in bold, then slides the panel down and collapses
        // its height to 0.
        programTypeAdapter.setEventHandle(new ProgramTypeAdapter.EventHandle() {
            @Override
            public void clickType(int typeId, String typeName) {
                programTypeId = typeId;
                programTypeName.setText(typeName);
                programTypeName.setTypeface(Typeface.DEFAULT_BOLD);
                programTypeLayout.toBottom();
                programTypeLayout.setDefaultHeight(0f);
            }
        });
        // The mask's fade-in and fade-out drive the panels; boxType, set by whichever handler
        // opened the mask, decides which panel moves.
        maskLayout.setOnAlphaFinishedListener(new MaskLayout.OnAlphaFinishedListener() {
            @Override
            public void onShowFinished() {
                Log.e(TAG, "是否在前边呢:" + programTypeLayout.getTopOrBotttom());
                switch (boxType) {
                    case 0:
                        //这里判断 programTypeLayout 是否 已经在前面
                        if (programTypeLayout.getTopOrBotttom() <= 0) {
                            programTypeLayout.toTop();
                            programTypeLayout.bringToFront();
                        }
                        break;
                    case 1:
                        uploadLayout.toTop();
                        uploadLayout.bringToFront();
                        break;
                }
            }

            @Override
            public void onHideFinished() {
                // On fade-out, lowers whichever panel is still up, then takes the mask out of
                // layout with GONE.
                switch (boxType) {
                    case 0:
                        if (programTypeLayout.getTopOrBotttom() > 0) {
                            programTypeLayout.toBottom();
                            programTypeLayout.setDefaultHeight(0);
                        }
                        break;
                    case 1:
                        if (uploadLayout.isTop()) {
                            uploadLayout.toBottom();
                        }
                        break;
                }
                maskLayout.setVisibility(View.GONE);
            }
        });
        // Tapping the mask outside a panel lowers that panel; for types, if the panel is already
        // down, the mask itself is hidden instead.
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (boxType) {
                    case 0:
                        if (programTypeLayout.getTopOrBotttom() > 0) {
                            programTypeLayout.toBottom();
                            programTypeLayout.setDefaultHeight(0);
                        } else {
                            //这里是为了临时解决地步页面不受 MaskLayout 影响
                            maskLayout.hideMask();
                            maskLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (uploadLayout.isTop()) {
                            uploadLayout.toBottom();
                        }
                        break;
                }
            }
        });
        // onMoveBottom clears the mask. omMoveTop reloads the types from the server each time the
        // panel rises, so the list is refetched on every opening.
        programTypeLayout.setOnScrollStateListener(new ProgramTypeLayout.OnScrollStateListener() {
            @Override
            public void onMoveBottom() {
                Log.e(TAG, "在底部了");
                maskLayout.hideMask();
                maskLayout.setVisibility(View.GONE);
            }

            @Override
            public void omMoveTop() {
                //这里获取一下目前所有的类型
                getProgramTypeData();
            }
        });
        // For the upload panel only the downward move matters: it starts the mask fade-out, and
        // onHideFinished then removes the mask.
        uploadLayout.setOnScrollStateListener(new HrLayout.OnScrollStateListener() {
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
        // boxType must be 0 before showProgramTypeList so the mask callbacks act on the type
        // panel.
        programTypeName.setOnClickListener(new OnClickLimitListener(1000) {
            @Override
            public void onTriggerClick(View v) {
                boxType = 0;
                showProgramTypeList();
            }

            @Override
            public void onFrequently(View v) {

            }
        });
        closeProgramTypeLayoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                programTypeLayout.toBottom();
                programTypeLayout.setDefaultHeight(0f);
            }
        });
        // On each edit, enforces programNameTextLen and updates the font, divider colour, counter
        // and submit state.
        programName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tempProgramNameStr = s;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text turns bold with a gray divider; empty text returns to the normal
                // font with a pink divider.
                if (editable.length() > 0) {
                    programName.setTypeface(Typeface.DEFAULT_BOLD);
                    divider1.setBackgroundColor(getColor(R.color.gray16));
                } else {
                    programName.setTypeface(Typeface.DEFAULT);
                    divider1.setBackgroundColor(getColor(R.color.lightPink));
                }
                programNameNum.setText(editable.length() + "/" + programNameTextLen);
                selectionStart = programName.getSelectionStart();
                selectionEnd = programName.getSelectionEnd();
                // Worked example with limit 10: typing an 11th character at the end leaves the
                // cursor at 11, so delete(10, 11) removes that character and the cursor goes back
                // to 10. setText runs this watcher again with 10 characters, which passes the
                // check and sets the counter to "10/10".
                if (tempProgramNameStr.length() > programNameTextLen) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    programName.setText(editable);
                    programName.setSelection(programNameTextLen);
                }
                // Runs after every change, including the one caused by getProgram filling the
                // field.
                checkErrChangeBut();
            }
        });
        // A trigger calls saveProgram; onFrequently is empty.
        submitProgram.setOnClickListener(new OnClickLimitListener(2000) {
            @Override
            public void onTriggerClick(View v) {
                //直接提交
                saveProgram();
            }

            @Override
            public void onFrequently(View v) {

            }
        });
        // The pencil icon and the close button share uploadBoxHandle, which opens the upload panel
        // when it is down and lowers it when it is up.
        editProgramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBoxHandle();
            }
        });
        closeUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBoxHandle();
            }
        });
        cameraBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout.toBottom();
                // All three permissions are requested together; only a full grant leads to
                // openCamera.
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionX.init(ProgramActivity.this).permissions(permissions)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    uploadLayout.toBottom();
                                    openCamera();
                                } else {
                                    if (deniedList.size() > 0) {
                                        List<String> deniedPermissions = new ArrayList<>();
                                        // A label is added only for a denied permission whose
                                        // rationale can no longer be shown. For example, camera
                                        // denied for good with storage granted gives a message
                                        // naming only the camera. If no denied permission
                                        // qualifies, the generic message is shown.
                                        for (String deniedPermission : deniedList) {
                                            //这里添判断是否点了永久禁止 则不再
                                            if (deniedPermission.equals(Manifest.permission.CAMERA) && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                                deniedPermissions.add("拍照权限");
                                            } else if (deniedPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                deniedPermissions.add("文件写入权限");
                                            } else if (deniedPermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                deniedPermissions.add("文件读取权限");
                                            }
                                        }
                                        if (deniedPermissions.size() > 0) {
                                            // Labels are joined with "、" into one sentence.
                                            String permissionStr = deniedPermissions.stream().map(item -> (String.valueOf(item))).collect(Collectors.joining("、"));
                                            ToastDefault("为确保功能正常使用，请前往手机设置中心开启 " + permissionStr);
                                        } else {
                                            ToastDefault("您暂未给应用拍照权限和写入、读取文件权限,无法执行相机操作");
                                        }
                                    } else {
                                        ToastDefault("您暂未给应用拍照权限和写入、读取文件权限,无法执行相机操作");
                                    }
                                }
                            }
                        });
            }
        });
        albumBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout.toBottom();
                openAlbum();
            }
        });
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // ACTION_PICK over external images; the chosen Uri comes back under ALBUM_REQUEST_CODE and
        // is handed to openCrop.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityIfNeeded(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 从相机获取
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //"android.media.action.IMAGE_CAPTURE"
        // Nothing happens unless some installed app can handle image capture.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // API 30+ uses a MediaStore row. Older versions use an app-specific file, exposed
            // through FileProvider from API 24 and as a plain file Uri before that.
            if (isAndroid11) {
                imageUri = createImageUri();
            } else {
                File file = createImageFile();
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                }
            }
            // If no target Uri is set, the camera is not launched. The read/write grant flags let
            // the camera app write its photo to the Uri.
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityIfNeeded(intent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Inserts an image row named program.png under Pictures/0/ and returns the Uri that insert
     * gives back; the camera writes its photo there.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        ContentValues values = new ContentValues();
        String pathName = SAVE_AVATAR_NAME;
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, pathName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/0/");
        // Uses the external volume when it is mounted and the internal one otherwise.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Returns program.png inside the app's own Pictures directory, creating the directory if it is
     * missing. Returns null when that storage is not mounted, which makes openCamera skip the
     * launch.
     */
    @Nullable
    private File createImageFile() {
        // 创建文件目录
        File dirs = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dirs != null && !dirs.exists()) {
            dirs.mkdir();
        }
        File file = new File(dirs, SAVE_AVATAR_NAME);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file))) {
            return null;
        }
        return file;
    }

    /**
     * A non-OK result from any of the three requests only shows a cancel toast. Camera and album
     * results feed openCrop; a crop result ends with uploadFile displayed as the cover.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    Log.e(TAG, "相机回调");
                    // The photo is cropped from imageUri, which openCamera set, not from data.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        openCrop(imageUri);
                    } else {
                        ToastDefault("未找到存储卡");
                    }
                    break;
                case ALBUM_REQUEST_CODE:
                    Log.e(TAG, "相册回调");
                    if (data != null && data.getData() != null) {
                        openCrop(data.getData());
                    }
                    break;
                case TAILOR_REQUEST_CODE:
                    Log.e(TAG, "到这儿了,准备加载图片");
                    // On API 30+ the crop wrote into uploadUri, so its file path is looked up
                    // here; on older versions openCrop already set uploadFile to the crop target.
                    if (isAndroid11 && uploadUri != null) {
                        uploadFile = getCropFile(this, uploadUri);
                    }
                    // Without a file nothing changes: the cover, filePath and isUploadCover keep
                    // their previous values.
                    if (uploadFile == null) {
                        break;
                    }
                    //直接换
                    Glide.with(this).asBitmap().load(uploadFile).fitCenter().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(programCover);
                    // Marks the screen as changed and lets the preview open the local file.
                    isUploadCover = true;
                    filePath = uploadFile.getAbsolutePath();
                    break;
            }
        } else {
            ToastDefault("已取消");
        }
    }

    /**
     * 裁剪执行后的文件
     */
    public static File getCropFile(Context context, Uri uri) {
        // Reads the DATA column of the first row to build a File. It returns null when the query
        // yields no cursor or no rows and closes the cursor on both paths. getColumnIndexOrThrow
        // throws if the column is absent.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        //查询我们插入的数据的游标
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            //获取图片对应的数据列
            String picturePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            //从路径中获取到这个图片的文件
            File file = new File(picturePath);
            //关闭游标
            cursor.close();
            return file;
        }
        cursor.close();
        return null;
    }

    /**
     * 启动裁剪
     */
    private void openCrop(Uri uri) {
        // Requests a square 1:1 crop scaled to 500 by 500 pixels and saved as PNG to EXTRA_OUTPUT,
        // rather than returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");//可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);//true:不返回uri,false:返回uri
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);//取消人脸识别
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.setDataAndType(uri, "image/*");
        // On API 30+, a new MediaStore row pointing at program.png in the public Pictures folder
        // becomes the output and is kept in uploadUri for the result. ClipData carries the same
        // Uri, so the grant flags set above cover it too.
        if (this.isAndroid11) {
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + SAVE_AVATAR_NAME);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, targetFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, SAVE_AVATAR_NAME);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            uploadUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uploadUri);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uploadUri));
        } else {
            // Older versions write to Pictures/0/program.png in app-specific storage. uploadFile
            // is set now because the result branch does not look it up.
            File cropFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/0"), SAVE_AVATAR_NAME);
            uploadFile = cropFile;
            Uri cropUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile) : Uri.fromFile(cropFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
        }
        // The result comes back as TAILOR_REQUEST_CODE.
        startActivityIfNeeded(intent, TAILOR_REQUEST_CODE);//跳转
    }

    /**
     * Opening only shows the mask and sets boxType to 1; the panel itself rises in onShowFinished
     * once the fade-in completes.
     */
    private void uploadBoxHandle() {
        if (!uploadLayout.isTop()) {
            maskLayout.setVisibility(View.VISIBLE);
            maskLayout.bringToFront();
            maskLayout.showMask();
            boxType = 1;
        } else {
            uploadLayout.toBottom();
        }
    }

    /**
     * Shows the mask and sets the panel's real height to 330 dp converted to pixels. If the panel
     * is already up it is lowered, so a second tap closes it. Otherwise it is raised here
     * directly, and onShowFinished also raises it if it is still down.
     */
    private void showProgramTypeList() {
        //显示
        maskLayout.setVisibility(View.VISIBLE);
        maskLayout.showMask();
        maskLayout.bringToFront();
        programTypeLayout.setRealHeight(DensityUtils.dip2px(330f)).setDefaultHeight(0);
        if (programTypeLayout.getTopOrBotttom() > 0) {
            programTypeLayout.toBottom();
            programTypeLayout.setDefaultHeight(0);
        } else {
            programTypeLayout.initHeight();
            programTypeLayout.bringToFront();
            programTypeLayout.toTop();// 直接置顶
        }
    }


    /**
     * 获取节目信息
     */
    private void getProgram() {
        // The loading dialog covers the fetch, and both callbacks dismiss it.
        loadingDialog.show();
        workBiz.getOneProgram(pid, new CommonCallBack<ProgramList.Program>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(ProgramList.Program result) {
                loadingDialog.dismiss();
                // A null result leaves every field at its create-mode value.
                if (result != null) {
                    // A non-empty cover is loaded from the media host and its full URL kept for
                    // the preview. Otherwise the preview uses the default drawable's path from
                    // Tools.getFilePath.
                    if (result.getCover() != null && !result.getCover().isEmpty()) {
                        Glide.with(ProgramActivity.this).asBitmap().load("http://media-cdn.example/" + result.getCover()).fitCenter().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(programCover);
                        filePath = "http://media-cdn.example/" + result.getCover();
                    } else {
                        filePath = Tools.getFilePath(ProgramActivity.this, R.drawable.program_icon_default);
                    }
                    // The server's type and name become the baseline for the unsaved-change
                    // checks. Setting the name fires the text watcher, which re-evaluates the
                    // submit button.
                    initProgramTypeVal = result.getTypeName();
                    programTypeName.setText(initProgramTypeVal);
                    programTypeId = result.getTid();
                    initProgramTypeId = programTypeId;
                    programTypeName.setTypeface(Typeface.DEFAULT_BOLD);
                    initProgramNameVal = result.getName();
                    programName.setText(initProgramNameVal);
                }
            }
        });
    }

    /**
     * 保存节目
     */
    private void saveProgram() {
        // On success the dialog stays up while the screen finishes; on error it is dismissed and
        // the message is shown.
        loadingDialog.show();
        // Edit mode updates pid with the current type id, the trimmed-free name text and the
        // current uploadFile.
        if (pid > 0) {
            Log.e(TAG, "uploadFile：" + uploadFile);
            workBiz.saveProgram(pid, programTypeId, programName.getText().toString(), uploadFile, new CommonCallBack<Boolean>() {
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastDefault(e.getMessage());
                }

                @Override
                public void onSuccess(Boolean result) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Create mode receives the new program id and opens ProgramDetailActivity for it
            // through the previous activity. That activity must be a non-null IndexActivity:
            // requireNonNull throws on null, and the cast fails for any other type. This screen is
            // not finished here.
            workBiz.insertProgram(programTypeId, programName.getText().toString(), uploadFile, new CommonCallBack<Integer>() {
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastDefault(e.getMessage());
                }

                @Override
                public void onSuccess(Integer addPid) {
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    Intent intent = new Intent(ProgramActivity.this, ProgramDetailActivity.class);
                    intent.putExtra("pid", addPid);
                    // Request code 1001 is registered on IndexActivity, so that activity receives
                    // the detail screen's result.
                    Objects.requireNonNull((IndexActivity) XUtil.getActivityLifecycleHelper().getPreActivity()).startActivityIfNeeded(intent, 1001);

                }
            });
        }

    }

    /**
     * 检查样式
     */
    private void checkErrChangeBut() {
        // Enabled only when the name is non-empty, a type name is shown and programTypeId is
        // positive. For example, name "ab" with type id 0 stays disabled.
        if (programName.getText().length() <= 0) {
            submitProgram.setEnabled(false);
        } else {
            if (programTypeName.getText().length() > 0 && programTypeId > 0) {
                submitProgram.setEnabled(true);
            } else {
                submitProgram.setEnabled(false);
            }
        }
    }


    /**
     * 获取所有类型
     */
    private void getProgramTypeData() {
        // On success, replaces the type list in place and refreshes the adapter; on error the
        // previous list stays.
        loadingDialog.show();
        workBiz.getProgramType(new CommonCallBack<List<ProgramList.ProgramType>>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.hide();
            }

            @Override
            public void onSuccess(List<ProgramList.ProgramType> result) {
                loadingDialog.hide();
                programTypes.clear();
                programTypes.addAll(result);
                programTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog if it is still showing, e.g. after an edit save finishes
        // with it open, then calls destroyApi on workBiz.
        super.onDestroy();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        workBiz.destroyApi(10);
    }

    /**
     * Launch helper; a pid of 0 or less opens create mode. CLEAR_TOP removes activities above an
     * existing instance of this screen in the task.
     */
    public static void start(Context context, int pid) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }
}
