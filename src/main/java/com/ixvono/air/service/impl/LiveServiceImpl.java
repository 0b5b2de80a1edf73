/*
 * Wraps the live-room and user-list endpoints of a remote API as void methods, so callers get
 * results only through a RequestCallback. Each method takes the same three steps.
 * ApiUtils.buildApiUrl turns a dotted method name into a URL. An ApiUtils.RequestParams builder
 * bound to the inherited context collects string, int and long parameters into a map. HttpClient
 * then sends that map with a response handler chosen for the endpoint. Most handlers are built
 * with this service as their argument, while exitLive, share and sendShareMsg use generic
 * ResponseParser handlers. Every call is a GET through getWithClient except getUserByUids, which
 * goes through getCached.
 */
package com.ixvono.air.service.impl;

import android.content.Context;

import com.ixvono.air.service.LiveService;
import com.ixvono.air.utils.ApiUtils;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseParser;

import java.util.Map;

public class LiveServiceImpl extends AbstractServiceImpl implements LiveService {

    /**
     * Holds the simple class name, "LiveServiceImpl".
     */
    public static final String TAG = LiveServiceImpl.class.getSimpleName();

    /**
     * Only forwards the context to AbstractServiceImpl; the methods below read the inherited
     * context field for both the parameter builder and HttpClient.
     */
    public LiveServiceImpl(Context context) {
        super(context);

    }

    /**
     * Paged query. page and pageSize are sent as given, with no range check here.
     * HomeFollowHandler turns the response into a list of HotLiveBean stored under "data".
     */
    @Override
    public void queryHomeFollow(String uid, int page, int pageSize,
                                RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.queryHomeFollow");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .addIntParam("page", page)
                .addIntParam("pageSize", pageSize)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new HomeFollowHandler(this), callback);
    }

    /**
     * Has the same request shape as queryHomeFollow, but calls queryHomeHot and parses the reply
     * with HomeHotHandler; page and pageSize again go out unchecked.
     */
    @Override
    public void queryHomeHot(String uid, int page, int pageSize,
                             RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.queryHomeHot");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .addIntParam("page", page)
                .addIntParam("pageSize", pageSize)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new HomeHotHandler(this), callback);
    }

    /**
     * Not paged: uid is the only parameter sent.
     */
    @Override
    public void queryHomeBillboard(String uid, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.queryHomeBillboard");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new HomeBillboardHandler(this), callback);
    }

    /**
     * Paged like queryHomeFollow, with FollowListHandler parsing the reply.
     */
    @Override
    public void queryFollow(String uid, int page, int pageSize, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.queryFollow");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .addIntParam("page", page)
                .addIntParam("pageSize", pageSize)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new FollowListHandler(this), callback);
    }

    /**
     * Uses the same paging parameters as queryFollow, but asks for the fans list.
     */
    @Override
    public void queryFans(String uid, int page, int pageSize,
                          RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.queryFans");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .addIntParam("page", page)
                .addIntParam("pageSize", pageSize)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new FansListHandler(this), callback);
    }

    /**
     * Adds bid and a timestamp to the usual uid, page and pageSize; the timestamp goes through
     * addLongParam as a long rather than being narrowed to int.
     */
    @Override
    public void queryBillboardById(String uid, String bid, int page,
                                   int pageSize, long timestamp, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.queryBillboardById");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .addParam("bid", bid)
                .addIntParam("page", page)
                .addLongParam("timestamp", timestamp)
                .addIntParam("pageSize", pageSize)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new BillboardLiversHandler(this), callback);

    }

    @Override
    public void recommendUser(String uid, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.recommendUser");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uid", uid)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new RecommendUserHandler(this), callback);
    }

    /**
     * Shares the clickLive endpoint with exitLive; only the action parameter, "join" here, tells
     * the two requests apart.
     */
    @Override
    public void joinLive(String roomId, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.live.clickLive");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("roomId", roomId)
                .addParam("action", "join")
                .buildParams();
        HttpClient.getWithClient(context, url, params, new JoinLiveHandler(this), callback);
    }

    /**
     * Sends action "exit" to the same clickLive endpoint, and reads the reply with a generic
     * SuccessHandler instead of a handler built with this service.
     */
    @Override
    public void exitLive(String roomId, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.live.clickLive");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("roomId", roomId)
                .addParam("action", "exit")
                .buildParams();

        HttpClient
                .getWithClient(context, url, params, new ResponseParser.SuccessHandler(), callback);
    }

    /**
     * Identifies the new room by title alone; CreateLiveHandler parses the reply.
     */
    @Override
    public void createLive(String title, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.live.createLive");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("title", title)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new CreateLiveHandler(this), callback);
    }

    /**
     * Targets the room by roomId, and EndLiveHandler parses the reply.
     */
    @Override
    public void endLive(String roomId, RequestCallback callback) {

        String url = ApiUtils.buildApiUrl("api.v1.live.endLive");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("roomId", roomId)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new EndLiveHandler(this), callback);
    }

    /**
     * Reads the reply with the generic ResponseParser.MapHandler, unlike the room calls above.
     */
    @Override
    public void share(String roomId, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.live.share");
        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("roomId", roomId)
                .buildParams();
        HttpClient.getWithClient(context, url, params, new ResponseParser.MapHandler(), callback);
    }

    /**
     * Sends the same roomId-only request as share, but passes the reply to SuccessHandler.
     */
    @Override
    public void sendShareMsg(String roomId, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.live.sendShareMsg");

        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("roomId", roomId)
                .buildParams();

        HttpClient
                .getWithClient(context, url, params, new ResponseParser.SuccessHandler(), callback);

    }

    /**
     * Sends uids as one unsplit string parameter. This is the only method that uses
     * HttpClient.getCached rather than getWithClient; the trailing false is passed through
     * unchanged.
     */
    @Override
    public void getUserByUids(String uids, RequestCallback callback) {
        String url = ApiUtils.buildApiUrl("api.v1.user.getUserByUids");

        Map<String, String> params = new ApiUtils.RequestParams(context).addParam("uids", uids)
                .buildParams();
        HttpClient.getCached(context, url, params, new UsersByUidsHandler(this), callback, false);

    }

}
