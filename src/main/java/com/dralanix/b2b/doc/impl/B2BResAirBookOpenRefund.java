/*
 * Parses an XML open-refund booking response into flight segments, travellers, ticketing records
 * and booking reference values. setXmlString resets the three lists and parses the text with
 * dom4j. Only when the root has a Success child does it call treeWalk on the root. treeWalk
 * recurses through every element and passes each FlightSegment, AirTraveler, Fulfillment,
 * Ticketing and BookingReferenceID subtree to its own walker. Those walkers fill one AirPlane,
 * Passenger or Ticketing object, which treeWalk then appends, or they set the order fields
 * directly.
 */
package com.dralanix.b2b.doc.impl;

import android.annotation.SuppressLint;

import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.Passenger;
import com.dralanix.b2b.doc.Ticketing;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResAirBookOpenRefund extends B2BResDocument {

	/**
	 * Becomes true only after a Success child was found and the whole walk finished without
	 * throwing; setXmlString never sets it back to false, so an earlier true value survives a
	 * later failed parse.
	 */
	private boolean isLogo;

	public boolean isLogo() {
		return isLogo;
	}

	public void setLogo(boolean isLogo) {
		this.isLogo = isLogo;
	}

	/**
	 * Filled only by processResult or the setters; XML parsing never touches these two fields.
	 */
	private int code;
	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Each list is replaced by a new empty list on every setXmlString call, so it holds only the
	 * latest response's entries; all three are null until the first call.
	 */
	private List<AirPlane> airPlanesList;
	private List<Passenger> passengersList;
	private List<Ticketing> ticketingList;

	/**
	 * Set from BookingReferenceID elements by their Type attribute and never cleared, so a value
	 * from an earlier response stays when the new one has no matching element; a later element of
	 * the same Type overwrites an earlier one.
	 */
	private String orderNumber, pnr, orderPeople, refundType,refundTexe;

	@Override
	public void setXmlString(String xmlRes) {
		// The lists are replaced before the try block, so a response that fails to parse still
		// leaves empty lists rather than the previous results.
		airPlanesList = new ArrayList<AirPlane>();
		passengersList = new ArrayList<Passenger>();
		ticketingList = new ArrayList<Ticketing>();
		Document xmlDoc;
		try {
			// A parse error or any exception thrown during the walk is caught and printed; entries
			// added before the failure stay in the lists, and isLogo is not set because the
			// assignment comes after treeWalk.
			xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			// Only walk the document when the root has a "Success" child
			for (Iterator iter = root.elementIterator(); iter.hasNext();) {
				Element elementInner = (Element) iter.next();

				if (elementInner.getName().equals("Success")) {
					// The walk starts from root rather than from the Success element, so every
					// sibling of Success is searched.
					treeWalk(root);
					isLogo = true;
					break;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Depth-first, in document order, so list order follows the XML. An element with a recognised
	 * name goes to its walker and is not descended into here, while any other element is searched
	 * recursively. As a result, a FlightSegment nested inside another FlightSegment is never added
	 * as a second AirPlane.
	 */
	public void treeWalk(Element element) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			String locaName = elementInner.getName();

			if (locaName != null && locaName.equals("FlightSegment")) {
				AirPlane airPlane = new AirPlane();
				treeWalkFlightSegment(elementInner, airPlane);
				airPlanesList.add(airPlane);
			} else if (locaName != null && locaName.equals("AirTraveler")) {
				Passenger passenger = new Passenger();
				treeWalkTravelerInfo(elementInner, passenger);
				passengersList.add(passenger);
			} else if (locaName != null && locaName.equals("Fulfillment")) {
				treeWalkFulfillment(elementInner);
			} else if (locaName != null && locaName.equals("Ticketing")) {
				Ticketing ticketing = new Ticketing();
				treeWalkTicketing(elementInner, ticketing);
				ticketingList.add(ticketing);
			} else if (locaName != null && locaName.equals("BookingReferenceID")) {
				treeWalkBookingReferenceID(elementInner);
			} else {
				treeWalk(elementInner);
			}
		}
	}

	/**
	 * Dates are parsed only when the attribute is present and non-empty; otherwise the AirPlane's
	 * time is left as it was.
	 */
	public void treeWalkFlightSegment(Element element, AirPlane airPlane) {
		String locaName = element.getName();
		element.attributeValue("DepartureDateTime");
		
		String departureTime = element.attributeValue("DepartureDateTime");
		
		if (departureTime!=null&&!departureTime.equals("")) {
			airPlane.setDepartureTime(setDates(departureTime));
		}
		String arrivalTime = element.attributeValue("ArrivalDateTime");
		
		if (arrivalTime!= null&&!arrivalTime.equals("")) {
			airPlane.setArrivalTime(setDates(arrivalTime));
		}
		// These three values are copied as they stand and are null when the attribute is missing.
		airPlane.setFlightNumber(element.attributeValue("FlightNumber"));
		airPlane.setResBookDesigCode(element.attributeValue("ResBookDesigCode"));
		airPlane.setRph(element.attributeValue("RPH"));
		treeWalkFlightSegmentTwo(element, airPlane);
	}

	/**
	 * Recurses through all descendants, not just direct children, so airport and airline elements
	 * are found at any depth; when several match, the last one in document order wins.
	 */
	public void treeWalkFlightSegmentTwo(Element element, AirPlane airPlane) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			String locaName = elementInner.getName();

			if (locaName != null && locaName.equals("DepartureAirport")) {
				airPlane.setDepartureAirport(elementInner
						.attributeValue("LocationCode"));
				System.out.println("LocationCode----"
						+ elementInner.attributeValue("LocationCode"));
			}
			if (locaName != null && locaName.equals("ArrivalAirport")) {
				airPlane.setArrivalAirport(elementInner
						.attributeValue("LocationCode"));
				System.out.println("LocationCode----"
						+ elementInner.attributeValue("LocationCode"));
			}
			if (locaName != null && locaName.equals("MarketingAirline")) {
				airPlane.setMarketingAirline(elementInner.attributeValue("Code"));
				System.out.println("Code----"
						+ elementInner.attributeValue("Code"));

				// Division is read from the same MarketingAirline element as the airline code.
				airPlane.setDivision((elementInner.attributeValue("Division")));
				System.out.println("Division----"
						+ elementInner.attributeValue("Division"));
			}

			treeWalkFlightSegmentTwo(elementInner, airPlane);
		}
	}

	/**
	 * The type code is mapped only when this method runs on the AirTraveler element itself. CHD
	 * and CNN both become TYPE_CHILD, and any other code leaves the type unset.
	 * treeWalkTravelerInfoTwo calls back into this method for every child, which then skips the
	 * mapping because the child has a different name.
	 */
	public void treeWalkTravelerInfo(Element element, Passenger passenger) {
		String locaName = element.getName();

		if (locaName != null && locaName.equals("AirTraveler")) {
			if (element.attributeValue("PassengerTypeCode").equals("ADT")) {
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_ADULT);
			} else if (element.attributeValue("PassengerTypeCode").equals(
					"CHD")) {
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_CHILD);
			} else if (element.attributeValue("PassengerTypeCode").equals(
					"CNN")) {
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_CHILD);
			} else if (element.attributeValue("PassengerTypeCode").equals(
					"INF")) {
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_INFANT);
			}
		}
		treeWalkTravelerInfoTwo(element, passenger);
	}

	/**
	 * Works together with treeWalkTravelerInfo as a mutual recursion, so names, document ID and
	 * traveller RPH are found at any depth below AirTraveler; a repeated element overwrites the
	 * earlier value.
	 */
	public void treeWalkTravelerInfoTwo(Element element, Passenger passenger) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			String locaName = elementInner.getName();
			if (locaName != null && locaName.equals("GivenName")) {
				passenger.setGivename(elementInner.getText());
			}
			if (locaName != null && locaName.equals("Surname")) {
				passenger.setSurname(elementInner.getText());
			}
			if (locaName != null && locaName.equals("Document")) {
				passenger.setDocID(elementInner.attributeValue("DocID"));
			}
			if (locaName != null && locaName.equals("TravelerRefNumber")) {
				passenger.setRph(elementInner.attributeValue("RPH"));
			}
			treeWalkTravelerInfo(elementInner, passenger);
		}
	}

	/**
	 * Searches the whole Fulfillment subtree and prints the RPH attribute of each Surname element
	 * to standard output; nothing is stored on this object or added to any list.
	 */
	public void treeWalkFulfillment(Element element) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			String locaName = elementInner.getName();

			if (locaName != null && locaName.equals("Surname")) {
				elementInner.attributeValue("RPH");
				System.out
						.println("RPH----" + elementInner.attributeValue("RPH"));
			}
			treeWalkFulfillment(elementInner);
		}
	}

	/**
	 * A null or unrecognised PassengerTypeCode leaves the ticket's type unset; CHD and CNN both
	 * map to TYPE_CHILD. Reference numbers and the pseudo city code are copied as raw strings.
	 */
	public void treeWalkTicketing(Element element, Ticketing ticketing) {
		String locaName = element.getName();
		ticketing.setTravelerRefNumber(element.attributeValue("TravelerRefNumber"));
		ticketing.setTicketDocumentNbr(element.attributeValue("TicketDocumentNbr"));
		String passengerTypeCode = element.attributeValue("PassengerTypeCode");
		
		if (passengerTypeCode != null&&passengerTypeCode.equals("ADT")) {
			ticketing.setPassengerTypeCode(Passenger.PassType.TYPE_ADULT);
		}else if(passengerTypeCode != null&&(passengerTypeCode.equals("CHD")|| passengerTypeCode.equals("CNN"))){
			ticketing.setPassengerTypeCode(Passenger.PassType.TYPE_CHILD);
		}else if(passengerTypeCode != null&&passengerTypeCode.equals("INF")){
			ticketing.setPassengerTypeCode(Passenger.PassType.TYPE_INFANT);
		}
		ticketing.setFlightSegmentRefNumber(element.attributeValue("FlightSegmentRefNumber"));
		ticketing.setPseudoCityCode(element.attributeValue("PseudoCityCode"));
		treeWalkTicketingTwo(element, ticketing);
	}
	/**
	 * Takes CodeContext from a TicketingVendor element at any depth below Ticketing; if there are
	 * several, the last one wins.
	 */
	public void treeWalkTicketingTwo(Element element, Ticketing ticketing) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			String locaName = elementInner.getName();
			if (locaName != null && locaName.equals("TicketingVendor")) {
				ticketing.setCodeContext(elementInner.attributeValue("CodeContext"));
			}
			treeWalkTicketingTwo(elementInner, ticketing);
		}
	}

	/**
	 * The Type attribute decides which field receives the ID. 91 fills pnr, 90 fills orderNumber
	 * and 43 fills orderPeople. 51 fills refundType from ID and refundTexe from ID_Context. Any
	 * other Type is ignored.
	 */
	public void treeWalkBookingReferenceID(Element element) {
		String locaName = element.getName();
		String ID = element.attributeValue("Type");
		// A null Type is replaced before the switch, because a String switch on null throws
		// NullPointerException; the replacement matches no case.
		switch (ID == null ? "" : ID) {
		case "91":
			pnr = element.attributeValue("ID");
			break;
		case "90":
			orderNumber = element.attributeValue("ID");
			break;
		case "43":
			orderPeople = element.attributeValue("ID");
			break;
		case "51":
			refundType = element.attributeValue("ID");
			refundTexe = element.attributeValue("ID_Context");
			break;
		default:
			break;
		}
		System.out.println("ID----" + element.attributeValue("ID"));

		// Children are handled as booking references too, so a nested element that has Type and ID
		// attributes is read in the same way.
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			locaName = elementInner.getName();
			treeWalkBookingReferenceID(elementInner);
		}
	}

	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	@SuppressLint("SimpleDateFormat")
	private Date setDate(String strDate) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date date = null;
		try {
			if (strDate != null && !strDate.equals("")) {
				date = format.parse(strDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns the list object itself, so callers see, and can modify, the parsed results until the
	 * next setXmlString replaces it.
	 */
	public List<AirPlane> getAirPlanesList() {
		return airPlanesList;
	}

	public void setAirPlanesList(List<AirPlane> airPlanesList) {
		this.airPlanesList = airPlanesList;
	}

	public List<Passenger> getPassengersList() {
		return passengersList;
	}

	public void setPassengersList(List<Passenger> passengersList) {
		this.passengersList = passengersList;
	}

	public List<Ticketing> getTicketingList() {
		return ticketingList;
	}

	public void setTicketingList(List<Ticketing> ticketingList) {
		this.ticketingList = ticketingList;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getOrderPeople() {
		return orderPeople;
	}

	public void setOrderPeople(String orderPeople) {
		this.orderPeople = orderPeople;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefundTexe() {
		return refundTexe;
	}

	public void setRefundTexe(String refundTexe) {
		this.refundTexe = refundTexe;
	}
	 /**
	  * Parses using the pattern yyyy-MM-dd'T'HH:mm:ss in the default time zone. Null or empty
	  * input returns null, and text that does not parse prints a stack trace and also returns
	  * null. DateFormat.parse(String) reads only a leading match, so extra characters after the
	  * seconds are accepted.
	  */
	 @SuppressLint("SimpleDateFormat") private Date setDates(String strDate) {

	    	DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	    	Date date = null;
	    	try {
	    		if (strDate != null && !strDate.equals("")) {
	    			date = format.parse(strDate);
	    		}
	    	} catch (ParseException e) {

	    		e.printStackTrace();
	    	}

	    	return date;
	    } 
}
