/*
 * Sends a cancel request for one order and reports the outcome through IOrderCancelJson. The order
 * number comes from the SparseArray given to the constructor, stored under PARAM_ORDER_NO, and
 * only the first element of that list is sent. A reply with a success block calls onSuccessJson;
 * otherwise the server's shortText error, or an empty message, goes to onFailedJson.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.util.SparseArray;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqOrderCancelJson extends JsonReq {
	private IOrderCancelJson json;
	private SparseArray<List<String>> params = null;
	public ReqOrderCancelJson(IOrderCancelJson json, SparseArray<List<String>> param) {
		super();
		this.json = json;
		params = param;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		// Needs a list at key PARAM_ORDER_NO that has at least one element: a missing key makes
		// get return null, and an empty list throws IndexOutOfBoundsException.
		o.put("orderId", params.get(ReqOrderCancelJson.PARAM_ORDER_NO).get(0));
		return url;
	}

	@Override
	public void onSuccess(String res) {

		

		Type t = new TypeToken<GlobalSuccess>() {}.getType();
		Gson g = new Gson();
		GlobalSuccess s = g.fromJson(res, t);
		// Success is checked first. An error is reported only when its shortText is non-empty, so
		// a blank shortText falls through to the empty message.
		if (s != null && s.data != null && s.data.success != null) {
			json.onSuccessJson();
		} else if (s != null && s.data != null && s.data.errors != null
				&& s.data.errors.error != null && s.data.errors.error.shortText != null
				&& !s.data.errors.error.shortText.equals("")) {
			json.onFailedJson(s.data.errors.error.shortText);
		} else {
			json.onFailedJson("");
		}

	}

	@Override
	public void onFailed(int code, String msg) {
		json.onFailedJson(msg);
	}

	public interface IOrderCancelJson {
		void onSuccessJson();
		void onFailedJson(String message);
	}
	public static final int PARAM_ORDER_NO = 0;
	 private static final String url = "orderCancel.do?method=orderCancel";
}
