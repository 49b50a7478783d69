/*
 * Feedback form screen where the user picks a feedback type from buttons loaded through
 * FeedbackBiz, writes a description of at least ten characters, optionally attaches up to
 * maxSelectNum images chosen with PictureSelector, and submits it all to FeedbackBiz.insert. The
 * type buttons sit in a sliding HrLayout panel that opens behind a fading MaskLayout. The chosen
 * type is kept as the label text in cFormat and the id in typeTag, and the attachments live only
 * in mAdapter's list. changeButBg turns these into the submit button's pressed look each time the
 * text, the type or the attachments change. initEvent uses mRecyclerView, which only onInitView
 * assigns, so onInitView must have run before initEvent is called from onCreate.
 */
package com.garrario.shengyin.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Feedback;
import com.garrario.shengyin.beans.FeedbackType;
import com.garrario.shengyin.biz.FeedbackBiz;
import com.garrario.shengyin.databinding.ActFeedbackBinding;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.ui.abstracts.OnMultiClickListener;
import com.garrario.shengyin.ui.adapter.GridImageAdapter;
import com.garrario.shengyin.ui.engine.GlideEngine;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.FullyGridLayoutManager;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.LinesEditView;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.Tools;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The submit button is never disabled; its pressed look is the only sign that the form is
 * complete, so onTriggerClick runs every check again itself.
 */
public class FeedbackActivity extends BaseActivity {

    private static final String  TAG  = "FeedbackActivity";
    private              TextView cFormat;
    public Boolean dark        = true;
    /**
     * Copies dark's value when the object is built; assigning dark later does not change
     * statusBar.
     */
    public Boolean statusBar   = dark;
    private LinearLayout          llRoot;         //所有显示的控件的父布局
    private LinearLayout          butAction;
    private HrLayout              hrLayout;
    private MaskLayout            maskLayout;
    private TextView              titleNotice;     //标题提示
    private EditText              editText;

    private ActFeedbackBinding binding;

    private RecyclerView                         mRecyclerView;
    private GridImageAdapter                     mAdapter;
    private FullyGridLayoutManager               mLayoytManager;
    /**
     * One cap shared by the picker's maxSelectNum, the adapter's setSelectMax and the "n/max"
     * counter text, so these three stay in step.
     */
    private int                                  maxSelectNum           = 5;
    /**
     * Image-only mode; it also makes createCustomCameraOutPath pick the Pictures directory and
     * tells deleteCacheDirFile which cache to clear.
     */
    private int                                  chooseMode             = PictureMimeType.ofImage();
    private PictureSelectorUIStyle               mSelectorUIStyle;
    private int                                  language               = -1;
    private PictureWindowAnimationStyle          mWindowAnimationStyle  = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
    private int                                  animationMode          = -1;
    /**
     * Registered at the end of initEvent and unregistered in onDestroy; onAddPicClick hands it to
     * forResult, so it must already be assigned when the add tile is tapped.
     */
    private ActivityResultLauncher<Intent>       launcherResult;
    private LinesEditView                        feedbackContent;
    private FeedbackBiz                          feedbackBiz            = new FeedbackBiz();
    private Button                               butSubmit;
    /**
     * Type id taken from the tag of the tapped type button; it stays 0 until a button is tapped,
     * and submit is refused while the placeholder label is still showing.
     */
    private int                                  typeTag;
    private ChrDialog                            chrDialog;

