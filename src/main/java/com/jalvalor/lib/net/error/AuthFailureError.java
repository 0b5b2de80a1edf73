/*
 * Error for a failed authentication. It can be built from a message, a message with status, a
 * cause, or an error number with message. It declares its own mErrNo and mErrMsg, and the
 * overridden getters read these, not the same-named base fields.
 */
package com.jalvalor.lib.net.error;

public class AuthFailureError extends AsyncHttpError {
	private int mErrNo;
	private String mErrMsg;

	public AuthFailureError(String detailMessage) {
		super(detailMessage);
		this.mErrMsg = detailMessage;
	}

	public AuthFailureError(String detailMessage, String status) {
		super(detailMessage, status);
		this.mErrMsg = detailMessage;
	}

	public AuthFailureError(Exception exception) {
		super(exception);
	}

	public AuthFailureError(int errno) {
		this(errno, "");
	}

	public AuthFailureError() {
		super();
	}
	
	public AuthFailureError(int errno, String errMsg) {
		// The message is formatted as "[errno]errMsg", for example errno 401 with "expired" gives
		// "[401]expired", while getErrMsg returns only "expired".
		super("[" + errno + "]" + errMsg);
		this.mErrNo = errno;
		this.mErrMsg = errMsg;
	}

	@Override
	public String toString() {
		return getMessage();
	}
	
	@Override
	public int getErrNo() {
		return mErrNo;
	}

	@Override
	public String getErrMsg() {
		return mErrMsg;
	}
	
}
