/*
 * Receives a request's outcome. The success handlers call onStart, onSuccess and onFinish(true) in
 * order. Only the two outcome methods must be implemented, and the bracketing hooks do nothing by
 * default.
 */
package com.jalvalor.lib.net;

import com.jalvalor.lib.net.error.AsyncHttpError;

public abstract class RequestCallback {

	public void onStart() {
		
	}

	public abstract void onSuccess(ResponseResult result);

	public abstract void onFailure(AsyncHttpError error);

	/**
	 * Called when the request has finished.
	 * @param success whether the request succeeded
	 */
	public void onFinish(boolean success) {
		
	}
}
