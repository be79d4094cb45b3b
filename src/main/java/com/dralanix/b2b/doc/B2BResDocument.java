/*
 * Base for responses: a new document starts as success with an empty message. Subclasses set the
 * status from result codes in processResult and parse reply XML in setXmlString, and
 * setConnectionFailStatus overwrites both fields with a fixed network-error message.
 */
package com.dralanix.b2b.doc;

public abstract class B2BResDocument {

	public static enum ResponseStatus {
		STATUS_SUCCESS, STATUS_OPERATION_FAILED, STATUS_CONNECTION_FAILED
	}

	protected ResponseStatus mStatus;
	protected String         mStatusMessage;

	public B2BResDocument() {
		mStatus = ResponseStatus.STATUS_SUCCESS;
		mStatusMessage = "";
	}

	public abstract void setXmlString(String strXml);

	public abstract void processResult(int resultCode, String message);

	public void setConnectionFailStatus() {
		mStatus = ResponseStatus.STATUS_CONNECTION_FAILED;
		mStatusMessage = "网络连接错误，请稍候重试";
	}

	public ResponseStatus getResponseStatus() {
		return mStatus;
	}

	public String getStatusMessage() {
		return mStatusMessage;
	}
}
