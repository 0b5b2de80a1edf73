package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable.Creator for BillBoard that passes a Parcel to the protected BillBoard constructor
 * and allocates BillBoard arrays.
 */
final class BillBoardCreator implements Parcelable.Creator<BillBoard> {
    @Override
    public BillBoard createFromParcel(Parcel source) {
        return new BillBoard(source);
    }

    @Override
    public BillBoard[] newArray(int size) {
        return new BillBoard[size];
    }
}
