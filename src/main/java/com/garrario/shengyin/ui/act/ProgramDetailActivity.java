/*
 * Displays one program (pid above 0) or the user's private directory (pid 0) with its list of
 * works, and lets the user record, edit, copy, export, delete, reorder and share works, or share
 * the whole program through the WeChat SDK. onInitView reads the pid from the launching intent and
 * looks up the views, onInitEvent attaches the listeners, and onRequestData loads either the
 * program header through getProgram, which then chains into getProgramWork, or the private header
 * through initPrivateDir. Per-work actions run from a bottom drawer behind a mask; the adapter's
 * showMoreBox callback stores curWork and curPosition, which the work actions then read. Changes
 * that succeed call setResult(RESULT_OK), and child screens report back through onActivityResult
 * using the request-code fields.
 */
package com.garrario.shengyin.ui.act;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.glide.ImageLoader;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.ProgramList;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.biz.ShareBiz;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActProgramDetailBinding;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.adapter.ProgramDetailWorkAdapter;
import com.garrario.shengyin.ui.adapter.ProgramListAdapter;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.NormalDialog;
import com.garrario.shengyin.ui.widgets.dialog.normalDialog.NoticeDialog;
import com.garrario.shengyin.ui.widgets.dialog.programDIalog.ProgramListDialog;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefreshLayout;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;
import com.garrario.shengyin.ui.widgets.view.dropListView.SlideAndDragListView;
import com.garrario.shengyin.utils.Tools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the drawer and header buttons wired in onInitEvent, and as the
 * item-click listener for the work list.
 */
