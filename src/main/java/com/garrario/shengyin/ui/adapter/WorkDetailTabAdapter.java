/*
 * Backs a tabbed ViewPager with a fixed list of fragments and a parallel list of titles, matched
 * by index.
 */
package com.garrario.shengyin.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The work detail pages (transcript, introduction), one fragment per tab title.
 */
public class WorkDetailTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> tabs;

    public WorkDetailTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabs) {
        // With this behavior, only the shown fragment is resumed; the others go no further than
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The fragment manager keeps a fragment once it is added, so this is only asked for a page
        // it does not already hold.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments, so tabs needs at least that many titles.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
