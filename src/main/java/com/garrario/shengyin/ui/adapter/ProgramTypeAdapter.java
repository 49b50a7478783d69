/*
 * Lists program categories by name, reusing row views through a ViewHolder kept in the view tag.
 * Tapping a name passes that category's tid and name to the EventHandle set through
 * setEventHandle, which has to be set before any tap.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.ProgramList;

import java.util.List;

/**
 * 节目分类适配器
 *
 */
public class ProgramTypeAdapter extends BaseAdapter {
    private static final String TAG = "ProgramTypeAdapter";
    private Context mContext;
    private List<ProgramList.ProgramType> types;
    public ProgramTypeAdapter(Context context , List<ProgramList.ProgramType> types){
        this.mContext = context;
        this.types = types;
    }
    public static class  ViewHolder{
        public ConstraintLayout itemType;
        public TextView typeName;
    }
    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public ProgramList.ProgramType getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not tids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Discarded when a view is reused. Only typeName is filled in, so itemType stays null.
        ViewHolder holder = new ViewHolder();
        ProgramList.ProgramType type = getItem(position);
        if(convertView == null){
            // Inflated without a parent, so the row layout's root params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.program_type_item,null);
            holder.typeName = convertView.findViewById(R.id.list_program_type_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeName.setText(type.getTypeName());
        // A listener is attached on every bind so a reused view reports the category it now shows,
        // not the one it was created for.
        holder.typeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventHandle.clickType(type.getTid(),type.getTypeName());
            }
        });
        return convertView;
    }
    public interface EventHandle{
       void clickType(int tid,String tName);
    }
    private EventHandle eventHandle;
    public void setEventHandle(EventHandle e){
        this.eventHandle = e;
    }
}
