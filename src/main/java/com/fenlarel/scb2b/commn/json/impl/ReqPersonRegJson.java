/*
 * Builds the standard user registration request, the same field set as the compulsive variant
 * minus openId and openIdType, and reports the result through IPersonRegJson. The setters must run
 * before processInvoke, which copies their values into params and returns the relative path.
 * onSuccess reads the reply in the shared GlobalSuccess shape. It reports either a bare success or
 * the server's short error text; onFailed forwards the failure message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqPersonRegJson extends JsonReq {
	/**
	 * Static, so setUrl affects every instance of this class at once.
	 */
	private static String url = "register.do?method=userRegister";

	public interface IPersonRegJson {
		public void regSucceedJson();

		public void regFailedJson(String msg);
	}

	private IPersonRegJson json;
	private String userID;
	private String password;
	private String verfiyCode;
	private String name;
	private String phone;
	private String cardType;
	private String idno;
	/**推荐人账号**/
	private String referrerId;
	/** 所在城市 */
	private String city;
	/** EMAIL地址 */
	private String email;
	/** 所在公司名称 */
	private String company;
	/** 住宿/家庭地址 */
	private String address;
	
	public String getReferrerId() {
		return referrerId;
	}

	public void setReferrerId(String referrerId) {
		this.referrerId = referrerId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {

		this.city = city;
	}

	public static void setUrl(String url) {
		ReqPersonRegJson.url = url;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setVerfiyCode(String verfiyCode) {
		this.verfiyCode = verfiyCode;
	}

	public void setJson(IPersonRegJson json) {
		this.json = json;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	/**
	 * Stores the listener used by every callback; setJson can swap it later.
	 */
	public ReqPersonRegJson(Context c, IPersonRegJson json) {
		super();
		this.json = json;
	}

	/**
	 * The credential and identity fields go in unchanged. The four address-like fields and
	 * referrerId are sent as "" when null or empty, so the server always sees each key.
	 */
	@Override
	public String processInvoke(Context context, JSONObject params) {
		params.put("airline", "SC");
		params.put("clientType", "ANDROID");
		params.put("userId", userID);
		params.put("password", password);
		params.put("userName", name);
		params.put("mobilePhone", phone);
		params.put("cardType", cardType);
		params.put("cardId", idno);
		params.put("verifyCode", verfiyCode);
		if (email != null && !email.equals("")) {
			params.put("email", email);
		} else {
			params.put("email", "");
		}
		if (company != null && !company.equals("")) {
			params.put("company", company);
		} else {
			params.put("company", "");
		}
		if (city != null && !city.equals("")) {
			params.put("city", city);
		} else {
			params.put("city", "");
		}
		if (address != null && !address.equals("")) {
			params.put("address", address);
		} else {
			params.put("address", "");
		}
		// userType and sysName are constants, independent of any setter.
		params.put("userType", "1");
		if (referrerId != null && !referrerId.equals("")) {
			params.put("referrerId", referrerId);
		} else {
			params.put("referrerId", "");
		}
		params.put("sysName", "SCCDP");
		return url;
	}

	/**
	 * Each level of the decoded object is checked for null before use. A reply lacking data or
	 * errors therefore falls through to the last branch and reports an empty message.
	 */
	@Override
	public void onSuccess(String msg) {
		Type t = new TypeToken<GlobalSuccess>() {
		}.getType();
		Gson g = new Gson();
		GlobalSuccess s = g.fromJson(msg, t);
		// success only has to be non-null; its content is never read.
		if (s != null && s.data != null && s.data.success != null) {
			json.regSucceedJson();
		} else if (s != null && s.data != null && s.data.errors != null
				&& s.data.errors.error != null && s.data.errors.error.shortText != null
				&& !s.data.errors.error.shortText.equals("")) {
			// Only a non-empty shortText is forwarded. An empty one gives the same result as no
			// error at all, an empty message from the final branch.
			json.regFailedJson(s.data.errors.error.shortText);
		} else {
			json.regFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		// The message is passed through and the code is dropped.
		json.regFailedJson(msg);
	}
}
