/*
 * Error raised on the request side. Message constructors copy the text into the inherited mErrMsg
 * so getErrMsg returns it, and errno constructors store the number in the inherited mErrNo.
 */
package com.jalvalor.lib.net.error;

public class RequestError extends AsyncHttpError {
	
	public RequestError(String detailMessage) {
		super(detailMessage);
		this.mErrMsg = detailMessage;
	}

	public RequestError(String detailMessage, String status) {
		super(detailMessage, status);
		this.mErrMsg = detailMessage;
	}

	public RequestError(int errno) {
		this(errno, "");
	}

	public RequestError() {
		super();
	}
	
	/**
	 * With errno 3 and empty text the message becomes "[3]" while getErrMsg returns "".
	 */
	public RequestError(int errno, String errMsg) {
		super("[" + errno + "]" + errMsg);
		this.mErrNo = errno;
		this.mErrMsg = errMsg;
	}
}
