/*
 * Asks the server to send a password reset code to a mobile number that belongs to a user id. Both
 * values are set through setters and sent with fixed system and client names. The reply is mapped
 * to the ICheckPhoneRestPassJson listener given at construction: success when data.success is
 * present, else the server's error text, or "" when it is absent.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqGetPhoneCheckResetPassJson extends JsonReq {
	public interface ICheckPhoneRestPassJson {
		void getSucceedJson();

		void getFailedJson(String message);
	}

	private static String url = "resetPasswordSendVerifyCode.do?method=resetPasswordSendVerifyCode";
	private String phone;
	private String userid;

	public ReqGetPhoneCheckResetPassJson(Context context,
			ICheckPhoneRestPassJson json) {
		this.json = json;
	}

	private ICheckPhoneRestPassJson json;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("mobilePhone", phone);
		o.put("sysName", "SCCDP");
		o.put("clientType", "ANDROID");
		o.put("userId", userid);
		return url;
	}

	@Override
	public void onSuccess(String res) {

		// A parse error or any other exception inside this block is reported as getFailedJson("").
		try {
			Type t = new TypeToken<GlobalSuccess>() {
			}.getType();
			Gson g = new Gson();
			GlobalSuccess s = g.fromJson(res, t);
			if (s != null && s.data != null && s.data.success != null) {
				json.getSucceedJson();
			} else if (s != null && s.data != null && s.data.errors != null
					&& s.data.errors.error.shortText != null && !s.data.errors.error.shortText.equals("")) {
				json.getFailedJson(s.data.errors.error.shortText);
			}else {
				json.getFailedJson("");
			}
		} catch (Exception e) {
			json.getFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		// Transport failures forward the message unchanged.
		json.getFailedJson(msg);
	}

}
