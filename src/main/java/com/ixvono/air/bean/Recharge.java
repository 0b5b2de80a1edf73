/*
 * Read-only record with a long timestamp, an amount as text and a description; with no setters,
 * only deserialization fills it.
 */
package com.ixvono.air.bean;

/**
 * One row of getIncomeHistoryByUid. timestamp is in milliseconds.
 */
public class Recharge {

    private long timestamp;
    private String amount;
    private String desc;

    public long getTimestamp() {
        return timestamp;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }
}
