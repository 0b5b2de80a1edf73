/*
 * Signals that a response body could not be turned into a result; UpdateInfoParser throws it
 * around whatever exception occurred.
 */
package com.jalvalor.lib.net.error;

public class ParseError extends AsyncHttpError {
	public ParseError(String detailMessage) {
		super(detailMessage);
	}

	public ParseError(Exception exception) {
		super(exception);
	}

	public ParseError() {
		super();
	}
}
