/*
 * Mutable queue entry holding the raw PCM bytes, the count of bytes that matter, the ls flag and a
 * segment stamp (startLen, startTime, replace) made of the same fields HivoiceTextInfo holds.
 */
package com.garrario.shengyin.beans;

/**
 * One queued audio segment of AsrClientEndpoint: 16-bit LE PCM bytes and the segment it belongs to.
 */
public class TranslateInfo {
    private byte[] pData;
    private int length;
    private boolean ls;
    private long startLen;
    private int startTime;
    private boolean replace;

    public byte[] getpData() {
        return pData;
    }

    public void setpData(byte[] pData) {
        this.pData = pData;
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

    public void setStartLen(long startLen) {
        this.startLen = startLen;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }
}