public class ProgramDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "ProgramDetailActivity";
    private ActProgramDetailBinding binding;//视图绑定
    private View listBox;//listView容器视图
    private SwipeRefreshLayout dataListBox;//listView刷新
    private SlideAndDragListView drawListView;//listView容器
    /**
     * 0 selects the private directory and a positive value a server program; it keeps its default
     * of 0 when the intent carries no positive "pid", and a negative value loads nothing.
     */
    private int pid;//节目id
    private IWXAPI iWxApi;//微信分享sdk
    private ProgramDetailWorkAdapter workListAdapter;//作品适配器
    /**
     * The adapter is built over this exact list, so it is changed in place (clear, addAll, remove,
     * drag moves) and then notified, never reassigned.
     */
    private List<Works> works = new ArrayList<>();//作品数据源
    /**
     * Assigned only in getProgram's success callback, so it stays null in the private directory;
     * the header actions that read it check pid > 0 first.
     */
    private ProgramList.Program program;//当前节目
    private TextView createWorkBut;//作品添加按钮
    private WorkBiz workBiz = new WorkBiz();
    private Button moreHandleClose;//更多操作的关闭按钮
    private HrLayout moreHandleLayout;//关闭按钮动画布局
    private LinearLayout moreHandleRoot;//关闭按钮根布局
    private MaskLayout maskLayout;//遮罩布局
    /**
     * Set when a row's more button opens the drawer and set to null after a delete; the drawer
     * actions and dialogs act on whatever it holds at click time.
     */
    private Works curWork;//当前作品信息
    /**
     * Index into works of curWork, used by delWorkItem to drop the row locally without reloading.
     */
    private int curPosition;//当前作品位置
    private TextView continueRecord;//继续录制
    private TextView editWorkBut;//修改作品
    private TextView copyWorkBut;//拷贝作品
    private TextView synPlatformBut;//同步平台入口
    private TextView importWorkBut;//导入作品
    private ChrDialog loadingDialog;//等待框
    private TextView delWorkBut;//删除作品
    private NoticeDialog delConfirmDialog;//删除确认框
    /**
     * Request codes passed to startActivityIfNeeded; onActivityResult matches on the first two,
     * and a RESULT_OK for either one triggers a reload.
     */
    public final int FLUSH_WORK_LIST_CODE = 1001;//刷新数据列表标识id
    public final int FLUSH_PROGRAM_INFO = 1002;//刷新节目信息标识id
    public final int REQUEST_EXPORT_CODE = 1003;//导出标识id
    private ShareBiz shareBiz = new ShareBiz();
    private String saveWorkDir;//作品保存的目录地址
    /**
     * Comma-joined work ids in the order last loaded from the server; the cancel and save sort
     * buttons compare the current order against it to detect a change.
     */
    private String newWorkSortStr;//原作品顺序
    /**
     * Backs the copy-to-program dialog's list: an optional private-directory entry, the other
     * programs, and an optional pid -1 row for creating a new program.
     */
    private List<ProgramList.Program> programs = new ArrayList<>();//节目次数据源
    private ProgramListAdapter programListAdapter;//节目集适配器
    private ProgramListDialog programListDialog;//节目记对话框
    private LinearLayout boxOne;
    private LinearLayout boxTwoLayout;
    /**
     * 0 when the drawer was opened by the program share button and 1 when it was opened for a
     * work; the WeChat and Moments buttons branch on it.
     */
    private int drawerType;
    private TextView cancelSortTv;
    private TextView saveSortTv;
    /**
     * Item captured at the start of a drag and written back at the drop position.
     */
    private Works mDraggedEntity;
    private ConstraintLayout clNoWork;
    private TextView noWorkCreateWorkBut;
    private NormalDialog emptyWorkDialog;//空作品弹框
    /**
     * The empty-work dialog is created only once, so its record button reads this field instead of
     * capturing a work id in the listener.
     */
    private int emptyWorkId;//空作品弹框的作品
    private LinearLayout wechatBoxLayout;
    private LinearLayout friendBoxLayout;
    private View goBackIndex;///退出当前页面
    private ImageView sortBut;
    private TextView programName;
    private TextView programDetailTypeName;
    private TextView programDetailAuthor;
    private TextView workNum;
    private ImageView programShareBut;
    /**
     * Cleared before getProgram is called after a program edit, so that one reload refreshes only
     * the header; getProgram sets it back to true.
     */
    private boolean isFlushWorkList = true;//是否刷新作品列表
    private RoundedImageView programCover;
    /**
     * Image source for the full-screen cover preview: the remote cover URL, or a file path for a
     * drawable; the preview does nothing while it is empty.
     */
    private String filePath = "";
    private ImageView editProgramBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding's root is set as content before super.onCreate and init(this) run.
        binding = ActProgramDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private User userInfo;

    /**
     * Chooses which header to load from pid: a program fetched from the server, or the local
     * private-directory header. A negative pid loads nothing.
     */
    @Override
    protected void onRequestData() {
        Log.e(TAG, "pid值:" + pid);
        if (pid > 0) {
            getProgram();
        } else if (pid == 0) {
            initPrivateDir();
        }
    }

    /**
     * If the screen underneath is ProgramActivity, it is marked RESULT_OK and then finished, so
     * pressing back from here skips the program editor. After that the pid is read from the
     * extras, and only a positive value replaces the default 0.
     */
    private void initIntent() {
        Activity preActivity = XUtil.getActivityLifecycleHelper().getPreActivity();
        if (preActivity != null && preActivity.getClass().equals(ProgramActivity.class)) {
            setResult(RESULT_OK);
            XUtil.getActivityLifecycleHelper().finishPreActivity();
        }
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        int extraPid = extras.getInt("pid");
        if (extraPid > 0) {
            pid = extraPid;
        }
    }

    /**
     * 检查工程文件是否存在
     *
     * @param workId 作品ID
     * @param path   工程文件名
     * @return boolean 是否存在文件
     */
    private boolean checkProjectFile(int workId, String path) {
        // A work with no saved path counts as present only when both the "pcm" and "base" folders
        // exist under <workDir>/<workId>. A work with a path needs <workDir>/<path>.sav instead.
        // For example, workId 12 with an empty path checks <workDir>/12/pcm and then
        // <workDir>/12/base, and fails fast at the first one that is missing.
        if (path == null || path.isEmpty()) {
            String pcmPath = Tools.getWorkDir(this, getPackageName()) + File.separator + workId + File.separator + "pcm";
            if (!new File(pcmPath).exists()) return false;
            String basePath = Tools.getWorkDir(this, getPackageName()) + File.separator + workId + File.separator + "base";
            if (!new File(basePath).exists()) return false;
        } else {
            String savPath = Tools.getWorkDir(this, getPackageName()) + File.separator + path + ".sav";
            if (!new File(savPath).exists()) return false;
        }
        return true;
    }

    /**
     * 绑定 listView 数据适配器
     */
    private void bindAdapter() {
        // Runs once, on the first non-empty load; later loads only notify this adapter.
        // showMoreBox ignores positions past the end of works, so a tap on a stale row after the
        // list shrinks cannot pick the wrong work.
        workListAdapter = new ProgramDetailWorkAdapter(this, works);
        workListAdapter.setEventHandle(new ProgramDetailWorkAdapter.EventHandle() {
            @Override
            public void showMoreBox(int position) {
                if (position < works.size()) {
                    curPosition = position;
                    curWork = works.get(position);
                    moreHandleBox();
                }
            }
        });
        drawListView.setAdapter(workListAdapter);
    }

    /**
     * 分享节目操作栏
     */
    private void shareProgramHandleBox() {
        // Configures the drawer for program sharing: box two (the work actions) is hidden, the
        // open height is 190dp, and box one gets an 18dp bottom margin. The drawer does not rise
        // here: showMask fades in the mask, and its onShowFinished listener moves the drawer to
        // the top.
        if (works.size() == 0) {
            ToastDefault("暂无作品");
            return;
        }
        maskLayout.setVisibility(View.VISIBLE);
        boxOne = moreHandleRoot.findViewById(R.id.box_one);
        boxTwoLayout = moreHandleRoot.findViewById(R.id.box_two);
        boxTwoLayout.setVisibility(View.GONE);
        moreHandleLayout.setDefaultHeight(0);
        moreHandleLayout.setRealHeight(DensityUtils.dip2px(190));
        drawerType = 0;
        ((LinearLayout.LayoutParams) boxOne.getLayoutParams()).bottomMargin = DensityUtils.dip2px(18);
        maskLayout.bringToFront();
        maskLayout.showMask();
    }

    /**
     * 作品操作栏
     */
    private void moreHandleBox() {
        // Toggles the drawer: if it is already up, the call closes it, which is also how the close
        // button in the drawer works. Otherwise both boxes are shown and the open height is 493dp.
        // In the private directory box one is hidden and the height drops by 98dp to 395dp.
        if (moreHandleLayout.isTop()) {
            closeMoreHandleBox();
            return;
        }
        maskLayout.setVisibility(View.VISIBLE);
        boxTwoLayout = moreHandleRoot.findViewById(R.id.box_two);
        boxTwoLayout.setVisibility(View.VISIBLE);
        boxOne = moreHandleRoot.findViewById(R.id.box_one);
        ((LinearLayout.LayoutParams) boxOne.getLayoutParams()).bottomMargin = 0;
        moreHandleLayout.setDefaultHeight(0);
        float realHeight = 493;
        if (pid == 0) {
            boxOne.setVisibility(View.GONE);
            realHeight = 395;
        }
        Log.e(TAG, "realHeight:" + realHeight);
        moreHandleLayout.setRealHeight(DensityUtils.dip2px(realHeight));
        drawerType = 1;
        maskLayout.bringToFront();
        maskLayout.showMask();
    }

    /**
     * Only lowers the drawer; the HrLayout onMoveBottom listener then fades out the mask.
     */
    private void closeMoreHandleBox() {
        moreHandleLayout.toBottom();
    }


    /**
     * 新建节目集，并将作品保存至该节目
     *
     * @param newProgramName 新建节目实际名称
     */
    private void insertProgramRelation(String newProgramName) {
        // Creates a new program with the given name and links curWork to it in a single call. On
        // success the dialog's list is emptied and the dialog closed; this screen's own works list
        // is left unchanged.
        loadingDialog.show();
        workBiz.insertProgramRelation(curWork.getWorkId(), newProgramName, new CommonCallBack<Integer>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Integer integer) {
                setResult(RESULT_OK);
                loadingDialog.dismiss();
                clearPrograms();
                programListDialog.dismiss();
                ToastDefault("操作成功");
            }
        });
    }

    /**
     * 将当前作品复制到其它节目
     *
     * @param toPid 节目id
     */
    private void copyWorkToProgram(int toPid) {
        // Copies curWork from the current pid to toPid, where 0 targets the private directory; on
        // success it cleans up the same way as insertProgramRelation.
        Log.e(TAG, "当前pid:" + pid);
        Log.e(TAG, "移动的toPid:" + toPid);
        loadingDialog.show();
        workBiz.copyWorkToProgram(curWork.getWorkId(), pid, toPid, new CommonCallBack<Integer>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Integer integer) {
                setResult(RESULT_OK);
                loadingDialog.dismiss();
                clearPrograms();
                programListDialog.dismiss();
                ToastDefault("操作成功");
            }
        });
    }

    /**
     * Empties the dialog list so the next dialog does not show stale entries before getPrograms
     * refills it.
     */
    private void clearPrograms() {
        programs.clear();
        programListAdapter.notifyDataSetChanged();
    }

    /**
     * 复制作品至其它节目处理
     */
    private void copyWorkToProgram() {
        // Builds a new adapter and dialog each time it is called. On confirm, getChoosePid returns
        // -2 when nothing is selected and -1 for the new-program row, whose name must be 1 to 10
        // characters long; any other value is a program id to copy into. The program list is
        // fetched only once the dialog is showing.
        closeMoreHandleBox();
        programListAdapter = new ProgramListAdapter(this, programs);
        programListAdapter.setEventHandle(new ProgramListAdapter.EventHandle() {
            @Override
            public void chooseItem(int position) {

            }
        });
        programListDialog = new ProgramListDialog.Builder(this)
                .setRefuse(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        programs.clear();
                        programListAdapter.notifyDataSetChanged();
                        programListAdapter.hideSoftInput();
                    }
                }, "取消")
                .setConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        programListAdapter.hideSoftInput();
                        int choosePid = programListAdapter.getChoosePid();
                        if (choosePid == -2) {
                            ToastDefault("未选择复制到的节目");
                            return;
                        }
                        if (choosePid == -1) {
                            String newProgramName = programListAdapter.getNewProgramName();
                            if (newProgramName.isEmpty() || newProgramName.length() <= 0 || newProgramName.length() > 10) {
                                ToastDefault("节目名称为1到10个字符");
                                return;
                            }
                            insertProgramRelation(newProgramName);
                            return;
                        }
                        copyWorkToProgram(choosePid);
                    }
                }, "确认")
                .setAdapter(programListAdapter)
                .create();
        programListDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getPrograms();
            }
        });
        // Each showing gets a new adapter, so this one's keyboard timer ends with the dialog.
        programListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                programListAdapter.cancelTimer();
            }
        });
        programListDialog.show();
    }

    /**
     * 当前作品没有录制的内容，导入时会提示进行引导录制
     */
    private void showEmptyWorkDialog(int workId) {
        // The dialog is built the first time only; later calls just update emptyWorkId, so the
        // record button always starts recording for the latest work passed in.
        closeMoreHandleBox();
        emptyWorkId = workId;
        if (emptyWorkDialog == null)
            emptyWorkDialog = new NormalDialog.Builder(this)
                    .setNotice("该作品暂未录制内容")
                    .setAgree("开始录音", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toAudioAct(emptyWorkId);
                        }
                    })
                    .setRefuse("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .create();
        emptyWorkDialog.show();
    }

    /**
     * 获取其它节目数据源
     */
    private void getPrograms() {
        // Builds the list of copy targets. Inside a program, the private directory comes first as
        // pid 0 and is marked as already holding the work when noPrivate is 0. The current program
        // is skipped, and a pid -1 new-program row is added only while there are fewer than 5
        // entries. Example: viewing pid 7 with server programs 7, 9 and 11 gives private(0), 9, 11
        // and then -1.
        loadingDialog.show();
        workBiz.getProgramRelation(curWork.getWorkId(), new CommonCallBack<List<ProgramList.Program>>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(List<ProgramList.Program> data) {
                loadingDialog.dismiss();
                programs.clear();
                if (pid > 0) {
                    ProgramList.Program program = new ProgramList.Program();
                    program.setPid(0);
                    program.setName("私有目录");
                    program.setHas(false);
                    if (curWork.getNoPrivate() == 0) {
                        program.setHas(true);
                    }
                    programs.add(program);
                }
                for (ProgramList.Program program : data) {
                    if (program.getPid() == pid) continue;
                    programs.add(program);
                }
                if (programs.size() < 5) {
                    ProgramList.Program program = new ProgramList.Program();
                    program.setPid(-1);
                    programs.add(program);
                }
                programListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除作品通知
     */
    private void delWorkNotice() {
        // The confirmation dialog is built once and reused; its confirm button deletes whatever
        // curWork and curPosition hold when it is clicked.
        closeMoreHandleBox();
        if (delConfirmDialog == null)
            delConfirmDialog = new NoticeDialog.Builder(this)
                    .setAgree("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delWorkItem();
                        }
                    })
                    .setRefuse("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setNotice("您确定删除该作品")
                    .create();
        delConfirmDialog.show();
    }

    /**
     * 删除作品操作
     */
    private void delWorkItem() {
        // Deletes curWork from this pid on the server, then removes it from works by curPosition
        // and updates the count label instead of reloading the list; the empty-state view appears
        // when the last work is removed.
        loadingDialog.show();
        workBiz.delProgramItem(pid, curWork.getWorkId(), new CommonCallBack<Boolean>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Boolean data) {
                setResult(RESULT_OK);
                loadingDialog.dismiss();
                works.remove(curPosition);
                workNum.setText("（" + works.size() + "）");
                curWork = null;
                ToastDefault("操作成功");
                if (works.size() == 0) {
                    clNoWork.setVisibility(View.VISIBLE);
                }
                workListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 跳至导出页面
     */
    private void toExportAct() {
        // Sends the whole curWork object as the "work" extra, which ExportActivity receives; the
        // REQUEST_EXPORT_CODE result is not matched in onActivityResult.
        closeMoreHandleBox();
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("work", curWork);
        startActivityIfNeeded(intent, REQUEST_EXPORT_CODE);
    }

    /**
     * 跳转至录音页面
     */
    private void toAudioAct(int workId) {
        // Passing 0 or a negative id falls back to curWork. In the private directory the cover and
        // name are sent as empty strings, because program is never loaded there. A RESULT_OK from
        // the recording screen reloads the work list.
        closeMoreHandleBox();
        if (workId <= 0) {
            workId = curWork.getWorkId();
        }
        Intent intent = new Intent(this, AudioActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("pid", pid);
        String programCoverUrl = "";
        String programNameStr = "";
        if (pid > 0) {
            programCoverUrl = program.getCover();
            programNameStr = program.getName();
        }

        intent.putExtra("programCoverUrl", programCoverUrl);
        intent.putExtra("programNameStr", programNameStr);
        startActivityIfNeeded(intent, FLUSH_WORK_LIST_CODE);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // All drawer and header buttons arrive here. The work actions assume curWork was set by
        // the adapter's showMoreBox before the drawer opened.
        switch (v.getId()) {
            case R.id.more_handle_close:
                moreHandleBox();
                break;
            case R.id.tv_continue_record:
                toAudioAct(curWork.getWorkId());
                break;
            case R.id.tv_edit_work_info:
                if (curWork == null) return;
                Intent intent = new Intent(this, WorkActivity.class);
                intent.putExtra("pid", pid);
                if (pid > 0) {
                    intent.putExtra("programCover", program.getCover());
                    intent.putExtra("programName", program.getName());
                }
                intent.putExtra("programWorkNum", works.size());
                intent.putExtra("workId", curWork.getWorkId());
                startActivityIfNeeded(intent, FLUSH_WORK_LIST_CODE);
                break;
            case R.id.tv_copy_work_to_other_program:
                // Copy is refused only for a duration of exactly 0, while import below also
                // refuses negative durations; in both cases the record-prompt dialog is shown
                // instead.
                if (curWork.getDuration() == 0) {
                    showEmptyWorkDialog(curWork.getWorkId());
                    return;
                }
                copyWorkToProgram();
                break;
            case R.id.tv_import_work:
                if (curWork.getDuration() <= 0) {
                    showEmptyWorkDialog(curWork.getWorkId());
                    return;
                }
                // Export also needs the local project files, so a work whose folders or .sav file
                // are gone only closes the drawer and shows a message.
                if (!checkProjectFile(curWork.getWorkId(), curWork.getPath())) {
                    closeMoreHandleBox();
                    ToastDefault("工程文件不存在或者已被删除");
                    return;
                }
                toExportAct();
                break;
            case R.id.tv_syn_platform:
                ToastDefault("功能开发中，敬请期待");
                break;
            case R.id.tv_del_work:
                delWorkNotice();
                break;
            case R.id.wechat_box:
            case R.id.friend_box:
                // The same two buttons share either the program or the current work, chosen by
                // drawerType as set by whichever method last opened the drawer; the drawer is
                // lowered first in both cases.
                moreHandleLayout.toBottom();
                if (drawerType == 0) {
                    shareProgram(v);
                    return;
                }
                if (drawerType == 1) {
                    if (curWork.getDuration() == 0) {
                        showEmptyWorkDialog(curWork.getWorkId());
                        return;
                    }
                    shareWork(v);
                }
                break;
            case R.id.iv_program_share:
                // Toggles the program share drawer: if any drawer is up it closes, otherwise the
                // share layout opens.
                if (moreHandleLayout.isTop()) {
                    closeMoreHandleBox();
                    return;
                }
                shareProgramHandleBox();
                break;
            case R.id.iv_edit_program_but:
                Intent programEditIntent = new Intent(this, ProgramActivity.class);
                programEditIntent.putExtra("pid", pid);
                startActivityIfNeeded(programEditIntent, FLUSH_PROGRAM_INFO);
                break;
        }
    }

    /**
     * The Moments button shares to the WeChat timeline scene and anything else to a chat session.
     * The scene is copied into a final local so the callback can read it, and the share token
     * returned by the server is passed on to build the link.
     */
    private void shareWork(View view) {
        loadingDialog.show();
        int scene;
        if (view.getId() == R.id.friend_box) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            scene = SendMessageToWX.Req.WXSceneSession;
        }
        int finalScene = scene;
        shareBiz.getShareStr(curWork.getWorkId(), new CommonCallBack<String>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "response:" + response);
                loadingDialog.dismiss();
                sendShareWorkHandle(finalScene, response);
            }
        });
    }

    private void sendShareWorkHandle(int scene, String response) {
        // With a cover, the image is loaded asynchronously, passed through Tools.changeColor,
        // scaled to a 150x150 thumbnail, and the larger bitmap is recycled once the thumbnail
        // exists. Without a cover, the bundled default icon is decoded and used at its own size.
        // Either path ends in sendShareWork with the thumbnail bytes.
        if (program.getCover() != null && !program.getCover().equals("")) {
            RequestBuilder<Bitmap> bitmapBuilder = Glide.with(ProgramDetailActivity.this)
                    .asBitmap()
                    .load("http://oss.example/" + program.getCover())
                    .centerCrop();
            bitmapBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    resource = Tools.changeColor(resource);
                    Bitmap thumb = Bitmap.createScaledBitmap(resource, 150, 150, true);
                    resource.recycle();
                    byte[] bitmapByte = Tools.bmpToByteArray(thumb, true);
                    sendShareWork(scene, response, bitmapByte);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            return;
        }
        Bitmap bmp = BitmapFactory.decodeResource(ProgramDetailActivity.this.getResources(), R.drawable.program_icon_default);
        Bitmap thumb = Tools.changeColor(bmp);
        bmp.recycle();
        byte[] bitmapByte = Tools.bmpToByteArray(thumb, true);
        sendShareWork(scene, response, bitmapByte);
    }


    /**
     * Builds a web-page message whose link carries the share token in its "str" query, with the
     * title made from the work name and the program name. The transaction is prefixed "webpage"
     * plus the current millis, giving each request its own id. The loading dialog is closed here
     * too, because the asynchronous image path reaches this point after the earlier dismiss.
     */
    private void sendShareWork(int scene, String str, byte[] bitmapByte) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://www.example/#/share?str=" + str;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);

        mediaMessage.title = curWork.getWorkName() + "(节目《" + program.getName() + "》)";
        mediaMessage.description = "在生音，做自己的主播";
        mediaMessage.thumbData = bitmapByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = scene;
        iWxApi.sendReq(req);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void shareProgram(View view) {
        // Checks for works again, since this runs from the share buttons after the drawer is
        // already open; the scene is chosen the same way as in shareWork.
        if (works.size() == 0) {
            ToastDefault("暂无作品");
            return;
        }
        int scene;
        if (view.getId() == R.id.friend_box) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            scene = SendMessageToWX.Req.WXSceneSession;
        }
        loadingDialog.show();
        int finalScene = scene;
        shareBiz.getShareProgramStr(pid, new CommonCallBack<String>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                sendShareProgramHandle(finalScene, response);
            }
        });
    }

    /**
     * Same thumbnail pipeline as sendShareWorkHandle: a 150x150 colour-changed cover, or the
     * default icon, then sendShareProgram.
     */
    private void sendShareProgramHandle(int scene, String response) {
        if (program.getCover() != null && !program.getCover().equals("")) {
            RequestBuilder<Bitmap> bitmapBuilder = Glide.with(ProgramDetailActivity.this)
                    .asBitmap()
                    .load("http://oss.example/" + program.getCover())
                    .centerCrop();
            bitmapBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    resource = Tools.changeColor(resource);
                    Bitmap thumb = Bitmap.createScaledBitmap(resource, 150, 150, true);
                    resource.recycle();
                    byte[] bitmapByte = Tools.bmpToByteArray(thumb, true);
                    sendShareProgram(scene, response, bitmapByte);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            return;
        }
        Bitmap bmp = BitmapFactory.decodeResource(ProgramDetailActivity.this.getResources(), R.drawable.program_icon_default);
        Bitmap thumb = Tools.changeColor(bmp);
        bmp.recycle();
        byte[] bitmapByte = Tools.bmpToByteArray(thumb, true);
        sendShareProgram(scene, response, bitmapByte);
    }

    /**
     * Same message shape as sendShareWork, but the link uses the program share route and the title
     * is only the program name.
     */
    private void sendShareProgram(int scene, String str, byte[] bitmapByte) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://www.example/#/share_program?str=" + str;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);

        mediaMessage.title = program.getName();
        mediaMessage.description = "在生音，做自己的主播";
        mediaMessage.thumbData = bitmapByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = scene;
        iWxApi.sendReq(req);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onInitView() {
        // initIntent runs first so pid is set before anything reads it. The back button is pushed
        // down by the status bar height plus 11dp so it clears the status bar.
        initIntent();
        saveWorkDir = Tools.getWorkDir(this, getPackageName());
        goBackIndex = binding.getRoot().findViewById(R.id.go_back_index);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) goBackIndex.getLayoutParams();
        layoutParams.topMargin = status_bar_height + DensityUtils.dip2px(11);
        goBackIndex.setLayoutParams(layoutParams);
        loadingDialog = new ChrDialog.Builder(this).setMsg("加载中...").create();
        drawListView = binding.getRoot().findViewById(R.id.work_list_view);
        createWorkBut = binding.getRoot().findViewById(R.id.create_work_but);
        sortBut = binding.getRoot().findViewById(R.id.iv_sort_but);
        cancelSortTv = binding.getRoot().findViewById(R.id.tv_cancel_sort);
        saveSortTv = binding.getRoot().findViewById(R.id.tv_save_sort);
        listBox = binding.getRoot().findViewById(R.id.detail_content_box);
        clNoWork = binding.getRoot().findViewById(R.id.cl_no_work);
        noWorkCreateWorkBut = binding.getRoot().findViewById(R.id.tv_create_work_but);
        ConstraintLayout.LayoutParams listBoxParams = (ConstraintLayout.LayoutParams) listBox.getLayoutParams();
        // The list box is sized to the app screen height minus 164dp. For example, if dip2px(164)
        // gives 492 px, a 2000 px screen leaves 1508 px for the list.
        listBoxParams.height = ScreenUtils.getAppScreenHeight() - DensityUtils.dip2px(164);
        listBox.setLayoutParams(listBoxParams);
        programCover = binding.getRoot().findViewById(R.id.iv_program_detail_cover);
        programName = binding.getRoot().findViewById(R.id.tv_program_name);
        programDetailTypeName = binding.getRoot().findViewById(R.id.program_detail_type_name);
        programDetailAuthor = binding.getRoot().findViewById(R.id.program_detail_author);
        workNum = binding.getRoot().findViewById(R.id.work_num);
        moreHandleLayout = binding.getRoot().findViewById(R.id.more_handle_layout);
        moreHandleRoot = binding.getRoot().findViewById(R.id.more_handle_root);
        moreHandleLayout.addTouchView(moreHandleRoot);
        maskLayout = binding.getRoot().findViewById(R.id.mask_layout);
        moreHandleClose = binding.getRoot().findViewById(R.id.more_handle_close);
        continueRecord = binding.getRoot().findViewById(R.id.tv_continue_record);
        editWorkBut = binding.getRoot().findViewById(R.id.tv_edit_work_info);
        copyWorkBut = binding.getRoot().findViewById(R.id.tv_copy_work_to_other_program);
        synPlatformBut = binding.getRoot().findViewById(R.id.tv_syn_platform);
        importWorkBut = binding.getRoot().findViewById(R.id.tv_import_work);
        delWorkBut = binding.getRoot().findViewById(R.id.tv_del_work);
        programShareBut = binding.getRoot().findViewById(R.id.iv_program_share);
        wechatBoxLayout = binding.getRoot().findViewById(R.id.wechat_box);
        friendBoxLayout = binding.getRoot().findViewById(R.id.friend_box);
        editProgramBut = binding.getRoot().findViewById(R.id.iv_edit_program_but);
        // Creates the WeChat API client with the app id from the build config; the share methods
        // send every request through it.
        iWxApi = WXAPIFactory.createWXAPI(this, com.garrario.shengyin.BuildConfig.WX_APP_ID, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a program edit only the header is reloaded, since isFlushWorkList is cleared
        // before getProgram. After recording or editing a work, only the works are reloaded. Both
        // cases also pass RESULT_OK up to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == FLUSH_PROGRAM_INFO) {
            isFlushWorkList = false;
            setResult(RESULT_OK);
            getProgram();
        }
        if (resultCode == RESULT_OK && requestCode == FLUSH_WORK_LIST_CODE) {
            setResult(RESULT_OK);
            getProgramWork();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the header for the private directory: the type label, sort, edit and share controls
     * are hidden, and the local private icon is used as the cover and as the preview source.
     * Because the share icon is hidden, the create button's right margin is reduced to 15dp.
     */
    private void initPrivateDir() {
        programName.setText("私有目录");
        programDetailTypeName.setVisibility(View.GONE);
        sortBut.setVisibility(View.GONE);
        editProgramBut.setVisibility(View.GONE);
        programShareBut.setVisibility(View.GONE);
        RequestBuilder<Bitmap> bitmaBuilder = Glide
                .with(this)
                .asBitmap()
                .load(R.drawable.private_icon)
                .centerCrop();
        bitmaBuilder.into(programCover);
        filePath = Tools.getFilePath(this, R.drawable.private_icon);

        ((ConstraintLayout.LayoutParams) createWorkBut.getLayoutParams()).rightMargin = DensityUtils.dip2px(15);
        // Without a logged-in user the method returns here, so neither the author line nor the
        // work list is loaded.
        userInfo = UserInfo.getInstance().getUser();
        if (userInfo == null) return;
        String nickname = userInfo.getUsername();
        int userId = userInfo.getUserId();
        // An empty username falls back to a generated label: the last 4 digits of an id above
        // 9999, or the id zero-padded to 4 digits. For example, 123456 becomes 3456 and 42 becomes
        // 0042.
        if (!nickname.isEmpty()) {
            programDetailAuthor.setText("主播：" + nickname);
        } else {
            if (userId > 9999) {
                String userIdStr = String.valueOf(userId);
                programDetailAuthor.setText("主播：生音主播" + userIdStr.substring(userIdStr.length() - 4));
            } else {
                programDetailAuthor.setText("主播：生音主播" + String.format("%04d", userId));
            }
        }
        ((ConstraintLayout.LayoutParams) programDetailAuthor.getLayoutParams()).verticalBias = 0.3f;
        getProgramWork();
    }

    private void getProgram() {
        // The loading dialog opened here stays up through the chained getProgramWork, which only
        // shows it when it is not already showing and dismisses it when done.
        loadingDialog.show();
        workBiz.getOneProgram(pid, new CommonCallBack<ProgramList.Program>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(ProgramList.Program data) {
                program = data;
                // A non-empty cover is shown from the remote path, which also becomes the preview
                // source; otherwise only the preview falls back to the default icon's path.
                if (program.getCover() != null && !program.getCover().isEmpty()) {
                    RequestBuilder<Bitmap> bitmaBuilder = Glide
                            .with(ProgramDetailActivity.this)
                            .asBitmap()
                            .load("http://oss.example/" + program.getCover())
                            .centerCrop();
                    bitmaBuilder.into(programCover);
                    filePath = "http://oss.example/" + program.getCover();
                } else {
                    filePath = Tools.getFilePath(ProgramDetailActivity.this, R.drawable.program_icon_default);
                }
                programName.setText(program.getName());
                programDetailTypeName.setText(program.getTypeName());
                // A null username falls back to the same generated label as initPrivateDir, built
                // from the program owner's user id.
                if (program.getUsername() != null) {
                    programDetailAuthor.setText("主播：" + program.getUsername());
                } else {
                    int userId = program.getUserId();
                    if (userId > 9999) {
                        String userIdStr = String.valueOf(userId);
                        programDetailAuthor.setText("主播：生音主播" + userIdStr.substring(userIdStr.length() - 4));
                    } else {
                        programDetailAuthor.setText("主播：生音主播" + String.format("%04d", userId));
                    }
                }
                // The reset to true means a skip set by onActivityResult applies to exactly one
                // reload.
                if (isFlushWorkList) {
                    getProgramWork();
                } else {
                    loadingDialog.dismiss();
                }
                isFlushWorkList = true;
            }
        });
    }

    /**
     * 获取节目下所有作品
     */
    private void getProgramWork() {
        // Shows the loading dialog only if a caller such as getProgram has not already shown it,
        // so one dialog covers the chained requests.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        workBiz.getProgramWork(pid, new CommonCallBack<List<Works>>() {
            @Override
            public void onError(Exception e) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(List<Works> data) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                works.clear();
                // An empty result clears the list, sets the count to 0 and shows the empty-state
                // view; an adapter that already exists is notified so old rows disappear, and
                // newWorkSortStr keeps its previous value.
                if (data.size() == 0) {
                    workNum.setText("（" + works.size() + "）");
                    if (workListAdapter != null) {
                        workListAdapter.notifyDataSetChanged();
                    }
                    clNoWork.setVisibility(View.VISIBLE);
                    return;
                }
                works.addAll(data);
                workNum.setText("（" + works.size() + "）");
                clNoWork.setVisibility(View.GONE);
                if (workListAdapter == null) {
                    bindAdapter();
                } else {
                    workListAdapter.notifyDataSetChanged();
                }
                // The order snapshot is taken only for programs, because the sort button is hidden
                // in the private directory.
                if (pid > 0) {
                    newWorkSortStr = getWorkIdStr(works);
                }
            }
        });
    }

    /**
     * Joins the ids with commas and cuts off the trailing comma; for example ids 5, 8, 3 give
     * "5,8,3".
     */
    private String getWorkIdStr(List<Works> workList) {
        StringBuffer newSortStr = new StringBuffer();
        for (Works mWork : workList) {
            newSortStr.append(mWork.getWorkId()).append(",");
        }
        return newSortStr.substring(0, newSortStr.length() - 1);
    }

    /**
     * listView 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickItem(position);
    }

    private void clickItem(int position) {
        // A row opens the detail screen only if it has recorded duration and its project files are
        // present; otherwise the row shows the record prompt or a message instead.
        if (works.get(position).getDuration() <= 0) {
            showEmptyWorkDialog(works.get(position).getWorkId());
            return;
        }
        if (!checkProjectFile(works.get(position).getWorkId(), works.get(position).getPath())) {
            ToastDefault(getString(R.string.no_project_no_continue));
            return;
        }
        // These locals shadow the view fields of the same names and stay null in the private
        // directory.
        String programCover = null;
        String programName = null;
        if (pid > 0) {
            programCover = program.getCover();
            programName = program.getName();
        }
        // The last argument counts rows from the end of the list: with 10 works, position 0 passes
        // 10 and position 9 passes 1.
        WorkDetailActivity.start(this, works.get(position).getWorkId(), pid, programCover, programName, works.size() - position);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void onInitEvent() {
        drawListView.setOnItemClickListener(this);
        programCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both image-loader caches are cleared before each preview, and the preview always
                // loads the original image, so a replaced cover is not shown from a cached copy.
                if (filePath.equals("")) return;
                ImageLoader.clearMemory(ProgramDetailActivity.this);
                ImageLoader.cleanDiskCache(ProgramDetailActivity.this);
                ImagePreview.getInstance()
                        .setContext(ProgramDetailActivity.this)
                        .setEnableClickClose(true)
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setImage(filePath)
                        .start();
            }
        });
        goBackIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        createWorkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWork();
            }
        });
        noWorkCreateWorkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWork();
            }
        });
        /*开始排序*/
        sortBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSort();
            }
        });
        /*取消排序*/
        cancelSortTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reloads from the server only when the drag moves changed the order,
                // because those moves were applied to works directly.
                cancelSort();
                String newWorkSortStrTmp = getWorkIdStr(works);
                if (!newWorkSortStrTmp.equals(newWorkSortStr)) {
                    getProgramWork();
                }
            }
        });
        /*保存排序*/
        saveSortTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving leaves sort mode first, then sends the new comma-joined order, but only
                // if it differs from the last loaded order.
                cancelSort();
                String newWorkSortStrTmp = getWorkIdStr(works);
                if (!newWorkSortStrTmp.equals(newWorkSortStr)) {
                    saveSort(newWorkSortStrTmp);
                }
            }
        });
        // Reaching the bottom is what removes the mask, so every path that lowers the drawer also
        // hides the mask.
        moreHandleLayout.setOnScrollStateListener(new HrLayout.OnScrollStateListener() {
            @Override
            public void onMoveBottom() {
                maskLayout.hideMask();
            }

            @Override
            public void omMoveTop() {
            }

            @Override
            public void onState(int action) {
            }
        });
        // Drawer and mask run in a fixed order: the mask fades in before the drawer rises and is
        // brought to the front, and after the mask fades out it is set to GONE, lowering the
        // drawer if it is still up.
        maskLayout.setOnAlphaFinishedListener(new MaskLayout.OnAlphaFinishedListener() {
            @Override
            public void onShowFinished() {
                moreHandleLayout.toTop();
                moreHandleLayout.bringToFront();
            }

            @Override
            public void onHideFinished() {
                maskLayout.setVisibility(View.GONE);
                if (moreHandleLayout.isTop()) {
                    moreHandleLayout.toBottom();
                }
            }
        });
        maskLayout.setOnClickListener(new OnClickLimitListener() {
            @Override
            public void onTriggerClick(View v) {
                // A tap on the mask lowers a raised drawer, and onMoveBottom then hides the mask;
                // if the drawer is already down, the mask is hidden directly.
                boolean isClose = moreHandleLayout.isTop();
                if (isClose) {
                    moreHandleLayout.toBottom();
                }
                if (!isClose) {
                    maskLayout.hideMask();
                }
            }

            @Override
            public void onFrequently(View v) {
            }
        });
        moreHandleClose.setOnClickListener(this);
        continueRecord.setOnClickListener(this);
        editWorkBut.setOnClickListener(this);
        copyWorkBut.setOnClickListener(this);
        synPlatformBut.setOnClickListener(this);
        importWorkBut.setOnClickListener(this);
        delWorkBut.setOnClickListener(this);
        programShareBut.setOnClickListener(this);
        wechatBoxLayout.setOnClickListener(this);
        friendBoxLayout.setOnClickListener(this);
        editProgramBut.setOnClickListener(this);
    }

    /**
     * Sends the pid and the comma-joined ids as "work_id"; the list on screen already has the new
     * order, so a success only shows a message.
     */
    private void saveSort(String sortStr) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("pid", pid);
        postParams.put("work_id", sortStr);
        loadingDialog.show();
        workBiz.saveWorkSort(postParams, new CommonCallBack<Boolean>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.dismiss();
                ToastDefault("操作成功");
            }
        });
    }

    /**
     * Leaves sort mode: restores the sort and create buttons, hides the cancel and save buttons,
     * and removes the drag listener; invalidating the data makes the rows redraw in normal mode.
     */
    private void cancelSort() {
        workListAdapter.setSort(false);
        sortBut.setVisibility(View.VISIBLE);
        createWorkBut.setVisibility(View.VISIBLE);
        cancelSortTv.setVisibility(View.GONE);
        saveSortTv.setVisibility(View.GONE);
        drawListView.setOnDragDropListener(null);
        drawListView.setOnLongClickListener(null);
        workListAdapter.notifyDataSetInvalidated();
    }

    /**
     * Sort mode needs at least one work. The drag callbacks keep works in step with the dragged
     * row: each move removes the item at the source index and inserts it at the target, and the
     * drop writes the remembered item at the final position. For example, dragging index 0 to 2 in
     * A,B,C gives B,C,A.
     */
    private void initSort() {
        if (works.size() <= 0) {
            ToastDefault("暂无作品");
            return;
        }
        workListAdapter.setSort(true);
        workListAdapter.notifyDataSetInvalidated();
        sortBut.setVisibility(View.GONE);
        createWorkBut.setVisibility(View.GONE);
        cancelSortTv.setVisibility(View.VISIBLE);
        saveSortTv.setVisibility(View.VISIBLE);
        drawListView.setOnDragDropListener(new SlideAndDragListView.OnDragDropListener() {
            @Override
            public void onDragViewStart(int position) {
                Log.e(TAG, "挪动了");
                mDraggedEntity = works.get(position);
            }

            @Override
            public void onDragDropViewMoved(int from, int to) {
                Works old = works.remove(from);
                works.add(to, old);
            }

            @Override
            public void onDragViewDown(int position) {
                works.set(position, mDraggedEntity);
            }
        });
        drawListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "这了额额额额");
                return true;
            }
        });
    }

    /**
     * 开始创作
     */
    private void startWork() {
        // Inside a program, its cover, name and the current work count are passed on; the private
        // directory passes pid 0 and null program data.
        if (pid > 0) {
            WorkActivity.start(ProgramDetailActivity.this, pid, program.getCover(), program.getName(), works.size());
            return;
        }
        WorkActivity.start(ProgramDetailActivity.this, 0, null, null, works.size());
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Closes every open dialog and lowers the drawer when the screen stops, so none of them is
        // still open when the user comes back.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (programListDialog != null && programListDialog.isShowing()) {
            programListDialog.dismiss();
        }
        if (delConfirmDialog != null && delConfirmDialog.isShowing()) {
            delConfirmDialog.dismiss();
        }
        if (emptyWorkDialog != null && emptyWorkDialog.isShowing()) {
            emptyWorkDialog.dismiss();
        }
        if (moreHandleLayout.isTop()) {
            closeMoreHandleBox();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this screen,
     * so the task returns to it instead of stacking a second copy on top.
     */
    public static void start(Context context, int pid) {
        Intent intent = new Intent(context, ProgramDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

}
