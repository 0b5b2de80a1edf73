/*
 * Error for a request that took too long. It can be built from a message, a wrapped Throwable, or
 * nothing.
 */
package com.jalvalor.lib.net.error;

public class TimeoutError extends AsyncHttpError {
	public TimeoutError(String detailMessage) {
		super(detailMessage);
	}

	public TimeoutError(Throwable throwable) {
		super(new Exception(throwable));
	}

	public TimeoutError() {
		super();
	}
}
