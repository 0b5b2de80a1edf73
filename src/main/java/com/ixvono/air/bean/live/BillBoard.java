/*
 * Describes one board of live entries: a name, a "more" flag, an id and a list of HotLiveBean
 * items. The list is written to the Parcel as a typed list after the three scalar fields.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillBoard implements Parcelable {

    private String bname;
    private int    isMore;
    private String bid;

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    /**
     * Returns true only when the stored int is exactly 1.
     */
    public boolean getIsMore() {
        return isMore == 1;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public List<HotLiveBean> getValue() {
        return value;
    }

    public void setValue(List<HotLiveBean> value) {
        this.value = value;
    }

    /**
     * This list may be null. writeTypedList records a null list and createTypedArrayList returns
     * null for it, while an empty list comes back empty, so both cases survive the round trip.
     */
    private List<HotLiveBean> value;

    @Override
    public String toString() {
        return "BillBoard{" +
                "bname='" + bname + '\'' +
                ", isMore=" + isMore +
                ", bid=" + bid +
                ", value=" + value +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bname);
        dest.writeInt(this.isMore);
        dest.writeString(this.bid);
        dest.writeTypedList(this.value);
    }

    public BillBoard() {
    }

    /**
     * Must follow the writeToParcel order. The list is rebuilt with HotLiveBean.CREATOR, so each
     * element goes through that class's own Parcel constructor.
     */
    protected BillBoard(Parcel in) {
        this.bname = in.readString();
        this.isMore = in.readInt();
        this.bid = in.readString();
        this.value = in.createTypedArrayList(HotLiveBean.CREATOR);
    }

    public static final Creator<BillBoard> CREATOR = new BillBoardCreator();
}
