/*
 * Implements LiveInfo.CREATOR by passing a Parcel to the protected LiveInfo constructor and
 * allocating LiveInfo arrays on request.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveInfoCreator implements Parcelable.Creator<LiveInfo> {
    @Override
    public LiveInfo createFromParcel(Parcel source) {
        return new LiveInfo(source);
    }

    @Override
    public LiveInfo[] newArray(int size) {
        return new LiveInfo[size];
    }
}
