/*
 * Inflates the layout named by getLayoutId into itself, finds the text box and the counter in it,
 * limits the text to MAX_COUNT characters and keeps the counter up to date through a text watcher.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrario.shengyin.R;

/**
 * Multi-line text box (id_et_input) with a "count/max" counter (id_tv_input) under it.
 */
public class LinesEditView extends FrameLayout {
    private static final String TAG = "LinesEditView";
    private static final int MAX_COUNT = 200;
    private final EditText etInput;

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called during the superclass constructor, so an override runs before the
        // subclass's fields are set and must not depend on them.
        View root = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        etInput = root.findViewById(R.id.id_et_input);
        final TextView tvInput = root.findViewById(R.id.id_tv_input);
        // The length filter also cuts pasted text, so the counter never goes above 200; for
        // example, five typed characters show "5/200".
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        etInput.setMinLines(4);
        // Set by hand because the watcher only runs when the text changes.
        tvInput.setText("0/" + MAX_COUNT);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvInput.setText(s.length() + "/" + MAX_COUNT);
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.layout_lines_edit_view;
    }

    public String getContentText() {
        // Returns the text exactly as typed, which may be empty; nothing trims it.
        return etInput.getText().toString();
    }
}
