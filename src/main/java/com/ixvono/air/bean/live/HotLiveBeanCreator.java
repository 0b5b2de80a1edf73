/*
 * Backs HotLiveBean.CREATOR, which BillBoard and HotLiveBeanItem also use to rebuild their typed
 * lists from a Parcel.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

final class HotLiveBeanCreator implements Parcelable.Creator<HotLiveBean> {
    @Override
    public HotLiveBean createFromParcel(Parcel source) {
        return new HotLiveBean(source);
    }

    @Override
    public HotLiveBean[] newArray(int size) {
        return new HotLiveBean[size];
    }
}
