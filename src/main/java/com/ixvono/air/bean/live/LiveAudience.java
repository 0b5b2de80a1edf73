/*
 * Holds one audience member's id, name, avatar and verified flag and moves them through a Parcel
 * in that order. The class provides getters only.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveAudience implements Parcelable {
    private String mUid;
    private String mUsername;
    private String mAvatar;
    private int    isVerified;

    public String getUid() {
        return mUid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getUsername() {
        return mUsername;
    }

    /**
     * Any nonzero value counts as verified, so 2 returns true here, while other beans in this
     * package compare their flags with 1.
     */
    public boolean isVerified() {
        return isVerified != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUid);
        dest.writeString(this.mUsername);
        dest.writeString(this.mAvatar);
        dest.writeInt(this.isVerified);
    }

    public LiveAudience() {
    }

    protected LiveAudience(Parcel in) {
        this.mUid = in.readString();
        this.mUsername = in.readString();
        this.mAvatar = in.readString();
        this.isVerified = in.readInt();
    }

    public static final Parcelable.Creator<LiveAudience> CREATOR = new LiveAudienceCreator();
}
