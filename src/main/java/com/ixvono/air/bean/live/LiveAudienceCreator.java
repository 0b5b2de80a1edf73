/*
 * A Parcelable.Creator for LiveAudience: createFromParcel calls the protected Parcel constructor
 * and newArray allocates a LiveAudience array.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveAudienceCreator implements Parcelable.Creator<LiveAudience> {
    @Override
    public LiveAudience createFromParcel(Parcel source) {
        return new LiveAudience(source);
    }

    @Override
    public LiveAudience[] newArray(int size) {
        return new LiveAudience[size];
    }
}
