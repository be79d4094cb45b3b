/*
 * Asks the server to send a verification code to a mobile number. processInvoke sends the phone
 * number together with fixed system and client names. onSuccess calls the ICheckPhoneRegJson
 * listener given at construction: success when the reply's data.success is present, otherwise a
 * failure with the server's error text, or "" when that text is missing.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqGetPhoneCheckRegJson extends JsonReq {
	public interface ICheckPhoneRegJson {
		void getSucceedJson();
		void getFailedJson(String message);
	}

	private static String url = "getB2BVerifyCode.do?method=B2BVerifyCode";
	private String phone;
	private ICheckPhoneRegJson json;

	public ReqGetPhoneCheckRegJson(Context context, ICheckPhoneRegJson json) {
		this.json = json;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("mobilePhone", phone);
		o.put("sysName", "SCCDP");
		o.put("clientType","ANDROID");
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<GlobalSuccess>() {}.getType();
		Gson g = new Gson();
		GlobalSuccess s = g.fromJson(res, t);
		// Success depends only on data.success being present, not on its value.
		if (s != null && s.data != null && s.data.success != null) {
			json.getSucceedJson();
		} else
			if(s != null && s.data != null && s.data.errors != null && s.data.errors.error != null && s.data.errors.error.shortText != null && !s.data.errors.error.shortText.equals(""))
				json.getFailedJson(s.data.errors.error.shortText);
			else
				json.getFailedJson("");
	}

	/**
	 * Transport failures pass the message straight to the listener.
	 */
	@Override
	public void onFailed(int code, String msg) {
		json.getFailedJson(msg);
	}

}
