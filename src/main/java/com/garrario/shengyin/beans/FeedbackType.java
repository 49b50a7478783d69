/*
 * Entry that Gson fills from the JSON keys typeId, type and sort, and that Android can pass
 * between components as a Parcelable.
 */
package com.garrario.shengyin.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedbackType implements Parcelable {

    @SerializedName("typeId")
    private int typeId;
    @SerializedName("type")
    private String type;
    @SerializedName("sort")
    private int sort;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel defers to
     * the Parcel constructor.
     */
    public static final Creator<FeedbackType> CREATOR = new Creator<FeedbackType>() {
        @Override
        public FeedbackType createFromParcel(Parcel in) {
            return new FeedbackType(in);
        }

        @Override
        public FeedbackType[] newArray(int size) {
            return new FeedbackType[size];
        }
    };

    public static Creator<FeedbackType> getCREATOR() {
        return CREATOR;
    }

    public FeedbackType() {
    }

    /**
     * Reads typeId, type and sort in the same order that writeToParcel writes them; reordering one
     * side without the other shifts every value read.
     */
    protected FeedbackType(Parcel in) {
        typeId = in.readInt();
        type = in.readString();
        sort = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero, because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeString(type);
        dest.writeInt(sort);
    }
}
