/*
 * Builds a user registration request that also carries an openId and openIdType, and reports the
 * outcome through IPersonRegCompulsiveJson. The setters must run before processInvoke, because
 * processInvoke only copies the current field values into params and returns the relative path to
 * call. onSuccess decodes the reply with Gson into Res. That object nests LoginData and Profiles,
 * and three values from the profile's company entry go to the listener. onFailed passes the
 * failure message straight through.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.json.bean.login.Profiles;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqPersonRegCompulsiveJson extends JsonReq {
	/**
	 * Static, so setUrl changes the path for every instance of this class, including ones already
	 * created.
	 */
	private static String url = "registerCompulsive.do?method=userRegister";
	/**
	 * 返回数据结构
	 */
	private class Res {
		int code;
		/** 业务数据 */
		LoginData data;
		String message;// 业务异常的简单描述
	}

	/**
	 * Gson fills this by field name. onSuccess only checks whether success is present, so any JSON
	 * value there counts as success.
	 */
	private class LoginData {

		Profiles profiles;
		Object success;
	}

	public interface IPersonRegCompulsiveJson {
		public void regCompulsiveSucceedJson(String department,String code,String userId);

		public void regCompulsiveFailedJson(String msg);
	}

	private IPersonRegCompulsiveJson json;
	private String openId;
	private String openIdType;
	/** 用户名 */
	private String userID;
	/** 密码 */
	private String password;
	/** 验证码 */
	private String verfiyCode;
	/** 姓名 */
	private String name;
	/** 手机号 */
	private String phone;
	/** 证件类型 */
	private String cardType;
	/** 证件号码 */
	private String idno;
	/** 所在城市 */
	private String city;
	/** EMAIL地址 */
	private String email;
	/** 所在公司名称 */
	private String company;
	/** 住宿/家庭地址 */
	private String address;
	/**推荐人账号**/
	private String referrerId;

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setOpenIdType(String openIdType) {
		this.openIdType = openIdType;
	}
	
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
		ReqPersonRegCompulsiveJson.url = url;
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

	public void setJson(IPersonRegCompulsiveJson json) {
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
	 * Keeps the listener that onSuccess and onFailed call; setJson can replace it later.
	 */
	public ReqPersonRegCompulsiveJson(Context c,
			IPersonRegCompulsiveJson json) {
		super();
		this.json = json;
	}


	/**
	 * Identity and credential fields are copied as they stand, with no checks; only the optional
	 * fields below are normalised.
	 */
	@Override
	public String processInvoke(Context context, JSONObject params) {
		params.put("airline", "SC");
		params.put("clientType", "ANDROID");
		params.put("openId", openId);
		params.put("openIdType", openIdType);
		params.put("userId", userID);
		params.put("password", password);
		params.put("userName", name);
		params.put("mobilePhone", phone);
		params.put("cardType", cardType);
		params.put("cardId", idno);
		params.put("verifyCode", verfiyCode);
		// For each optional field, null and an empty string both send "", so the key is always
		// present. For example, a company that was never set goes out as "company":"".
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
		// userType and sysName are fixed for every call, whatever the setters received.
		params.put("userType", "1");
		if (referrerId != null && !referrerId.equals("")) {
			params.put("referrerId", referrerId);
		} else {
			params.put("referrerId", "");
		}
		params.put("sysName", "SCCDP");
		// The value returned is whatever setUrl last stored, shared by all instances.
		return url;
	}

	@Override
	public void onSuccess(String msg) {
		// The parse and the long field chain both sit inside try. A malformed body, or any missing
		// level between data and companyName, ends in regCompulsiveFailedJson with an empty
		// message instead of escaping.
		try {
			Type t = new TypeToken<Res>() {
			}.getType();
			Gson g = new Gson();
			Res s = g.fromJson(msg, t);
			// Success needs a non-null data.success. The profile path is read only after that, so
			// a reply with success but no profiles throws and is reported as failure.
			if (s != null && s.data.success != null) {
				json.regCompulsiveSucceedJson(s.data.profiles.profileInfo.profile.userID.companyName.department,
						s.data.profiles.profileInfo.profile.userID.companyName.code,
						s.data.profiles.profileInfo.profile.userID.companyName.userId);
			} else {
				json.regCompulsiveFailedJson("");
			}
		} catch (Exception e) {
			json.regCompulsiveFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		// The message is forwarded and the numeric code is dropped.
		json.regCompulsiveFailedJson(msg);
	}

}
