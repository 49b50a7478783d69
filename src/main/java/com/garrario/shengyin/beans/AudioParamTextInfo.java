/*
 * Carries one parsed StDTO with a start position (startLen, startTime) and the ls flag. TestStr
 * fills one per accepted message, sets both starts to 0 and hands it to a Handler.
 */
package com.garrario.shengyin.beans;

public class AudioParamTextInfo {
    public ResData.CnDTO.StDTO stData;
    public long startLen;
    public int startTime;
    public boolean ls;

    public ResData.CnDTO.StDTO getStData() {
        return stData;
    }

    public void setStData(ResData.CnDTO.StDTO stData) {
        // Keeps the reference it is given, so later changes to that StDTO show through here.
        this.stData = stData;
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

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }
}
