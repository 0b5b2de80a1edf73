/*
 * Extends BaseBean with a room id and several user flags and strings, and carries its own fields
 * through a Parcel. The live and follow flags are stored as ints and read back as booleans that
 * are true only for the value 1, so their setters and getters use different types.
 */
package com.ixvono.air.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.air.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class BaseUser extends BaseBean implements Parcelable {
    @SerializedName("roomId")
    private String mRoomId;

    private String vBack;
    private int isLive;
    private String vNBack;
    private int isFollow;
    private int liveNumber;

    public String getvBack() {
        return vBack;
    }

    public void setvBack(String vBack) {
        this.vBack = vBack;
    }

    /**
     * Any value but 1, such as 0, 2 or -1, gives false.
     */
    public boolean getIsLive() {
        return isLive == 1;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getvNBack() {
        return vNBack;
    }

    public void setvNBack(String vNBack) {
        this.vNBack = vNBack;
    }

    /**
     * Same rule as getIsLive: true only when isFollow is exactly 1.
     */
    public boolean IsFollow() {
        return isFollow == 1;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(int liveNumber) {
        this.liveNumber = liveNumber;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; mRoomId is last in both.
        dest.writeString(this.vBack);
        dest.writeInt(this.isLive);
        dest.writeString(this.vNBack);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.liveNumber);
        dest.writeString(this.mRoomId);
    }

    public BaseUser() {
    }

    protected BaseUser(Parcel in) {
        this.vBack = in.readString();
        this.isLive = in.readInt();
        this.vNBack = in.readString();
        this.isFollow = in.readInt();
        this.liveNumber = in.readInt();
        this.mRoomId = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; MineUserInfo reads its BaseUser
     * through readParcelable.
     */
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        @Override
        public BaseUser createFromParcel(Parcel source) {
            return new BaseUser(source);
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };
}
