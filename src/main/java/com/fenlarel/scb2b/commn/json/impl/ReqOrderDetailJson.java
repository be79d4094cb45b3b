/*
 * Fetches the details of one order and converts the nested reply into the app's bean lists for the
 * IOrderDetailJson listener. setOrderId and setServiceType have to be called before the request,
 * because processInvoke sends those values. onSuccess parses the reply with Gson and rejects it
 * when the detail block or its success marker is missing. Otherwise it recreates the result lists
 * and hands off to changeClass, which fills them and makes the single success callback.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.util.Log;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Pnr;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.json.bean.orderdetail.AirTraveler;
import com.fenlarel.scb2b.json.bean.orderdetail.B2BQueryOrderDetailRS;
import com.fenlarel.scb2b.json.bean.orderdetail.PnrInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralanix.b2b.doc.Fulfillment;
import com.dralanix.b2b.doc.Ticketing;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqOrderDetailJson extends JsonReq {
	private IOrderDetailJson json;
	private String orderId;
	/**
	 * Sent as "0" when true and "1" when false.
	 */
	private boolean serviceType;
	private List<Pnr> pnrList;
	private List<Flight> flightList;
	private List<List<Passenger>> passengersList;
	private List<Fulfillment> fulfillmentsList;
	private List<Ticketing> ticketingList;
	private List<Ticket> ticketList;
	private List<Order> orderList;
	private List<Insurance> infosList;
	private List<Insurance.PsgerIdNo> psgerIdNoList;

	/**
	 * The context argument is not stored.
	 */
	public ReqOrderDetailJson(Context context, IOrderDetailJson json) {
		super();
		this.json = json;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setServiceType(boolean serviceType) {
		this.serviceType = serviceType;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("sysName", "SCCDP");
		o.put("orderId", orderId);
		o.put("serviceType", serviceType ? "0" : "1");
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Log.e("1111111", res + "");
		Const.LogUtil(ReqOrderDetailJson.class.getSimpleName(), res);
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		Res s = g.fromJson(res, t);
		if (s == null
				|| s.data == null
				|| s.data.b2BQueryOrderDetailRS == null
				|| s.data.b2BQueryOrderDetailRS.success == null
		) {
			json.orderdetailFailedJson("");
		} else {
			B2BQueryOrderDetailRS rs = s.data.b2BQueryOrderDetailRS;

			// The lists are recreated for each accepted reply, so a reused request object never
			// appends to the results of an earlier call.
			pnrList = new ArrayList<Pnr>();
			flightList = new ArrayList<Flight>();
			ticketList = new ArrayList<Ticket>();

			passengersList = new ArrayList<List<Passenger>>();
			fulfillmentsList = new ArrayList<Fulfillment>();
			ticketingList = new ArrayList<Ticketing>();
			orderList = new ArrayList<Order>();
			infosList = new ArrayList<Insurance>();
			psgerIdNoList = new ArrayList<Insurance.PsgerIdNo>();
			changeClass(rs);
		}
	}

	/**
	 * Builds one Order from b2BOrderInfo. It then adds one Flight for each originDestinationOption
	 * across all reservations in reservation order, one Pnr for each pnrInfo entry, and, per
	 * reservation, one passenger list plus its tickets. For example, two reservations with 2 and 1
	 * options give 3 flights but 2 passenger lists. b2BOrderInfo, airReservation, pnrInfo and each
	 * travelerInfo are dereferenced without null checks.
	 */
	private void changeClass(B2BQueryOrderDetailRS rs) {
		Order order = new Order(rs.b2BOrderInfo);
		orderList.add(order);

		for (int j = 0; j < rs.airReservation.size(); j++) {
			for (int i = 0; i < rs.airReservation.get(j).airItinerary.originDestinationOptions.originDestinationOption
					.size(); i++) {
				Flight flight = new Flight(
						rs.airReservation.get(j).airItinerary.originDestinationOptions.originDestinationOption
								.get(i).flightSegment);
				flightList.add(flight);
			}
		}
		for (PnrInfo info : rs.b2BOrderInfo.pnrInfo) {
			Pnr pnr = new Pnr(info);
			pnrList.add(pnr);
		}

		for (int j = 0; j < rs.airReservation.size(); j++) {
			List<Passenger> pass = new ArrayList<Passenger>();
			for (AirTraveler a : rs.airReservation.get(j).travelerInfo.airTraveler) {
				Passenger p = new Passenger(a);
				pass.add(p);
			}
			passengersList.add(pass);
			
			// ticketing is optional: a reservation without it adds no Ticket but still contributes
			// its passenger list.
			if(rs.airReservation.get(j).ticketing != null){
				for (int i = 0; i < rs.airReservation.get(j).ticketing.size(); i++) {
					Ticket t = new Ticket(rs.airReservation.get(j).ticketing.get(i));
					ticketList.add(t);
				}
				
			}
			
		}
		// Insurance info is optional. When present, it yields one Insurance plus one PsgerIdNo for
		// each insuranceDetaiInfo entry, and that list must then be non-null.
		if(rs.b2BInsuranceInfo != null){
			Insurance in = new Insurance(rs.b2BInsuranceInfo);
			infosList.add(in);
			for (int i = 0; i < rs.b2BInsuranceInfo.insuranceDetaiInfo.size(); i++) {
				Insurance.PsgerIdNo no = new Insurance.PsgerIdNo(rs.b2BInsuranceInfo.insuranceDetaiInfo.get(i));
				psgerIdNoList.add(no);
			}
		}
		
		
		// Runs only after every list is built. infosList and psgerIdNoList stay empty when no
		// insurance info was returned.
		json.orderdetailSuccessJson(orderList, pnrList, flightList,
				passengersList, ticketList, infosList, psgerIdNoList);
	}

	@Override
	public void onFailed(int code, String msg) {
		json.orderdetailFailedJson(msg);
	}

	public interface IOrderDetailJson {
		void orderdetailSuccessJson(List<Order> orderList,
				List<Pnr> pnrList, List<Flight> flightList,
				List<List<Passenger>> passengersList,
				List<Ticket> ticketList,List<Insurance> infosList,List<Insurance.PsgerIdNo> psgerIdNoList);

		void orderdetailFailedJson(String message);
	}

	private static String url = "orderInfo.do?method=getOrderInfo";

	/**
	 * Reply envelope read by Gson; the order detail sits under data.b2BQueryOrderDetailRS.
	 */
	private class Res {
		int code;
		String message;
		OrderDetailData data;
	}

	public class OrderDetailData {

		public B2BQueryOrderDetailRS b2BQueryOrderDetailRS;
	}

}
