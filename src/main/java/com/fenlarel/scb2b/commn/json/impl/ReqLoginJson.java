/*
 * Logs a user in with a user id and password and reports the company department and code from the
 * returned profile. processInvoke sends the credentials, a user type taken from Const.isSelf, and
 * fixed client and system names. onSuccess gives the ILoginJson listener either those two profile
 * values or a failure with "".
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.json.bean.login.Profiles;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqLoginJson extends JsonReq {
	public void setJson(final ILoginJson json) {
		this.json = json;
	}

	public interface ILoginJson {
		void loginSucceedJson(String department, String code);
		void loginFailedJson(String message);
	}

	private static String url = "userlogin.do?method=login";
	private String userid;
	private String pass;
	private ILoginJson json;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public ReqLoginJson(Context context, final ILoginJson json) {
		this.json = json;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("userId", userid);
		o.put("password", pass);
		// Const.isSelf true is sent as "1", false as "2".
		o.put("userType",Const.isSelf ? "1" : "2");
		o.put("clientType", "ANDROID");
		o.put("sysName", "SCCDP");
		return url;
	}

	@Override
	public void onSuccess(String msg) {
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		Res s = g.fromJson(msg, t);
		// Any reply without data.success is a failure with "". Exceptions from parsing or from a
		// missing profile field are not caught here.
		if (s != null && s.data != null && s.data.success != null) {
			json.loginSucceedJson(s.data.profiles.profileInfo.profile.userID.companyName.department,s.data.profiles.profileInfo.profile.userID.companyName.code);
		} else
			json.loginFailedJson("");
	}


	@Override
	public void onFailed(int i, String msg) {
		json.loginFailedJson(msg);
	}


	private class Res {
		int code;
		String message;
		LoginData data;
	}
	
	/**
	 * Only whether success is present matters; its content is never read.
	 */
	private class LoginData{

		Object success;
		Profiles profiles;
	}
}
