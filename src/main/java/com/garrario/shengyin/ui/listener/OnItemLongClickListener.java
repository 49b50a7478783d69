/*
 * Receives a RecyclerView long click with its holder, position and view.
 */
package com.garrario.shengyin.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
}
