/*
 * Sends a request built from a PNR code, contact value and passengers, and returns the resulting
 * reservation wrapped in a Payment. The constructor precomputes two parallel string arrays, one
 * entry per passenger, so processInvoke only copies them into JSON arrays next to the scalar
 * fields. onSuccess parses the reply with Gson and wraps data.airReservation in a Payment. A
 * missing reply or data, or a transport failure, calls pnrGoDownFailedJson without a message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.fenlarel.scb2b.json.bean.book.AirReservation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ReqPNRGoDownJson extends JsonReq {
	private IPNRGoDownJson json;
	private String type;
	private String pnr;
	private String IDContext;
	private String code;
	private String[] passengerTypeQuantity;
	private String[] passengers;

	public ReqPNRGoDownJson(IPNRGoDownJson json, String pnrCode,
			Passenger[] pass, String adtCode, String cnnCode, String infCode,
			String contact, boolean isDomestic, String vip) {
		super();
		this.json = json;
		this.pnr = pnrCode;
		// Domestic requests send "D" and all others send "I".
		this.type = isDomestic ? "D" : "I";
		this.IDContext = vip;
		this.code = contact;
		// pass must be non-null. Both arrays share its length, so index i in each array refers to
		// the same passenger.
		this.passengerTypeQuantity = new String[pass.length];
		this.passengers = new String[pass.length];

		String type = "";
		// Entries are joined with "&". An adult with referenceId 3, insurance bought and phone 123
		// gives "3&ADT&1&123" in passengers and "10&" plus adtCode in passengerTypeQuantity. A
		// passType outside the three cases keeps type "ADT" but leaves its passengerTypeQuantity
		// slot null.
		for (int i = 0; i < pass.length; i++) {
			type = "ADT";
			switch (pass[i].passType) {
			case TYPE_ADULT:
				type = "ADT";
				passengerTypeQuantity[i] = ("10&" + adtCode);
				break;
			case TYPE_CHILD:
				type = "CNN";
				passengerTypeQuantity[i] = ("8&" + cnnCode);
				break;
			case TYPE_INFANT:
				type = "INF";
				passengerTypeQuantity[i] = ("7&" + infCode);
				break;
			}
			
			passengers[i] = pass[i].referenceId + "&" +  type + "&"
					+ (pass[i].buyInsurance ? "1" : "0") + "&" + pass[i].phoneNumber ;
		}
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		o.put("type", type);
		o.put("IDContext", IDContext);
		o.put("pnr", pnr);
		o.put("code", code);

		// Both arrays keep the constructor's passenger order, so they stay aligned by index in the
		// JSON.
		JSONArray jsonlist1 = new JSONArray();
		for (int i = 0; i < passengers.length; i++) {
			jsonlist1.put(passengers[i]);
		}
		o.put("passengers", jsonlist1);
		JSONArray jsonlist2 = new JSONArray();
		for (int i = 0; i < passengerTypeQuantity.length; i++) {
			jsonlist2.put(passengerTypeQuantity[i]);
		}
		o.put("passengerTypeQuantity", jsonlist2);
		return req_url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		Res r = g.fromJson(res, t);
		// Payment receives data.airReservation as parsed, which is null when the reply data lacks
		// it.
		if (r != null && r.data != null) {
			Payment payment = new Payment(r.data.airReservation);
			json.pnrGoDownSuccessJson(payment);
		} else {
			json.pnrGoDownFailedJson();
		}
	}

	/**
	 * The code and message are dropped; the listener learns only that the call failed.
	 */
	@Override
	public void onFailed(int code, String msg) {
		json.pnrGoDownFailedJson();
	}

	private static final String req_url = "PNRGodown.do?method=PNRGodown";

	public interface IPNRGoDownJson {

		void pnrGoDownSuccessJson(Payment payment);

		void pnrGoDownFailedJson();
	}

	private class Res {
		int code;
		String message;
		Data data;
	}

	private class Data {
		AirReservation airReservation;
	}
}
