/*
 * Wraps the user endpoints as asynchronous calls sharing one pattern: follow changes, profile
 * update and lookup, image upload, search, reports, levels and paged user lists. Each call
 * resolves a dotted key with ApiUtils.buildApiUrl and builds parameters with a RequestParams
 * builder. It then makes a single HttpClient call that delivers the handler's outcome to the
 * caller's RequestCallback. Parsing handlers read the body with the shared Gson from GsonUtils and
 * store the result under "data". The upload handler is the exception: it flattens the upload
 * result into its own keys. addImg is the only method that posts a file, and the class holds no
 * state beyond the inherited context.
 */
package com.ixvono.air.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.air.bean.LevelBean;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.bean.user.MineUserInfo;
import com.ixvono.air.service.UserService;
import com.ixvono.air.utils.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseParser;
import com.jalvalor.lib.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、用户： #新增关注 #删除关注 #修改用户信息 #上传图片 #搜索.
 */

public class UserServiceImpl extends AbstractServiceImpl implements
		UserService {
	public static final String TAG = UserServiceImpl.class.getSimpleName();
	
	public UserServiceImpl(Context context) {
		super(context);
	}
	
	@Override
	public void delFollow(String fuid, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.delFollow");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("fuid", fuid)
				.buildParams();
		ResponseParser.SuccessHandler resp = new ResponseParser.SuccessHandler();
		HttpClient.getWithClient(context, apiUrl, requestParams, resp, handler);
	}

	@Override
	public void addFollow(String followUid, int type, String roomId,
			RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.addFollow");
		// The target user travels as "fuid", the same key delFollow uses. type is sent as an
		// integer parameter next to the room id.
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("fuid", followUid)
				.addIntParam("type", type)
				.addParam("roomId", roomId)
				.buildParams();
		ResponseParser.SuccessHandler resp = new ResponseParser.SuccessHandler();
		HttpClient.getWithClient(context, apiUrl, requestParams, resp, handler);
	}

	@Override
	public void updateUser(BaseUser user, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.updateUser");
					// Every call sends all nine profile fields, read straight from the BaseUser. A
					// null user throws NullPointerException at the first getter, before any
					// request is made.
					Map<String, String> requestParams = new ApiUtils.RequestParams(context).
						addParam("uid", user.getUid()).
						addParam("avatar", user.getAvatar()).
						addParam("nickname", user.getNickname()).
						addParam("sex",user.getSex()).
						addParam("job", user.getJob()).
						addParam("city", user.getCity()).
						addParam("province", user.getProvince()).
						addParam("area", user.getArea()).
						addParam("sign", user.getSign()).
						buildParams();
					ResponseParser.SuccessHandler resp = new ResponseParser.SuccessHandler();
					HttpClient.getWithClient(context, apiUrl, requestParams, resp, handler);
					
	}

	@Override
	public void getUser(String uid, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.getUser");
		// Of the calls in this class, only this one goes through HttpClient.getCached.
		Map<String, String> requestParams = new ApiUtils.RequestParams(
				context).addParam("uid", uid).buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				// The body is parsed as one MineUserInfo object, not as the BaseUser type that
				// updateUser sends.
				TypeToken<MineUserInfo> typeToken = new TypeToken<MineUserInfo>() {};
				MineUserInfo userInfo = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", userInfo);
				return map;
			}

		};
		HttpClient.getCached(context, apiUrl, requestParams, resp,
				handler, false);
	}

	@Override
	public void addImg(String uid,String filePath,RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.addImg");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("uid", uid)
				.buildParams();
		
		// This check runs after the parameters are built but before any request. A null or empty
		// path makes the method throw NullPointerException to the caller, and the callback is
		// never invoked.
		if (TextUtils.isEmpty(filePath)) {
			throw new NullPointerException("File Path Can not be null");
		}
		File uploadFile = new File(filePath);
		// ModelHandler receives a parsed JSONObject rather than a raw string, so the nested upload
		// result is read field by field instead of through Gson.
		ResponseParser.ModelHandler resp = new ResponseParser.ModelHandler() {
			
			@Override
			protected Map<String, Object> buildModel(JSONObject response) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				// Expects the shape {"data":{"img":{...}}}; if either level is missing,
				// getJSONObject throws JSONException.
				JSONObject imgResult = response.getJSONObject("data").getJSONObject("img");
				boolean result = imgResult.getBoolean("result");
				map.put("isSuccess", result);
				// fileName and url are read only when result is true. On failure the map holds
				// just isSuccess=false, so callers must check that key before reading the others.
				if (result) {
					map.put("fileName", imgResult.getString("fileName"));
					map.put("url", imgResult.getString("url"));
				}
				return map;
			}
		};
		// The file is attached under the form field name "img", alongside the uid parameter.
		HttpClient.postFile(context, apiUrl, uploadFile, "img", requestParams, 
				resp, handler);
	}

	@Override
	public void search(String keyword, int page, int pageSize,
			RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.search");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("keyword", keyword)
				.addIntParam("page", page)
				.addIntParam("pageSize", pageSize)
				.buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				// Search results are parsed as a JSON array of HotLiveBean, the same element type
				// queryMoneyForMeTop uses.
				TypeToken<ArrayList<HotLiveBean>> typeToken = new TypeToken<ArrayList<HotLiveBean>>() {};
				ArrayList<HotLiveBean> users = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", users);
				return map;
			}

		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

	@Override
	public void addReport(String buid, RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.addReport");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("buid", buid)
				.buildParams();
		ResponseParser.SuccessHandler resp = new ResponseParser.SuccessHandler();
		HttpClient.getWithClient(context, apiUrl, requestParams, resp, handler);
		
	}

	@Override
	public void getLevel(String uid,RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.getLevel");
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("uid", uid)
				.buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				// The level response is a JSON array mapped to a list of LevelBean and stored
				// under "data".
				TypeToken<ArrayList<LevelBean>> typeToken = new TypeToken<ArrayList<LevelBean>>() {};
				ArrayList<LevelBean> levels = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", levels);
				return map;
			}
		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

	@Override
	public void queryMoneyForMeTop(String uid, int page, int pageSize,RequestCallback handler) {
		final String apiUrl = ApiUtils.buildApiUrl("api.v1.user.queryMoneyForMeTop");
		// Paging goes out as the integer parameters "page" and "pageSize", for example page 2 with
		// pageSize 20.
		Map<String, String> requestParams = new ApiUtils.RequestParams(context)
				.addParam("uid", uid)
				.addIntParam("page", page)
				.addIntParam("pageSize", pageSize)
				.buildParams();
		ResponseParser.StringModelHandler resp = new ResponseParser.StringModelHandler() {

			@Override
			protected Map<String, Object> buildModel(String response)
					throws JSONException {
				Gson gson = GsonUtils.getGson();
				TypeToken<ArrayList<HotLiveBean>> typeToken = new TypeToken<ArrayList<HotLiveBean>>() {};
				ArrayList<HotLiveBean> users = gson.fromJson(response, typeToken.getType());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", users);
				return map;
			}

		};
		HttpClient.getWithClient(context, apiUrl, requestParams, resp,
				handler);
	}

}
