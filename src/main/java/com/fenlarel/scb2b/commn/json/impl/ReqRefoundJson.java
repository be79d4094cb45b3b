/*
 * Submits a ticket refund for chosen passengers and tickets of one order. Callers add passengers
 * and tickets one at a time and fill the order data through setData and the other setters, all
 * before processInvoke. processInvoke flattens this state into params: booleans become "1" or "0",
 * and passengers, refund text and tickets become JSON arrays of '&'-joined strings. onSuccess
 * reads the reply as GlobalSuccess and reports success or the server's error code through
 * IRefoundJson. onFailed forwards the failure message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ReqRefoundJson extends JsonReq {
	private static String url = "refund.do?method=refundTicket";
	public interface IRefoundJson {
		public void refoundSuccessJson(String msg);

		public void refoundFailureJson(String msg);
	}

	private IRefoundJson json;
	private List<Passenger> passengerList;
	private List<Flight> flightList;
	private List<Ticket> ticketList;

	private boolean refundScope;
	private boolean refundAccout = false;
	private String refundType;
	private String orderId;
	private String pnr;
	/**
	 * orderType and passergerType default to "0"; refundText, remark and email default to "";
	 * refundAccout defaults to false. These defaults are sent whenever the matching setter is
	 * never called.
	 */
	private String orderType = "0";
	private String passergerType = "0";
	private String refundText = "";
	private String remark = "";
	private String phoneNumber;
	private String email = "";
	/**
	 * Kept parallel to ticketList: setTickets appends to both, so index i here belongs to ticket
	 * i.
	 */
	private List<String> rph = new ArrayList<String>();

	public ReqRefoundJson(IRefoundJson json) {
		super();
		this.json = json;
		passengerList = new ArrayList<Passenger>();
		flightList = new ArrayList<Flight>();
		ticketList = new ArrayList<Ticket>();

	}

	/**
	 * Appends rather than replaces, so adding the same passenger twice sends it twice.
	 */
	public void setPassenger(Passenger passenger) {
		passengerList.add(passenger);
	}

	public void setTickets(Ticket ticket, String rph) {
		ticketList.add(ticket);
		this.rph.add(rph);
	}

	/**
	 * isAllSelected becomes refundScope and reason becomes refundType; the other arguments are
	 * stored as given.
	 */
	public void setData(boolean isAllSelected, String reason, String bookNo,
			String pnr, String tel, String remark) {
		this.refundScope = isAllSelected;
		this.refundType = reason;
		this.orderId = bookNo;
		this.pnr = pnr;
		this.phoneNumber = tel;
		this.remark = remark;
	}

	public void setRefundAccout(boolean refundAccout) {
		this.refundAccout = refundAccout;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPassergerType(String passergerType) {
		this.passergerType = passergerType;
	}

	public void setRefundText(String refundText) {
		this.refundText = refundText;
	}

	@Override
	public String processInvoke(Context context, JSONObject params) {
		params.put("sysName", "SCCDP");
		params.put("userId", Const.userID);
		params.put("refundScope", refundScope ? "1" : "0");
		params.put("refundAccout", refundAccout ? "1" : "0");
		params.put("refundType", refundType);
		params.put("orderId", orderId);
		params.put("pnr", pnr);
		params.put("orderType", orderType);
		params.put("passergerType", passergerType);
		JSONArray json = new JSONArray();
		// Each passenger is sent as "referenceId&name&id".
		for (int i = 0;i<passengerList.size();i++) {
			json.put(passengerList.get(i).getReferenceId() + "&"
					+ passengerList.get(i).getName() + "&"
					+ passengerList.get(i).getId());
		}
		params.put("passengers", json);
		// The single refund text is still sent as a one-element array.
		JSONArray jsonText = new JSONArray();
		jsonText.put(refundText);
		params.put("refundText", jsonText);
		JSONArray jsonTicket = new JSONArray();
		// Each entry is rph, ticket number and traveler ref joined by '&'. The traveler ref keeps
		// only the part before its first '*', and its suffix is rebuilt from the ticket's
		// PassType: adult 0, child 1, infant 2, anything else 0. For example, rph "1", ticket "T1"
		// and traveler ref "3*0" on a child ticket give "1&T1&3*1".
		for (int i = 0; i < ticketList.size(); i++) {
			String passType = "0";
			switch (ticketList.get(i).getPassengerTypeCode()) {
			case TYPE_ADULT:
				passType = "0";
				break;
			case TYPE_CHILD:
				passType = "1";
				break;
			case TYPE_INFANT:
				passType = "2";
				break;
			default:
				break;
			}
			jsonTicket.put(rph.get(i)
					+ "&"
					+ ticketList.get(i).getTicketDocumentNbr()
					+ "&"
					+ ticketList.get(i).getTravelerRefNumber().split("\\*")[0]
					+ "*" + passType);// rph + 票号 + 乘机人refnumber(不要后面的*类型）+
										// 乘机人类型
		}
		params.put("ticketList", jsonTicket);
		params.put("docHolderNationality", "zh_CN");// 乘客国籍
		params.put("phoneNumber", phoneNumber);
		params.put("email", email);
		params.put("remark", remark);
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<GlobalSuccess>() {
		}.getType();
		Gson g = new Gson();
		// data is read without a null check, so a reply lacking it throws here and is reported as
		// failure with "".
		try {
			GlobalSuccess s = g.fromJson(res, t);
			// Success needs a non-null data.success. Otherwise the error code, not its short text,
			// is forwarded, and only when non-empty; everything else reports "".
			if (s != null && s.data.success != null) {
				json.refoundSuccessJson("");
			} else if (s != null && s.data.errors != null
					&& s.data.errors.error.code != null
					&& !s.data.errors.error.code.equals("")) {
				json.refoundFailureJson(s.data.errors.error.code);
			} else {
				json.refoundFailureJson("");
			}
		} catch (Exception e) {
			json.refoundFailureJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.refoundFailureJson(msg);
	}

	/**
	 * 返回数据结构
	 */
	private class Res {
		int code;
		/** 业务数据 */
		ResData data;
		String message;// 业务异常的简单描述

	}

	private class Data {
		int code;
		SuccessData data;
		String message;
	}

	private class ResData {
		Errors errors;
	}

	private class SuccessData {
		public GlobalData success;
	}

}
