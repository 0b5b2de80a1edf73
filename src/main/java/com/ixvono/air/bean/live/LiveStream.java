/*
 * Extends LiveInfo with two Gson-mapped strings, the RTMP publish URL and a stream JSON string,
 * and carries them through a Parcel after the superclass's own fields.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveStream extends LiveInfo {

    @SerializedName("RtmpPublishUrl")
    private String mRtmpPublishUrl;
    @SerializedName("StreamJSON")
    private String mStreamJSON;

    public String getRtmpPublishUrl() {
        return mRtmpPublishUrl;
    }

    public String getStreamJSON() {
        return mStreamJSON;
    }

    public LiveStream() {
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
        // The superclass fields go first so the layout matches the Parcel constructor, which calls
        // super(in) before reading these two strings in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mRtmpPublishUrl);
        dest.writeString(this.mStreamJSON);
    }

    protected LiveStream(Parcel in) {
        super(in);
        this.mRtmpPublishUrl = in.readString();
        this.mStreamJSON = in.readString();
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel source) {
            return new LiveStream(source);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };
}
