package com.ixvono.air.bean;

/**
 * The "data" of getWxAppIdAndSecret: the WeChat app id and secret. No caller reads it.
 */
public class WeApp {
}
