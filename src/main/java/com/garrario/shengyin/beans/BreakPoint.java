/*
 * Span with a start and an end measured two ways, as long lengths and int times. The constructor
 * takes the lengths first and the times second, the opposite of the field order.
 */
package com.garrario.shengyin.beans;

public class BreakPoint {
    private int startTime;
    private int endTime;
    private long startLen;
    private long endLen;

    /**
     * Nothing ties end to start, so an end below its start is stored as given.
     */
    public BreakPoint(long startLen, long endLen, int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startLen = startLen;
        this.endLen = endLen;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartLen(long startLen) {
        this.startLen = startLen;
    }

    public void setEndLen(long endLen) {
        this.endLen = endLen;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public long getStartLen() {
        return startLen;
    }

    public long getEndLen() {
        return endLen;
    }
}
