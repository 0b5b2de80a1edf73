/*
 * Error reported by the server. A Throwable is wrapped in a new Exception to fit the base
 * constructor.
 */
package com.jalvalor.lib.net.error;

public class ServerError extends AsyncHttpError {
	public ServerError(String detailMessage) {
		super(detailMessage);
	}

	public ServerError(Throwable throwable) {
		super(new Exception(throwable));
	}
}
