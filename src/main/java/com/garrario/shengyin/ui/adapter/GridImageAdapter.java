/*
 * Shows picked media in a RecyclerView grid and lets the user add and delete entries. list holds
 * the picked items and decides every position. While it is below selectMax, one extra cell at
 * index list.size() acts as the add button and calls the host. Image cells load a thumbnail
 * through GlideEngine, show a duration for videos and report taps through OnItemClickListener.
 * Deleting from a cell edits list and notifies the RecyclerView, while setList and remove change
 * list with no notify call.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.databinding.GvFilterImageBinding;
import com.garrario.shengyin.ui.engine.GlideEngine;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images (gv_filter_image cells) with a trailing "add" cell while fewer than
 * selectMax are picked; each image cell has a delete button.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final String TAG = "GridImageAdapter";
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on picked items; once the list reaches this count, the add cell disappears.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Copies the given list, so later edits to the caller's list don't reach the grid; the
        // view is not notified here.
        this.list = new ArrayList<>(list);
    }

    public List<LocalMedia> getData() {
        // Returns the live list, not a copy, so the caller sees deletions made in the grid.
        return list;
    }

    public void remove(int position) {
        // Out-of-range positions are ignored; as with setList, no notify call is made.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three items give four cells, the fourth being the add cell; nine items
        // give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The cell just past the last item is the add cell; when the list is full, no position
        // reaches list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell types share one layout; onBindViewHolder sets them apart.
        return new ViewHolder(GvFilterImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GvFilterImageBinding b = holder.binding;
        // The add cell hides the delete button and duration and returns early, so none of the
        // image bindings below apply to it.
        if (getItemViewType(position) == TYPE_ADD) {
            b.fiv.setImageResource(R.drawable.gv_add_image);
            b.fiv.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            b.ivDel.setVisibility(View.GONE);
            b.tvDuration.setVisibility(View.GONE);
            return;
        }
        LocalMedia media = list.get(position);
        b.ivDel.setVisibility(View.VISIBLE);
        b.ivDel.setOnClickListener(v -> {
            // Reads the holder's position at tap time, because the bound position goes stale after
            // earlier deletions; NO_POSITION and indexes past the list are ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds the cells from index onward so each one shows the item that now sits at
                // its position.
                notifyItemRangeChanged(index, list.size());
            }
        });
        // The duration text is set for every item but shown only for video, formatted by
        // PictureSelector's DateUtils.
        boolean video = PictureMimeType.isHasVideo(media.getMimeType());
        b.tvDuration.setVisibility(video ? View.VISIBLE : View.GONE);
        b.tvDuration.setText(DateUtils.formatDurationTime(media.getDuration()));
        GlideEngine.createGlideEngine().loadGridImage(context, media.getPath(), b.fiv);
        b.fiv.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // Reports the position at tap time, not the one bound earlier.
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final GvFilterImageBinding binding;

        ViewHolder(GvFilterImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
