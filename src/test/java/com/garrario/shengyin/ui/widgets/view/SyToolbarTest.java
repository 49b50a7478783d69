/*
 * Each test builds a bare toolbar from the application context and sets its slots in a chosen
 * order. It then finds the resulting views by class with the child helper, because the assertions
 * depend on which view the last call left showing.
 */
package com.garrario.shengyin.ui.widgets.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each slot shows the kind set last, and the title with an image takes a title or icon set before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class SyToolbarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first direct child of the given class. Nested views are not searched, and if
     * none is found the test fails with the class name.
     */
    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void leftTextAfterTheIconTakesTheSlotAt20dp() {
        SyToolbar bar = new SyToolbar(app);
        // The icon is set first, so the test expects the later text to take the slot. The TextView
        // should be visible, the ImageButton gone, and the text height 20 dp as converted by
        // Tools.dp2px.
        bar.setLeftIcon(R.drawable.back, 0, 0, 0, 0, 48, 48);
        bar.setLeftText("返回");
        TextView text = child(bar, TextView.class);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, child(bar, ImageButton.class).getVisibility());
        assertEquals(Tools.dp2px(app, 20), text.getLayoutParams().height);
    }

    @Test
    public void titleWithImageAfterATitleOrAnIcon() {
        SyToolbar titled = new SyToolbar(app);
        titled.setCenterTitle("作品", true, 17);
        titled.setCenterTitleWithImg("节目", app.getDrawable(R.drawable.back), true);
        assertEquals("节目", ((TextView) child(titled, LinearLayout.class).getChildAt(0)).getText().toString());

        // The second toolbar checks the icon path. The row is expected to hold exactly two
        // children with the new title first. A click listener set afterwards must still reach the
        // row.
        SyToolbar iconed = new SyToolbar(app);
        iconed.setCenterIcon(R.drawable.back);
        iconed.setCenterTitleWithImg("节目", app.getDrawable(R.drawable.back), true);
        iconed.setCenterTitleWithImgOnClickListener(v -> { });
        LinearLayout row = child(iconed, LinearLayout.class);
        assertEquals("节目", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(2, row.getChildCount());
        assertTrue(row.hasOnClickListeners());
    }
}
