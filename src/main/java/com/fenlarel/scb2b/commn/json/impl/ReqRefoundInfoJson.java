/*
 * Fetches the refund details of one order and turns the reply into the app's Flight, Passenger and
 * Ticket beans. processInvoke sends the order id from the param SparseArray and the PNR set with
 * setPNR. onSuccess decodes the reply into ResData and converts each flight segment, ticketing
 * record and traveler in two passes. The prase helpers first fill the intermediate AirPlane,
 * Ticketing and Passenger objects, and bean constructors then wrap them. Order number, PNR,
 * another id and the refund type and text come from the booking references, and the results go to
 * IRefoundInfoJson.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.util.SparseArray;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.json.bean.book.BookingReferenceID;
import com.fenlarel.scb2b.json.bean.orderdetail.AirTraveler;
import com.fenlarel.scb2b.json.bean.orderdetail.FlightSegment;
import com.fenlarel.scb2b.json.bean.orderdetail.RefoundAirReservation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.Passenger;
import com.dralanix.b2b.doc.Ticketing;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqRefoundInfoJson extends JsonReq {
	/**
	 * Static, so setUrl-style changes or reads are shared by every instance.
	 */
	private static String url = "refundInfo.do?method=refundTicket";
	/**
	 * Keys into the param SparseArray given to the constructor.
	 */
	public static final int PARAM_ORDER_NO = 0;
	public static final int PARAM_PNR = 1;

	public interface IRefoundInfoJson {
		public void refoundInfoSuccessJson(ArrayList<Flight> flights,
				ArrayList<com.fenlarel.scb2b.dao.bean.Passenger> passengers, ArrayList<Ticket> tickets,
				String orderNum, String pnr, String orderNo,
				String refundType, String refundText);

		public void refoundInfoFailureJson(String msg);
	}

	/**
	 * Caller-supplied lists keyed by the PARAM_ constants.
	 */
	private SparseArray<List<String>> param;

	private IRefoundInfoJson json;
	
	/**
	 * Sent with the request and overwritten in onSuccess by a type 91 booking reference. A later
	 * processInvoke on the same instance therefore sends the server's value.
	 */
	private String pnr;

	public void setPNR(String pnr) {
		this.pnr = pnr;
	}

	public ReqRefoundInfoJson(IRefoundInfoJson json,
			SparseArray<List<String>> param) {
		super();
		this.json = json;
		this.param = param;
	}

	@Override
	public String processInvoke(Context context, JSONObject params) {
		params.put("sysName", "SCCDP");
		params.put("userId", Const.userID);
		// param must hold a non-empty list under PARAM_ORDER_NO, or this throws; only element 0 is
		// sent.
		params.put("orderId", param.get(PARAM_ORDER_NO).get(0));
		params.put("pnr", pnr);
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<ResData>() {
		}.getType();
		Gson g = new Gson();
		// Everything from parsing to the success callback runs in this try. A missing nested
		// object, a non-numeric time or a travelerRefNumber without '*' throws, and the failure is
		// reported with "".
		try {
			ResData s = g.fromJson(res, t);

			List<AirPlane> airPlanesList = new ArrayList<AirPlane>();
			ArrayList<Flight> flightList = new ArrayList<Flight>();
			ArrayList<Ticket> ticketlist = new ArrayList<Ticket>();
			List<Ticketing> ticketList = new ArrayList<Ticketing>();
			List<Passenger> passengersList = new ArrayList<Passenger>();
			ArrayList<com.fenlarel.scb2b.dao.bean.Passenger> passengerslist = new ArrayList<com.fenlarel.scb2b.dao.bean.Passenger>();
			if (s != null && s.data != null) {
				// Segments are read only when originDestinationOption is present; without it the
				// flight list stays empty and success is still reported. The ticketing,
				// travelerInfo and bookingReferenceID parts are iterated without such a check, so
				// they must be present.
				if (s.data.airReservation.airItinerary.originDestinationOptions.originDestinationOption != null) {
					for (int i = 0; i < s.data.airReservation.airItinerary.originDestinationOptions.originDestinationOption.flightSegment
							.size(); i++) {
						AirPlane flight = new AirPlane();
						praseFlight(
								flight,
								s.data.airReservation.airItinerary.originDestinationOptions.originDestinationOption.flightSegment
										.get(i));
						airPlanesList.add(flight);
					}
				}

				// 票价等信息
				for (RefoundAirReservation.Ticketing p : s.data.airReservation.ticketing) {
					Ticketing ticketing = new Ticketing();
					praseTicket(ticketing, p);
					ticketList.add(ticketing);
				}

				// 乘客信息
				for (AirTraveler a : s.data.airReservation.travelerInfo.airTraveler) {
					Passenger p = new Passenger();
					prasePassenger(p, a);
					passengersList.add(p);
				}
				// 其他信息
				String orderNumber = "";
				String orderPeople = "";
				String refundType = "";
				String refundTexe = "";
				// Each reference's type chooses the output it fills, and a later reference of the
				// same type overwrites an earlier one. Unknown types are skipped, and a null type
				// throws. Type 51 supplies both refundType (from id) and refundText (from
				// idcontext).
				for (BookingReferenceID id : s.data.airReservation.bookingReferenceID) {
					String type = id.type;
					switch (type) {
					case "90":
						orderNumber = id.id;
						break;
					case "91":
						pnr = id.id;
						break;
					case "43":
						orderPeople = id.id;
						break;
					case "51":
						refundType = id.id;
						refundTexe = id.idcontext;
						break;
					}
				}
				// Second pass: each intermediate object is wrapped by the matching bean
				// constructor, keeping the reply's order.
				for (AirPlane a : airPlanesList) {
					Flight f = new Flight(a);
					flightList.add(f);
				}

				for (Ticketing ticket : ticketList) {
					Ticket tt = new Ticket(ticket);
					ticketlist.add(tt);
				}
				for (Passenger p : passengersList) {
					passengerslist.add(new com.fenlarel.scb2b.dao.bean.Passenger(p));
				}
				com.fenlarel.scb2b.dao.bean.Passenger[] temp = new com.fenlarel.scb2b.dao.bean.Passenger[passengerslist.size()];
				com.fenlarel.scb2b.dao.bean.Passenger[] passengers = passengerslist.toArray(temp);
				// The pnr passed is the field's value, which is the setPNR value unless a type 91
				// reference replaced it.
				json.refoundInfoSuccessJson(flightList, passengerslist,
						ticketlist, orderNumber, pnr, orderPeople, refundType,
						refundTexe);
			} else {
				json.refoundInfoFailureJson("");
			}
		} catch (Exception e) {
			json.refoundInfoFailureJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		json.refoundInfoFailureJson(msg);
	}

	private class ResData {
		public int code;
		/** 业务数据 */
		public RefoundInfoData data;
		/** 业务异常的简单描述 */
		public String message;

	}

	/**
	 * Only airReservation is mapped; Gson ignores any other keys under data.
	 */
	public class RefoundInfoData {
		public RefoundAirReservation airReservation;
	}

	/**
	 * ADT maps to adult, CNN to child and INF to infant; any other code, null or empty gives
	 * adult. Names are copied only when present. document and travelerRefNumber are read directly,
	 * so they must exist.
	 */
	private void prasePassenger(Passenger p, AirTraveler a) {
		if (a.passengerTypeCode != null && !a.passengerTypeCode.equals("")) {
			switch (a.passengerTypeCode) {
			case "ADT":
				p.setPassengerTypeQuantity(Passenger.PassType.TYPE_ADULT);
				break;
			case "CNN":
				p.setPassengerTypeQuantity(Passenger.PassType.TYPE_CHILD);
				break;
			case "INF":
				p.setPassengerTypeQuantity(Passenger.PassType.TYPE_INFANT);
				break;
			default:
				p.setPassengerTypeQuantity(Passenger.PassType.TYPE_ADULT);
				break;
			}
		} else {
			p.setPassengerTypeQuantity(Passenger.PassType.TYPE_ADULT);
		}
		if (a.personName != null) {
			if (a.personName.surname != null) {

				p.setSurname(a.personName.surname);
			}

			if (a.personName.givenName != null) {
				p.setGivename(a.personName.givenName);
			}
		}
		p.setDocID(a.document.docID);
		p.setRph(a.travelerRefNumber.rph);
	}

	/**
	 * travelerRefNumber must be non-null and contain '*', and the part after the first '*' picks
	 * the type. For example, "2*1" splits into ["2","1"] and gives child; "0" gives adult, "2"
	 * infant and anything else adult.
	 */
	private void praseTicket(Ticketing ticket, RefoundAirReservation.Ticketing p) {
		if (p.travelerRefNumber != null) {
			ticket.setTravelerRefNumber(p.travelerRefNumber);
		}
		if (p.ticketDocumentNbr != null) {
			ticket.setTicketDocumentNbr(p.ticketDocumentNbr);
		}
		String[] types = p.travelerRefNumber.split("\\*");
		switch (types[1]) {
		case "0":
			ticket.setPassengerTypeCode(Passenger.PassType.TYPE_ADULT);
			break;
		case "1":
			ticket.setPassengerTypeCode(Passenger.PassType.TYPE_CHILD);
			break;
		case "2":
			ticket.setPassengerTypeCode(Passenger.PassType.TYPE_INFANT);
			break;
		default:
			ticket.setPassengerTypeCode(Passenger.PassType.TYPE_ADULT);
			break;
		}
		if (p.flightSegmentRefNumber != null) {
			ticket.setFlightSegmentRefNumber(p.flightSegmentRefNumber);
		}
		if (p.pseudoCityCode != null) {
			ticket.setPseudoCityCode(p.pseudoCityCode);
		}
		// ticketingVendor itself must be present; only its codeContext is null-checked.
		if (p.ticketingVendor.codeContext != null) {
			ticket.setCodeContext(p.ticketingVendor.codeContext);
		}
	}

	/**
	 * Copies airport, time and carrier data from one segment onto the AirPlane. Absent optional
	 * values leave the AirPlane untouched, except flightNumber and rph, which fall back to "".
	 */
	private void praseFlight(AirPlane flight, FlightSegment fs) {
		if (fs.arrivalAirport != null) {
			if (fs.arrivalAirport.locationCode != null) {
				flight.setArrivalAirport(fs.arrivalAirport.locationCode);
			}
			if (fs.arrivalAirport.locationCode != null) {
				flight.setArrivalContext(fs.arrivalAirport.codeContext);
			}
			if (fs.arrivalAirport.terminal != null) {
				flight.setArrivalTerminal(fs.arrivalAirport.terminal);
			}

		}

		if (fs.departureAirport != null) {
			if (fs.departureAirport.locationCode != null) {
				flight.setDepartureAirport(fs.departureAirport.locationCode);
			}
			if (fs.departureAirport.locationCode != null) {
				flight.setDepartureContext(fs.departureAirport.codeContext);
			}
			if (fs.departureAirport.terminal != null) {
				flight.setDepartureTerminal(fs.departureAirport.terminal);
			}

		}

		// Times arrive as strings of epoch milliseconds, so "60000" becomes one minute after the
		// Unix epoch. A non-numeric string throws NumberFormatException, which onSuccess catches.
		if (fs.arrivalDateTime != null && !fs.arrivalDateTime.equals("")) {
			flight.setArrivalTime(new Date(Long.parseLong(fs.arrivalDateTime)));
		}
		if (fs.departureDateTime != null && !fs.departureDateTime.equals("")) {
			flight.setDepartureTime(new Date(Long
					.parseLong(fs.departureDateTime)));
		}
		if (fs.flightNumber != null && !fs.flightNumber.equals("")) {
			flight.setFlightNumber(fs.flightNumber);
		} else {
			flight.setFlightNumber("");
		}
		if (fs.equipment != null && fs.equipment.airEquipType != null) {
			flight.setAirEquipType(fs.equipment.airEquipType);
		}
		if (fs.marketingAirline != null && fs.marketingAirline.code != null) {
			flight.setMarketingAirline(fs.marketingAirline.code);
		}
		if (fs.marketingAirline != null && fs.marketingAirline.codeContext != null) {
			flight.setGongbuyujia(fs.marketingAirline.codeContext);
		}

		if (fs.rph != null && !fs.rph.equals("")) {
			flight.setRph(fs.rph);
		} else {
			flight.setRph("");
		}
		if (fs.resBookDesigCode != null) {
			flight.setResBookDesigCode(fs.resBookDesigCode);
		}

		if (fs.stopQuantity != null) {
			flight.setStopQuantity(fs.stopQuantity);
		}

	}

}
