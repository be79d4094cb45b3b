/*
 * Stand-in for the Tencent open SDK's com.tencent.tauth.UiError (QQ sign-in), written from the
 * app's caller (S01Login): what a failed sign-in reports.
 */
package com.tencent.tauth;

/**
 * Carries a failed sign-in's code, message, detail.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
