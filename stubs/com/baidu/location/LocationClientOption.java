package com.baidu.location;

/**
 * Stand-in for Baidu location's LocationClientOption (location stand-in): keeps the request
 * options; LocationClient repeats its fix every scanSpan ms when that is positive.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    /**
     * Of these options only scanSpan is ever read, while the real client also honours mode,
     * coordinate type and the address flag.
     */
    LocationMode mode;
    String coorType;
    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
