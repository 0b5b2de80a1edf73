package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocationListener (location stand-in): receives each position.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
