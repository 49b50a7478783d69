/*
 * Fills an AdapterView list of marks, each a String array with a time label at index 0 and a
 * possibly empty remark at index 1. getView inflates or reuses a row, styles the label in two
 * sizes, and shows the remark on one line. When the remark is wider than the row, an expand
 * control appears. Clicks on a row or its delete icon go with the row position to the EventHandle,
 * which must be set before the first click.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.utils.Tools;

import java.util.List;

public class MarkAdapter extends BaseAdapter {

    private static final String TAG = "MarkAdapter";
    private Context mContext;
    private List<String[]> marks;
    private EventHandle eventHandle;


    public MarkAdapter(Context mContext, List<String[]> marks) {
        this.mContext = mContext;
        this.marks = marks;
    }

    @Override
    public int getCount() {
        return marks.size();
    }

    @Override
    public String[] getItem(int i) {
        return marks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row inflates item_mark and keeps its views in a ViewHolder stored as the tag; a
     * recycled row reads that holder back from its tag. Listeners and text are reset on every
     * call, because a recycled row still carries the previous position's state.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        final String[] markItem = getItem(position);

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mark, null);


            viewHolder.itemMark = view.findViewById(R.id.item_mark);
            viewHolder.timeStr = view.findViewById(R.id.time_str);
            viewHolder.delMarkBut = view.findViewById(R.id.del_mark_but);
            viewHolder.markRemarkContent = view.findViewById(R.id.mark_remark_content);
            viewHolder.openRemarkBut = view.findViewById(R.id.open_remark_but);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Recreated on every call so the listener reports this call's position rather than the one
        // the row was first built for.
        viewHolder.itemMark.setOnClickListener(new OnClickLimitListener(1000) {
            @Override
            public void onTriggerClick(View v) {
                eventHandle.clickMark(position);
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        viewHolder.delMarkBut.setOnClickListener(new OnClickLimitListener(1000) {
            @Override
            public void onTriggerClick(View v) {
                eventHandle.delMark(position);
            }

            @Override
            public void onFrequently(View v) {

            }
        });

        changeMarkNumText(viewHolder.timeStr, markItem[0]);


        // Reset to one line each time, since a tap on the expand control of a recycled row may
        // have left it showing several lines.
        viewHolder.markRemarkContent.setLines(1);
        Log.e(TAG, "markItem[1]:" + markItem[1]);

        // An empty remark hides both the text and the expand control; markItem needs at least two
        // entries.
        if (markItem[1].isEmpty()) {
            viewHolder.markRemarkContent.setVisibility(View.GONE);
            viewHolder.openRemarkBut.setVisibility(View.GONE);
        } else {
            TextView markRemarkContent = viewHolder.markRemarkContent;
            TextView openRemarkBut = viewHolder.openRemarkBut;
            markRemarkContent.setVisibility(View.VISIBLE);
            openRemarkBut.setVisibility(View.GONE);

            markRemarkContent.setText(markItem[1]);
            Log.e(TAG, "viewHolder.markRemarkContent.getPaint().measureText(markItem[1]):" + viewHolder.markRemarkContent.getPaint().measureText(markItem[1]));
            Log.e(TAG, "viewHolder.markRemarkContent.getWidth():" + viewHolder.markRemarkContent.getWidth());
            // Width of the remark drawn on a single line, compared with the view's current width
            // to decide whether it overflows.
            float measureWidth = viewHolder.markRemarkContent.getPaint().measureText(markItem[1]);
            //单行所能展示的最大宽度
            float maxSingleWidth = viewHolder.markRemarkContent.getWidth();

            if (measureWidth > maxSingleWidth) {
                Log.e(TAG, "measureWidth:" + measureWidth);
                Log.e(TAG, "maxSingleWidth:" + maxSingleWidth);
                if (maxSingleWidth > 0) {
                    //要展示的行数
                    openRemarkBut.setVisibility(View.VISIBLE);

                    // Lines needed when the text is split purely by width: 500 px of text in a 200
                    // px view gives ceil(2.5) = 3. Tapping the control then shows that many lines
                    // and hides the control.
                    int line = (int) Math.ceil(measureWidth / maxSingleWidth);
                    Log.e(TAG, "line:" + line);
                    openRemarkBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markRemarkContent.setLines(line);
                            openRemarkBut.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // A new row is bound before its first layout, so it has no width yet: bind the
                    // rows again once they are laid out.
                    markRemarkContent.post(this::notifyDataSetChanged);
                }
            } else {
                viewHolder.openRemarkBut.setVisibility(View.GONE);
            }


        }


        return view;
    }

    /**
     * Child views looked up once per inflated row and kept in that row's tag.
     */
    public static class ViewHolder {
        public ConstraintLayout itemMark;
        public TextView openRemarkBut;
        public ImageView delMarkBut;
        public TextView timeStr;
        public TextView markRemarkContent;
    }

    /**
     * Styles the first seven characters bold at 17 dp in #333333 and the rest bold at 13 dp in
     * #808080. TextAppearanceSpan takes its size in pixels, hence dpToPx. markNum must be at least
     * seven characters long, or setSpan rejects the range.
     */
    private void changeMarkNumText(TextView markTextView, String markNum) {
        Log.e(TAG, "timeStr:" + markNum);
        SpannableStringBuilder ssb = new SpannableStringBuilder(markNum);

        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(null, Typeface.BOLD,Tools.dpToPx(17), ColorStateList.valueOf(Color.parseColor("#333333")), null);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(null, Typeface.BOLD,Tools.dpToPx(13), ColorStateList.valueOf(Color.parseColor("#808080")), null);
        ssb.setSpan(textAppearanceSpan1, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(textAppearanceSpan2, 7, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        markTextView.setText(ssb);
    }

    public interface EventHandle {
        void clickMark(int position);

        void delMark(int position);
    }

    /**
     * Required before any row or delete icon is clicked, since both listeners call eventHandle.
     */
    public void setEventHandle(EventHandle eventHandle) {
        this.eventHandle = eventHandle;
    }
}
