/*
 * Lets the signed-in user change their nickname and avatar and send both to the server. Tapping
 * the edit icon asks for camera and storage permissions through PermissionX, then slides up a
 * bottom sheet over a fading mask with camera and album buttons. A captured or picked image comes
 * back through onActivityResult, is handed to the system crop activity, and the cropped file is
 * shown as a circular avatar and kept in uploadFile. Saving checks the nickname length and passes
 * the nickname and uploadFile to UserBiz. The fields initUsername and isUploadCover let the back
 * key and the toolbar back button ask before unsaved changes are dropped.
 */
package com.garrario.shengyin.ui.act;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.os.EnvironmentCompat;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.glide.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.biz.UserBiz;
import com.garrario.shengyin.databinding.ActUserinfoBinding;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.TextDialog;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.SoftInputUtils;
import com.garrario.shengyin.utils.Tools;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class UserinfoActivity extends BaseActivity {

    private static final String TAG = "UserinfoActivity";
    //拍照回调
    private static final int CAMERA_REQUEST_CODE = 100;
    //相册回调
    private static final int ALBUM_REQUEST_CODE = 200;
    //剪切回调
    private static final int TAILOR_REQUEST_CODE = 300;

    //申请相机权限
    private static final int PHOTO_REQUEST_CAMERA = 10;
    //申请相册权限
    private static final int PHOTO_REQUEST_ALBUM = 20;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that same activity,
     * so an older screen being destroyed cannot null out a newer one.
     */
    public static UserinfoActivity instance;

    private Context context = this;
    private Activity activity = this;
    private View divider1;
    private EditText editUsername;
    private ImageView userAvatar;
    private TextView userId;
    private ImageView editIcon;
    private TextView usernameNum;
    private HrLayout hrLayout;
    private LinearLayout llRoot;
    private MaskLayout maskLayout;
    private ActUserinfoBinding binding;

    /**
     * Both SDK checks run once, at construction. From API 24 the code hands other apps
     * FileProvider content URIs instead of file URIs, and from API 30 the crop output goes through
     * a MediaStore row.
     */
    private boolean isAndroid7 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    private boolean isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    /**
     * Written by openCamera and read when the camera result arrives, so it must survive between
     * launching the camera and its callback.
     */
    private Uri imageUri = null;
    /**
     * Set only by the API 30+ branch of openCrop; after cropping, getCropFile turns it back into a
     * File.
     */
    private Uri uploadUri;
    /**
     * The image sent on save; it stays null until a crop result sets it, so saving without picking
     * an image passes null to UserBiz.save.
     */
    private File uploadFile = null;
    /**
     * The path the avatar preview opens; an empty string makes the avatar click do nothing.
     */
    private String filePath = "";
    private UserBiz userBiz = new UserBiz();

    public Boolean statusBar = true, dark = true;
    /**
     * Snapshot of the nickname as loaded; the back-key check compares the current text against it
     * to decide whether anything changed.
     */
    private String initUsername = "";
    /**
     * Becomes true once a cropped image has been loaded, which alone is enough to trigger the
     * discard prompt on back.
     */
    private boolean isUploadCover = false;
    /**
     * The single nickname limit, used by the counter text, by the truncation in the TextWatcher
     * and by the 2-to-10 check in saveUserInfo.
     */
    private int usernameTextNum = 10;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Holds the sequence passed to beforeTextChanged; afterTextChanged compares its length against
     * usernameTextNum.
     */
    private CharSequence tmpUsernameStr;
    private User user;
    private ChrDialog chrDialog;
    private Button cameraBut;
    private Button albumBut;
    private TextDialog textDialog;

    @Override
    protected void onRequestData() {

    }

    /**
     * The binding is inflated and set as content before super.onCreate, so any hook the base class
     * runs from there can already read views through binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 视图绑定
        binding = ActUserinfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);

        instance = this;
        init(this);
        SyToolbar syToolbar = binding.getRoot().findViewById(R.id.toolbar);
        // The left toolbar action goes through goBack for the unsaved-changes check, and the right
        // text action triggers saveUserInfo.
        initToolbar(syToolbar, getResources().getString(R.string.editText), "back", "string", getResources().getString(R.string.editSaveText),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveUserInfo();
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, not auto-repeats. When the nickname or the
        // avatar changed, it shows the dialog and returns without calling super, leaving the
        // dialog to decide whether finish runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断用户是否有修改
            if (!initUsername.equals(editUsername.getText().toString()) || isUploadCover) {
                //提示放弃修改
                if (textDialog == null) {
                    // Built lazily and kept in textDialog, which goBack shares, so whichever path
                    // builds it first is reused by the other. Refuse does nothing and leaves the
                    // screen open; agree finishes it.
                    textDialog = new TextDialog.Builder(UserinfoActivity.this)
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
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Finishes at once only when the text still equals initUsername and no new avatar was
        // cropped; otherwise it shows the same shared discard dialog as onKeyDown.
        if (initUsername.equals(editUsername.getText().toString()) && !isUploadCover) {
            finish();
        } else {
            //提示放弃修改
            if (textDialog == null) {
                textDialog = new TextDialog.Builder(UserinfoActivity.this)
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
        }
    }

    /**
     * The length check counts UTF-16 chars: "a" (1) and an 11-char name are rejected, while "ab"
     * (2) up to 10 chars pass. chrDialog comes from onInitView and is dismissed in both callbacks.
     * On success, RESULT_OK is set before finish so a caller that launched this screen for a
     * result can react.
     */
    private void saveUserInfo() {
        //保存，并关闭键盘
        SoftInputUtils.hideSoftInput(this, editUsername);
        String username = editUsername.getText().toString();
        int usernameNum = username.length();
        //验证用户昵称
        if (username.isEmpty() || (usernameNum < 2) || (usernameNum > usernameTextNum)) {
            ToastDefault("用户昵称为2~10个字符");
            return;
        }
        chrDialog.show();
        userBiz.save(username, uploadFile, new CommonCallBack<User>() {//上传信息
            @Override
            public void onError(Exception e) {
                chrDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(User user) {
                chrDialog.dismiss();
                ToastDefault("已保存");
                setResult(RESULT_OK);
                userBiz.destroyApi(1);
                finish();
            }
        });


    }

    /**
     * When the sheet is down, the mask is made visible and raised, the sheet gets a resting height
     * of 0 and an open height of 195dp, and the mask fade starts. The sheet itself rises only in
     * onShowFinished, after the fade. When it is already up, it is sent back down.
     */
    public void funClick(View view) {
        if (!hrLayout.isTop()) {
            maskLayout.setVisibility(View.VISIBLE);
            maskLayout.bringToFront();

            hrLayout.setDefaultHeight(0);
            hrLayout.setRealHeight(DensityUtils.dip2px(195));
            maskLayout.showMask();
        } else {
            hrLayout.toBottom();
        }
    }

    public void maskClick(View view) {
        // Tapping the mask lowers the sheet; onMoveBottom then fades the mask out and
        // onHideFinished sets it to GONE.
        if (hrLayout.isTop()) hrLayout.toBottom();
    }

    /**
     * Lowers the sheet, then opens an image picker over MediaStore external images; the chosen URI
     * returns under ALBUM_REQUEST_CODE.
     */
    public void album(View view) {
        hrLayout.toBottom();
        Intent album = new Intent(Intent.ACTION_PICK, null);
        album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityIfNeeded(album, ALBUM_REQUEST_CODE);
    }

    /**
     * Same picker as album but without touching the sheet; it is only reached from the permission
     * result handler.
     */
    private void openAlbum() {
        Intent album = new Intent(Intent.ACTION_PICK, null);
        album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityIfNeeded(album, ALBUM_REQUEST_CODE);
    }

    /**
     * Starts only when some app resolves ACTION_IMAGE_CAPTURE. The output location is created
     * first, and its URI is stored in imageUri because the camera result intent is not read for
     * the image.
     */
    private void openCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有相机activity可以处理拍照意图
        if (activity != null && context != null && takePhotoIntent.resolveActivity(activity.getPackageManager()) != null) {
            // 创建保存图片文件
            File photoFile = createImageFile();
            if (isAndroid7) {
                //版本是否高于android7.0
                imageUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", photoFile);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }
            //判断文件路径是否设置好
            if (imageUri != null) {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The read and write grants let the camera app write into the content URI owned by
                // this app.
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityIfNeeded(takePhotoIntent, CAMERA_REQUEST_CODE);

            }
        }
    }

    /**
     * Every capture and crop reuses this one name, so each new image overwrites the previous
     * head.png.
     */
    private static final String SAVE_AVATAR_NAME = "head.png";

    /**
     * Uses the app-specific Pictures directory and creates it when missing. The file is returned
     * only when its storage state is MEDIA_MOUNTED; otherwise null.
     */
    private File createImageFile() {
        //获取照片保存到的目录
        File pictureFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictureFile != null && !pictureFile.exists()) {
            pictureFile.mkdir();
        }
        File avatarFile = new File(pictureFile, SAVE_AVATAR_NAME);
        //判断存储卡是否可以用
        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(avatarFile))) {

            return avatarFile;
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row for the given URI and wraps that path in a File. It
     * returns null when the query yields no cursor or no rows, and the cursor is closed on both
     * paths that had one.
     */
    public static File getCropFile(Context context, Uri selectedPhotoUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedPhotoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String imagePath = cursor.getString(columnIndex);
            cursor.close();
            return new File(imagePath);
        }
        cursor.close();
        return null;
    }

    /**
     * Sends the image to the system crop action for a 1:1, 500x500 PNG written to an output URI
     * rather than returned as a bitmap. Where that output goes depends on the API level, and it
     * decides how TAILOR_REQUEST_CODE finds the file later.
     */
    private void openCrop(Uri uri) {
        //创建意图对象
        Intent intent = new Intent("com.android.camera.action.CROP");

        //添加标志位，读和写：裁剪结果写入输出 Uri
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //////针对裁剪的东西
        //可裁剪
        intent.putExtra("crop", "true");
        //x,y方向比例 1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出大小
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);

        //当scale为true时，图片大小会随着放大和缩小而变，从而不会产生黑色的边框。
        //当scale为false时，不允许图片放大和缩小，此时就会产生黑色的边框。
        intent.putExtra("scale", true);

        //return-data为true时，会直接返回bitmap数据
        //return-data为false时，不会返回bitmap，但需要指定一个MediaStore.EXTRA_OUTPUT保存图片uri
        intent.putExtra("return-data", false);

        //返回图片为圆形
        intent.putExtra("circleCrop", true);

        //取消人脸识别
        intent.putExtra("noFaceDetection", true);
        //图片格式：PNG
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        // Data and type are set after the flags; the read grant then covers this input URI for the
        // crop app.
        intent.setDataAndType(uri, "image/*");
        //创建存储文件
        if (isAndroid11) {
            //先获取StorageDir
            File avatarFile = new File(Environment.getExternalStoragePublicDirectory(Environment.
                    DIRECTORY_PICTURES) + File.separator + SAVE_AVATAR_NAME);
            //创建ContentValues对象
            ContentValues contentValues = new ContentValues();
            //添加图片文件路径
            contentValues.put(MediaStore.Images.Media.DATA, avatarFile.getAbsolutePath());
            //添加图片文件名称
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, SAVE_AVATAR_NAME);
            //添加图片文件MimeType
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // insert can return null, in which case uploadUri is null and the crop branch of
            // onActivityResult does not replace uploadFile.
            Uri insertUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            uploadUri = insertUri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, insertUri);
            // The output URI is also put in ClipData because the intent's grant flags apply to its
            // data and ClipData URIs, not to extras alone.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, insertUri));
        } else {
            // Below API 30 the crop writes straight into the app-specific head.png, so uploadFile
            // is known before the crop app even starts.
            uploadFile = new File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES), SAVE_AVATAR_NAME);
            Uri cropUri = isAndroid7 ? FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", uploadFile) : Uri.fromFile(uploadFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
        }
        startActivityIfNeeded(intent, TAILOR_REQUEST_CODE);
    }

    /**
     * Any result other than RESULT_OK, including a cancelled picker, camera or crop, only shows a
     * toast. The steps chain: camera result crops imageUri, album result crops the picked URI, and
     * crop result displays the file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    Log.e(TAG, "相机回调");
                    // Checks the primary external storage state before cropping the camera output.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        openCrop(imageUri);
                    } else {
                        ToastDefault("未找到存储卡");
                    }
                    break;
                case ALBUM_REQUEST_CODE://相册的回调
                    Log.e(TAG, "相册回调");
                    // A picker can return OK without data, so the crop is started only when a URI
                    // is present.
                    if (data != null && data.getData() != null) {
                        openCrop(data.getData());
                    }
                    break;
                case TAILOR_REQUEST_CODE://剪切的回调
                    Log.e(TAG, "到这儿了,准备加载图片");
                    // uploadUri is only assigned on API 30+, so this lookup runs only for the
                    // MediaStore path. Older devices keep the uploadFile that openCrop set.
                    if (isAndroid7 && uploadUri != null) {
                        uploadFile = getCropFile(this, uploadUri);
                    }
                    if (uploadFile == null) {
                        break;
                    }

                    // Memory and disk caching are both off because head.png is always the same
                    // path. A cached entry would show the previous crop instead of the new one.
                    Glide.with(this)
                            .asBitmap()
                            .load(uploadFile)
                            .fitCenter()
                            .centerCrop()//强制裁剪
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new BitmapImageViewTarget(userAvatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Wraps the decoded bitmap in a circular drawable so the
                                    // avatar is shown as a circle.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userAvatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    // These run right after the asynchronous load is queued, not after it
                    // completes. The screen counts as changed, and the preview now opens the new
                    // file.
                    isUploadCover = true;
                    filePath = uploadFile.getAbsolutePath();
                    break;
            }
        } else {
            ToastDefault("已取消");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA://是否授予所有权限（相机，读写）

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        //授予拍照权限
                        openCamera();
                    } else {
                        ToastDefault("权限未通过");
                    }
                }
                break;
            case PHOTO_REQUEST_ALBUM: //相册权限（读写）
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        //授予相册权限
                        openAlbum();
                    } else {
                        ToastDefault("权限未通过");
                    }
                }
                break;
        }
    }

    /**
     * Finds every view through the binding root and reads the current User from the UserInfo
     * holder. onInitEvent and saveUserInfo depend on these fields, including chrDialog, being set
     * here first.
     */
    @Override
    protected void onInitView() {
        Log.e("TAG", "status_bar_height: " + status_bar_height);
        divider1 = binding.getRoot().findViewById(R.id.divider1);
        editUsername = binding.getRoot().findViewById(R.id.editUsername);
        userAvatar = binding.getRoot().findViewById(R.id.userAvatar);
        userId = binding.getRoot().findViewById(R.id.userId);
        editIcon = binding.getRoot().findViewById(R.id.editIcon);
        usernameNum = binding.getRoot().findViewById(R.id.tv_username_num);
        hrLayout = binding.getRoot().findViewById(R.id.hrLayout);
        llRoot = (binding.getRoot().findViewById(R.id.llRoot));
        maskLayout = (binding.getRoot().findViewById(R.id.mask_layout));
        user = UserInfo.getInstance().getUser();

        chrDialog = new ChrDialog.Builder(UserinfoActivity.this).setMsg("数据正在保存...").create();

        cameraBut = binding.getRoot().findViewById(R.id.camera_but);
        albumBut = binding.getRoot().findViewById(R.id.album_but);

    }

    /**
     * Wires listeners and fills the form from user, so it needs onInitView to have run and user to
     * be non-null.
     */
    @Override
    protected void onInitEvent() {

        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePath.equals("")) {
                    return;
                }
                // The previewer's memory and disk caches are cleared so that a re-cropped head.png
                // at the same path is not shown from cache.
                ImageLoader.clearMemory(UserinfoActivity.this);
                ImageLoader.cleanDiskCache(UserinfoActivity.this);

                ImagePreview
                        .getInstance()
                        // 上下文
                        .setContext(UserinfoActivity.this)
                        .setEnableClickClose(true)
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        // 始终加载原图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        // 查看单个图片模式
                        .setImage(filePath)
                        // 开始预览
                        .start();
            }
        });

        // The divider turns gray when text is present and light pink when empty, and the counter
        // reads like "3/10".
        editUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tmpUsernameStr = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    divider1.setBackgroundColor(getColor(R.color.gray10));
                } else {
                    divider1.setBackgroundColor(getColor(R.color.lightPink));
                }
                usernameNum.setText(s.length() + "/" + usernameTextNum);
                selectionStart = editUsername.getSelectionStart();
                selectionEnd = editUsername.getSelectionEnd();
                // The truncation deletes from one before the cursor up to the selection end. With
                // the cursor at 11, delete(10, 11) removes the character just typed, the text is
                // set again and the cursor is placed at index 10. setText fires this watcher again
                // with the shortened text.
                if (tmpUsernameStr.length() > usernameTextNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    editUsername.setText(s);
                    editUsername.setSelection(usernameTextNum);
                }
            }
        });

        albumBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album(v);
            }
        });

        // onFrequently is empty, so clicks the listener routes there have no effect; only
        // onTriggerClick lowers the sheet and opens the camera.
        cameraBut.setOnClickListener(new OnClickLimitListener() {
            @Override
            public void onFrequently(View view) {

            }

            @Override
            public void onTriggerClick(View v) {
                hrLayout.toBottom();
                openCamera();
            }
        });

        // Completes the two-step animation: the sheet rises only after the mask has faded in, and
        // the mask leaves layout only after it has faded out.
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

        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both camera and album need these three permissions, so the sheet opens only when
                // all are granted.
                String[] permissionList = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};

                PermissionX.init(UserinfoActivity.this)
                        .permissions(permissionList)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    funClick(v);
                                } else {
                                    // 收集被永久拒绝的权限名称
                                    if (deniedList.size() > 0) {
                                        List<String> messages = new ArrayList<>();
                                        for (String deniedMsg : deniedList) {
                                            if (deniedMsg.equals(Manifest.permission.CAMERA)) {
                                                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                                    messages.add("拍照权限");
                                                }
                                            } else if (deniedMsg.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    messages.add("文件写入权限");
                                                }
                                            } else if (deniedMsg.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                    messages.add("文件读取权限");
                                                }
                                            }
                                        }

                                        if (messages.size() > 0) {
                                            String stringMessages = messages
                                                    .stream()
                                                    .map(Object::toString)
                                                    .collect(Collectors.joining("、"));
                                            ToastDefault("为确保功能正常使用，请前往手机设置中心开启 " + stringMessages);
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

        hrLayout.addTouchView(llRoot);
        // onState only logs. onMoveBottom starts the mask fade-out, which ends in onHideFinished
        // hiding the mask.
        hrLayout.setOnScrollStateListener(new HrLayout.OnScrollStateListener() {
            @Override
            public void onState(int state) {
                if (state > 0) {
                    Log.d("HRLAYOUT", "顶部11");
                } else {
                    Log.d("HRLAYOUT", "底部22");
                }
            }

            @Override
            public void onMoveBottom() {
                maskLayout.hideMask();
            }

            @Override
            public void omMoveTop() {
            }
        });

        // The form is filled only for a positive user id. Otherwise initUsername and filePath stay
        // empty, so back finishes while the name field is empty and the avatar cannot be
        // previewed.
        if (user.getUserId() > 0) {
            //加载头像
            if (user.getAvatar() == null || user.getAvatar().isEmpty()) {
                Glide.with(this)
                        .load(R.drawable.default_avatar)
                        .centerCrop()
                        .override(Tools.dpToPx(80), Tools.dpToPx(80))
                        .into(userAvatar);
                // With no avatar URL the bundled default image is shown, and its path from Tools
                // is used for the preview.
                filePath = Tools.getFilePath(this, R.drawable.default_avatar);
            } else {
                // A remote avatar is loaded at 80dp and drawn as a circle like the cropped one;
                // its URL string becomes the preview source.
                Glide.with(this)
                            .asBitmap()
                            .load(user.getAvatar())
                            .centerCrop()
                            .override(Tools.dpToPx(80), Tools.dpToPx(80))
                            .into(new BitmapImageViewTarget(userAvatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userAvatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                filePath = user.getAvatar();
            }
            //加载用户名
            String username = user.getUsername();
            if (username != null) {
                // setText fires the TextWatcher, which updates the counter and divider color for
                // the loaded name.
                editUsername.setText(username);
            }

            //加载用户ID
            int uid = user.getUserId();
            // %06d zero-pads to six digits: id 42 shows "000042", and a seven-digit id prints in
            // full.
            userId.setText("用户ID：" + String.format("%06d", uid));
            //初始用户名
            initUsername = username != null ? username : "";
        }


    }

    /**
     * Uses startActivity without a request code, so the RESULT_OK set on save reaches no result
     * callback when this screen is opened this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserinfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance registered when an older one is destroyed afterwards.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
