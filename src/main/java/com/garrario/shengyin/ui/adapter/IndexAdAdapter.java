/*
 * Feeds the home banner ViewPager from a list of image views built by the caller, one page per
 * view, with the view itself as the page key. Pages are added to the pager on instantiate and
 * removed on destroy, and this adapter adds no click handling.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the home banner: one ready-made image view per ad.
 */
public class IndexAdAdapter extends PagerAdapter {
    private static final String TAG = "IndexAdAdapter";
    private final Context context;
    private final List<ImageView> images;

    public IndexAdAdapter(Context context, List<ImageView> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key is what instantiateItem returns, the image view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = images.get(position);
        // The caller's view is added as is, so the list must be in page order, and each view can
        // be in only one parent at a time.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
