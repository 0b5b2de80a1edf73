/*
 * Bundles a BaseUser with a list of Offer entries and carries both through a Parcel: the user as a
 * Parcelable tagged with its class, and the offers as a typed list rebuilt with Offer.CREATOR.
 */
package com.ixvono.air.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MineUserInfo implements Parcelable {

    private BaseUser user;
    private List<Offer> offer;

    public void setUser(BaseUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints the list through List.toString, which calls each Offer's toString.
        return "MineUserInfo{" +
                "user=" + user +
                ", offer=" + offer +
                '}';
    }

    public List<Offer> getOffer() {
        return offer;
    }

    public BaseUser getUser() {
        return user;
    }

    public MineUserInfo() {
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
        // writeParcelable records the class name, so the reader needs BaseUser's class loader to
        // rebuild it.
        dest.writeParcelable(this.user, 0);
        // A null list is written as a -1 count and read back as null by createTypedArrayList.
        dest.writeTypedList(this.offer);
    }

    protected MineUserInfo(Parcel in) {
        this.user = in.readParcelable(BaseUser.class.getClassLoader());
        this.offer = in.createTypedArrayList(Offer.CREATOR);
    }

    public static final Parcelable.Creator<MineUserInfo> CREATOR = new Parcelable.Creator<MineUserInfo>() {
        @Override
        public MineUserInfo createFromParcel(Parcel source) {
            return new MineUserInfo(source);
        }

        @Override
        public MineUserInfo[] newArray(int size) {
            return new MineUserInfo[size];
        }
    };
}
