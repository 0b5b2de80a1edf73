package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng social's SHARE_MEDIA (sign-in and share stand-in): the platforms the app
 * signs in with and shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
