/*
 * Builds a news-list request and turns the reply into a list of Information items for a listener
 * supplied by the caller. The caller stores query values through setData and a page number through
 * setPageNo before the request runs. processInvoke copies them into the outgoing JSONObject and
 * returns the relative endpoint. onSuccess parses the reply with Gson into the private NewsRes and
 * NewsListData shape and walks its air reservation entries; transport failures and unusable
 * replies both end in onFailedJson.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Information;
import com.fenlarel.scb2b.json.bean.newslist.DisplayQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqNewsListJson extends JsonReq {
	private String companyShortName;
	private String codeContext;
	/**
	 * The page number travels as the "code" field and starts at 1, so a request sent without
	 * setPageNo asks for page 1.
	 */
	private int code=1;
	private int department;
	private String division;
	private String locationCode;
	private INewsListJson json;

	public ReqNewsListJson(INewsListJson json) {
		super();
		this.json = json;
	}
	/**
	 * Overwrites the field that processInvoke sends as "code"; for example, setPageNo(3) makes the
	 * next request carry code 3.
	 */
	public void setPageNo(int pageNo){
		this.code = pageNo;
	}
	public int getPageNo(){
		return code;
	}

	public void setData(String companyShortName, String codeContext,
			int department, String division, String locationCode) {
		this.companyShortName = companyShortName;
		this.codeContext = codeContext;
		this.department = department;
		this.division = division;
		this.locationCode = locationCode;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		o.put("companyShortName", companyShortName);
		o.put("codeContext", codeContext);
		o.put("code", code);
		o.put("department", department);
		o.put("division", division);
		o.put("locationCode", locationCode);
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<NewsRes>() {}.getType();
		Gson g = new Gson();
		NewsRes s = g.fromJson(res, t);
		// A missing reply or missing data is a failure with an empty message; a reply that has
		// data but no airReservations still succeeds, with an empty list.
		if (s != null && s.data != null){
		if (s.data.displayQueue.airReservations != null) {
				
				List<Information> list = new ArrayList<Information>();
				if (s.data.displayQueue.airReservations.airReservation != null && s.data.displayQueue.airReservations.airReservation.size()!=0) {
					// Each entry becomes one Information. lastModified is parsed as epoch
					// milliseconds into a java.sql.Date, pobox and quoteID come from nested
					// fields, and the flag is false. A non-numeric lastModified makes
					// Long.parseLong throw NumberFormatException.
					for(int i=0; i<s.data.displayQueue.airReservations.airReservation.size(); i++){
						list.add(new Information(new Date(Long.parseLong(s.data.displayQueue.airReservations.airReservation.get(i).lastModified)), s.data.displayQueue.airReservations.airReservation.get(i).fulfillment.deliveryAddress.streetNmbr.pobox,s.data.displayQueue.airReservations.airReservation.get(i).priceInfo.quoteID ,false));
						
					}
				}
				json.onSuccessJson(list);
			} else {
				json.onSuccessJson(new ArrayList<Information>());
			}
		}else{
			json.onFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.onFailedJson(msg);
	}

	/**
	 * Receives either the parsed list or a failure message; onFailed passes the transport message
	 * through unchanged.
	 */
	public interface INewsListJson{
		void onSuccessJson(List<Information> newsList);
		void onFailedJson(String msg);
	}

	private static final String url = "newsList.do?method=getNewsList";

	/**
	 * Gson fills these fields by name from the reply JSON; code and message are parsed but never
	 * checked here.
	 */
	private class NewsRes {
		int code;
		String message;
		NewsListData data;
	 

	}

	private class NewsListData {
		DisplayQueue displayQueue;
	}
 
}
