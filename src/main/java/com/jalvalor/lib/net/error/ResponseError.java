/*
 * Error about a bad response, built the same way as RequestError. The text also goes into the
 * inherited mErrMsg, and a number goes into mErrNo.
 */
package com.jalvalor.lib.net.error;

public class ResponseError extends AsyncHttpError {

	public ResponseError(String detailMessage) {
		super(detailMessage);
		this.mErrMsg = detailMessage;
	}

	public ResponseError(String detailMessage, String status) {
		super(detailMessage, status);
		this.mErrMsg = detailMessage;
	}

	public ResponseError(int errno) {
		this(errno, "");
	}

	public ResponseError() {
		super();
	}
	
	/**
	 * For example errno 12 with "bad" gives the message "[12]bad", error number 12 and getErrMsg
	 * "bad".
	 */
	public ResponseError(int errno, String errMsg) {
		super("[" + errno + "]" + errMsg);
		this.mErrNo = errno;
		this.mErrMsg = errMsg;
	}
}
