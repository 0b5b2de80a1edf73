/*
 * Holds an income value, a lock flag and a percent, and writes them to a Parcel in a fixed order
 * so the object can pass between Android components. BalanceCreator rebuilds it through the
 * protected Parcel constructor.
 */
package com.ixvono.air.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Balance implements Parcelable {

    private String income;
    private int locked;
    private String percent;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * Turns the stored int into a boolean where only 1 means locked, so 0, 2 and -1 all return
     * false.
     */
    public boolean getLocked() {
        return locked == 1;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.income);
        dest.writeInt(this.locked);
        dest.writeString(this.percent);
    }

    public Balance() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; changing the order on either
     * side corrupts every field that follows.
     */
    protected Balance(Parcel in) {
        this.income = in.readString();
        this.locked = in.readInt();
        this.percent = in.readString();
    }

    public static final Creator<Balance> CREATOR = new BalanceCreator();

    @Override
    public String toString() {
        return "Balance{" +
                "income='" + income + '\'' +
                ", locked=" + locked +
                ", percent='" + percent + '\'' +
                '}';
    }
}
