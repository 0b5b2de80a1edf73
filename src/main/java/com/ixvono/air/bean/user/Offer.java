/*
 * Holds one offer entry: a uid, the offer amount kept as a string, an avatar, a nickname, a
 * verified flag and two further strings, and carries all seven fields through a Parcel. The
 * verified flag is stored as an int and exposed as a boolean that is true only for 1. MineUserInfo
 * rebuilds lists of these through CREATOR.
 */
package com.ixvono.air.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Offer implements Parcelable {
    private String uid;
    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String offerMoney;
    private String avatar;
    private String nickname;
    private int isVerified;
    private String vBack;
    private String vNBack;

    /**
     * Returns false for 0 and for any other value but 1.
     */
    public boolean getIsVerified() {
        return isVerified == 1;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public String getvBack() {
        return vBack;
    }

    public void setvBack(String vBack) {
        this.vBack = vBack;
    }

    public String getvNBack() {
        return vNBack;
    }

    public void setvNBack(String vNBack) {
        this.vNBack = vNBack;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOfferMoney() {
        return offerMoney;
    }

    public void setOfferMoney(String offerMoney) {
        this.offerMoney = offerMoney;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // Leaves out isVerified, vBack and vNBack.
        return "Offer{" +
                "uid='" + uid + '\'' +
                ", offerMoney='" + offerMoney + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    public Offer() {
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
        // The seven fields are written in the same order the Parcel constructor reads them, so
        // adding a field means changing both.
        dest.writeString(this.uid);
        dest.writeString(this.offerMoney);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeInt(this.isVerified);
        dest.writeString(this.vBack);
        dest.writeString(this.vNBack);
    }

    protected Offer(Parcel in) {
        this.uid = in.readString();
        this.offerMoney = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.isVerified = in.readInt();
        this.vBack = in.readString();
        this.vNBack = in.readString();
    }

    /**
     * Used by MineUserInfo's createTypedArrayList to rebuild each list element.
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
