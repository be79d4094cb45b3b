/*
 * Builds a flight pricing request and turns the reply into lists of Flight and Insurance objects
 * for a listener. Callers set the fields through the setters and addOriginDestination, then
 * processInvoke writes them into the JSON body as string codes and returns the endpoint path.
 * onSuccess parses the reply with Gson, makes one Flight per departure-arrival pair and attaches
 * the tickets of later fare groups to it, then calls the IPriceJson listener set through setJson.
 * The object can also travel between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle fields in the same order.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.json.bean.price.Adjustment;
import com.fenlarel.scb2b.json.bean.price.FareGroup;
import com.fenlarel.scb2b.json.bean.price.FareInfo;
import com.fenlarel.scb2b.json.bean.price.InfoGroup;
import com.fenlarel.scb2b.json.bean.price.OptionalServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqFlightPriceJson extends JsonReq implements Parcelable {
	/**
	 * One leg of the itinerary, filled by addOriginDestination and copied field by field into and
	 * out of a Parcel.
	 */
	public static class OriginDestination {
		public String id;
		public String cabin;
		public String departTime, arriveTime, departDate, arriveDate;
	}

	/**
	 * Receives the outcome of a request: onFailed and every path through onSuccess end in one of
	 * these calls.
	 */
	public interface IPriceJson {
		void priceFailedJson(String message);

		/**
		 * iGoPay is parsed from the optional service's method field, or is 0 when the reply has no
		 * optional services; the description is empty in that case.
		 */
		void priceSucceedJson(ArrayList<Flight> flights,
							  ArrayList<Insurance> insurances, float iGoPay ,String description);
	}

	/**
	 * Relative path returned by processInvoke.
	 */
	private static String url = "flightPrice.do?method=flightPrice";
	private ArrayList<OriginDestination> destList;
	private int adultNum, childNum, infantNum;
	/**
	 * These flags are sent as codes, with true as "0" and false as "1"; ticketType is the
	 * exception and is sent as "D" or "I".
	 */
	private boolean tripType, orderType;
	private boolean ticketType, passengerType;
	private boolean serviceType;
	private String flight, returnFlight;
	private IPriceJson json;
	private ArrayList<Flight> flights;
	/**
	 * Rebuilt for each reply and keyed by departure code plus arrival code, for example "CTU" +
	 * "PEK" gives "CTUPEK".
	 */
	private HashMap<String, Flight> flightMap;
	private String vipcode;

	public String getVipcode() {
		return vipcode;
	}

	public void setVipcode(String vipcode) {
		this.vipcode = vipcode;
	}

	/**
	 * Starts with an empty leg list, so removeLastOriginDestination on a new object does nothing.
	 */
	public ReqFlightPriceJson() {
		destList = new ArrayList<OriginDestination>();
	}

	public ArrayList<OriginDestination> getDestinations() {
		return destList;
	}

	/**
	 * Returns the same value as isTripType.
	 */
	public boolean getFlightType() {
		return tripType;
	}

	public boolean isTripType() {
		return tripType;
	}

	public void setJson(IPriceJson json) {
		this.json = json;
	}

	/**
	 * Appends a leg at the end, so legs are kept in the order they are added.
	 */
	public void addOriginDestination(String id, String cabin,
	                                 String timeDepart, String timeArrive, String dateDepart,
	                                 String dateArrive) {
		OriginDestination o = new OriginDestination();
		o.id = id;
		o.cabin = cabin;
		o.departTime = timeDepart;
		o.arriveTime = timeArrive;
		o.departDate = dateDepart;
		o.arriveDate = dateArrive;
		destList.add(o);
	}

	public void removeLastOriginDestination() {
		if (destList != null && destList.size() > 0) {
			destList.remove(destList.size() - 1);
		}
	}

	public void setPassNumber(int adtNum, int cnnNum, int infNum) {
		this.adultNum = adtNum;
		this.childNum = cnnNum;
		this.infantNum = infNum;
	}

	public int getAdtNum() {
		return adultNum;
	}

	public int getCnnNum() {
		return childNum;
	}

	public int getInfNum() {
		return infantNum;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public void setReturnFlight(String returnFlight) {
		this.returnFlight = returnFlight;
	}

	public void setTripType(boolean tripType) {
		this.tripType = tripType;
	}

	public void setOrderType(boolean orderType) {
		this.orderType = orderType;
	}

	public boolean getServiceType() {
		return serviceType;
	}

	public void setTicketType(boolean ticketType) {
		this.ticketType = ticketType;
	}


	public void setServiceType(boolean service) {
		serviceType = service;
	}

	public boolean isTicketType() {
		return ticketType;
	}

	public void setPassengerType(boolean passengerType) {
		this.passengerType = passengerType;
	}

	/**
	 * flight is sent exactly as set, while a null or empty returnFlight or vipcode is sent as "".
	 * The passenger counts become strings, so adultNum 2 is sent as "2".
	 */
	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("flight", flight);
		if (returnFlight != null && !returnFlight.equals("")) {
			o.put("returnFlight", returnFlight);
		} else
			o.put("returnFlight", "");
		o.put("adultNum", adultNum + "");
		o.put("childNum", childNum + "");
		o.put("infantNum", infantNum + "");
		o.put("tripType", tripType ? "0" : "1");
		o.put("orderType", orderType ? "0" : "1");
		o.put("ticketType", ticketType ? "D" : "I");
		o.put("passengerType", passengerType ? "0" : "1");
		o.put("serviceType", serviceType ? "0" : "1");
		if (vipcode != null && !vipcode.equals("")) {
			o.put("requestorERSP", vipcode);
		} else
			o.put("requestorERSP", "");
		o.put("sysName", "SCCDP");
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Const.LogUtil(ReqFlightPriceJson.class.getSimpleName(), res);
		Type t = new TypeToken<Res>() {
		}
				.getType();
		Gson g = new Gson();
		try {
			Res s = g.fromJson(res, t);
			// A reply without data is passed on as a failure carrying the server's message; any
			// exception while walking the reply ends in priceFailedJson("").
			if (s.data != null) {
				flights = new ArrayList<Flight>();
				String insuranceDescription = "";
				if(s.data.optionalServices != null)  {
					// The description joins the service text with the input and result amounts of
					// the first operation only.
					insuranceDescription = s.data.optionalServices.getService().getDescription() + "\n每份"  + 
					s.data.optionalServices.getService().getServicePrice().getServicePriceCalculation().operation.get(0).adjustment.input + "元" 
									+",保额" +
									s.data.optionalServices.getService().getServicePrice().getServicePriceCalculation().operation.get(0).adjustment.result +"元";
				}
				Ticket.ProxyFee[] px = null;
				// Cleared so that the first fare group of this reply creates a fresh map, list and
				// px array.
				flightMap = null;
				for (FareGroup gs : s.data.fareGroup) {
					List<FareInfo> infos = gs.travelerGroup.fareRules.fareInfo;
					// The map and px are created only once per reply, and px is sized from the
					// fareInfo count of the first fare group. px[i] must stay in range for every
					// later group.
					if (flightMap == null) {
						flightMap = new HashMap<String, Flight>();
						flights = new ArrayList<Flight>();
                        px = new Ticket.ProxyFee[infos.size()];
					}

					// In the first group each fare info creates a Flight for its route. A later
					// group with the same route instead builds a Ticket and attaches it by
					// passenger type. For example, an ADT group creates CTUPEK and PEKCTU, and a
					// following CNN group sets childTicket on both.
					for (int i = 0; i < infos.size(); i++) {
						FareInfo info = infos.get(i);

						Flight flightGet = flightMap
								.get(info.departureCode + info.arrivalCode);

                        px[i] = new Ticket.ProxyFee();
                        // The commission amount is turned into a string and parsed as a float; a
                        // value that does not parse throws and ends in the failure callback.
                        px[i].baseProxyRate = Float.parseFloat(""+gs.travelerGroup.commissionGroup.getAmount());
						String proxyFee = "";
						// The currency code, or "" when the group has no exchange info, is passed
						// to Flight or Ticket as proxyFee.
						if (gs.travelerGroup.exchangeInfo != null && gs.travelerGroup.exchangeInfo.currencyCode != null) {
							proxyFee = gs.travelerGroup.exchangeInfo.currencyCode;
						}

						if (flightGet == null) {
								Flight f = new Flight(info.relatedSegment,
										gs.travelerGroup.fareRules.endorsement, info,
										gs.travelerGroup, px[i], proxyFee, ticketType);
								flightMap.put(info.departureCode
										+ info.arrivalCode, f);
								flights.add(f);
						} else {
							Ticket ts = new Ticket(gs.travelerGroup.price,
									info.fareComponent,
									gs.travelerGroup.fareRules.endorsement, px[i], proxyFee, ticketType);
							// The new ticket takes the cabin of the flight it joins.
							ts.setCabin(flightGet.getCabin());
							// A typePriced other than ADT, CNN or INF builds a ticket that is
							// never attached; a null typePriced throws and ends in
							// priceFailedJson("").
							if (gs.travelerGroup.typePriced.equals("ADT")) {
								flightGet.adultTicket = ts;
							} else if (gs.travelerGroup.typePriced.equals("CNN")) {
								flightGet.childTicket = ts;
							} else if (gs.travelerGroup.typePriced.equals("INF")) {
								flightGet.infantTicket = ts;
							}
						}
					}
				}
				// Holds one Insurance per adjustment operation, and stays empty when there are no
				// optional services.
				ArrayList<Insurance> insurances = new ArrayList<Insurance>();
				if(s.data.optionalServices != null){
				for (Adjustment a : s.data.optionalServices.getService().getServicePrice().getServicePriceCalculation().operation) {
					Insurance in = new Insurance(a.adjustment);
					insurances.add(in);
				}
				 
				// A method value that is not numeric makes parseFloat throw, which is caught below
				// as a failure.
				json.priceSucceedJson(flights, insurances, Float.parseFloat(s.data.optionalServices.getService().getMethod()), insuranceDescription);
				}else{
					json.priceSucceedJson(flights, insurances,  0,insuranceDescription);
				}
			} else {
				json.priceFailedJson(s.message);
			}
		} catch (Exception e) {
			json.priceFailedJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.priceFailedJson(msg);
	}

	/**
	 * Gson fills these fields by name, so the field names must match the keys of the reply.
	 */
	private class Res {
		int code;
		String message;
		PriceData data;
	}

	public class PriceData {
		public InfoGroup infoGroup;
		public List<FareGroup> fareGroup;
		public OptionalServices optionalServices;
	}

	/**
	 * The parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the flags, the passenger counts, the three strings, and then the leg count followed
	 * by six strings per leg; the Parcel constructor reads back in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeByte((byte) (ticketType ? 0x01 : 0x00));
		dest.writeInt((byte) (tripType ? 0x01 : 0x00));
		dest.writeInt((byte) (orderType ? 0x01 :0x00));
		dest.writeInt((byte) (passengerType ? 0x01 : 0x00));
		dest.writeInt((byte) (serviceType ? 0x01 : 0x00));
		dest.writeInt(adultNum);
		dest.writeInt(childNum);
		dest.writeInt(infantNum);
		dest.writeString(flight);
		dest.writeString(returnFlight);
		dest.writeString(vipcode);
		dest.writeInt(destList.size());
		for (OriginDestination o : destList) {
			dest.writeString(o.id);
			dest.writeString(o.cabin);
			dest.writeString(o.departTime);
			dest.writeString(o.arriveTime);
			dest.writeString(o.departDate);
			dest.writeString(o.arriveDate);
		}

	}

	/**
	 * Lets Android rebuild the request from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<ReqFlightPriceJson> CREATOR = new Creator<ReqFlightPriceJson>() {

		@Override
		public ReqFlightPriceJson createFromParcel(Parcel in) {
			return new ReqFlightPriceJson(in);
		}

		@Override
		public ReqFlightPriceJson[] newArray(int size) {
			return new ReqFlightPriceJson[size];
		}
	};

	/**
	 * The listener, flights and flightMap are not in the parcel, so a rebuilt object needs setJson
	 * before a reply arrives.
	 */
	public ReqFlightPriceJson(Parcel in) {
		ticketType = in.readByte() != 0x00;
		tripType = in.readByte() != 0x00;
		orderType = in.readByte() != 0x00;
		passengerType = in.readByte() != 0x00;
		serviceType = in.readByte() != 0x00;
		adultNum = in.readInt();
		childNum = in.readInt();
		infantNum = in.readInt();
		flight = in.readString();
		returnFlight = in.readString();
		vipcode = in.readString();
		int size = in.readInt();
		destList = new ArrayList<ReqFlightPriceJson.OriginDestination>();
		for (int i = 0; i < size; i++) {
			OriginDestination o = new OriginDestination();
			o.id = in.readString();
			o.cabin = in.readString();
			o.departTime = in.readString();
			o.arriveTime = in.readString();
			o.departDate = in.readString();
			o.arriveDate = in.readString();
			destList.add(o);
		}
	}

}
