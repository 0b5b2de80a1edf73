/*
 * Describes a live room returned by the server: status, id, name, count, subsidy, three stream
 * URLs, chat-room id, the owner and a ranked list of users. Gson fills it from capitalised keys
 * such as "Status" and "RtmpLiveUrl". It passes between components as a Parcel whose order puts
 * the status int last, after the owner and the audience list, even though status is declared
 * first.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveInfo implements Parcelable {

    /**
     * These status codes are compared against mStatus. No code 1 is named, and isLiving treats 1
     * the same as STATUS_LIVING.
     */
    public static final int STATUS_LIVING    = 0;
    public static final int STATUS_END       = 2;
    public static final int STATUS_TERMINATE = 3;

    @SerializedName("Status")
    private int mStatus;

    @SerializedName("ID")
    private String mRoomId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Count")
    private String mCount;

    @SerializedName("Subsidy")
    private String mSubsidy;

    @SerializedName("RtmpLiveUrl")
    private String mRtmpLiveUrl;

    @SerializedName("HlsLiveUrl")
    private String mHlsLiveUrl;

    @SerializedName("HttpFlvLiveUrl")
    private String mHttpFlvLiveUrl;

    @SerializedName("ChatRoomID")
    private String mChatRoomId;

    @SerializedName("ownerInfo")
    private LiveUser mOwner;

    /**
     * Filled from the JSON key "rankInfo" and returned as the audience list; it stays null when
     * the key is missing.
     */
    @SerializedName("rankInfo")
    private List<LiveUser> mAudience;

    public List<LiveUser> getAudience() {
        return mAudience;
    }

    public LiveUser getOwner() {
        return mOwner;
    }

    public void setOwner(LiveUser owner) {
        mOwner = owner;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public String getSubsidy() {
        return mSubsidy;
    }

    public void setSubsidy(String subsidy) {
        mSubsidy = subsidy;
    }

    public String getRtmpLiveUrl() {
        return mRtmpLiveUrl;
    }

    public void setRtmpLiveUrl(String rtmpLiveUrl) {
        mRtmpLiveUrl = rtmpLiveUrl;
    }

    public String getHlsLiveUrl() {
        return mHlsLiveUrl;
    }

    public void setHlsLiveUrl(String hlsLiveUrl) {
        mHlsLiveUrl = hlsLiveUrl;
    }

    public String getHttpFlvLiveUrl() {
        return mHttpFlvLiveUrl;
    }

    public void setHttpFlvLiveUrl(String httpFlvLiveUrl) {
        mHttpFlvLiveUrl = httpFlvLiveUrl;
    }

    public String getChatRoomId() {
        return mChatRoomId;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Returns false only for STATUS_END (2) and STATUS_TERMINATE (3). Values 0 and 1, any unknown
     * code such as 7, and the 0 of a new object all count as living.
     */
    public boolean isLiving() {
        return mStatus != STATUS_END && mStatus != STATUS_TERMINATE;
    }

    public LiveInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRoomId);
        dest.writeString(this.mName);
        dest.writeString(this.mCount);
        dest.writeString(this.mSubsidy);
        dest.writeString(this.mRtmpLiveUrl);
        dest.writeString(this.mHlsLiveUrl);
        dest.writeString(this.mHttpFlvLiveUrl);
        dest.writeString(this.mChatRoomId);
        // The owner is written with its class name so readParcelable can find LiveUser, while the
        // audience is written as a typed list without a class name for each item.
        dest.writeParcelable(this.mOwner, flags);
        dest.writeTypedList(this.mAudience);
        dest.writeInt(this.mStatus);
    }

    protected LiveInfo(Parcel in) {
        this.mRoomId = in.readString();
        this.mName = in.readString();
        this.mCount = in.readString();
        this.mSubsidy = in.readString();
        this.mRtmpLiveUrl = in.readString();
        this.mHlsLiveUrl = in.readString();
        this.mHttpFlvLiveUrl = in.readString();
        this.mChatRoomId = in.readString();
        // Uses LiveUser's class loader to resolve the class name stored by writeParcelable; the
        // typed list that follows needs LiveUser.CREATOR directly instead.
        this.mOwner = in.readParcelable(LiveUser.class.getClassLoader());
        this.mAudience = in.createTypedArrayList(LiveUser.CREATOR);
        this.mStatus = in.readInt();
    }

    public static final Creator<LiveInfo> CREATOR = new LiveInfoCreator();
}
