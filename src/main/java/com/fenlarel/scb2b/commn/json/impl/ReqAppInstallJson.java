/*
 * Reports an app install to the server with the version code, the device id and a URL. The
 * IInstallJson callback learns only whether the call worked; reply content and error messages are
 * dropped.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;

import net.sf.json.JSONObject;

public class ReqAppInstallJson extends JsonReq{
	
	private IInstallJson json;
	private int versionCode;
	private String imei;
	private String URL;
	private static String url = "appInstall.do?method=appInstall";
	
	public interface IInstallJson {
		void onSuccessInstallJson();

		void onFailedInstallJson();
	}
	
	public ReqAppInstallJson(IInstallJson json,int versionCode,String imei,String URL) {
		this.json = json;
		this.versionCode = versionCode;
		this.imei = imei;
		this.URL = URL;
	}

	@Override
	public String processInvoke(Context mContext, JSONObject json) {
		json.put("sysName", "SCCDP");
		// versionCode goes under the type key and the imei under id, with idContext fixed at 2.
		json.put("type", versionCode);
		json.put("id", imei);
		json.put("url", URL);
		json.put("idContext", 2);
		json.put("clientType", "ANDROID");
		return url;
	}
	@Override
	public void onSuccess(String res) {
		json.onSuccessInstallJson();
	}
	
	@Override
	public void onFailed(int errCode, String errMsg) {
		json.onFailedInstallJson();
	}

}