    /**
     * Opens the gallery with the adapter's current items preselected, so the picker returns the
     * full new selection rather than only additions; the result comes back through launcherResult
     * to the callback in createActivityResultLauncher.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(FeedbackActivity.this)
                    .openGallery(chooseMode)
                    .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                    .setPictureUIStyle(mSelectorUIStyle)// 相册主题
                    .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 相册启动退出动画
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(language)// 设置语言
                    .setRecyclerAnimationMode(animationMode)// 列表动画效果
                    .isWithVideoImage(true)// 图片和视频是否可以同选
                    .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                    .setQuerySandboxDirectory(createCustomCameraOutPath())// 查询的沙盒目录
                    .isGetOnlySandboxDirectory(false)// 是否只获取指定的沙盒目录下的资源文件
                    .setCustomCameraFeatures(259)// 自定义拍照按钮功能
                    .setCaptureLoadingColor(ContextCompat.getColor(FeedbackActivity.this, R.color.app_color_blue))// 设置相机拍照录像Loading色值
                    .maxSelectNum(maxSelectNum)// 最大选图数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                    .setRequestedOrientation(-1)// 屏幕方向
                    .isOriginalImageControl(false)// 是否显示原图控制按钮
                    .isDisplayOriginalSize(true)// 是否显示原图大小按钮
                    .isEditorImage(true)
                    .selectionMode(2)// 多选
                    .isPreviewImage(true)// 是否可预览图片 true or false
                    .isCamera(false)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀
                    .isEnableCrop(false)// 是否裁剪 true or false
                    .isCompress(false)// 是否压缩 true or false
                    .synOrAsy(false)//同步true或异步false 压缩
                    .isGif(true)// 是否显示gif图片 true or false
                    .isCropDragSmoothToCenter(true)// dragFrame背放大时图片自动居中滑动
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .selectionData(mAdapter.getData())
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(launcherResult);
        }
    };
    //预览页删除图片的广播
    private final BroadcastReceiver  broadcastReceiver         = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are dropped before any extras are read.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Only the picker's delete-from-preview broadcast changes the list; Bundle.getInt
            // returns 0 when "position" is absent, so an extras bundle without that key removes
            // the first item.
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                if (intent.getExtras() != null) {

                    int position = intent.getExtras().getInt("position");
                    ToastUtils.s(FeedbackActivity.this, "delete image index:" + position);
                    // Removing from the adapter data and then calling notifyItemRemoved keeps the
                    // RecyclerView's rows aligned with the list.
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
        // The toolbar's back action just finishes the activity and discards anything typed.
        initToolbar((SyToolbar) binding.getRoot().findViewById(R.id.toolbar), getResources().getString(R.string.feed_back), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        // Runs after super.onCreate and init, because it needs mRecyclerView to be found first and
        // it registers the activity-result launcher, which androidx requires before the activity
        // is started.
        initEvent(savedInstanceState);
    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // StartActivityForResult hands back the raw result code and Intent, which
        // PictureSelector.obtainMultipleResult then turns into LocalMedia items.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled picker leaves the current selection and counter unchanged.
                if (result.getResultCode() == RESULT_OK) {

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(result.getData());
                    for (LocalMedia media : selectList) {
                        // Dimensions are read from the file only when width or height is 0; for
                        // example, a 0x1080 item has both values replaced. An item whose mime type
                        // is neither image nor video keeps its zeros.
                        if (media.getWidth() == 0 || media.getHeight() == 0) {
                            if (PictureMimeType.isHasImage(media.getMimeType())) {
                                MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                                media.setWidth(imageExtraInfo.getWidth());
                                media.setHeight(imageExtraInfo.getHeight());
                            } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                                MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(FeedbackActivity.this, media.getPath());
                                media.setWidth(videoExtraInfo.getWidth());
                                media.setHeight(videoExtraInfo.getHeight());
                            }
                        }
                    }

                    // Replaces the whole list rather than appending, because the picker was opened
                    // with the current items preselected and returns the complete selection.
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    // With three images picked and maxSelectNum 5 the counter shows "3/5".
                    titleNotice.setText("相关截图（" + mAdapter.getData().size() + "/" + maxSelectNum + "，选填）");
                    // The attachment count does not affect the button state; this call just
                    // re-evaluates type and text after returning from the picker.
                    changeButBg();
                }
            }

        });
    }

    /**
     * 沙盒目录下的 Sandbox 目录，不存在时创建
     *
     * @return 以分隔符结尾的目录路径
     */
    private String createCustomCameraOutPath() {
        // Video mode would use the Movies directory; with the image mode set in chooseMode this
        // always resolves to the app's external Pictures directory.
        File externalFilesDir = getExternalFilesDir(chooseMode == PictureMimeType.ofVideo() ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        File customFile       = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        // The trailing separator lets the picker append file names directly to the returned path.
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 返回结果回调
     *
     * @param requestCode Request Code
     * @param resultCode  Result Code
     * @param data        Data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: 图片选择请求码
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageExtraInfo.getWidth());
                        media.setHeight(imageExtraInfo.getHeight());
                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(FeedbackActivity.this, media.getPath());
                        media.setWidth(videoExtraInfo.getWidth());
                        media.setHeight(videoExtraInfo.getHeight());
                    }
                }
            }
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1 each entry in grantResults is handled on its own, so a mix of granted
        // and denied results can both clear the cache and show the denial toast.
        switch (requestCode) {
            case 1:
                // 存储权限
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // Each path deleted from the picker cache is passed to a media scanner
                        // connection so the gallery drops the removed files.
                        PictureCacheManager.deleteCacheDirFile(this, chooseMode, new OnCallbackListener<String>() {
                            @Override
                            public void onCall(String path) {
                                new PictureMediaScannerConnection(FeedbackActivity.this, path);
                                Log.i("TAG", "刷新图库:" + path);
                            }
                        });
                    } else {
                        Toast.makeText(this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitView() {
        butSubmit = binding.getRoot().findViewById(R.id.but_submit);
        cFormat = binding.getRoot().findViewById(R.id.cFormat);
        // Unlike the other views, this one is looked up through the activity, and the actual
        // EditText is found inside LinesEditView by its own id.
        feedbackContent = findViewById(R.id.feedback_content);
        editText = feedbackContent.findViewById(R.id.id_et_input);
        // onTextChanged and afterTextChanged both call changeButBg, so each edit runs the check
        // twice; the result is the same either way.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeButBg();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeButBg();
            }
        });
        hrLayout = binding.getRoot().findViewById(R.id.hrLayout);
        llRoot = binding.getRoot().findViewById(R.id.llRoot);
        maskLayout = binding.getRoot().findViewById(R.id.mask_layout);
        mSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        mRecyclerView = binding.getRoot().findViewById(R.id.photoRecycler);
        butAction = binding.getRoot().findViewById(R.id.but_action);

        // Type buttons appear only after the async load succeeds; on error, or with an empty list,
        // no buttons are added, cFormat keeps its placeholder and submit stays refused.
        feedbackBiz.getTypes(new CommonCallBack<List<FeedbackType>>() {
            @Override
            public void onError(Exception ex) {
                ToastDefault("反馈类型加载失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(List<FeedbackType> list) {
                // Every button shares one params object with zero height and weight 1, so in a
                // vertical container they split its height equally.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
                if (list.size() > 0) {
                    for (int i = 0, len = list.size(); i < len; i++) {
                        Button button = new Button(FeedbackActivity.this);
                        button.setLayoutParams(param);
                        button.setTextAppearance(R.style.INDEX_EDIT_BUT);
                        button.setBackground(null);
                        button.setText(list.get(i).getType());
                        // The click handler unboxes the tag with an (int) cast, so getTypeId must
                        // yield an Integer.
                        button.setTag(list.get(i).getTypeId());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Button button = (Button) view;
                                // Showing the label replaces the placeholder, which is what
                                // changeButBg and onTriggerClick test; the panel is then slid down
                                // and the id is stored.
                                cFormat.setText(button.getText());
                                changeButBg();
                                hrLayout.toBottom();
                                typeTag = (int) view.getTag();
                            }
                        });

                        butAction.addView(button);
                    }
                }
            }
        });
        titleNotice = binding.getRoot().findViewById(R.id.title_notice);

        // Built once here, shown before each submit, hidden in both insert callbacks and dismissed
        // in onDestroy.
        chrDialog = new ChrDialog.Builder(this).setMsg("正在提交...").create();
    }

    @Override
    protected void onInitEvent() {
        // Opening is two-stage: funClick fades the mask in, and only when that finishes does the
        // panel slide up and get raised above the mask; when the fade-out finishes, the mask is
        // removed from layout.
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
            public void onState(int currentState) {
                // A positive state is logged as top and anything else as bottom; the state is used
                // for logging only.
                if (currentState > 0) {
                    Log.d("HRLAYOUT", "顶部11");
                } else {
                    Log.d("HRLAYOUT", "底部22");
                }
            }

            @Override
            public void onMoveBottom() {
                // The panel reaching the bottom starts the mask fade-out, whose finish callback
                // sets the mask to GONE.
                maskLayout.hideMask();
            }

            @Override
            public void omMoveTop() {
            }

        });

        butSubmit.setOnClickListener(new OnMultiClickListener(1, 1000) {
            @Override
            public void onBeforeTriggerClick(View v, int position) {

            }

            // The checks run in order, login, then type, then length, and the first one that fails
            // returns before anything is sent.
            @Override
            public void onTriggerClick(View v) {
                // A missing user or a non-positive id sends the user to PublicActivity and closes
                // this form, discarding what was entered.
                if (UserInfo.getInstance().getUser() == null || UserInfo.getInstance().getUser().getUserId() <= 0) {
                    PublicActivity.start(FeedbackActivity.this);
                    FeedbackActivity.this.finish();
                    return;
                }
                if (cFormat.getText().toString().equals("选择意见反馈类型")) {
                    ToastDefault("请选择反馈类型", Toast.LENGTH_SHORT);
                    return;
                }
                // Same ten-character rule as changeButBg; for example, a nine-character
                // description is refused with a toast.
                if (feedbackContent.getContentText().isEmpty() || feedbackContent.getContentText().length() < 10) {
                    ToastDefault("请输入十个字以上的描述", Toast.LENGTH_SHORT);
                    return;
                }
                // Files are keyed by file name in a HashMap, so two attachments with the same name
                // leave only the later one in the upload.
                Map<String, File> map = new HashMap<>();
                Log.e(TAG, "图片数量:" + mAdapter.getData().size());
                if (mAdapter.getData().size() > 0) {
                    List<LocalMedia> listPic = mAdapter.getData();
                    if (listPic.size() > 0) {
                        for (LocalMedia local : listPic) {
                            // The real path is used, not the display path, to build the File that
                            // is uploaded.
                            File file = new File(local.getRealPath());
                            map.put(local.getFileName(), file);
                        }
                    }
                }
                // The dialog covers the async insert; an error hides it and shows the exception
                // message, and success hides it, shows a toast and closes the form.
                chrDialog.show();
                feedbackBiz.insert(feedbackContent.getContentText(), typeTag, map, new CommonCallBack<Feedback>() {
                    @Override
                    public void onError(Exception ex) {
                        chrDialog.hide();
                        ToastDefault(ex.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(Feedback feedback) {
                        chrDialog.hide();
                        ToastDefault("操作成功", Toast.LENGTH_SHORT);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selection only when there is at least one item; initEvent restores it under
        // the same key.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            outState.putParcelableArrayList("selectorList", (ArrayList) mAdapter.getData());
        }
    }


    private void initEvent(Bundle savedInstanceState) {

        // Four columns match the picker's imageSpanCount(4), with 8dp spacing and no outer edge
        // spacing.
        mLayoytManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoytManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dpToPx(8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // Keeps the adapter's add tile in step with the picker's cap.
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> mList = mAdapter.getData();
            if (mList.size() > 0) {
                mList.get(position).getMimeType();
            }
        });

        // 恢复已选图片
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        mRecyclerView.setAdapter(mAdapter);
        // 注册外部预览图片删除按钮回调
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");

        // Assigned last, after the adapter exists, since onAddPicClick reads both mAdapter and
        // launcherResult.
        this.launcherResult = createActivityResultLauncher();
    }


    /**
     * When the panel is not at the top, its heights are set to 0 default and 376dp real, and the
     * mask is shown and raised; the slide up then happens in the mask's show-finished callback.
     * When the panel is already at the top, it slides back down.
     */
    public void funClick(View view) {
        if (!hrLayout.isTop()) {
            hrLayout.setDefaultHeight(0);
            hrLayout.setRealHeight(DensityUtils.dip2px(376));
            maskLayout.setVisibility(View.VISIBLE);
            maskLayout.bringToFront();
            maskLayout.showMask();
        } else {
            hrLayout.toBottom();
        }

    }

    /**
     * Tapping the mask closes an open panel; the panel's onMoveBottom then fades the mask out.
     */
    public void maskClick(View view) {
        if (hrLayout.isTop()) {
            hrLayout.toBottom();
        }
    }

    /**
     * Marks the button pressed only when a type label has replaced the placeholder and the
     * description has at least ten characters; otherwise the button is shown unpressed.
     */
    public void changeButBg() {
        if (cFormat.getText().equals("选择意见反馈类型")) {
            butSubmit.setPressed(false);
            return;
        }
        Log.e(TAG, "文本:" + editText.getText());
        Log.e(TAG, "feedbackContent.getContentText().length():" + feedbackContent.getContentText().length());
        if (feedbackContent.getContentText().isEmpty() || feedbackContent.getContentText().length() < 10) {
            butSubmit.setPressed(false);
            return;
        }
        butSubmit.setPressed(true);
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen set up: the result launcher, the preview-delete receiver, the
        // progress dialog and any work held by feedbackBiz.
        super.onDestroy();
        if (launcherResult != null) {
            launcherResult.unregister();
        }
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        if (chrDialog != null) {
            chrDialog.dismiss();
        }
        feedbackBiz.destroyAll();
    }

    /**
     * No new-task flag is added, so callers should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
