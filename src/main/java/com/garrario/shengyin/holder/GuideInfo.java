/*
 * Holds two guide flags, caching each in memory and writing every change through SPUtils under its
 * own key.
 */
package com.garrario.shengyin.holder;

import com.garrario.shengyin.utils.SPUtils;

public class GuideInfo {

    private static final String INDEX_GUIDE = "index_guide";
    private static final String RECORD_GUIDE = "record_guide";
    public static GuideInfo mInstance = new GuideInfo();

    public static GuideInfo getInstance() {
        return mInstance;
    }

    private boolean indexGuide;
    public void setIndexGuide(boolean indexGuide) {
        this.indexGuide = indexGuide;
        SPUtils.getInstance().put(INDEX_GUIDE, this.indexGuide);
    }

    public boolean getIndexGuide() {
        // A true flag is never re-read, so once loaded or set true it sticks for this instance;
        // while it is false, storage is read on each call with false as the default.
        if (!this.indexGuide) {
            this.indexGuide = (boolean) SPUtils.getInstance().get(INDEX_GUIDE, false);
        }
        return this.indexGuide;
    }

    private boolean recordGuide;
    public void setRecordGuide(boolean recordGuide) {
        this.recordGuide = recordGuide;
        SPUtils.getInstance().put(RECORD_GUIDE, this.recordGuide);
    }

    public boolean getRecordGuide() {
        // Same caching rule as getIndexGuide.
        if (!this.recordGuide) {
            this.recordGuide = (boolean) SPUtils.getInstance().get(RECORD_GUIDE, false);
        }
        return this.recordGuide;
    }
}
