/*
 * Parses a PNR lookup response into flight segments, passengers, fares and a few booking details.
 * setXmlString resets the three lists and, when the root has a Success child, walks the whole tree
 * with treeWalk; an Error child met earlier among the root's children only records its Code.
 * treeWalk hands FlightSegment, PriceInfo and AirTraveler elements to their own recursive walkers,
 * which fill one AirPlane, Ticket or Passenger each, and it picks up the insurance RPH, queue text
 * and phone number along the way. Fares are also merged per passenger type into the first
 * AirPlane, so segments must come before price data in document order.
 */
package com.dralanix.b2b.doc.impl;

import android.annotation.SuppressLint;

import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.Passenger;
import com.dralanix.b2b.doc.Ticket;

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

/**
 * <p>
 * 功能描述：根据记录号获取PNR信息
 * </p>
 */
public class B2BResPNR extends B2BResDocument {
	/**
	 * Set only through processResult.
	 */
	private int code;
	private String desc;
	private String phoneNo;
	/**
	 * True only after a Success child is found and the walk completes without an exception.
	 */
	private boolean isLogo=false;
	private List<AirPlane> airPlanesList;
	private List<Passenger> passengersList;
	private String queue;//字母标识
	/**
	 * Not filled by parsing and changed only through setResBookDesigCode; each AirPlane gets its
	 * own booking code instead.
	 */
	private String resBookDesigCode;
	private String insRate;//RPH，保险
	private String insDesciprtion;//保险描述
	private List<Ticket> ticketList;
	
