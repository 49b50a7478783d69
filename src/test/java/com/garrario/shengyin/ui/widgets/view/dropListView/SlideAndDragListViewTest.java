/*
 * Checks that a long press on a row, then a move and a release over another row, reorders the
 * backing data. The reordering happens only through the drag-drop listener, which the test wires
 * to move items in its own list.
 */
package com.garrario.shengyin.ui.widgets.view.dropListView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideAndDragListViewTest {

    @Test
    public void longPressThenDragMovesTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = new ArrayList<>(Arrays.asList("A", "B", "C"));
        SlideAndDragListView list = new SlideAndDragListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        // Measure and layout at 400 by 800 px give the rows real positions. Without them,
        // getChildAt and getTop would have no laid-out views for the touch events to target.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        list.setOnDragDropListener(new SlideAndDragListView.OnDragDropListener() {
            @Override
            public void onDragViewStart(int position) {
            }

            @Override
            public void onDragDropViewMoved(int from, int to) {
                // Each reported move is applied to the backing list, so the list's final order is
                // what the test can observe.
                data.add(to, data.remove(from));
            }

            @Override
            public void onDragViewDown(int position) {
            }
        });

        View first = list.getChildAt(0);
        // The view's own long-click listener starts dragging row 0. The move then lands 5 px
        // inside the third row, so A, B, C is expected to become B, C, A.
        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        float y = list.getChildAt(2).getTop() + 5;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));

        assertEquals(Arrays.asList("B", "C", "A"), data);
    }
}
