/*
 * Fetches one news item for the current user and turns it into an Information object. The
 * constructor takes the listener and news id, and setData supplies the company and location
 * fields. processInvoke sends these together with Const.userID. onSuccess reads only the first air
 * reservation in the reply and reports failure with "" when that list is missing or empty.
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
import java.util.Date;

import net.sf.json.JSONObject;

public class ReqNewsInfoJson extends JsonReq
{
	private INewsInfoJson json;
	private String newsId;
	private String companyShortName;
	private String codeContext;
	private String division;
	private String locationCode;
	
	private static final String url = "newsInfo.do?method=getNewsInfo";
	
	/**
	 * Must be called before the request is built; fields left unset go into the body as null.
	 */
	public void setData(String companyShortName , String codeContext , String division , String locationCode ){
		this.companyShortName = companyShortName;
		this.codeContext = codeContext;
		this.division = division;
		this.locationCode = locationCode;
	}
	
	/**
	 * The listener receives the result, and id is sent as newsId.
	 */
	public ReqNewsInfoJson(INewsInfoJson json , String id) {
		this.json = json;
		newsId = id;
	}

	@Override
	public String processInvoke(Context c, JSONObject o)
	{
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		o.put("companyShortName" , companyShortName);
		o.put("codeContext" , codeContext);
		o.put("newsId" , newsId);
		o.put("division" , division);
		o.put("locationCode" , locationCode);
		
		return url;
	}

	@Override
	public void onSuccess(String res)
	{
		Type t = new TypeToken<NewsInfoRes>() {}
		.getType();
		Gson g = new Gson();
		NewsInfoRes s = g.fromJson(res, t);
		if (s != null && s.data != null && s.data.displayQueue != null
				&& s.data.displayQueue.airReservations != null
				&& s.data.displayQueue.airReservations.airReservation != null
				&& !s.data.displayQueue.airReservations.airReservation.isEmpty()) {
				// lastModified is parsed as a long and used as epoch milliseconds for the Date;
				// the text fields come from the delivery address. A non-numeric value or a missing
				// fulfillment throws, and that is not caught here.
				Information info = new Information(new Date(Long.parseLong(s.data.displayQueue.airReservations.airReservation.get(0).lastModified)) ,
						 s.data.displayQueue.airReservations.airReservation.get(0).fulfillment.deliveryAddress.streetNmbr.pobox ,
						 s.data.displayQueue.airReservations.airReservation.get(0).fulfillment.deliveryAddress.remark , false);
				json.onSuccessJson(info);
			
		} else
			json.onFailedJson("");
	}

	/**
	 * Transport failures pass the message on unchanged.
	 */
	@Override
	public void onFailed(int code, String msg)
	{
		json.onFailedJson(msg);
	}
	
	/**
	 * Outer reply shape for Gson; the data field holds the display queue.
	 */
	private class NewsInfoRes{
		int code;
		String message;
		Res data;
	}
	
	
	private class Res{
		DisplayQueue displayQueue;
	}
	
	/**
	 * Exactly one of these methods is called per reply, or an uncaught exception is thrown from
	 * onSuccess.
	 */
	public interface INewsInfoJson
	{
		void onSuccessJson(Information info);
		void onFailedJson(String message);
	}
}
