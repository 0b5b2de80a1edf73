package com.ixvono.air.service;

import com.jalvalor.lib.net.RequestCallback;

/**
 * Red packet, income and withdrawal calls. Amounts (money, amount) are Strings, so any number
 * formatting happens before the call. All methods are void and report through the RequestCallback.
 * getRedPacketCenterSend takes no user id.
 */
public interface RedPacketService extends SnowballService {
    /**
     * redpacket detail
     * @param uid
     * @param callback
     */
    void getRedPacketCenter(String uid, RequestCallback callback);


    /**
     * redpacket detail
     *
     */
    void getRedPacketCenterSend(RequestCallback callback);
    /**
     * send money
     *
     * @param uid
     * @param rid
     * @param callback
     */
    void send(String uid, String rid, String money, RequestCallback callback);

    /**
     * redpacket history
     *
     * @param openId
     * @param page
     * @param pageSize
     */

    void getIncomeHistoryByUid(String openId, int page, int pageSize, RequestCallback callback);

    /**
     * redpacket income
     * @param uid
     * @param callback
     */
    void incomeInfo(String uid,RequestCallback callback);

    /**
     * withdraw
     * @param amount
     * @param callback
     */
    void withdraw(String amount,RequestCallback callback);

    /**
     * 充值余额
     * @param istopup
     * @param callback
     */
    void topupBalance(boolean istopup,RequestCallback callback);

    /**
     * 发射子弹
     * @param uid
     * @param rid
     * @param type
     * @param callback
     */
    void fireBullet(String uid,String rid,String type,RequestCallback callback);



}
