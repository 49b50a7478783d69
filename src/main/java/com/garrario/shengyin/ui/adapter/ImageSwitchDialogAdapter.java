/*
 * Feeds a ViewPager from a fixed list of views built by the caller. instantiateItem adds the view
 * at a position to the pager and uses that same view as the page key, and destroyItem takes it out
 * again. A tap on a page passes that page's position to the EventHandle set by the host.
 */
package com.garrario.shengyin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the guide dialog: one ready-made view per page; a tap on a page reports its position.
 */
public class ImageSwitchDialogAdapter extends PagerAdapter {
    private static final String TAG = "ImageSwitchDialogAdapter";
    private final List<View> views;
    private EventHandle eventHandle;

    public ImageSwitchDialogAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the view object itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = views.get(position);
        // eventHandle is read at tap time, so setEventHandle may be called after pages exist;
        // while it is null, taps do nothing.
        view.setOnClickListener(v -> {
            if (eventHandle != null) {
                eventHandle.clickItem(position);
            }
        });
        // Each view is reused rather than inflated, so destroyItem must have removed it before the
        // pager adds it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setEventHandle(EventHandle eventHandle) {
        this.eventHandle = eventHandle;
    }

    public interface EventHandle {
        void clickItem(int position);
    }
}
