/*
 * Stand-in for the Tencent open SDK's com.tencent.tauth.IUiListener (QQ sign-in), written from the
 * app's caller (S01Login.BaseUiListener): the answer of a sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {
	/** response is the sign-in's JSONObject (openid, access_token, expires_in). */
	public void onComplete(Object response);

	public void onError(UiError e);

	public void onCancel();
}
