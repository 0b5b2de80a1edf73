/*
 * Supplies AuthInfo.CREATOR: createFromParcel calls the protected AuthInfo constructor and
 * newArray allocates typed arrays.
 */
package com.ixvono.air.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthInfoCreator implements Parcelable.Creator<AuthInfo> {
    @Override
    public AuthInfo createFromParcel(Parcel source) {
        return new AuthInfo(source);
    }

    @Override
    public AuthInfo[] newArray(int size) {
        return new AuthInfo[size];
    }
}
