/*
 * Adapts an open-refund booking response document to the ICommRes interface and converts its
 * flight, passenger and ticket lists into the application's own bean types. parseResponseDocument
 * or setOpenRefund must run first, because every getter reads through openRefund and throws
 * NullPointerException while it is null. The list methods build a new ArrayList on each call, so
 * callers can change the result without touching the document.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.Ticketing;
import com.dralanix.b2b.doc.impl.B2BResAirBookOpenRefund;

import java.util.ArrayList;

public class ResAirBookOpenRefund implements ICommRes{
	private B2BResAirBookOpenRefund openRefund;
	private String orderNumber;	
	private String pnr;
	private String orderPeople;
	private String refundType;
	private String refundTexe;

	public B2BResAirBookOpenRefund getOpenRefund() {
		return openRefund;
	}

	public void setOpenRefund(B2BResAirBookOpenRefund openRefund) {
		this.openRefund = openRefund;
	}

	/**
	 * Reads the order number from the wrapped document, not from the field that setOrderNumber
	 * writes; the getters for pnr, orderPeople, refundType and refundTexe work the same way.
	 */
	public String getOrderNumber() {
		return openRefund.getOrderNumber();
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPnr() {
		return openRefund.getPnr();
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getOrderPeople() {
		return openRefund.getOrderPeople();
	}

	public void setOrderPeople(String orderPeople) {
		this.orderPeople = orderPeople;
	}

	public String getRefundType() {
		return openRefund.getRefundType();
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefundTexe() {
		return openRefund.getRefundTexe();
	}

	public void setRefundTexe(String refundTexe) {
		this.refundTexe = refundTexe;
	}

	@Override
    public void parseResponseDocument(B2BResDocument resDoc) {		
		// A document of any other concrete type makes this cast throw ClassCastException.
		openRefund = ((B2BResAirBookOpenRefund)resDoc);
	}
	
    public ArrayList<Flight> getAirPlanes(){
    	ArrayList<Flight> flight = new ArrayList<Flight>();
        
        // Produces one Flight per AirPlane in document order, and an empty list gives an empty
        // result; the println writes the total size once per element.
        for (AirPlane airPlane : openRefund.getAirPlanesList()) {
        	System.out.println("[ResAirBookOpenRefund]" + openRefund.getAirPlanesList().size());
        	flight.add(new Flight(airPlane));         
        }
        return flight;
    }
    
    public ArrayList<Passenger> getPassengers(){
		ArrayList<Passenger> passengers = new ArrayList<Passenger>();
        // Passenger is fully qualified here because the bean Passenger is imported under the same
        // simple name.
        for (com.dralanix.b2b.doc.Passenger passenger : openRefund.getPassengersList()) {
        	System.out.println("[ResAirBookOpenRefund]" + openRefund.getPassengersList().size());
        	passengers.add(new Passenger(passenger)); 
        }
		return passengers;
	}
    
    public ArrayList<Ticket> gettiTickets(){
    	ArrayList<Ticket> tickets = new ArrayList<Ticket>();
        
        for (Ticketing ticketing : openRefund.getTicketingList()) {
        	System.out.println("[ResAirBookOpenRefund]" + openRefund.getTicketingList().size());
        	tickets.add(new Ticket(ticketing)); 
        }
        return tickets;
    }

	@Override
	public boolean isParseSuccess() {
		// Success is the document's isLogo flag.
		return openRefund.isLogo();
	}

	@Override
	public int getStatusCode() {
		return openRefund.getCode();
	}

	@Override
	public String getStatusDesc() {
		return openRefund.getStatusMessage();
	}
	
	

}
