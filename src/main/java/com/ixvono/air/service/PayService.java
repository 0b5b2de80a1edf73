package com.ixvono.air.service;

import com.jalvalor.lib.net.RequestCallback;

/**
 * Money is a String; the outcome comes only through the callback.
 */
public interface PayService  extends SnowballService{
    /**
     * 充值
     * @param uid
     * @param money
     * @param activeId
     * @param PayType
     * @param callback
     */
    void topup(String uid,String money,String activeId,String PayType, RequestCallback callback);
}
