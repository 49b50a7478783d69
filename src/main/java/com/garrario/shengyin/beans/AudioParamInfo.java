/*
 * Mutable holder with no logic of its own: a short array pData travels with a long startLen, an
 * int startTime, an int length and the flags isReplace and ls, all read and written through plain
 * accessors.
 */
package com.garrario.shengyin.beans;

public class AudioParamInfo {
    private boolean isReplace;
    private short[] pData;
    private long startLen;
    private int startTime;
    /**
     * Stored on its own and never derived from pData.length, so a caller that swaps the array must
     * update it too.
     */
    private int length;
    private boolean ls;

    public boolean isReplace() {
        return isReplace;
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    public short[] getpData() {
        return pData;
    }

    public void setpData(short[] pData) {
        this.pData = pData;
    }

    public long getStartLen() {
        return startLen;
    }

    public void setStartLen(long startLen) {
        this.startLen = startLen;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }
}
