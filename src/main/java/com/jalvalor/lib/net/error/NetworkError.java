/*
 * Error for a failed connection. A Throwable is wrapped in a new Exception because the base
 * constructor accepts only Exception.
 */
package com.jalvalor.lib.net.error;

public class NetworkError extends AsyncHttpError {
	public NetworkError(Throwable throwable) {
		super(new Exception(throwable));
	}

	public NetworkError(String detailMessage) {
		super(detailMessage);
	}
}
