/*
 * Wraps the red-packet endpoints of the server API as asynchronous calls. Each method resolves an
 * endpoint URL from a dotted key with ApiUtils.buildApiUrl and assembles query parameters with a
 * RequestParams or SignedRequest builder. It then pairs those parameters with a ResponseParser
 * handler and hands everything to HttpClient together with the caller's RequestCallback. Handlers
 * that override buildModel put their parsed result in a fresh map under the "data" key. Methods
 * share no state except the inherited context and can be called in any order.
 */
package com.ixvono.air.service.impl;

import android.content.Context;

import com.ixvono.air.bean.Amount;
import com.ixvono.air.bean.Balance;
import com.ixvono.air.bean.Recharge;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.utils.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketServiceImpl extends AbstractServiceImpl implements
		RedPacketService {
	public static final String TAG = RedPacketServiceImpl.class.getSimpleName();

	public RedPacketServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void topupBalance(boolean apiCache, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.topupBalance");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context).buildParams();
		ResponseParser.MapHandler resp = new ResponseParser.MapHandler();
		// The apiCache flag only chooses the HttpClient entry point: true sends through
		// HttpClient.get and false through HttpClient.getWithClient. Both receive the same URL,
		// parameters and MapHandler.
		if (apiCache) {
			HttpClient.get(context, apiUrl, requestParams, resp, handler);
		} else {
			HttpClient.getWithClient(context, apiUrl, requestParams, resp, handler);
		}
	}

	@Override
	public void incomeInfo(String uid, RequestCallback handler) {
		
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.incomeInfo");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("uid", uid).buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				// The whole response body must be a single Balance object; the anonymous TypeToken
				// subclass hands Gson the target type.
				TypeToken<Balance> typeToken = new TypeToken<Balance>() { };
				Balance balance = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", balance);
				return map;
			}

		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

	@Override
	public void getRedPacketCenter(String type, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.getRedPacketCenter");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("type", type).buildParams();
		// Same parsing as getRedPacketCenterSend: the body is taken as a JSON array of Amount and
		// stored under "data".
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				// The anonymous TypeToken keeps the generic ArrayList<Amount> type past erasure,
				// so Gson builds Amount elements instead of untyped maps.
				TypeToken<ArrayList<Amount>> typeToken = new TypeToken<ArrayList<Amount>>() { };
				ArrayList<Amount> amounts = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", amounts);
				return map;
			}

		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

	/**
	 * Same endpoint and parsing as getRedPacketCenter with the type fixed to "SEND", but the
	 * request goes through HttpClient.get instead of getWithClient.
	 */
	@Override
	public void getRedPacketCenterSend(RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.getRedPacketCenter");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("type", "SEND").buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				TypeToken<ArrayList<Amount>> typeToken = new TypeToken<ArrayList<Amount>>() { };
				ArrayList<Amount> amounts = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", amounts);
				return map;
			}

		};
		HttpClient.get(context, apiUrl, requestParams, resp,
				handler);
	}

	@Override
	public void send(String money, String toUid,String roomId,RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.send");
		// The amount is passed to the SignedRequest constructor and is also added as the "money"
		// parameter. The recipient and room are added after construction.
		Map<String, String> requestParams = new ApiUtils.SignedRequest(context, money)
				.addParam("money", money)
				.addParam("toUid", toUid)
				.addParam("roomId", roomId)
				.buildParams();
		ResponseParser.JsonModelHandler resp = new ResponseParser.JsonModelHandler() {
			@Override
			protected Map<String, Object> buildModel(JSONObject response,
					String type) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				// Only the "topUpBalance" field of the response is kept, as a string under "data".
				// JSONObject.getString throws JSONException if that field is absent or null.
				map.put("data", response.getString("topUpBalance"));
				return map;
			}
		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

	@Override
	public void fireBullet(String roomId, String toUid, String message,RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.fireBullet");
		// The three values are sent as plain RequestParams, unsigned, unlike send and withdraw.
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("message", message)
				.addParam("roomId", roomId)
				.addParam("toUid", toUid)
				.buildParams();
		ResponseParser.SuccessHandler resp = new ResponseParser.SuccessHandler();
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
		
	}

	@Override
	public void getIncomeHistoryByUid(String uid, int pageNo, int pageSize,RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.getIncomeHistoryByUid");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("uid", uid)
				.addIntParam("page", pageNo)
				.addIntParam("PageSize", pageSize)
				.buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				TypeToken<ArrayList<Recharge>> typeToken = new TypeToken<ArrayList<Recharge>>() { };
				// Each history entry in the response array becomes one Recharge; the whole list
				// goes under "data".
				ArrayList<Recharge> recharges = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", recharges);
				return map;
			}

		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

	@Override
	public void withdraw(String money, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.redPacket.withdraw");
		// As in send, the amount goes both into the SignedRequest constructor and into the "money"
		// parameter. The reply is handled by a stock MapHandler with no custom model.
		Map<String, String> requestParams = new ApiUtils.SignedRequest(context, money)
				.addParam("money", money)
				.buildParams();
		ResponseParser.MapHandler resp = new ResponseParser.MapHandler();
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
		
	}

}
