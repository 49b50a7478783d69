/*
 * Lets a host veto a tab change. An optional FragmentCallback, set through setCallback, is asked
 * on every selectTab call, and the selection goes ahead only when no callback is set or checkState
 * returns true.
 */
package com.garrario.shengyin.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class KmTabLayout extends TabLayout {

    private FragmentCallback mCallback;

    public KmTabLayout(Context context) {
        super(context);
    }

    public KmTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KmTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(FragmentCallback callback){
        this.mCallback = callback;
    }

    /**
     * Return true to let the tab switch go ahead, or false to keep the current tab.
     */
    public interface FragmentCallback{
        boolean checkState();
    }

    @Override
    public void selectTab(Tab tab) {
        /*
          切换fragment时，检查fragment当前状态,是否切换
          true允许切换，false不允许
         */
        if(null != mCallback){
            // On false the method returns before super.selectTab, so the selected tab and its
            // content stay unchanged.
            if(!mCallback.checkState()){
                return;
            }

        }

        super.selectTab(tab);
    }
}
