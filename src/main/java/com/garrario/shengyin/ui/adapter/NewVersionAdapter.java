/*
 * Shows a list of strings as a RecyclerView of plain TextViews built in code: the first string as
 * a bold 18 sp title and every later one as a 15 sp body line. getItemViewType picks the title
 * type for position 0 only, onCreateViewHolder builds the matching view, and onBindViewHolder puts
 * each string into its holder's TextView.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;

import java.util.List;

public class NewVersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<String> newVersionContents;
    private static final int HEAD_TYPE = 0;
    private static final int BODY_TYPE = 1;

    public NewVersionAdapter(Context context, List<String> newVersionContents) {
        this.context = context;
        this.newVersionContents = newVersionContents;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HEAD_TYPE:
                TextView textView =new TextView(this.context);
                textView.setTextColor(context.getResources().getColor(R.color.grayBlack));
                textView.setTextSize(18f);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                // setTextSize with a bare float uses sp, but these padding values are raw pixels:
                // 8 px above and below the title, and 3 px for body lines below.
                textView.setPadding(0,8,0,8);
                viewHolder = new HeaderHolder(textView);
                break;
            case BODY_TYPE:
                TextView textView2 =new TextView(this.context);
                textView2.setTextColor(context.getResources().getColor(R.color.grayBlack));
                textView2.setTextSize(15f);
                textView2.setPadding(0,3,0,3);
                viewHolder = new BodyHolder(textView2);

                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Both holders just wrap a TextView, so binding sets the string at position i whatever the
        // type; an empty list shows nothing.
        if (viewHolder instanceof HeaderHolder) {
            ((HeaderHolder) viewHolder).textView.setText(newVersionContents.get(i));
        }
        if (viewHolder instanceof BodyHolder) {
            ((BodyHolder) viewHolder).textView.setText(newVersionContents.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return newVersionContents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title; positions 1 and up are body lines.
        if (position < 1) {
            return HEAD_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        /**
         * The view handed in is the TextView created in onCreateViewHolder, so the cast matches
         * the view built there.
         */
        public HeaderHolder(View v) {
            super(v);
            this.textView = (TextView) v;

        }
    }

    public class BodyHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BodyHolder(View v) {
            super(v);
            this.textView = (TextView) v;

        }
    }
}