	public List<AirPlane> getAirPlanesList() {
		return airPlanesList;
	}
	public List<Passenger> getPassengersList() {
		return passengersList;
	}
	public int getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}

	public String getPhoneNo() {
		return phoneNo;
	}
	
	private String error;	//如果报错了,这个存了错误类型的代码
	
	@Override
	public void setXmlString(String xmlRes) {
		// The lists are replaced on every call, so earlier results are discarded; a failure during
		// the walk leaves them partly filled.
		airPlanesList = new ArrayList<AirPlane>();
		passengersList = new ArrayList<Passenger>();
		ticketList = new ArrayList<Ticket>();
		try {
			Document xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			for (Iterator<?> iter = root.elementIterator(); iter.hasNext();) {
				Element elementInner = (Element) iter.next();
				// Root children are scanned in order. An Error before Success only records its
				// Code, and once Success is seen the walk runs over the whole root and scanning
				// stops.
				if (elementInner.getName().equals("Success")) {
					treeWalk(root);
					isLogo=true;
					break;
				}else if(elementInner.getName().equals("Error")){
					this.error = elementInner.attributeValue("Code");
				}
			}

		} catch (Exception e) {
			// Exceptions from parsing or walking are printed and swallowed, and isLogo is not set
			// when the walk does not finish.
			e.printStackTrace();
		}
	}

	/**
	 * Depth-first pass over the tree. FlightSegment, PriceInfo and AirTraveler elements go to
	 * their walkers and are not descended into here; every other element is checked for remark,
	 * queue and comment data and then searched recursively.
	 */
	@SuppressWarnings("rawtypes")
	public void treeWalk(Element element) {
		for (Iterator iter = element.elementIterator(); iter.hasNext();) {
			Element elementInner = (Element) iter.next();
			String locaName = elementInner.getName();
			if (locaName != null && locaName.equals("FlightSegment")) {
				AirPlane airPlane = new AirPlane();
				treeWalkFlightSegment(elementInner, airPlane);
				airPlanesList.add(airPlane);
				continue;
			}
			if(locaName != null && locaName.equals("SpecialRemark")){
				// A SpecialRemark without RemarkType makes equals throw NullPointerException.
				if(elementInner.attributeValue("RemarkType").equals("INS")){//保险
					insRate=elementInner.attributeValue("RPH");
				}
			}
			if (locaName != null && locaName.equals("PriceInfo")) {
				Ticket ticket=new Ticket();
				treeWalkPriceInfo(elementInner, ticket);
				// The ticket's own base percent, addition percent and quote ID are recorded as its
				// first tax entry before any merging.
				ticket.addTaxes(ticket.getBasePercent(),ticket.getAdditionPercent(),ticket.getQuoteID());
				Ticket temp=null;
				// Looks up the ticket already stored on the first segment for this passenger type.
				// get(0) needs a FlightSegment to have been read earlier, otherwise
				// IndexOutOfBoundsException ends the walk.
				switch(ticket.getPassengerTypeQuantity()){
				case TYPE_ADULT:
					temp=airPlanesList.get(0).getAdtTicket();
					break;
				case TYPE_CHILD:
					temp=airPlanesList.get(0).getCnnTicket();
					break;
				case TYPE_INFANT:
					temp=airPlanesList.get(0).getInfTicket();
					break;
				}
				// The first PriceInfo for a type becomes that type's ticket. A later one for the
				// same type, such as a second ADT fare, only adds its percents and quote ID, as
				// strings, to the stored ticket.
				if(temp==null){
					switch (ticket.getPassengerTypeQuantity()){
					case TYPE_ADULT:
						airPlanesList.get(0).setAdtTicket(ticket);
						break;
					case TYPE_CHILD:
						airPlanesList.get(0).setCnnTicket(ticket);
						break;
					case TYPE_INFANT:
						airPlanesList.get(0).setInfTicket(ticket);
						break;
					}
				}else{
					temp.addTaxes(ticket.getBasePercent()+"",ticket.getAdditionPercent()+"",ticket.getQuoteID()+"");
				}
				// Every ticket, merged or not, is also kept in ticketList in document order.
				ticketList.add(ticket);
				continue;
			}
			if(locaName != null && locaName.equals("AirTraveler")){
				Passenger ps = new Passenger();
				treeWalkAirTraveler(elementInner,ps);
				passengersList.add(ps);
				continue;
			}
			if(locaName != null && locaName.equals("Queue")){
				setQueue(elementInner.attributeValue("Text"));
			}
			if(locaName != null && locaName.equals("Comment")){
				// When several Comment elements have TypeCode 93, the last one wins; its text is
				// trimmed.
				if(elementInner.attributeValue("TypeCode").equals("93")){//其中这是手机号
					this.phoneNo = elementInner.getTextTrim();
				}
			}
			// Also reached for SpecialRemark, Queue and Comment elements, so their children are
			// searched too.
			treeWalk(elementInner);
		}
	}
	/**
	 * 每个PriceInfo解析出的票价信息
	 */
	public List<Ticket> getTicketList() {
		return ticketList;
	}

	/**
	 * Fills passenger from an AirTraveler subtree. The element itself sets the passenger type, and
	 * each descendant is checked for name, document, reference number and insurance data before
	 * being walked in turn.
	 */
	@SuppressWarnings("rawtypes")
	private void treeWalkAirTraveler(Element element,
			Passenger passenger) {
		if(element.getName() != null && element.getName().equals("AirTraveler") ){
			// ADT gives adult, CHD or CNN child, and INF infant; any other code leaves the type as
			// it was.
			if(element.attributeValue("PassengerTypeCode").equals("ADT")){
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_ADULT);
			}else if(element.attributeValue("PassengerTypeCode").equals("CHD") || element.attributeValue("PassengerTypeCode").equals("CNN")){
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_CHILD);
			}else if(element.attributeValue("PassengerTypeCode").equals("INF")){
				passenger.setPassengerTypeQuantity(Passenger.PassType.TYPE_INFANT);
			}
			System.out.println(passenger.getPassengerTypeQuantity());
		}
		for (Iterator iter = element.elementIterator(); iter.hasNext();) {
			Element elementInner = (Element) iter.next();
			String locaName=elementInner.getName();
			if(locaName != null && locaName.equals("GivenName")){
				passenger.setGivename(elementInner.getText());
			}
			if(locaName != null && locaName.equals("Surname")){
				passenger.setSurname(elementInner.getText());
			}
			if(locaName != null && locaName.equals("Document")){
				passenger.setDocID(elementInner.attributeValue("DocID"));
			}
			if(locaName != null && locaName.equals("TravelerRefNumber")){
				passenger.setRph(elementInner.attributeValue("RPH"));
			}
			// A present, non-empty LoyalLevel is read as a float into ins; a non-numeric value
			// throws NumberFormatException.
			if(locaName != null && locaName.equals("CustLoyalty")){
				if(elementInner.attributeValue("LoyalLevel")!=null && !elementInner.attributeValue("LoyalLevel").equals("")){
					passenger.setIns(Float.parseFloat(elementInner.attributeValue("LoyalLevel"))); 
				}
				// The description needs both LoyalLevel and CustomerValue, while TravelSector and
				// MembershipID are appended as found, so a missing one appears as the text "null".
				// It is a single field, so the last traveler with both values sets it.
				if(elementInner.attributeValue("LoyalLevel")!=null&&!elementInner.attributeValue("LoyalLevel").equals("")&&elementInner.attributeValue("CustomerValue")!=null&&!elementInner.attributeValue("CustomerValue").equals("")){
					this.insDesciprtion=elementInner.attributeValue("TravelSector")+elementInner.attributeValue("MembershipID")
							+"，每份"+elementInner.attributeValue("LoyalLevel")+"元\n保额"+elementInner.attributeValue("CustomerValue")+"元"; 
				}
			}
			treeWalkAirTraveler(elementInner, passenger);
		}
	}
	/**
	 * Fills ticket from a PriceInfo subtree. The top element gives QuoteID; descendants give the
	 * passenger type, base fare and currency, the CN and YQ tax amounts, discount percents and
	 * endorsement text. A later element of the same kind overwrites an earlier one.
	 */
	@SuppressWarnings("rawtypes")
	private void treeWalkPriceInfo(Element element,
			Ticket ticket) {
			String locaName=element.getName();
		if(locaName != null && locaName.equals("PriceInfo")){
			ticket.setQuoteID(element.attributeValue("QuoteID"));
		}
		for (Iterator iter = element.elementIterator(); iter.hasNext();) {
			Element elementInner = (Element) iter.next();
			locaName=elementInner.getName();
			if(locaName != null && locaName.equals("PassengerTypeQuantity")){
				if(elementInner.attributeValue("Code").equals("ADT")){
					ticket.setPassengerTypeQuantity(Passenger.PassType.TYPE_ADULT);
				}else if(elementInner.attributeValue("Code").equals("CHD") || elementInner.attributeValue("Code").equals("CNN")){
					ticket.setPassengerTypeQuantity(Passenger.PassType.TYPE_CHILD);
				}else if(elementInner.attributeValue("Code").equals("INF")){
					ticket.setPassengerTypeQuantity(Passenger.PassType.TYPE_INFANT);
				}
			}
			if(locaName != null && locaName.equals("BaseFare")){
				ticket.setBaseFareAmount(elementInner.attributeValue("Amount"));
				ticket.setCurrencyCode(elementInner.attributeValue("CurrencyCode"));
			}
			if(locaName != null && locaName.equals("Tax")){
				// Tax codes other than CN and YQ are ignored.
				if(elementInner.attributeValue("TaxCode").equals("CN")){
					ticket.setCNAmount(elementInner.attributeValue("Amount"));
				}else if(elementInner.attributeValue("TaxCode").equals("YQ")){
					ticket.setYQAmount(elementInner.attributeValue("Amount"));
				}
			}
			if(locaName != null && locaName.equals("Discount")){
				// Only a Description of 99 sets the base percent; a Discount without Description
				// throws NullPointerException.
				if(elementInner.attributeValue("Description").equals("99")){
					ticket.setBasePercent(elementInner.attributeValue("Percent"));
				}else{
					// 附加折扣
					ticket.setAdditionPercent(elementInner.attributeValue("Percent"));
				}
			}
			if(locaName != null && locaName.equals("Endorsement")){
				ticket.setEndorsement(elementInner.getText());
			}
			treeWalkPriceInfo(elementInner,ticket);
		}
	}

	/**
	 * Fills airPlane from a FlightSegment. The segment's attributes give flight number, booking
	 * code, times and stop count, and nested airport, airline and equipment elements fill the
	 * rest; the recursion reaches every descendant.
	 */
	@SuppressWarnings("rawtypes")
	private void treeWalkFlightSegment(Element element, AirPlane airPlane) {
		String locaName = element.getName();
		if (locaName != null && locaName.equals("FlightSegment")) {
			airPlane.setFlightNumber(element.attributeValue("FlightNumber"));

			airPlane.setResBookDesigCode(element
					.attributeValue("ResBookDesigCode"));

			airPlane.setArrivalTime(setDate(element
					.attributeValue("ArrivalDateTime")));

			airPlane.setDepartureTime(setDate(element
					.attributeValue("DepartureDateTime")));

			airPlane
					.setStopQuantity(element.attributeValue("StopQuantity"));
		}

		for (Iterator iter = element.elementIterator(); iter.hasNext();) {
			Element elementInner = (Element) iter.next();
			locaName = elementInner.getName();

			if (locaName != null && locaName.equals("DepartureAirport")) {
				airPlane.setDepartureAirport(elementInner
						.attributeValue("LocationCode"));
				airPlane.setDepartureTerminal(elementInner
						.attributeValue("Terminal"));
				airPlane.setDepartureContext(elementInner
						.attributeValue("CodeContext"));
			}
			if (locaName != null && locaName.equals("ArrivalAirport")) {
				airPlane.setArrivalAirport(elementInner
						.attributeValue("LocationCode"));
				airPlane.setArrivalTerminal(elementInner
						.attributeValue("Terminal"));
				airPlane.setArrivalContext(elementInner
						.attributeValue("CodeContext"));
			}
			if (locaName != null && locaName.equals("MarketingAirline")) {
				airPlane
						.setMarketingAirline(elementInner.attributeValue("Code"));
				airPlane.setGongbuyujia(elementInner
						.attributeValue("CodeContext"));
			}
			if (locaName != null && locaName.equals("Equipment")) {
				airPlane
						.setAirEquipType(elementInner.attributeValue("AirEquipType"));
			}
			treeWalkFlightSegment(elementInner, airPlane);
		}
	}

	
	public String getQueue() {
		return queue;
	}
	public void setQueue(String queue) {
		this.queue = queue;
	}

	public String getResBookDesigCode() {
		return resBookDesigCode;
	}
	public void setResBookDesigCode(String resBookDesigCode) {
		this.resBookDesigCode = resBookDesigCode;
	}
	public Boolean getIsLogo() {
		return isLogo;
	}
	/**
	 * Stores the code and description passed to this override, separately from the parsed PNR
	 * data.
	 */
	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
	
	/**
	 * Parses "yyyy-MM-dd'T'HH:mm:ss", where T is a literal separator; a value that does not match
	 * is printed and gives null.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date setDate(String strDate) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date = null;
		String str = strDate;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public String getInsDesciprtion() {
		return insDesciprtion;
	}
	
	public String getInsRate() {
		return insRate;
	}
	
}
