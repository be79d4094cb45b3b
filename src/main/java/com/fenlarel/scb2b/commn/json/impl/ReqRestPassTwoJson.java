/*
 * Sends the second step of a password reset, a new password and its confirmation for a user id,
 * with fixed system and client values, to the path in url. The outcome goes to an IRestPassTwoJson
 * listener.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqRestPassTwoJson extends JsonReq {


	public void setPassword(String password) {
		this.password = password;
	}

	public void setCheckPassword(String checkPassword) {
		this.checkPassword = checkPassword;
	}

	private static String url = "resetPassword.do?method=resetPassword";
	private String userid;
	private String password;
	private String checkPassword;
	private IRestPassTwoJson json;

	/**
	 * Only the listener is stored; the Context is ignored.
	 */
	public ReqRestPassTwoJson(Context context, IRestPassTwoJson json) {
		this.json = json;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String processInvoke(Context c, JSONObject req) {
		req.put("userId", userid);
		req.put("password", password);
		req.put("checkPassword", checkPassword);
		req.put("sysName", "SCCDP");
		req.put("clientType", "ANDROID");
		return url;
	}

	public interface IRestPassTwoJson {
		public void restTwoSucceedJson();

		public void restTwoFailedJson(String msg);
	}

	@Override
	public void onSuccess(String res) {
		Type type = new TypeToken<GlobalSuccess>() {
		}.getType();
		Gson gson = new Gson();
		GlobalSuccess jsonObj2 = (GlobalSuccess) gson.fromJson(res, type);
		// The order of checks matters: a non-null data.success wins even when errors are also
		// present. Only a non-empty errors.error.shortText is passed on as the failure text; all
		// other replies fail with "".
		if (jsonObj2 != null&& jsonObj2.data.success != null) {
			json.restTwoSucceedJson();
		}else if (jsonObj2 != null&& jsonObj2.data.errors != null&& jsonObj2.data.errors.error.shortText != null&& !jsonObj2.data.errors.error.shortText.equals("")) {
			json.restTwoFailedJson(jsonObj2.data.errors.error.shortText);
		} else {
			json.restTwoFailedJson("");
		}
	}

	@Override
	public void onFailed(int statusCode, String res) {
		json.restTwoFailedJson(res);
	}
}
