/*
 * Backs a single-choice list of programs where each row has a checkbox, plus a row with pid -1
 * holding a text field for naming a new program. Rows with pid 0 draw their name in a fixed color,
 * and positive pids keep the label's original colors. For both, a program whose isHas is true gets
 * a disabled checkbox and a row tap that does nothing. The chosen pid lives in choosePid, written
 * only by the checkbox listeners, while chooseItem tracks the checked CheckBox view so that a tap
 * on another row can uncheck it first; callers read getChoosePid and getNewProgramName, may call
 * hideSoftInput, and call cancelTimer when the list goes away.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.ProgramList;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.utils.SoftInputUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 节目列表-适配器
 *
 */
public class ProgramListAdapter extends BaseAdapter {
    private static final String TAG = "ProgramListAdapter";
    private List<ProgramList.Program> programs;
    private Context mContext;
    /**
     * The CheckBox view currently taken as checked. A bind sets it when it restores the chosen
     * row, a tap sets it when it checks a box, and a tap that unchecks its own box sets it to
     * null.
     */
    private CheckBox chooseItem;
    /**
     * The pid of the checked row, or -2 when nothing is checked.
     */
    private int choosePid = -2;
    /**
     * Shows the keyboard after a delay. Its tasks run on the timer's own thread, which
     * cancelTimer ends.
     */
    private Timer softInputTimer = new Timer();
    /**
     * The new-program field, recorded once it gains focus. Until then it is null, so
     * getNewProgramName returns an empty string and hideSoftInput does nothing.
     */
    private EditText editInput;
    public ProgramListAdapter( Context context,List<ProgramList.Program> programs){
        this.mContext = context;
        this.programs = programs;
    }
    public static class  ViewHolder
    {
        public ConstraintLayout itemBox;
        public CheckBox cbProgram;
        public TextView programName;
        public EditText newProgramName;
    }
    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public ProgramList.Program getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not pids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is kept only for a newly inflated view; for a reused view the tagged holder
        // replaces it.
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_program,null);
            holder.itemBox = convertView.findViewById(R.id.item_box);
            holder.cbProgram = convertView.findViewById(R.id.cb_program);
            holder.programName = convertView.findViewById(R.id.tv_program_name);
            // The label's inflated colors are saved in its tag so a positive-pid row can restore
            // them after a pid 0 row has set the fixed color on the same reused view.
            holder.programName.setTag(holder.programName.getTextColors());
            holder.newProgramName = convertView.findViewById(R.id.et_new_program_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ViewHolder finalViewHolder = holder;
        ProgramList.Program program = getItem(position);
        // Enabled state, checked state and padding are reset on every bind because the view may
        // carry another program's state. The checked state follows the chosen pid.
        holder.cbProgram.setEnabled(true);
        // The old listener is detached before setChecked so that restoring the bound state does
        // not write choosePid as if the user had tapped.
        holder.cbProgram.setOnCheckedChangeListener(null);
        // The listener reads the pid from this tag, so it acts for the program currently bound to
        // the view rather than an earlier one.
        holder.cbProgram.setTag(program.getPid());
        holder.cbProgram.setChecked(program.getPid() == choosePid);
        if(holder.cbProgram.isChecked()){
            chooseItem = holder.cbProgram;
        }
        holder.cbProgram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    choosePid = (int) buttonView.getTag();
                }else if(choosePid == (int) buttonView.getTag()){
                    choosePid = -2;
                }
            }
        });
        // Default bottom padding is 16dp; the new-program row lowers it to 10dp below.
        holder.itemBox.setPadding(0,0,0,DensityUtils.dip2px(16));
        if(program.getPid() == 0){
            holder.programName.setVisibility(View.VISIBLE);
            holder.newProgramName.setVisibility(View.GONE);
            holder.programName.setText(program.getName());
            holder.programName.setTextColor(mContext.getColor(R.color.program_detail_type_name_color));
            if(program.isHas()) {
                holder.cbProgram.setEnabled(false);
            }
            holder.itemBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(program.isHas()){
                        return;
                    }
                    // The previously checked box is unchecked first, so its listener runs before
                    // this box's check sets the new choosePid.
                    if(chooseItem != null && chooseItem != finalViewHolder.cbProgram){
                        if(chooseItem.isChecked()){
                            chooseItem.setChecked(false);
                        }
                    }
                    // Choosing an existing program takes focus from the new-name field and hides
                    // the keyboard.
                    if(editInput != null){
                        editInput.clearFocus();
                        SoftInputUtils.hideSoftInput(mContext,editInput);
                    }
                    // Toggles this box; its listener updates choosePid, and chooseItem follows the
                    // new state.
                    finalViewHolder.cbProgram.setChecked(!finalViewHolder.cbProgram.isChecked());
                    if(finalViewHolder.cbProgram.isChecked()){
                        chooseItem = finalViewHolder.cbProgram;
                    }else{
                        chooseItem = null;
                    }

                }
            });
        }
        // Positive pids behave like pid 0, except the label returns to the colors saved in its
        // tag.
        if(program.getPid() > 0){
            holder.programName.setVisibility(View.VISIBLE);
            holder.newProgramName.setVisibility(View.GONE);
            holder.programName.setText(program.getName());
            holder.programName.setTextColor((ColorStateList) holder.programName.getTag());
            if(program.isHas()) {
                holder.cbProgram.setEnabled(false);
            }
            holder.itemBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(program.isHas()){
                        return;
                    }
                    if(chooseItem != null && chooseItem != finalViewHolder.cbProgram){
                        if(chooseItem.isChecked()){
                            chooseItem.setChecked(false);
                        }
                    }
                    if(editInput != null){
                        editInput.clearFocus();
                        SoftInputUtils.hideSoftInput(mContext,editInput);
                    }
                    finalViewHolder.cbProgram.setChecked(!finalViewHolder.cbProgram.isChecked());
                    if(finalViewHolder.cbProgram.isChecked()){
                        chooseItem = finalViewHolder.cbProgram;
                    }else{
                        chooseItem = null;
                    }

                }
            });
        }
        // The new-program row shows the text field in place of the label.
        if(program.getPid() == -1){
            holder.itemBox.setPadding(0,0,0,DensityUtils.dip2px(10));
            holder.programName.setVisibility(View.GONE);
            holder.newProgramName.setVisibility(View.VISIBLE);
            if(program.isHas()) {
                holder.cbProgram.setEnabled(false);
            }
            holder.itemBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG,"点了啊");
                    if(chooseItem != null && chooseItem != finalViewHolder.cbProgram){
                        if(chooseItem.isChecked()){
                            chooseItem.setChecked(false);
                        }
                    }
                    finalViewHolder.cbProgram.setChecked(!finalViewHolder.cbProgram.isChecked());
                    if(finalViewHolder.cbProgram.isChecked()){
                        chooseItem = finalViewHolder.cbProgram;
                        // Checking this row focuses the field, and the focus listener below then
                        // records editInput; the keyboard is requested 300 ms later from the
                        // timer.
                        finalViewHolder.newProgramName.requestFocus();
                        softInputTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                SoftInputUtils.showSoftInput(mContext, finalViewHolder.newProgramName);
                            }
                        },300);
                    }else{
                        chooseItem = null;
                        // Unchecking the row drops focus and hides the keyboard at once, with no
                        // delay.
                        finalViewHolder.newProgramName.clearFocus();
                        SoftInputUtils.hideSoftInput(mContext,finalViewHolder.newProgramName);
                    }

                }
            });
            // Focusing the field directly, as by touching it, also selects this row: any other
            // checked box is unchecked and this one checked, so choosePid becomes -1.
            holder.newProgramName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        editInput = finalViewHolder.newProgramName;
                        if(!finalViewHolder.cbProgram.isChecked()){
                            if (chooseItem != null){
                                chooseItem.setChecked(false);
                            }
                            finalViewHolder.cbProgram.setChecked(true);
                            chooseItem = finalViewHolder.cbProgram;
                        }
                    }
                }
            });
        }
        return convertView;
    }

    //获取选中的节目id
    public int getChoosePid(){
        // Returns -2 when nothing is checked. -1 means the new-program row is chosen. Otherwise it
        // returns the pid of the chosen program. Every check change passes through the row's
        // listener, which keeps choosePid.
        return choosePid;
    }

    //获取新建的节目名称
    public String getNewProgramName(){
        // The text comes from the field recorded at focus time, not from the program list.
        if(editInput != null){
           return editInput.getText().toString();
        }
        return "";
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(){
        if(editInput != null){
            editInput.clearFocus();
            SoftInputUtils.hideSoftInput(mContext,editInput);
        }
    }

    /**
     * Ends the keyboard timer's thread once the list is no longer shown.
     */
    public void cancelTimer(){
        // A cancelled Timer accepts no new tasks, so this call belongs after the last possible tap
        // on the new-program row.
        softInputTimer.cancel();
    }

    public interface EventHandle{
        void chooseItem(int pos);
    }
    private EventHandle eventHandle;
    public void setEventHandle(EventHandle e){
        this.eventHandle = e;
    }
}
