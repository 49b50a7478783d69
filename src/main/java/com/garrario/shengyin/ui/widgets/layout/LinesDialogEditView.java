/*
 * Swaps in a different layout through getLayoutId, which the LinesEditView constructor inflates;
 * that layout must still contain id_et_input and id_tv_input.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.garrario.shengyin.R;

/**
 * LinesEditView with the dialog's layout.
 */
public class LinesDialogEditView extends LinesEditView {

    public LinesDialogEditView(Context context) {
        this(context, null);
    }

    public LinesDialogEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lines_dialog_edit_view;
    }
}
