package com.ixvono.air.service;

import com.jalvalor.lib.net.RequestCallback;

/**
 * Live room, ranking and home feed calls. All methods are void, and results come back only through
 * the RequestCallback. The list queries take page and pageSize as plain ints, with no bounds
 * checked at this level. queryBillboardById also takes a long time value. Ids travel as Strings,
 * including the uids given to getUserByUids in one String.
 */
public interface LiveService extends SnowballService {

    /**
     * 创建直播间
     * @param uid
     * @param callback
     */
    void createLive(String uid,RequestCallback callback);

    /**
     * 结束直播
     * @param liveId
     * @param callback
     */
    void endLive(String liveId,RequestCallback callback);

    /**
     * 离开直播间
     * @param liveId
     * @param callback
     */
    void exitLive(String liveId,RequestCallback callback);

    /**
     * 排行榜
     * @param id
     * @param type
     * @param page
     * @param pageSize
     * @param time
     * @param callback
     */
    void queryBillboardById(String id,
                            String type, int page, int pageSize, long time,
                            RequestCallback callback);

    /**
     * 粉丝
     * @param lid
     * @param page
     * @param pageSize
     * @param callback
     */
    void queryFans(String lid, int page, int pageSize, RequestCallback callback);

    /**
     * 关注
     * @param lid
     * @param page
     * @param pageSize
     * @param callback
     */
    void queryFollow(String lid, int page, int pageSize, RequestCallback callback);

    /**
     * 关注直播
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */
    void queryHomeFollow(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 热门直播
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */
    void queryHomeHot(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 推荐主播
     * @param uid
     * @param callback
     */
    void recommendUser(String uid, RequestCallback callback);

    /**
     * 分享
     * @param lid
     * @param callback
     */
    void share(String lid, RequestCallback callback);

    /**
     * 分享回调
     * @param uid
     * @param callback
     */
    void sendShareMsg(String uid,RequestCallback callback);

    /**
     * 加入直播
     * @param lid
     * @param callback
     */
    void joinLive(String lid, RequestCallback callback);

    /**
     * 查询首页排行榜
     * @param uid
     * @param callback
     */
    void queryHomeBillboard(String uid,RequestCallback callback);


    /**
     * 根据UID获取用户
     * @param uids
     * @param callback
     */
    void getUserByUids(String uids,RequestCallback callback);


}
