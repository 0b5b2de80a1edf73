/*
 * Carries a request outcome: raw content text, a success flag defaulting to true, an optional tag
 * and message, and a map of named values that parsers fill and callbacks read by key, such as a
 * decoded bitmap. Each constructor sets either content or success, and the other keeps its
 * default.
 */
package com.jalvalor.lib.net;

import java.util.HashMap;
import java.util.Map;

public class ResponseResult {
	
	public String content;
	
	/**
	 * 标记请求是否成功
	 */
	private boolean success = true;
	
	private String tag;
	private String message;
	/**
	 * Created with the object, so get and put never meet a null map. A repeated key overwrites the
	 * earlier value, and getParams returns this same map.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public ResponseResult(String content) {
		this.content = content;
	}
	
	public ResponseResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public String getTag() {
		return tag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public Object getParam(String key) {
		return getParams().get(key);
	}
	
	public void putParam(String key, Object value) {
		getParams().put(key, value);
	}
	
	/**
	 * Entries from the given map replace existing ones with equal keys.
	 */
	public void putAllParams(Map<String, Object> params) {
		getParams().putAll(params);
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
