package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (billing stand-in): a request handed to the WeChat client.
 */
public abstract class BaseReq {
}
