/*
 * A ListView that tracks one piece of drag state, dragPosition. The long-click listener installed
 * in the constructor sets it, onInterceptTouchEvent then takes the touch stream away from the
 * rows, and onTouchEvent turns each move into a swap until the finger lifts. The caller's own
 * long-click listener is kept aside and still called, and its result decides whether the long
 * press is consumed.
 */
package com.garrario.shengyin.ui.widgets.view.dropListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be reordered while an OnDragDropListener is set: a long press picks a
 * row up, moving the finger over other rows reports each step through onDragDropViewMoved (the
 * listener moves the data, the list redraws), and lifting the finger reports onDragViewDown.
 */
public class SlideAndDragListView extends ListView {
    private static final String TAG = "SlideAndDragListView";
    private OnDragDropListener onDragDropListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * INVALID_POSITION means no drag is in progress; any other value is the adapter position of
     * the row currently held under the finger.
     */
    private int dragPosition = INVALID_POSITION;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed on super so the overridden public setter cannot replace it; it records where
        // the drag starts before delegating, and with no caller listener the press is consumed
        // only when dragging is on.
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            if (onDragDropListener != null) {
                dragPosition = position;
                onDragDropListener.onDragViewStart(position);
            }
            if (onItemLongClickListener != null) {
                return onItemLongClickListener.onItemLongClick(parent, view, position, id);
            }
            return onDragDropListener != null;
        });
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Kept here instead of being passed to super, so the drag-starting listener from the
        // constructor stays in place and forwards to this one.
        onItemLongClickListener = listener;
    }

    /** A listener turns dragging on; null turns it off. */
    public void setOnDragDropListener(OnDragDropListener listener) {
        onDragDropListener = listener;
        if (listener == null) {
            // Clears a drag in progress so onInterceptTouchEvent stops claiming events.
            dragPosition = INVALID_POSITION;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag, every event is taken from the child rows and handled by this list's
        // onTouchEvent.
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag, normal ListView scrolling and clicks apply.
        if (dragPosition == INVALID_POSITION || onDragDropListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Skips the gaps between rows and the row already held; for example, dragging from
                // row 2 over row 4 reports (2, 4), and row 4 then becomes the held row for the
                // next step.
                if (to != INVALID_POSITION && to != dragPosition) {
                    onDragDropListener.onDragDropViewMoved(dragPosition, to);
                    dragPosition = to;
                    refresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag on lift or cancel; resetting dragPosition lets later events fall
                // through to ListView again.
                onDragDropListener.onDragViewDown(dragPosition);
                dragPosition = INVALID_POSITION;
                refresh();
                // ListView gets a cancelled copy instead of the up, so the lift is not taken as a
                // tap on a row; only the copy is recycled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
        }
        // Every event during a drag is consumed, including actions the switch ignores.
        return true;
    }

    private void refresh() {
        // Unwraps a wrapper adapter, such as the one ListView uses once headers or footers are
        // added, to reach the BaseAdapter; other adapter types are not notified.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public interface OnDragDropListener {
        void onDragViewStart(int position);

        void onDragDropViewMoved(int from, int to);

        void onDragViewDown(int position);
    }
}
