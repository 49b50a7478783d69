/*
 * Holds an end position given as a long length and an int time, a string lrc and a boolean end
 * flag, each with a getter and setter. It also has pointStartLen and pointStartTime, which have no
 * accessors. The class implements Parcelable with the CREATOR field Android requires.
 */
package com.garrario.shengyin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointInfo implements Parcelable {
    private long pointEndLen;
    private int pointEndTime;

    /**
     * Leaves all fields at their Java defaults: 0 for the positions, null for lrc and false for
     * end.
     */
    public PointInfo() {

    }

    public long getPointEndLen() {
        return pointEndLen;
    }

    public void setPointEndLen(long pointEndLen) {
        this.pointEndLen = pointEndLen;
    }

    public int getPointEndTime() {
        return pointEndTime;
    }

    public void setPointEndTime(int pointEndTime) {
        this.pointEndTime = pointEndTime;
    }

    private String lrc;

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    private boolean end;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    private long pointStartLen;
    private int pointStartTime;
    /**
     * Android finds this static field by name; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel in) {
            return new PointInfo(in);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };

    public static Creator<PointInfo> getCREATOR() {
        return CREATOR;
    }

    protected PointInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
