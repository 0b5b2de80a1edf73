/*
 * Converts one point from GCJ-02 to BD-09 and back, each result within 1e-5 degrees. It runs as
 * plain JUnit because these conversions need no Android runtime.
 */
package com.ixvono.air.utils;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

/**
 * Conversions between the GCJ-02 positions of the location SDK and Baidu's BD-09.
 */
public class LocationHelperTest {

    @Test
    public void tiananmenConvertsBetweenGcj02AndBd09() {
        LatLng bd = LocationHelper.gcj02ToBd09(39.9087, 116.3975);
        assertEquals(39.91504, bd.latitude, 1e-5);
        assertEquals(116.40387, bd.longitude, 1e-5);
        // Feeding the BD-09 result back recovers the starting point to five decimals, so the two
        // conversions invert each other.
        LatLng gcj = LocationHelper.bd09ToGcj02(39.91504, 116.40387);
        assertEquals(39.9087, gcj.latitude, 1e-5);
        assertEquals(116.3975, gcj.longitude, 1e-5);
    }
}
