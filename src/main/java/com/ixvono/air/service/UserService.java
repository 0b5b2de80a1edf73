package com.ixvono.air.service;

import com.ixvono.air.bean.user.BaseUser;
import com.jalvalor.lib.net.RequestCallback;

/**
 * User profile, follow, search and report calls. Every method is void and answers only through the
 * RequestCallback. addFollow needs a follower uid, an int type and a target id, while delFollow
 * takes just the idol id. updateUser takes a whole BaseUser rather than single fields.
 */
public interface UserService extends SnowballService {
    /**
     * get user detail
     *
     * @param id
     * @param callback
     */
    void getUser(String id, RequestCallback callback);

    /**
     * add follow
     *
     * @param uid
     * @param targetId
     * @param callback
     */
    void addFollow(String uid, int type, String targetId, RequestCallback callback);

    /**
     * cancel follow
     *
     * @param idol
     * @param callback
     */
    void delFollow(String idol, RequestCallback callback);

    /**
     * query id follow
     *
     * @param uid
     * @param page
     * @param pageSize
     */
    void queryMoneyForMeTop(String uid, int page, int pageSize, RequestCallback callback);


    /**
     * update user
     *
     * @param user
     * @param callback
     */
    void updateUser(BaseUser user, RequestCallback callback);

    /**
     * add img
     *
     * @param openId
     * @param img
     * @param callback
     */
    void addImg(String openId, String img, RequestCallback callback);

    /**
     * search user
     *
     * @param mobile
     * @param page
     * @param pageSize
     * @param callback
     */
    void search(String mobile, int page, int pageSize, RequestCallback callback);

    /**
     * get level
     *
     * @param uid
     * @param callback
     */
    void getLevel(String uid, RequestCallback callback);

    /***
     * add report
     * @param content
     */
    void  addReport(String content,RequestCallback callback);

}
