/*
 * Holds one voice-changed work record, which Gson fills from the JSON keys named in the
 * @SerializedName annotations and which Android components pass around as a Parcelable. Gson maps
 * every field, but only twelve of them travel through a Parcel. The Parcel constructor and
 * writeToParcel must handle those twelve in the same order, and CREATOR rebuilds instances through
 * that constructor. Getters and setters give plain access with no checks.
 */
package com.garrario.shengyin.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Works implements Parcelable {
    @SerializedName("workId")
    private int workId;//系统id
    @SerializedName("path")
    private String path;//本地存储的变声文件的路径
    @SerializedName("workName")
    private String workName;//作品名称
    @SerializedName("workDescribe")
    private String workDescribe;//描述信息
    @SerializedName("userId")
    private int userId;//做出该作品人的ID
    @SerializedName("duration")
    private int duration;//时长
    @SerializedName("tabNums")
    private int tabNums;//水印数
    @SerializedName("cutNums")
    private int cutNums;//剪切次数
    @SerializedName("lrcInfo")
    private String lrcInfo;//歌词信息
    @SerializedName("cutInfo")
    private String cutInfo;//剪切时间段信息
    @SerializedName("username")
    private String username;//做出该作品人的用户名
    @SerializedName("avatar")
    private String avatar;//制作该作品人的头像
    /**
     * The JSON key is no_private while the field is noPrivate; per the existing note, 0 means
     * public and 1 means not public, and only a getter is offered.
     */
    @SerializedName("no_private")
    private int noPrivate;//公开：0/不公开：1
    @SerializedName("sort")
    private int sort;//分享排序

    public String getLrcInfo() {
        return lrcInfo;
    }

    public String getCutInfo() {
        return cutInfo;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNoPrivate() {
        return noPrivate;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Gson fills tb from the key of the same name; it is neither written to nor read from a
     * Parcel.
     */
    @SerializedName("tb")
    private String tb;

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    /**
     * Kept as the raw string received; nothing here parses it.
     */
    @SerializedName("updateTime")
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * With no annotation, Gson still maps this field by its own name, exist; unlike playState, it
     * also travels through a Parcel.
     */
    private int exist;//是否存在的标志，0&1

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    /**
     * playState has no annotation and is left out of the Parcel, so a Works rebuilt by CREATOR
     * starts with playState 0.
     */
    private int playState;

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public Works() {
    }

    public int getCutNums() {
        return cutNums;
    }

    public void setCutNums(int cutNums) {
        this.cutNums = cutNums;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTabNums() {
        return tabNums;
    }

    public void setTabNums(int tabNums) {
        this.tabNums = tabNums;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getWorkDescribe() {
        return workDescribe;
    }

    public void setWorkDescribe(String workDescribe) {
        this.workDescribe = workDescribe;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ints and strings interleaved.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read. avatar, noPrivate, sort, tb, updateTime and playState stay at their Java defaults,
     * null or 0.
     */
    protected Works(Parcel in) {
        workId = in.readInt();
        path = in.readString();
        workName = in.readString();
        workDescribe = in.readString();
        userId = in.readInt();
        duration = in.readInt();
        tabNums = in.readInt();
        cutNums = in.readInt();
        exist = in.readInt();
        lrcInfo = in.readString();
        cutInfo = in.readString();
        username = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String goes through writeString and comes back as null from readString.
        dest.writeInt(workId);
        dest.writeString(path);
        dest.writeString(workName);
        dest.writeString(workDescribe);
        dest.writeInt(userId);
        dest.writeInt(duration);
        dest.writeInt(tabNums);
        dest.writeInt(cutNums);
        dest.writeInt(exist);
        dest.writeString(lrcInfo);
        dest.writeString(cutInfo);
        dest.writeString(username);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this static CREATOR to unparcel a Works through the Parcel constructor and to
     * size typed arrays; newArray returns an array of nulls.
     */
    public static final Creator<Works> CREATOR = new Creator<Works>() {
        @Override
        public Works createFromParcel(Parcel in) {
            return new Works(in);
        }

        @Override
        public Works[] newArray(int size) {
            return new Works[size];
        }
    };
}
