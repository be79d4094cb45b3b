/*
 * Builds the account registration request and reports the server's answer to an IPersonRegJson
 * listener. Callers fill the fields through the setters. processInvoke then copies them into the
 * outgoing JSON object, adds fixed client and system values, and returns the relative path held in
 * the static url. onSuccess parses the body with Gson into RegRes and chooses success or failure,
 * while onFailed passes the raw response text straight to the failure callback.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.json.bean.reg.RegData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqRegJson extends JsonReq {

	/**
	 * Because url is static, this replaces the path for every instance, and later processInvoke
	 * calls on any instance return the new value.
	 */
	public static void setUrl(String url) {
		ReqRegJson.url = url;
	}

	private static String url = "B2Bregister.do?method=B2BuserRegister";
	private String userID;
	private String password;
	private String name;
	/**
	 * These initial values are sent when the matching setter is never called; fax, postcode,
	 * applyremark and officeCode start empty, so they go out as empty strings.
	 */
	private String countrycode = "CN";
	private String officeCode = "";
	private String companyShortName;
	private String code;
	private String codeContext;
	private String department;
	private String mobilePhone;
	private String contactphone;
	private String fax = "";
	private String postcode = "";
	private String contact;
	private String applyremark = "";
	private String email;
	private String city;
	private String address;
	private boolean isbsp;
	private String iatano;

	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}

	private IPersonRegJson json;

	/**
	 * Writes companyShortName, the same field as setCompanyShortName, so whichever of the two
	 * runs last decides the value sent.
	 */
	public void setCompany(String company) {
		this.companyShortName = company;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Stores the listener that onSuccess and onFailed report to; setJson can replace it later.
	 */
	public ReqRegJson(IPersonRegJson json) {
		this.json = json;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setIatano(String idno) {
		this.iatano = idno;
	}

	public void setIsbsp(boolean isbsp) {
		this.isbsp = isbsp;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeContext(String codeContext) {
		this.codeContext = codeContext;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setApplyremark(String applyremark) {
		this.applyremark = applyremark;
	}

	@Override
	public String processInvoke(Context c, JSONObject req) {
		// These fields are copied as they stand, null included, with no check or trimming.
		req.put("userId", userID);
		req.put("clientType", "ANDROID");
		req.put("password", password);
		req.put("userName", name);
		req.put("mobilePhone", mobilePhone);
		req.put("iatano", iatano);
		req.put("officeCode", officeCode);
		// Sent as the string "1" or "0", not as a JSON boolean.
		req.put("isbsp", isbsp ? "1" : "0");
		req.put("currencyCode", "AR0000");
		req.put("companyShortName", companyShortName);
		req.put("code", code);
		req.put("codeContext", codeContext);
		req.put("department", department);
		req.put("contactphone", contactphone);
		req.put("fax", fax);
		req.put("postcode", postcode);
		req.put("contact", contact);
		req.put("applyremark", applyremark);
		// For these four fields null and empty are both folded to "", so a missing email goes out
		// as "email": "".
		if (email == null || email.equals("")) {
			req.put("email", "");
		} else {
			req.put("email", email);
		}
		if (countrycode == null || countrycode.equals("")) {
			req.put("countrycode", "");
		} else {
			req.put("countrycode", countrycode);
		}
		if (city == null || city.equals("")) {
			req.put("city", "");
		} else {
			req.put("city", city);
		}
		if (address == null || address.equals("")) {
			req.put("address", "");
		} else {
			req.put("address", address);
		}
		req.put("userType", "2");
		req.put("sysName", "SCCDP");
		return url;
	}

	/**
	 * Gson target for the response body, filled by field name: a numeric code, the RegData payload
	 * and a message.
	 */
	private class RegRes {
		int code;
		RegData data;
		String message;
	}

	public interface IPersonRegJson {
		public void regSucceedJson(String msg);

		public void regFailedJson(String msg);
	}

	@Override
	public void onSuccess(String res) {
		Type type = new TypeToken<RegRes>() {
		}.getType();
		Gson gson = new Gson();
		RegRes jsonObj2 = (RegRes) gson.fromJson(res, type);
		// Success needs a parsed body, a data object and a non-null data.success; the text in
		// data.warnings.warning is then handed to regSucceedJson. Any other shape, a null parse
		// result included, reports failure with an empty message.
		if (jsonObj2 != null && jsonObj2.data != null
				&& jsonObj2.data.success != null) {
			json.regSucceedJson(jsonObj2.data.warnings.warning);
		} else {
			json.regFailedJson("");
		}
	}

	@Override
	public void onFailed(int statusCode, String res) {
		json.regFailedJson(res);
	}
}
