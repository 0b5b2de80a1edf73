/*
 * Bundles a list of live entries under the JSON key "live" with a list of ads under "ad", and
 * writes both to the Parcel as typed lists, live first.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.air.bean.AdBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 有广告返回
 */
public class HotLiveBeanItem implements Parcelable {

    @SerializedName("live")
    private List<HotLiveBean> bean;

    @SerializedName("ad")
    private List<AdBean> ad;

    public List<HotLiveBean> getBean() {
        return bean;
    }

    public List<AdBean> getAd() {
        return ad;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.bean);
        dest.writeTypedList(this.ad);
    }

    public HotLiveBeanItem() {
    }

    /**
     * Reads the two lists in the order they were written, each through its element type's CREATOR;
     * a list written as null comes back as null.
     */
    protected HotLiveBeanItem(Parcel in) {
        this.bean = in.createTypedArrayList(HotLiveBean.CREATOR);
        this.ad = in.createTypedArrayList(AdBean.CREATOR);
    }

    public static final Parcelable.Creator<HotLiveBeanItem> CREATOR = new HotLiveBeanItemCreator();
}
