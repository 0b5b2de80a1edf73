/*
 * Models one live-stream entry from the server: identity, counts, cover, room, status flags and
 * offer text. Gson fills it, and it moves between components as a Parcel. The follow and live
 * flags are shown as booleans by comparing against 1, while counts stay raw ints. writeToParcel
 * and the Parcel constructor share one fixed order of nineteen values, starting with the follow
 * flag, and HotLiveBeanCreator, BillBoard and HotLiveBeanItem all rely on that order to rebuild
 * instances.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotLiveBean implements Parcelable {

    @SerializedName("isVerified")
    private int mIsVerified;

    @SerializedName("fansNumber")
    private int mFansNumber;

    @SerializedName("followNumber")
    private int mFollowNumber;

    @SerializedName("coverUrl")
    private String mCoverUrl;

    @SerializedName("uid")
    private String mUid;

    private String avatar;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("isLive")
    private int    mIsLive;

    @SerializedName("roomId")
    private String mRoomId;

    @SerializedName("viewNumber")
    private int    mViewNumber;

    @SerializedName("lastLiveTime")
    private String mLastLiveTime;

    @SerializedName("sign")
    private String mSign;

    @SerializedName("type")
    private int    mType;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("offerMoney")
    private String mOfferMoney;

    /**
     * Like timestamp, these two have no annotation and are matched by field name; they are written
     * to the Parcel after mOfferMoney.
     */
    private String vNBack;
    private String vBack;

    /**
     * Stored as a long, unlike the other time field, mLastLiveTime, which is kept as a String.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getvNBack() {
        return vNBack;
    }

    public void setvNBack(String vNBack) {
        this.vNBack = vNBack;
    }

    public String getvBack() {
        return vBack;
    }

    public void setvBack(String vBack) {
        this.vBack = vBack;
    }

    public String getOfferMoney() {
        return mOfferMoney;
    }

    public void setOfferMoney(String offerMoney) {
        mOfferMoney = offerMoney;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public int getFansNumber() {
        return mFansNumber;
    }

    public int getFollowNumber() {
        return mFollowNumber;
    }

    /**
     * Returns true only when the stored value is exactly 1, so 0 and 2 both give false.
     */
    public boolean getIsFollow() {
        return mIsFollow == 1;
    }

    /**
     * Unlike the follow and live flags, the verified flag is returned as the raw int rather than a
     * boolean.
     */
    public int getIsVerified() {
        return mIsVerified;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public int getViewNumber() {
        return mViewNumber;
    }

    public String getLastLiveTime() {
        return mLastLiveTime;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return mNickname;
    }

    /**
     * Follows the same rule as getIsFollow: 1 means live and any other value means not live.
     */
    public boolean isLive() {
        return mIsLive == 1;
    }

    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Declared apart from the other fields, yet it is the first value written to and read from the
     * Parcel.
     */
    @SerializedName("isFollow")
    private int mIsFollow;

    public void setIsFollow(int isFollow) {
        mIsFollow = isFollow;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public HotLiveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor must read the same types in the
        // same sequence, or every later field shifts.
        dest.writeInt(this.mIsFollow);
        dest.writeInt(this.mIsVerified);
        dest.writeInt(this.mFansNumber);
        dest.writeInt(this.mFollowNumber);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mUid);
        dest.writeString(this.avatar);
        dest.writeString(this.mNickname);
        dest.writeInt(this.mIsLive);
        dest.writeString(this.mRoomId);
        dest.writeInt(this.mViewNumber);
        dest.writeString(this.mLastLiveTime);
        dest.writeString(this.mSign);
        dest.writeInt(this.mType);
        dest.writeString(this.mTitle);
        dest.writeString(this.mOfferMoney);
        dest.writeString(this.vNBack);
        dest.writeString(this.vBack);
        dest.writeLong(this.timestamp);
    }

    /**
     * Mirrors writeToParcel value by value and ends with readLong for timestamp. A new field must
     * be added at the same position in both methods.
     */
    protected HotLiveBean(Parcel in) {
        this.mIsFollow = in.readInt();
        this.mIsVerified = in.readInt();
        this.mFansNumber = in.readInt();
        this.mFollowNumber = in.readInt();
        this.mCoverUrl = in.readString();
        this.mUid = in.readString();
        this.avatar = in.readString();
        this.mNickname = in.readString();
        this.mIsLive = in.readInt();
        this.mRoomId = in.readString();
        this.mViewNumber = in.readInt();
        this.mLastLiveTime = in.readString();
        this.mSign = in.readString();
        this.mType = in.readInt();
        this.mTitle = in.readString();
        this.mOfferMoney = in.readString();
        this.vNBack = in.readString();
        this.vBack = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<HotLiveBean> CREATOR = new HotLiveBeanCreator();
}
