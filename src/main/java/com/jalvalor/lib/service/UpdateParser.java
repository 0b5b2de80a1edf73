/*
 * Turns an update-check JSON object into a ResponseResult with empty content. buildResult copies
 * whichever of url, version, versionName, minVersionName, updateType and updateInfo are present
 * into an UpdateInfo. The subclass's buildExtras then converts it into the result's params. Any
 * exception, whether from a field of the wrong type or from buildExtras, is rethrown as
 * ParseError.
 */
package com.jalvalor.lib.service;

import com.jalvalor.lib.model.UpdateInfo;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.net.error.ParseError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser {
	
	public static abstract class UpdateInfoParser extends HttpClient.ResultBuilder {
		@Override
		public ResponseResult buildResult(JSONObject json) throws AsyncHttpError {
			ResponseResult result = new ResponseResult("");
			
			UpdateInfo info = new UpdateInfo();
			try {
				// Absent keys are skipped and leave the UpdateInfo defaults, while a present
				// "version" that is not numeric makes getInt throw.
				if (json.has("url"))
					info.setUrl(json.getString("url"));
				if (json.has("version"))
					info.setVersion(json.getInt("version"));
				if (json.has("versionName"))
					info.setVersionName(json.getString("versionName"));
				if (json.has("minVersionName"))
					info.setMinVersionName(json.getString("minVersionName"));
				
				if (json.has("updateType"))
					info.setUpdateType(json.getInt("updateType"));
				
				if (json.has("updateInfo"))
					info.setUpdateInfo(json.getString("updateInfo"));
				
				// Only the map from buildExtras reaches the result; the UpdateInfo itself is kept
				// only if the subclass puts it there.
				result.putAllParams(buildExtras(info));
			} catch (Exception e) {
				throw new ParseError(e);
			}
			return result;
		}
		
		protected abstract Map<String, Object> buildExtras(UpdateInfo info) throws JSONException;
	}
}
