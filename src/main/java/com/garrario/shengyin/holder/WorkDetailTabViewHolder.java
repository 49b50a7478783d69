/*
 * Holds the tab name TextView, found once in a tab's root view so callers can reuse it.
 */
package com.garrario.shengyin.holder;

import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class WorkDetailTabViewHolder {

    public TextView tvTabName;

    public WorkDetailTabViewHolder(View root) {
        tvTabName = root.findViewById(R.id.tv_tab_name);
    }

}
