/*
 * Supplies rows for a list of a program's works: a countdown number, the name, the duration as two
 * colon-joined parts, and the cut count followed by 句. The sort flag switches every row between
 * normal mode, with a play icon and a more button, and reorder mode, where a move bar replaces
 * both. getView reads the flag each time it binds, so a change shows only once the list rebinds
 * its rows. Taps on the more button report the row position to the EventHandle set through
 * setEventHandle, and reused row views carry their WorkHolder in the view tag.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.utils.Tools;

import java.util.List;

/**
 * 节目详情-作品适配器
 *
 */
public class ProgramDetailWorkAdapter extends BaseAdapter {

    private static final String TAG = "ProgramDetailWorkAdapter";

    private Context mContext;

    private List<Works> works;

    private boolean sort = false;

    public boolean isSort() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }

    public ProgramDetailWorkAdapter(Context mContext , List<Works> works){
        this.mContext = mContext;
        this.works = works;
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the works' own ids rather than positions.
        return works.get(position).getWorkId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkHolder holder = null;
        if(convertView == null){
            holder = new WorkHolder();
            // Inflated without a parent, so the item layout's root size is not applied; the
            // explicit full-width, 68dp params below supply it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.program_detail_item_work,null);
            convertView.setLayoutParams(
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(68)
                )
            );
            holder.bottomLine = convertView.findViewById(R.id.item_work_bottom_line);
            holder.workSort = convertView.findViewById(R.id.tv_work_sort);
            holder.workName = convertView.findViewById(R.id.tv_work_name);
            holder.totalTime = convertView.findViewById(R.id.tv_total_time);
            holder.totalBreakPointNum = convertView.findViewById(R.id.tv_total_break_point_num);
            holder.programDetailPlay = convertView.findViewById(R.id.iv_program_detail_play);
            holder.moreHandleBut = convertView.findViewById(R.id.iv_more_handle);
            holder.moveBar = convertView.findViewById(R.id.iv_move_bar);
            convertView.setTag(holder);
        }else{
            holder = (WorkHolder) convertView.getTag();
        }
        // The divider is shown first because a reused view may come from the last row; then only
        // the final position hides it.
        holder.bottomLine.setVisibility(View.VISIBLE);
        if(position >= getCount() - 1){
            holder.bottomLine.setVisibility(View.GONE);
        }
        Works work = (Works) getItem(position);
        // Numbers count down: with 5 works, position 0 shows 5 and position 4 shows 1.
        holder.workSort.setText(""+(getCount() - position));
        holder.workName.setText(work.getWorkName());
        String[] duration = Tools.timeConversionCeil(work.getDuration() ,"i:s");
        holder.totalTime.setText(duration[0]+":"+duration[1]);
        holder.totalBreakPointNum.setText(work.getCutNums()+"句");
        if(isSort()){
            holder.programDetailPlay.setVisibility(View.GONE);
            holder.moreHandleBut.setVisibility(View.GONE);
            holder.moveBar.setVisibility(View.VISIBLE);
            // The hidden more button loses its listener so a reused view left over from normal
            // mode cannot report a tap.
            holder.moreHandleBut.setOnClickListener(null);
        }else{
            holder.programDetailPlay.setVisibility(View.VISIBLE);
            holder.moreHandleBut.setVisibility(View.VISIBLE);
            holder.moveBar.setVisibility(View.GONE);
            // Only onTriggerClick acts, passing this row's position to the handler; the 1000
            // argument and when each callback runs are decided inside OnClickLimitListener.
            holder.moreHandleBut.setOnClickListener(new OnClickLimitListener(1000) {
                @Override
                public void onFrequently(View v) {

                }

                @Override
                public void onTriggerClick(View v) {
                    eventHandle.showMoreBox(position);
                }
            });
        }
        return convertView;
    }

    public class WorkHolder{
        public View bottomLine;
        public TextView workSort;
        public TextView workName;
        public TextView totalTime;
        public TextView totalBreakPointNum;
        public ImageView programDetailPlay;
        public ImageView moreHandleBut;
        public ImageView moveBar;
    }

    public interface EventHandle{
        void showMoreBox(int pos);
    }
    private ProgramDetailWorkAdapter.EventHandle eventHandle;
    public void setEventHandle(ProgramDetailWorkAdapter.EventHandle e){
        this.eventHandle = e;
    }
}
