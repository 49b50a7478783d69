/*
 * Checks under Robolectric that the code input layout reports a completed code only after four
 * digits are in its first child EditText. It also checks that longer text is cut to four digits
 * and that clearCode sends an empty value to onInput.
 */
package com.garrario.shengyin.ui.widgets.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KmCodeInputLayoutTest {

    @Test
    public void reportsTheCodeOnceFourDigitsAreTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KmCodeInputLayout layout = new KmCodeInputLayout(activity);
        List<String> completed = new ArrayList<>();
        List<String> typed = new ArrayList<>();
        layout.setOnInputListener(new KmCodeInputLayout.OnInputListener() {
            @Override
            public void onComplete(String code) {
                completed.add(code);
            }

            @Override
            public void onInput(String value) {
                typed.add(value);
            }
        });
        // The test expects the typing field to be child 0 of the layout.
        EditText input = (EditText) layout.getChildAt(0);
        input.setText("12");
        assertEquals(0, completed.size());
        // Two digits gave no completion. Six digits set at once are expected to give exactly one
        // completion, holding only the first four digits.
        input.setText("123456");
        assertEquals("[1234]", completed.toString());
        layout.clearCode();
        assertEquals("", typed.get(typed.size() - 1));
    }
}
