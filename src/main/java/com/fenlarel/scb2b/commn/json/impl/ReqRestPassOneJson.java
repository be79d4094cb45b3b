/*
 * Sends the verification step of a password reset and reports the result to an IRestPassOneJson
 * listener. The user id, mobile number and verification code go out to the path in url, along with
 * fixed system and client values.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqRestPassOneJson extends JsonReq {

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	private static String url = "resetPasswordVerify.do?method=resetPasswordVerify";
	private String userid;
	private String mobilePhone;
	private String verifyCode;
	private IRestPassOneJson json;

	/**
	 * The Context argument is not kept; only the listener is stored.
	 */
	public ReqRestPassOneJson(Context context, IRestPassOneJson json) {
		this.json = json;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String processInvoke(Context c, JSONObject req) {
		req.put("userId", userid);
		req.put("mobilePhone", mobilePhone);
		req.put("verifyCode", verifyCode);
		req.put("sysName", "SCCDP");
		req.put("clientType", "ANDROID");
		return url;
	}

	public interface IRestPassOneJson {
		public void restOneSucceedJson();

		public void restOneFailedJson(String msg);
	}

	@Override
	public void onSuccess(String res) {
		Type type = new TypeToken<GlobalSuccess>() {
		}.getType();
		Gson gson = new Gson();
		GlobalSuccess jsonObj2 = (GlobalSuccess) gson.fromJson(res, type);
		// Success depends only on data.success being non-null. Otherwise a non-empty
		// errors.error.shortText becomes the failure message, and every other case fails with "".
		if (jsonObj2 != null&& jsonObj2.data.success != null) {
			json.restOneSucceedJson();
		}else if (jsonObj2 != null&& jsonObj2.data.errors != null&& jsonObj2.data.errors.error.shortText != null&& !jsonObj2.data.errors.error.shortText.equals("")) {
			json.restOneFailedJson(jsonObj2.data.errors.error.shortText);
		} else {
			json.restOneFailedJson("");
		}
	}

	@Override
	public void onFailed(int statusCode, String res) {
		json.restOneFailedJson(res);
	}
}
