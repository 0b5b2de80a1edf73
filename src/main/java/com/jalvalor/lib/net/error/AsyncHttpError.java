/*
 * Base exception for request failures. It holds an optional wrapped exception, a status string, an
 * error number and an error message, and subclasses assign these public fields directly. toString
 * returns only the message, without the class name Throwable would prepend.
 */
package com.jalvalor.lib.net.error;

public class AsyncHttpError extends Exception {

	public Exception exception;
	public String status;
	/**
	 * Stays 0 unless a subclass assigns it, because no constructor here sets it.
	 */
	public int mErrNo;
	public String mErrMsg;
	
	public String toString() {
		return getMessage();
	}
	
	public int getErrNo() {
		return mErrNo;
	}
	
	public String getErrMsg() {
		return mErrMsg;
	}
	
	public AsyncHttpError(String detailMessage) {
		super(detailMessage);
	}
	
	public AsyncHttpError(String detailMessage, String status) {
		super(detailMessage);
		this.status = status;
		this.mErrMsg = detailMessage;
	}

	public AsyncHttpError() {
		super();
	}

	/**
	 * The cause is both chained and kept in the exception field, so getMessage comes from the
	 * cause's toString.
	 */
	public AsyncHttpError(Exception exception) {
		super(exception);
		this.exception = exception;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
