/*
 * Runs a flight search. processInvoke sends one city pair, the dates, the cabin and passenger
 * counts to the path in url, and onSuccess turns the AirShoppingRS reply into a Flight array for
 * an IShoppingJson listener. The reply is read in two passes. First, flights in flightTable are
 * indexed by departure airport, arrival airport and flightID, each with unpriced cabins. Then
 * every offerGroup's price classes are written onto those cabins. Being Parcelable lets the search
 * criteria travel between Android components; the parsed results are not parcelled.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.json.bean.shopping.AirShoppingRS;
import com.fenlarel.scb2b.json.bean.shopping.FlightByShoppingJson;
import com.fenlarel.scb2b.json.bean.shopping.PriceClass;
import com.fenlarel.scb2b.json.bean.shopping.TicketByShoppingJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqShoppingJson extends JsonReq implements Parcelable {

	private static String url = "airShopping.do?method=airShopping";
	private boolean ticketType;
	private boolean tripType;
	private boolean passengerType;
	private int adtNum;
	private int cnnNum;
	private int infNum;
	private String depCity; 
	private String arrCity;
	private String takeoffDate;
	private String returnDate;
	private String seatClass;
	private HashMap<String, TicketByShoppingJson> mapList;
	private IShoppingJson json;
	/**
	 * Holds the keys in flightTable order, and this order decides the order of the result array.
	 */
	private List<String> flightIds;
	private List<Flight> flightList;
	private String requestorERSP;
	
	public void setRequestorERSP(String requestorERSP) {
		this.requestorERSP = requestorERSP;
	}

	public String getRequestorERSP() {
		return requestorERSP;
	}

	/**
	 * These legs are parcelled, but processInvoke does not send them; it sends only depCity,
	 * arrCity and the dates.
	 */
	private ArrayList<ReqShopping.OriginDestination> destList;

	public ReqShoppingJson() {
		destList = new ArrayList<ReqShopping.OriginDestination>();
	}

	public void setPassNumber(int adult, int child, int infant) {
		adtNum = adult;
		cnnNum = child;
		infNum = infant;
	}

	public void addOriginDestination(String depart, String arrival, Date date) {
		ReqShopping.OriginDestination o = new ReqShopping.OriginDestination();
		o.departure = depart;
		o.arrival = arrival;
		o.date = date;
		destList.add(o);
	}

	public ArrayList<ReqShopping.OriginDestination> getDestinations() {
		return destList;
	}

	/**
	 * An index at or past the end returns null instead of throwing, but a negative index still
	 * reaches ArrayList.get and throws.
	 */
	public ReqShopping.OriginDestination getOriginDestination(int index) {
		if (destList == null || destList.size() <= index)
			return null;
		return destList.get(index);
	}

	public int getAdtNum() {
		return adtNum;
	}

	public int getCnnNum() {
		return cnnNum;
	}

	public int getInfNum() {
		return infNum;
	}

	public void setDepCity(String depCity) {
		this.depCity = depCity;
	}

	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}

	public void setTakeoffDate(String takeoffDate) {
		this.takeoffDate = takeoffDate;
	}

	public void setTripType(boolean tripType) {
		this.tripType = tripType;
	}

	public boolean isTicketType() {
		return ticketType;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public void setTicketType(boolean ticketType) {
		this.ticketType = ticketType;
	}

	public boolean isTripType() {
		return tripType;
	}

	public void setPassengerType(boolean passengerType) {
		this.passengerType = passengerType;
	}

	public void setJson(IShoppingJson json) {
		this.json = json;
	}

	@Override
	public String processInvoke(Context c, JSONObject req) {
		req.put("depCity", depCity);
		req.put("userType", Const.isSelf?"1":"2");
		req.put("arrCity", arrCity);
		req.put("takeoffDate", takeoffDate);
		// tripType true sends "0" and forces an empty returnDate whatever was set. ticketType true
		// sends "D" and false sends "I", passengerType true sends "0", and userType is "1" when
		// Const.isSelf holds, otherwise "2".
		req.put("tripType", tripType ? "0" : "1");
		if (tripType || returnDate == null || returnDate.equals("")) {
			req.put("returnDate", "");
		} else {
			req.put("returnDate", returnDate);
		}
		if (seatClass == null || seatClass.equals("")) {
			req.put("seatClass", "");
		} else {
			req.put("seatClass", seatClass);
		}
		req.put("ticketType", ticketType ? "D" : "I");
		req.put("passengerType", passengerType ? "0" : "1");
		req.put("adultNum", adtNum);
		req.put("childNum", cnnNum);
		req.put("infantNum", infNum);
		req.put("requestorERSP", requestorERSP);
		req.put("sysName", "SCCDP");
		return url;
	}

	private class Res {
		int code;
		AirShoppingRS data;
		String message;
	}

	@Override
	public void onSuccess(String res) {
		Type type = new TypeToken<Res>() {
		}.getType();
		Gson gson = new Gson();
		// Any exception while walking the reply, such as a null body or a missing flightTable,
		// becomes shoppingFailureJson("").
		try {
			Res jsonObj = (Res) gson.fromJson(res, type);
			if (jsonObj.data != null) {
				flightList = new ArrayList<Flight>();
				flightIds = new ArrayList<String>();
				HashMap<String, FlightByShoppingJson> flights = new HashMap<String, FlightByShoppingJson>();
				mapList = new HashMap<String, TicketByShoppingJson>();
				FlightByShoppingJson f;
				Iterator<FlightByShoppingJson> iter = jsonObj.data.flightTable.flight
						.iterator();
				while (iter.hasNext()) {
					f = iter.next();
					getFlightByJson(f);
					// Flights without a flightID still get their cabins seeded but stay out of the
					// map and the result. Keys are plain concatenations, so airports "AAA" and
					// "BBB" with flightID "12" give "AAABBB12". A repeated key keeps the later
					// flight in the map while flightIds lists it twice.
					if (f.flightID != null) {
						flights.put(f.departure.airportCode + f.arrival.airportCode + f.flightID, f);
						System.out.println(f.departure.airportCode
								+ f.arrival.airportCode + f.flightID
								+ "下面的集合====");
						flightIds.add(f.departure.airportCode
								+ f.arrival.airportCode + f.flightID);
					}
				}
				// The group's departure and arrival codes let getJsonTickets rebuild the same
				// airport-pair prefix as the table keys; note that arrival is the third argument
				// and departure the fourth.
				for (int j = 0; j < jsonObj.data.offerGroup.size(); j++) {
					for (int i = 0; i < jsonObj.data.offerGroup.get(j).originDestination.flight
							.size(); i++) {
						getJsonTickets(
								jsonObj.data.offerGroup.get(j).originDestination.flight
										.get(i), flights,
								jsonObj.data.offerGroup.get(j).originDestination.arrivalCode,
								jsonObj.data.offerGroup.get(j).originDestination.departureCode);
					}
				}
				// Flights are built after pricing, from the map entry for each key, so they carry
				// the fares written in the second pass.
				for (int i = 0; i < flightIds.size(); i++) {
					flightList.add(new Flight(flights.get(flightIds.get(i))));
				}
				json.shoppingSuccessJson(flightList.toArray(new Flight[0]));
			} else {
				json.shoppingFailureJson("");
			}
		} catch (Exception e) {
			json.shoppingFailureJson("");
		}
	}

	@Override
	public void onFailed(int statusCode, String res) {
		json.shoppingFailureJson(res);
	}

	/**
	 * Seeds one ticket per class of service, taking status as the cabin and value as the seats
	 * left. baseFare starts as the text of Integer.MIN_VALUE, so a cabin that no price class
	 * matches keeps that value. A repeated cabin replaces its map entry but is appended to
	 * cabinlist again.
	 */
	private void getFlightByJson(FlightByShoppingJson f) {
		if (f.classes.classOfService != null) {
			for (int i = 0; i < f.classes.classOfService.size(); i++) {
				FlightByShoppingJson.ClassOfService cos = f.classes.classOfService
						.get(i);
				TicketByShoppingJson t = new TicketByShoppingJson();
				t.baseFare = String.valueOf(Integer.MIN_VALUE);
				t.cabin = cos.status;
				t.remain = cos.value;
				f.cabinlist.add(t.cabin);
				f.ticket.put(t.cabin, t);
			}
		}

	}

	/**
	 * When one offered itinerary references more than one flight, every referenced flight is
	 * marked as via. All of the itinerary's price classes are then written onto each of those
	 * flights, and refs whose key is missing from the map are skipped.
	 */
	private void getJsonTickets(FlightByShoppingJson flight,
			HashMap<String, FlightByShoppingJson> map, String locArrive,
			String locDepart) {
		for (int i = 0; i < flight.flightTableRef.size(); i++) {
			FlightByShoppingJson.FlightTableRef ref = flight.flightTableRef.get(i);
			String refId = ref.flightID;
			FlightByShoppingJson f = map.get(locDepart + locArrive + refId);
			System.out.println(locDepart + locArrive + refId
					+ "上面的取值的====");
			if (f != null) {
				if (flight.flightTableRef.size() > 1) {
					f.isVia = true;
				} else {
					f.isVia = false;
				}
				if (flight.priceGroup != null
						&& flight.priceGroup.priceClass != null) {
					for (int j = 0; j < flight.priceGroup.priceClass.size(); j++) {
						getJsonTicket(flight.priceGroup.priceClass.get(j), f);
					}
				}
			}
		}

	}

	/**
	 * Only a cabin already seeded from the flight table gets priced; other classes are dropped. If
	 * several price classes name one cabin, the last one processed sets id, baseFare and tax.
	 */
	private void getJsonTicket(PriceClass p, FlightByShoppingJson f) {
		String cabin = p.classOfService;
		TicketByShoppingJson ticket = f.ticket.get(cabin);
		if (ticket != null) {
			ticket.id = p.pricedFareID;
			ticket.baseFare = p.price.baseFare.amount;
			ticket.tax = p.price.taxes.amount;
		}
	}

	public interface IShoppingJson {
		public void shoppingSuccessJson(Flight[] f);

		public void shoppingFailureJson(String msg);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only the search criteria, leaving out seatClass, passengerType, the listener and the
	 * results. ReqShoppingJson(Parcel) must read back in exactly this order, with arrCity before
	 * depCity and the leg count before the legs.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (ticketType ? 1 : 0));
		dest.writeByte((byte) (tripType ? 1 : 0));
		dest.writeInt(adtNum);
		dest.writeInt(cnnNum);
		dest.writeInt(infNum);
		dest.writeString(arrCity);
		dest.writeString(depCity);
		dest.writeString(takeoffDate);
		dest.writeString(returnDate);
		dest.writeString(requestorERSP);
		dest.writeInt(destList.size());
		for (ReqShopping.OriginDestination o : destList) {
			dest.writeString(o.departure);
			dest.writeString(o.arrival);
			dest.writeSerializable(o.date);
		}
	}

	public static final Parcelable.Creator<ReqShoppingJson> CREATOR = new Parcelable.Creator<ReqShoppingJson>() {
		public ReqShoppingJson createFromParcel(Parcel in) {
			return new ReqShoppingJson(in);
		}

		public ReqShoppingJson[] newArray(int size) {
			return new ReqShoppingJson[size];
		}
	};

	public ReqShoppingJson(Parcel in) {
		ticketType = in.readByte() != 0;
		tripType = in.readByte() != 0;
		adtNum = in.readInt();
		cnnNum = in.readInt();
		infNum = in.readInt();
		arrCity = in.readString();
		depCity = in.readString();
		takeoffDate = in.readString();
		returnDate = in.readString();
		requestorERSP = in.readString();
		int size = in.readInt();
		destList = new ArrayList<ReqShopping.OriginDestination>();
		for (int i = 0; i < size; ++i) {
			ReqShopping.OriginDestination o = new ReqShopping.OriginDestination();
			o.departure = in.readString();
			o.arrival = in.readString();
			o.date = (Date) in.readSerializable();
			destList.add(o);
		}
	}
}
