/*
 * Backs Classify.CREATOR: it passes a Parcel to the protected Classify constructor and allocates
 * Classify arrays.
 */
package com.ixvono.air.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassifyCreator implements Parcelable.Creator<Classify> {
    @Override
    public Classify createFromParcel(Parcel source) {
        return new Classify(source);
    }

    @Override
    public Classify[] newArray(int size) {
        return new Classify[size];
    }
}
