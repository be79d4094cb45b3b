/*
 * Requests a registration verification code for a mobile number, sending it with fixed system and
 * client names. onSuccess tells the ICheckPhoneRegCompulsiveJson listener about success when
 * data.success is present. Otherwise it reports the server's error text, or "" when that text is
 * missing.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqGetRegisterCompulsiveVerifyCodeJson extends JsonReq {
	public interface ICheckPhoneRegCompulsiveJson {
		void getCompulsiveCodeSucceedJson();

		void getCompulsiveCodeFailedJson(String message);
	}

	private static String url = "getRegisterCompulsiveVerifyCode.do?method=registerCompulsiveVerifyCode";
	private String phone;
	private ICheckPhoneRegCompulsiveJson json;

	public ReqGetRegisterCompulsiveVerifyCodeJson(Context context,
			ICheckPhoneRegCompulsiveJson json) {
		this.json = json;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("mobilePhone", phone);
		o.put("sysName", "SCCDP");
		o.put("clientType", "ANDROID"); 
		return url;
	}

	@Override
	public void onSuccess(String res) {
		// Any exception while parsing or reading the reply, including a reply without data, ends
		// in the failure callback with "".
		try {
			Type t = new TypeToken<GlobalSuccess>() {
			}.getType();
			Gson g = new Gson();
			GlobalSuccess s = g.fromJson(res, t);
			if (s != null && s.data.success != null) {
				json.getCompulsiveCodeSucceedJson();
			} else if (s != null && s.data.errors != null
					&& s.data.errors.error.shortText != null && !s.data.errors.error.shortText.equals("")) {
				json.getCompulsiveCodeFailedJson(s.data.errors.error.shortText);
			}else {
				json.getCompulsiveCodeFailedJson("");
			}
		} catch (Exception e) {
			json.getCompulsiveCodeFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.getCompulsiveCodeFailedJson(msg);
	}

}
