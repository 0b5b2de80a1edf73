/*
 * Rebuilds Balance objects from a Parcel and allocates Balance arrays for the Parcelable framework
 * through Balance.CREATOR.
 */
package com.ixvono.air.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BalanceCreator implements Parcelable.Creator<Balance> {
    @Override
    public Balance createFromParcel(Parcel source) {
        return new Balance(source);
    }

    @Override
    public Balance[] newArray(int size) {
        return new Balance[size];
    }
}
