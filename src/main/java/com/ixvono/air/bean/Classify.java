/*
 * Carries a classify id, an int type and a name, maps them from JSON keys through Gson
 * annotations, and writes them to a Parcel in id, type, name order.
 */
package com.ixvono.air.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Classify implements Parcelable {

    @SerializedName("classifyId")
    String mClassifyId;

    /**
     * Because this is a primitive int, a missing "type" key in the JSON or an unset object leaves
     * it at 0.
     */
    @SerializedName("type")
    int    mType;

    @SerializedName("name")
    String mName;

    public Classify() {
    }

    public static final Parcelable.Creator<Classify> CREATOR = new ClassifyCreator();

    public void setClassifyId(String classifyId) {
        mClassifyId = classifyId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getClassifyId() {
        return mClassifyId;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClassifyId);
        dest.writeInt(mType);
        dest.writeString(mName);
    }

    /**
     * Must read in the same id, type, name order that writeToParcel uses.
     */
    protected Classify(Parcel in) {
        mClassifyId = in.readString();
        mType = in.readInt();
        mName = in.readString();
    }
}
