/*
 * Builds a horizontal row made of a 1 px wide numeric EditText that holds the real text, followed
 * by CODE_LENGTH square boxes. Clicking the row opens the soft keyboard on the EditText. Every
 * text change rewrites all the boxes from its contents, resets their colour and then passes the
 * text to the listener. clearCode works through the EditText and errorCode only recolours the
 * boxes, so the text of the boxes always follows the EditText.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.shengyin.utils.SoftInputUtils;

/**
 * SMS code input: one box per digit over an invisible EditText (the first child) that takes the
 * typing. Each change is reported through onInput; a full code of CODE_LENGTH digits through
 * onComplete.
 */
public class KmCodeInputLayout extends LinearLayout {
    private static final String TAG = "KmCodeInputLayout";
    public static final int CODE_LENGTH = 4;
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int ERROR_COLOR = Color.parseColor("#E94B6A");
    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnInputListener onInputListener;

    public KmCodeInputLayout(Context context) {
        this(context, null);
    }

    public KmCodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also cuts pasted text, so there are never more digits than boxes, and
        // the text can reach exactly 4 characters but never more.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // With transparent text, no background and no cursor, the digits can be seen only in the
        // boxes.
        editText.setTextColor(Color.TRANSPARENT);
        // A width of 1 px keeps the EditText in the layout and able to take focus and keyboard
        // input, which a GONE view cannot.
        addView(editText, new LayoutParams(1, LayoutParams.WRAP_CONTENT));
        // 48 dp converted to pixels; at density 3 that is 144 px boxes with 36 px gaps between
        // them.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setTextColor(NORMAL_COLOR);
            box.setBackgroundColor(Color.parseColor("#F2F2F2"));
            LayoutParams lp = new LayoutParams(size, size);
            // The gap is a quarter of the box size, and the first box has no gap before it.
            lp.leftMargin = i == 0 ? 0 : size / 4;
            addView(box, lp);
            boxes[i] = box;
        }
        setOnClickListener(v -> SoftInputUtils.showSoftInput(getContext(), editText));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Resetting the colour here is what clears the red set by errorCode once the
                    // code is edited.
                    boxes[i].setTextColor(NORMAL_COLOR);
                    // Example: the text "12" fills the boxes as "1", "2", "" and "".
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set.
                if (onInputListener == null) {
                    return;
                }
                onInputListener.onInput(code);
                // onComplete comes after onInput each time the text becomes exactly 4 digits long,
                // so deleting a digit and typing it again reports the code again.
                if (code.length() == CODE_LENGTH) {
                    onInputListener.onComplete(code);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /** Empties the boxes so a new code can be typed. */
    public void clearCode() {
        // The watcher runs on this change, so the boxes go blank and the listener gets
        // onInput("").
        editText.setText("");
    }

    /** Marks the typed code as wrong (the digits turn red until the next change). */
    public void errorCode() {
        for (TextView box : boxes) {
            box.setTextColor(ERROR_COLOR);
        }
    }

    public interface OnInputListener {
        void onComplete(String code);

        void onInput(String value);
    }
}
