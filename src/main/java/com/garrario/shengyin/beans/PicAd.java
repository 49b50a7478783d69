/*
 * Holds an int aid, the strings aName, aUrl and aLink, and the ints aJumpType and aPositionId.
 * Each has a getter and setter pair with no checks. The class implements Parcelable and so offers
 * the CREATOR factory that Android requires.
 */
package com.garrario.shengyin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PicAd implements Parcelable {
    private int aid;
    private String aName;
    private String aUrl;
    private String aLink;
    private int aJumpType;//跳转类型
    private int aPositionId;//跳转id

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getAUrl() {
        return aUrl;
    }

    public void setAUrl(String url) {
        aUrl = url;
    }

    public String getALink() {
        return aLink;
    }

    public void setALink(String link) {
        aLink = link;
    }

    public int getaJumpType() {
        return aJumpType;
    }

    public void setaJumpType(int aJumpType) {
        this.aJumpType = aJumpType;
    }

    public int getaPositionId() {
        return aPositionId;
    }

    public void setaPositionId(int aPositionId) {
        this.aPositionId = aPositionId;
    }

    /**
     * Android reads this static field by name when rebuilding PicAd objects. createFromParcel
     * hands the Parcel to the protected constructor, and newArray returns an array of the given
     * size with every slot null.
     */
    public static final Creator<PicAd> CREATOR = new Creator<PicAd>() {
        @Override
        public PicAd createFromParcel(Parcel in) {
            return new PicAd(in);
        }

        @Override
        public PicAd[] newArray(int size) {
            return new PicAd[size];
        }
    };

    public static Creator<PicAd> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves every field at its Java default: 0 for the ints and null for the strings.
     */
    public PicAd() {
    }

    protected PicAd(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
