package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (billing stand-in): the WeChat client's answer to a request,
 * delivered to the app's IWXAPIEventHandler through IWXAPI.handleIntent.
 */
public class BaseResp {
    public int errCode;

    /** Answer codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
