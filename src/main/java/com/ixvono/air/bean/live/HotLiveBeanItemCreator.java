/*
 * Backs HotLiveBeanItem.CREATOR: it passes the Parcel to the protected constructor and allocates
 * arrays of the requested size.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

final class HotLiveBeanItemCreator implements Parcelable.Creator<HotLiveBeanItem> {
    @Override
    public HotLiveBeanItem createFromParcel(Parcel source) {
        return new HotLiveBeanItem(source);
    }

    @Override
    public HotLiveBeanItem[] newArray(int size) {
        return new HotLiveBeanItem[size];
    }
}
