/*
 * Parser callback for the update request: it places the parsed UpdateInfo in the extras map under
 * "apkUpdateInfo", the key UpdateResponseHandler reads back with getParam.
 */
package com.jalvalor.lib.download;

import com.jalvalor.lib.model.UpdateInfo;
import com.jalvalor.lib.service.UpdateParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class UpdateRequestCallback extends UpdateParser.UpdateInfoParser {
	
	final UpdateChecker checker;
	
	UpdateRequestCallback(UpdateChecker checker) {
		this.checker = checker;
	}
	
	@Override
	protected Map<String, Object> buildExtras(UpdateInfo updateInfo) throws JSONException {
		Map<String, Object> extras = new HashMap<>();
		extras.put("apkUpdateInfo", updateInfo);
		return extras;
	}
	
}
