/*
 * Collects flight segments, passengers, a contact and trip settings, and turns them into a B2B
 * booking document. Call setPassList and setContact before getRequestDocument, because it reads
 * passList and contact without a null check. Flight type is an int: 1 gives a round trip, 2 a
 * multi-segment trip, and any other value a one-way trip.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Passenger.PassType;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirBookTicket;
import com.dralanix.b2b.doc.impl.B2BReqAirBookTicket.RABTFlightType;
import com.dralanix.b2b.doc.impl.B2BReqAirBookTicket.RABTGroupType;
import com.dralanix.b2b.doc.impl.B2BReqAirBookTicket.RABTIdType;
import com.dralanix.b2b.doc.impl.B2BReqAirBookTicket.RABTOrderType;
import com.dralanix.b2b.doc.impl.B2BReqAirBookTicket.RABTPassType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReqAirBookTicket implements ICommReq{

	private boolean isDomestic;
	private int flightType;
	private List<Passenger> passList;
	private Contact contact;
	private String vipCode;
	
	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}
	
	public void setDomestic(boolean isDomestic) {
		this.isDomestic = isDomestic;
	}
	
	public void setFlightType(int flightType) {
		this.flightType = flightType;
	}
	
	/**
	 * Segments in the order they were added, and they keep that order in the document.
	 */
	private ArrayList<OriginDestination> destList = new ArrayList<OriginDestination>();
	
	public void addOriginDestination(String id, String cabin) {
		OriginDestination o = new OriginDestination();
		o.id = id;
		o.cabin = cabin;
		destList.add(o);
	}
	
	public void setContact(Contact contact) {
		this.contact = contact;
	}
	
	public void setPassList(List<Passenger> passList) {
		this.passList = passList;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAirBookTicket req = new B2BReqAirBookTicket();
		// 航段
		for(int i = 0; i < destList.size(); i++) {
			OriginDestination od = destList.get(i);
			String[] ids = new String[] {od.id};
			String[] cabins = new String[] {od.cabin};
			req.addOriginDestination(ids, cabins);
		}
		
		// 乘机人
		for(Passenger p : passList) {
			// Adult is the default, so any pass type other than child or infant is sent as adult.
			RABTPassType type = RABTPassType.Adult;
			if(p.passType == PassType.TYPE_CHILD) type = RABTPassType.Child;
			else if(p.passType == PassType.TYPE_INFANT) type = RABTPassType.Infant;
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			// An adult on the ID card has no birth date.
			System.out.println("1111birthdate--------"+(p.birthDate==null?"":sdf.format(p.birthDate)));
			// Every traveler is sent with the civilian ID type and empty strings for the two
			// trailing fields. The insurance flag and phone come from the passenger.
			req.addTraveler(type, p.name, RABTIdType.CivillianId, p.id, p.birthDate, p.buyInsurance, p.phoneNumber, "", "");
		}
		req.setAirlineVendorId(ConnectionManager.getConnManager().getAirVendorId());
		// Address and e-mail are sent empty, and the contact's single phone fills both the phone
		// and the telephone field.
		req.setContactAddress("");
		req.setContactEmail("");
		req.setContactName(contact.getName());
		req.setContactPhone(contact.getPhone());
		req.setContactTel(contact.getPhone());
		req.setDomestic(isDomestic);
		RABTFlightType type = RABTFlightType.OneWay;
		if(flightType == 1) type = RABTFlightType.RoundTrip; 
		else if(flightType == 2) type = RABTFlightType.Multiple; 
		req.setFlightType(type);
		// Group type and order type are the same for every booking: single and self.
		req.setGroupType(RABTGroupType.Single);
		req.setOrderType(RABTOrderType.Self);
		req.setPseudoCode(vipCode);
		req.setUserId(ConnectionManager.getConnManager().getUser());
		return req;
	}
	
	/**
	 * One segment as given to addOriginDestination: a flight id and its cabin.
	 */
	public static class OriginDestination {
		public String id;
		public String cabin;
	}
}
