/*
 * Builds a filtered, paged order-list query and passes the returned order items to IOrderListJson.
 * The constructor maps the order status and group enums to numeric strings and formats both dates
 * as yyyy-MM-dd; setters can later replace the dates, the status and the page. processInvoke
 * writes every filter into the request and sends null or empty text as empty strings. onSuccess
 * accepts a reply only when it has a success block, a nonzero record count and an item list.
 * Parcelable support rebuilds the query from a Parcel; the listener is not parcelled and has to be
 * set again with setJson.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.json.bean.orderdetail.OrderListItemJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralanix.b2b.doc.Order;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqOrderListJson extends JsonReq implements Parcelable {
	private IOrderListJson json;
	private String orderType;
	private String userid;
	private String createDateStart;
	private String createDateEnd;
	/**
	 * true is sent as queryDateType "1" and false as "2".
	 */
	private boolean queryDateType;
	private String deptCity;
	private String arrCity;
	private String pnr;
	private String ticketNo;
	private String orderId;
	private String passengerName;
	/**
	 * Stored as text, so setPageNo(2) stores "2". Until setPageNo is called it stays null and is
	 * put into the request as null.
	 */
	private String pageNo;
	private String sysName;
	private String isOrderInter;
	private String isOrderGroup;

	private int service;

	public ReqOrderListJson(int service, Order.OrderStatus orderStatus,
			Date dateBegin, Date dateEnd, boolean isOrderDate, String orderNo,
			String ticketNo, String pnrCode, String name, String arrCity,
			String deptCity, Order.IsOrderGroup is,String isOrderInter) {
		this.service = service;
		// _A_ALL and _0_FIT both send "0", so the server cannot tell them apart; only _1_TEAM
		// sends "1". A null enum throws NullPointerException at the switch.
		switch (is) {
		case _A_ALL:
			isOrderGroup = "0";
			break;
		case _0_FIT:
			isOrderGroup = "0";
			break;
		case _1_TEAM:
			isOrderGroup = "1";
			break;
		default:
			isOrderGroup = "0";
			break;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Each status constant maps to the number in its name: _07_REFUND becomes "7" and
		// _10_DISCUSS_PRICE becomes "10". _A_ALL and any unlisted constant send an empty string.
		switch (orderStatus) {
		case _A_ALL:
			this.orderType = "";
			break;
		case _01_WAIT_PAYMENT:
			this.orderType = "1";
			break;
		case _02_WAIT_TICKET:
			this.orderType = "2";
			break;
		case _03_DONE_TICKET:
			this.orderType = "3";
			break;
		case _04_ORDER_BANISHED:
			this.orderType = "4";
			break;
		case _05_CANCEL_INSTOCK:
			this.orderType = "5";
			break;
		case _06_DONE_PAYMENT:
			this.orderType = "6";
			break;
		case _07_REFUND:
			this.orderType = "7";
			break;
		case _10_DISCUSS_PRICE:
			this.orderType = "10";
			break;
		case _11_WAIT_DISCUSS_INSTOCK:
			this.orderType = "11";
			break;
		default:
			this.orderType = "";
			break;
		}
		// Both dates must be non-null. SimpleDateFormat uses the default time zone, so a date near
		// midnight can format to a different day than in UTC.
		this.createDateStart = sdf.format(dateBegin);
		this.createDateEnd = sdf.format(dateEnd);
		this.orderId = orderNo;
		this.ticketNo = ticketNo;
		this.pnr = pnrCode;
		this.queryDateType = isOrderDate;
		this.passengerName = name;
		this.arrCity = arrCity;
		this.deptCity = deptCity;
	    this.isOrderInter = isOrderInter;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo + "";
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setJson(IOrderListJson json) {
		this.json = json;
	}

	/**
	 * Replaces the constructor's formatted value as is; no date formatting is applied here.
	 */
	public void setCreateDateStart(String createDateStart) {
		this.createDateStart = createDateStart;
	}

	public void setCreateDateEnd(String createDateEnd) {
		this.createDateEnd = createDateEnd;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("userId", Const.userID);
		o.put("serviceType", service);
		o.put("queryDateBegin", createDateStart);
		o.put("queryDateEnd", createDateEnd);
		o.put("queryDateType", queryDateType ? "1" : "2");
		// The city filters treat null, empty and the literal text "null" as absent and send "";
		// the other text filters check only for null and empty.
		if (deptCity != null && !deptCity.equals("") && !deptCity.equals("null"))
			o.put("deptCity", deptCity);
		else
			o.put("deptCity", "");
		if (arrCity != null && !arrCity.equals("") && !arrCity.equals("null"))
			o.put("arrCity", arrCity);
		else
			o.put("arrCity", "");
		if (pnr != null && !pnr.equals("")){
			o.put("pnr", pnr);
		}else
			o.put("pnr", "");
		if (ticketNo != null && !ticketNo.equals(""))
			o.put("ticketNo", ticketNo);
		else
			o.put("ticketNo", "");
		if (orderId != null && !orderId.equals(""))
			o.put("orderId", orderId);
		else
			o.put("orderId", "");
		// orderType, pageNo, isOrderInter and isOrderGroup are sent as stored, without the
		// empty-string substitution used above.
		o.put("orderStatus", orderType);
		if (passengerName != null && !passengerName.equals(""))
			o.put("passengerName", passengerName);
		else
			o.put("passengerName", "");
		o.put("pageNo", pageNo);
		o.put("isOrderInter", isOrderInter);
		o.put("isOrderGroup", isOrderGroup);
		o.put("sysName", "SCCDP");

		return url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		List<OrderListItemJson> orderlist = new ArrayList<OrderListItemJson>();
		Res s = g.fromJson(res, t);
		// A success reply with totalRecords "0" or no item list is also reported through
		// orderlistFailed with an empty message, so the listener sees an empty result the same way
		// as an error. totalRecords and b2BOrderList are dereferenced without null checks.
		if (s != null && s.data != null &&  s.data.success != null) {
			if (s.data.totalRecords.equals("0") || s.data.b2BOrderList.b2BOrderItem == null) {
				json.orderlistFailed("");
			} else {
				orderlist = s.data.b2BOrderList.b2BOrderItem;
				json.orderlistSuccess(orderlist);
			}
		}else{
			json.orderlistFailed("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.orderlistFailed(msg);
	}

	public interface IOrderListJson {
		void orderlistFailed(String message);

		void orderlistSuccess(List<OrderListItemJson> orderlist);
	}

	private static String url = "orderList.do?method=getOrderList";

	/**
	 * Gson reply envelope; OrderListData holds the record count as text, the item wrapper and the
	 * success marker.
	 */
	private class Res {
		int code;
		String message;
		OrderListData data;
	}

	private class OrderListData {
		String totalRecords;
		OrderListJson b2BOrderList;
		GlobalData success;
	}

	public class OrderListJson {
		List<OrderListItemJson> b2BOrderItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderType);
		dest.writeInt(service);
		dest.writeString(userid);
		dest.writeString(createDateStart);
		dest.writeString(createDateEnd);
		dest.writeInt(queryDateType ? 1 : 0);
		dest.writeString(deptCity);
		dest.writeString(arrCity);
		dest.writeString(pnr);
		dest.writeString(ticketNo);
		dest.writeString(orderId);
		dest.writeString(orderType);
		dest.writeString(passengerName);
		dest.writeString(pageNo);
		dest.writeString(sysName);
		dest.writeString(isOrderGroup);
		dest.writeString(isOrderInter);
	}

	/**
	 * Reads fields in writeToParcel order. The listener stays null, so setJson has to be called
	 * before any callback can fire.
	 */
	public ReqOrderListJson(Parcel in) {
		orderType = in.readString();
		service = in.readInt();
		userid = in.readString();
		createDateStart = in.readString();
		createDateEnd = in.readString();
		queryDateType = in.readInt() == 1;
		deptCity = in.readString();
		arrCity = in.readString();
		pnr = in.readString();
		ticketNo = in.readString();
		orderId = in.readString();
		orderType = in.readString();
		passengerName = in.readString();
		pageNo = in.readString();
		sysName = in.readString();
		isOrderGroup = in.readString();
		isOrderInter = in.readString();
	}

	/**
	 * Lets Android recreate single instances and arrays of this class from a Parcel.
	 */
	public static final Parcelable.Creator<ReqOrderListJson> CREATOR = new Parcelable.Creator<ReqOrderListJson>() {

		@Override
		public ReqOrderListJson createFromParcel(Parcel source) {
			return new ReqOrderListJson(source);
		}

		@Override
		public ReqOrderListJson[] newArray(int size) {
			return new ReqOrderListJson[size];
		}
	};

}
