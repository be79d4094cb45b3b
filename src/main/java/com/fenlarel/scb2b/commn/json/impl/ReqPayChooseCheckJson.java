/*
 * Asks the server whether the payment channel can be used for this Android client. The returned
 * submit URL, or the string "ERROR", goes to onSuccessPayCheckJson. Transport failures go to
 * onFailedPayCheckJson with no detail.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

/**
 * 易宝支付可用性检查：返回易宝支付的提交地址
 */
public class ReqPayChooseCheckJson extends JsonReq {
	private IPayChooseCheckJson json;

	public ReqPayChooseCheckJson(IPayChooseCheckJson json) {
		super();
		this.json = json;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		o.put("clientType", "ANDROID");
		return url;
	}

	/**
	 * Without success or without a url the service counts as unavailable and "ERROR" is passed
	 * on.
	 */
	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		// There is no try here, so malformed JSON makes fromJson throw out of onSuccess and no
		// listener call is made.
		Res r = g.fromJson(res, t);
		if (r != null && r.data != null && r.data.success != null && r.data.url != null
				&& !r.data.url.equals("")) {
			json.onSuccessPayCheckJson(r.data.url);
		} else {
			// Callers must compare the value with "ERROR" to tell an unavailable channel from a
			// real address. An empty url is treated the same as a missing one.
			json.onSuccessPayCheckJson("ERROR");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.onFailedPayCheckJson();
	}

	private static final String url = "payChooseCheck.do?method=payChooseCheck";

	public interface IPayChooseCheckJson {
		void onSuccessPayCheckJson(String url);

		void onFailedPayCheckJson();
	}

	private class Res {
		int code;
		String message;
		Data data;
	}

	private class Data {
		Object success;
		String url;
	}
}
