/*
 * Holds an ad's picture, type and url. It can be written to a Parcel and rebuilt from one, so it
 * can be passed in Intents and Bundles.
 */
package com.ixvono.air.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner of queryHomeHot's "ad" list. Type 1 opens url in AdActivity (see AdLauncher).
 */
public class AdBean implements Parcelable {

    private String pic;
    private int type;
    private String url;

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order pic, type, url must match the reads in AdBean(Parcel), so a new field
        // has to go at the same position in both.
        dest.writeString(this.pic);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }

    public AdBean() {
    }

    protected AdBean(Parcel in) {
        this.pic = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
    }

    /**
     * Parcel readers use CREATOR to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<AdBean> CREATOR = new Parcelable.Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel source) {
            return new AdBean(source);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };
}
