/*
 * Read-only pair of strings, title and value, filled by deserialization because there are no
 * setters.
 */
package com.ixvono.air.bean;

/**
 * One row of getLevel: a title and its value.
 */
public class LevelBean {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
