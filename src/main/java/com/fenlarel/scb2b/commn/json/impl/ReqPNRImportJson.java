/*
 * Asks the server to import a PNR and price it, then turns the JSON reply into app beans for an
 * IPNRImportJson listener. processInvoke fills the request body and returns the relative endpoint.
 * onSuccess maps flight segments to Flight, travelers to Passenger, queue text to readable PNR
 * lines, comment 93 to a Contact phone and each price quote to a Ticket, then reports them all in
 * one success call. Every path through onSuccess ends at the listener, and any parse problem
 * becomes a failure with an empty message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.json.bean.orderdetail.AirReservation;
import com.fenlarel.scb2b.json.bean.orderdetail.AirTraveler;
import com.fenlarel.scb2b.json.bean.orderdetail.FlightSegment;
import com.fenlarel.scb2b.json.bean.orderdetail.PNRImportAirPrice;
import com.fenlarel.scb2b.json.bean.orderdetail.PNRPriceInfo;
import com.fenlarel.scb2b.json.bean.orderdetail.PNRSpecialRemark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * PNR导入（提取PNR并计价）。The JSON counterpart of ReqImportPnr/ResImportPnr: the reply gives
 * the same flights, passengers, PNR text, contact, insurance and fares.
 */
public class ReqPNRImportJson extends JsonReq {
	private IPNRImportJson json;
	private String pnr;
	private String type;

	/**
	 * isDomestic becomes type "D" or "I".
	 */
	public ReqPNRImportJson(IPNRImportJson json, String pnrCode, boolean isDomestic) {
		super();
		this.json = json;
		this.pnr = pnrCode;
		this.type = isDomestic ? "D" : "I";
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		// The return value is a relative endpoint, not a full URL. The body carries the fixed
		// system name, the user id held in Const, and the PNR with its D/I type.
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		o.put("pnr", pnr);
		o.put("type", type);
		return url;
	}

	/**
	 * success and airReservation must both be present. Any exception while reading the reply is
	 * reported as a failure with an empty message.
	 */
	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		try {
			Res r = g.fromJson(res, t);
			// Only the presence of success is checked and its value is never read. When anything
			// is missing, the server's error shortText is passed on only if the whole chain to it
			// exists.
			if (r == null || r.data == null || r.data.success == null || r.data.airReservation == null) {
				if (r != null && r.data != null && r.data.errors != null && r.data.errors.error != null
						&& r.data.errors.error.shortText != null) {
					json.onPNRImportFailedJson(r.data.errors.error.shortText);
				} else {
					json.onPNRImportFailedJson("");
				}
				return;
			}
			PNRImportAirPrice air = r.data.airReservation;

			// 航段
			List<Flight> flights = new ArrayList<Flight>();
			// One Flight per origin-destination option, in reply order. A null itinerary or option
			// list throws and ends in the catch below as a failure.
			for (AirReservation.AirItinerary.OriginDestinationOptions.OriginDestinationOption o : air.airItinerary.originDestinationOptions.originDestinationOption) {
				FlightSegment fs = o.flightSegment;
				Flight f = new Flight(fs);
				// As in ResImportPnr, the booking designator code is also the cabin.
				f.setCabin(fs.resBookDesigCode);
				// Without a marketing airline, the flight keeps whatever company and
				// setGongbuyunjia values new Flight(fs) gave it.
				if (fs.marketingAirline != null) {
					f.companyStr = fs.marketingAirline.code;
					f.setGongbuyunjia(fs.marketingAirline.codeContext);
				}
				flights.add(f);
			}

			// 乘客与保险
			List<Passenger> passengers = new ArrayList<Passenger>();
			String insDesc = null;
			for (AirTraveler a : air.travelerInfo.airTraveler) {
				Passenger p = new Passenger(a);
				// loyalLevel is the per-copy insurance price, and a non-numeric value throws into
				// the catch as a failure. insDesc is overwritten by each traveler that has a
				// customerValue, so the last such traveler wins. For example, travelSector "A",
				// membershipID "B", loyalLevel "20" and customerValue "400000" give
				// "AB，每份20元\n保额400000元".
				if (a.custLoyalty != null && a.custLoyalty.loyalLevel != null && !a.custLoyalty.loyalLevel.equals("")) {
					p.setInsurace(Float.parseFloat(a.custLoyalty.loyalLevel));
					if (a.custLoyalty.customerValue != null && !a.custLoyalty.customerValue.equals("")) {
						insDesc = a.custLoyalty.travelSector + a.custLoyalty.membershipID + "，每份"
								+ a.custLoyalty.loyalLevel + "元\n保额" + a.custLoyalty.customerValue + "元";
					}
				}
				passengers.add(p);
			}
			// insRate stays 0 unless the special remark has type "INS", in which case its rph text
			// is parsed as the rate. An unparsable rph fails the whole import.
			float insRate = 0;
			if (air.travelerInfo.specialReqDetails != null && air.travelerInfo.specialReqDetails.specialRemarks != null) {
				PNRSpecialRemark remark = air.travelerInfo.specialReqDetails.specialRemarks.specialRemark;
				if (remark != null && "INS".equals(remark.remarkType)) {
					insRate = Float.parseFloat(remark.rph);
				}
			}

			// PNR内容，";;;;" 分隔各行
			String pnrDetail = "";
			if (air.queues != null && air.queues.queue != null && air.queues.queue.text != null) {
				// ";;;; " is replaced first so the space after a separator does not start the next
				// line. For example, "A;;;; B;;;;C" becomes "A\nB\nC".
				pnrDetail = air.queues.queue.text.replaceAll(";;;; ", "\n").replaceAll(";;;;", "\n");
			}

			// 联系电话（Comment 93）
			Contact contact = new Contact();
			// A Contact is always passed on, but its phone is set only for comment type "93";
			// otherwise all its fields stay null.
			if (air.comment != null && "93".equals(air.comment.typeCode)) {
				contact.setPhone(air.comment.value);
			}

			// 每个运价一张票
			List<Ticket> tickets = new ArrayList<Ticket>();
			// priceInfo must be present. If it is null, the loop throws and the import is reported
			// as failed.
			for (PNRPriceInfo p : air.priceInfo) {
				tickets.add(new Ticket(p.quoteID, p.ptcfareBreakdowns.ptcfareBreakdown));
			}

			json.onPNRImportSuccessJson(flights.toArray(new Flight[flights.size()]),
					passengers.toArray(new Passenger[passengers.size()]), pnrDetail, contact, insDesc,
					insRate, tickets);
		} catch (Exception e) {
			e.printStackTrace();
			json.onPNRImportFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		// Transport failures pass msg through unchanged, while parse failures pass "".
		json.onPNRImportFailedJson(msg);
	}

	private static final String url = "PNRImport.do?method=PNRImport";

	public interface IPNRImportJson {
		void onPNRImportSuccessJson(Flight[] flights, Passenger[] passengers, String pnrDetail,
				Contact contact, String insDesc, float insRate, List<Ticket> ticketList);

		void onPNRImportFailedJson(String error);
	}

	/**
	 * Gson fills these private inner classes by field name; code and message are not read here.
	 */
	private class Res {
		int code;
		String message;
		Data data;
	}

	private class Data {
		/**
		 * Typed Object so that any JSON value counts; only its presence matters.
		 */
		Object success;
		Errors errors;
		PNRImportAirPrice airReservation;
	}
}
