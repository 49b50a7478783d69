/*
 * Time point paired with a remark string, made Parcelable and Comparable so that lists of marks
 * can be ordered by time.
 */
package com.garrario.shengyin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Mark implements Parcelable, Comparable<Mark> {
    private int markTime;//时间点
    private String markRemark;//文本内容

    public int getMarkTime() {
        return markTime;
    }

    public void setMarkTime(int markTime) {
        this.markTime = markTime;
    }

    public String getMarkRemark() {
        return markRemark;
    }

    public void setMarkRemark(String markRemark) {
        this.markRemark = markRemark;
    }


    public static final Creator<Mark> CREATOR = new Creator<Mark>() {
        @Override
        public Mark createFromParcel(Parcel in) {
            return new Mark(in);
        }

        @Override
        public Mark[] newArray(int size) {
            return new Mark[size];
        }
    };

    public static Creator<Mark> getCREATOR() {
        return CREATOR;
    }

    /**
     * Delegates to the two-argument constructor with time 0 and an empty remark, so markRemark
     * starts out non-null.
     */
    public Mark() {
        this(0, "");
    }

    public Mark(int markTime, String markStr) {
        this.markTime = markTime;
        this.markRemark = markStr;
    }

    protected Mark(Parcel in) {
    }

    @Override
    public String toString() {
        return "Mark{" +
                "markTime=" + markTime +
                ", markRemark='" + markRemark + '\'' +
                '}';
    }

    @Override
    public int compareTo(Mark o) {
        return this.getMarkTime() - o.getMarkTime();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
