/*
 * Lists notices in a RecyclerView inside a refresh layout that can be pulled both ways, fetching
 * them page by page through MessageBiz. onRequestData calls loadData, which fetches page 1 and
 * replaces the contents of the notices list. Pulling down repeats that, and pulling up calls
 * loadMore, which advances pageIndex and appends the next page. The adapter is built on the first
 * non-empty result over the notices list, so later loads only change that list in place and notify
 * it. Tapping an item marks it read, and the toolbar's all-read button, added once notices exist,
 * marks everything read and reloads.
 */
package com.garrario.shengyin.ui.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.NoticeList;
import com.garrario.shengyin.biz.MessageBiz;
import com.garrario.shengyin.databinding.ActNoticeBinding;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.ui.adapter.NoticeAdapter;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefresh;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefreshLayout;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {
    private ActNoticeBinding binding;
    private final static String TAG="UserinfoActivity";
    public Boolean dark;
    public Boolean statusBar=dark=true;
    private SyToolbar syToolbar;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout emptyBox;
    private RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    private ChrDialog loadingDialog;
    private MessageBiz messageBiz=new MessageBiz();
    /**
     * Items requested per page. pageIndex holds the last page merged into the list and is 0 before
     * the first successful load.
     */
    private final int pageSize=2;
    private int pageIndex=0;
    /**
     * Given to NoticeAdapter and only ever changed with clear and addAll, each time followed by an
     * adapter notify or by bindAdapter.
     */
    private List<NoticeList.ListDTO> notices=new ArrayList<>();

    @Override
    protected void onInitView() {
        syToolbar=binding.getRoot().findViewById(R.id.toolbar);
        // Back sets RESULT_OK before finishing, so a caller that opened this screen for a result
        // receives OK.
        initToolbar(syToolbar,getResources().getString(R.string.noticeText),"back","string",null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        },null);
        loadingDialog = new ChrDialog.Builder(this).setMsg("加载中...").create();
        swipeRefresh=binding.getRoot().findViewById(R.id.swipeRefresh);
        // BOTH enables pull-down and pull-up; onInitEvent wires the two gestures to loadData and
        // loadMore.
        swipeRefresh.setMode(SwipeRefresh.Mode.BOTH);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefresh.setColorSchemeColors(Color.RED,Color.BLACK,Color.BLUE, Color.GRAY);
        emptyBox=binding.getRoot().findViewById(R.id.empty_box);
        recyclerView= binding.getRoot().findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    /**
     * Adds the right-hand all-read text button. loadData calls this on every non-empty first page,
     * so the button is set up again on each refresh.
     */
    private void setRightBut(){
        int buttonMargin=(int)getResources().getDimension(R.dimen.title_right_margin);
        int buttonTextSize=getResources().getInteger(R.integer.toolbar_right_text_size);
        syToolbar.setRightText(getResources().getString(R.string.allRead),buttonMargin,0,buttonMargin,0,buttonTextSize);
        syToolbar.setRightTextColor(ContextCompat.getColor(NoticeActivity.this,R.color.lightPink));
        syToolbar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAllHandle();
            }
        });
    }
    /**
     * Creates the adapter over notices; the positions passed to the click callbacks index straight
     * into that same list.
     */
    private void bindAdapter(){
        noticeAdapter=new NoticeAdapter(NoticeActivity.this,notices);
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setEventHandle(new NoticeAdapter.EventHandle() {
            @Override
            public void clickItem(int position) {
                // Marking a single notice read does not reload the list, so it shows its old state
                // until the next refresh.
                readHandle(notices.get(position).getNoticeId());
            }

            @Override
            public void clickJump(int position) {
                jumpHandle();
            }
        });
    }
    private void jumpHandle(){

    }
    private void readAllHandle(){
        // The dialog covers the request and is dismissed on both outcomes. On success the list is
        // reloaded from page 1 so read states update.
        loadingDialog.show();
        messageBiz.updateMessageReadAll(new CommonCallBack<Boolean>() {
            @Override
            public void onError(Exception ex) {
                loadingDialog.dismiss();
                ToastDefault(ex.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                loadingDialog.dismiss();
                loadData();
            }
        });
    }
    private void readHandle(int noticeId){
        loadingDialog.show();
        messageBiz.updateMessageRead(noticeId, new CommonCallBack<Boolean>() {
            @Override
            public void onError(Exception ex) {
                loadingDialog.dismiss();
                ToastDefault(ex.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                loadingDialog.dismiss();
            }
        });
    }
    @Override
    protected void onInitEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        swipeRefresh.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                loadMore();
            }
        });

    }
    /**
     * Refresh path: always requests page 1 with pageSize items and resets paging only once the
     * request succeeds.
     */
    private void loadData(){
        loadingDialog.show();
        messageBiz.getNoticeList(pageSize,1, new CommonCallBack<NoticeList>() {
            @Override
            public void onError(Exception ex) {
                loadingDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                ToastDefault(ex.getMessage());
            }
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(NoticeList result) {
                // Reset to 1 so the next loadMore requests page 2.
                pageIndex=1;
                loadingDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // A count above zero replaces the list contents and shows the all-read button. A
                // count of zero shows the empty box and hides the refresh layout, so the pull
                // gestures are no longer reachable.
                if (result.getCount()>0){
                    setRightBut();
                    notices.clear();
                    notices.addAll(result.getList());
                    // The first non-empty result builds the adapter; later results only notify it.
                    if (noticeAdapter!=null){
                        noticeAdapter.notifyDataSetChanged();
                    }else {
                        bindAdapter();
                    }
                }else {
                    emptyBox.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * pageIndex is incremented before the request so the number sent is the next page. For
     * example, after loadData it is 1, so this call asks for page 2.
     */
    private void loadMore(){
        loadingDialog.show();
        pageIndex++;
        messageBiz.getNoticeList(pageSize,pageIndex, new CommonCallBack<NoticeList>() {
            @Override
            public void onError(Exception ex) {
                // Undoes the increment so the same page is requested again on the next pull-up.
                pageIndex--;
                loadingDialog.dismiss();
                swipeRefresh.setPullUpRefreshing(false);
                ToastDefault(ex.getMessage());
            }

            @Override
            public void onSuccess(NoticeList result) {
                loadingDialog.dismiss();
                swipeRefresh.setPullUpRefreshing(false);
                // Appends a non-empty page; an empty page only shows a no-more-data toast.
                if (result.getList().size()>0){
                    notices.addAll(result.getList());
                    if (noticeAdapter!=null){
                        noticeAdapter.notifyDataSetChanged();
                    }else {
                        bindAdapter();
                    }
                }else {
                    ToastDefault("没有数据了");
                }

            }
        });
    }

    @Override
    protected void onRequestData() {
        loadData();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated and set before super.onCreate so the base class setup finds the content view;
        // init(this) then hands this activity to the base class.
        binding=ActNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        init(this);
    }
    public static void start(Context context){
        Intent intent=new Intent(context,NoticeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
