/*
 * Sends a password change for the signed-in user and reports the result to an IUpdatePassJson
 * listener. The user id and user type come from Const, not from this object, while the old, new
 * and confirmed passwords come from the setters. The reply is read as GlobalSuccess, with success
 * taking priority over errors.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqUpdatePassJson extends JsonReq {

	public ReqUpdatePassJson(Context context, IUpdatePassJson json) {
		this.json = json;
	}

	private IUpdatePassJson json;
	private String oldPassword;
	private String newPassword;
	private String checkNewPassword;
	/**
	 * The path is public and non-final, so other code can read or replace it for every instance.
	 */
	public static String url = "b2c/updatePassword.do?method=updatePassword";

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setCheckNewPassword(String checkNewPassword) {
		this.checkNewPassword = checkNewPassword;
	}

	@Override
	public String processInvoke(Context c, JSONObject req) {
		req.put("userId", Const.userID);
		req.put("oldPassword", oldPassword);
		req.put("newPassword", newPassword);
		req.put("checkNewPassword", checkNewPassword);
		req.put("sysName", "SCCDP");
		// Sends "1" when Const.isSelf is true and "2" otherwise.
		req.put("userType", Const.isSelf?"1":"2");
		return url;
	}

	public interface IUpdatePassJson {
		public void updateSucceedJson();

		public void updateFailedJson(String msg);
	}

	@Override
	public void onSuccess(String res) {
		Type type = new TypeToken<GlobalSuccess>() {
		}.getType();
		Gson gson = new Gson();
		GlobalSuccess jsonObj2 = (GlobalSuccess) gson.fromJson(res, type);
		// A missing errors block or an empty shortText produces an empty failure message.
		if (jsonObj2 != null&& jsonObj2.data.success != null) {
			json.updateSucceedJson();
		}else if (jsonObj2 != null&& jsonObj2.data.errors != null&& jsonObj2.data.errors.error.shortText != null&& !jsonObj2.data.errors.error.shortText.equals("")) {
			json.updateFailedJson(jsonObj2.data.errors.error.shortText);
		} else {
			json.updateFailedJson("");
		}
	}

	@Override
	public void onFailed(int statusCode, String res) {
		json.updateFailedJson(res);
	}
}
