/*
 * Fills RecyclerView rows from a list of notices, showing each one's time, title and content, an
 * unread dot, and an action button when the notice has button text. Taps on the content area or
 * the button hide the dot on screen and pass the bound position to the EventHandle given through
 * setEventHandle, so that handler must be set before any row can be tapped. The adapter keeps the
 * caller's list reference, so the caller changes that list and then notifies the adapter to
 * refresh rows.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.NoticeList;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    private Context context;
    private List<NoticeList.ListDTO> notices;
    private static final String TAG = "NoticeAdapter";
    private EventHandle eventHandle;
    /**
     * Looks up the row's child views once per inflated view, and every later bind reuses these
     * references.
     */
    public class NoticeHolder extends RecyclerView.ViewHolder{
        //时间
        public TextView noticeTime;
        public ConstraintLayout contentBox;
        public View noReadDot;
        public TextView noticeTitle;
        public TextView noticeContent;
        public ConstraintLayout clickBox;
        public TextView clickText;
        public ImageView clickJt;


        public NoticeHolder(View itemView){
            super(itemView);
            noticeTime = itemView.findViewById(R.id.tv_notice_time);
            contentBox = itemView.findViewById(R.id.c_content_box);
            noReadDot = itemView.findViewById(R.id.v_no_read_dot);
            noticeTitle = itemView.findViewById(R.id.tv_notice_title);
            noticeContent = itemView.findViewById(R.id.tv_notice_content);
            clickBox = itemView.findViewById(R.id.click_box);
            clickText = itemView.findViewById(R.id.tv_click_text);
            clickJt = itemView.findViewById(R.id.iv_click_jt);
        }
    }
    public NoticeAdapter(Context context ,List<NoticeList.ListDTO> notices){
        this.context = context;
        this.notices = notices;
    }
    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_notice,parent,false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int cPosition) {
        NoticeList.ListDTO notice = notices.get(cPosition);
        holder.noticeTime.setText(notice.getCreateTime());
        holder.noticeTitle.setText(notice.getTitle());
        holder.noticeContent.setText(notice.getContent());
        // The button box shows only when extra info exists and its button text is non-empty;
        // otherwise it is hidden.
        if(notice.getExtraInfo() != null && !notice.getExtraInfo().getButText().isEmpty()){
            holder.clickBox.setVisibility(View.VISIBLE);
            holder.clickText.setText(notice.getExtraInfo().getButText());
            holder.clickBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.noReadDot.setVisibility(View.GONE);
                    eventHandle.clickJump(cPosition);
                }
            });
        }else{
            holder.clickBox.setVisibility(View.GONE);
            // Holders are reused, so the listener is removed here or a row without a button would
            // keep a previous notice's click.
            holder.clickBox.setOnClickListener(null);
        }

        // A handle of 0 marks the notice unread: the dot shows and the content area becomes
        // clickable. Any other value hides the dot and drops the click.
        if(notice.getHandle() == 0){
            holder.noReadDot.setVisibility(View.VISIBLE);
            holder.contentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the view changes here; the notice object is untouched, so a later
                    // rebind shows the dot again unless the handler updates the data.
                    holder.noReadDot.setVisibility(View.GONE);
                    eventHandle.clickItem(cPosition);
                }
            });
        }else{
            holder.noReadDot.setVisibility(View.GONE);
            holder.contentBox.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public interface EventHandle{
        void clickItem(int pos);
        void clickJump(int pos);
    }
    public void setEventHandle(EventHandle e){
        this.eventHandle = e;
    }
}
