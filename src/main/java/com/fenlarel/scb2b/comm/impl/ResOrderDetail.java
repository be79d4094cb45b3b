/*
 * Converts an order detail response into bean lists: PNRs, flights, orders, tickets, insurance
 * records and passenger ID numbers, with passengers grouped into a list of lists.
 * parseResponseDocument must run before any getter, since each one reads res. Each getter builds a
 * new list per call, and isSuccess and isParseSuccess return the same isLogo flag.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Pnr;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.InsuranceDetaiInfo;
import com.dralanix.b2b.doc.PNR;
import com.dralanix.b2b.doc.Ticketing;
import com.dralanix.b2b.doc.impl.B2BResOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class ResOrderDetail implements ICommRes {

    private B2BResOrderDetail res;

    @Override
    public void parseResponseDocument(B2BResDocument resDoc) {
        res = (B2BResOrderDetail) resDoc;
    }
    
    public List<Pnr> getPnrList(){
    	
    	List<Pnr> pnrs = new ArrayList<Pnr>();
         
         // Makes one Pnr bean per document PNR, in order; the println writes the total list size
         // once per element.
         for (PNR pnr : res.getPnrList()) {
             	System.out.println("[ResOrderDetail]" + res.getPnrList().size());
             	pnrs.add(new Pnr(pnr)); 
         }
         return pnrs;
    }

    public List<Flight> getAirPlanes(){
        List<Flight> flight = new ArrayList<Flight>();
        
        for (AirPlane airPlane : res.getAirPlanesList()) {
        	System.out.println("[ResOrderDetail]" + res.getAirPlanesList().size());
        	flight.add(new Flight(airPlane)); 
        }
        return flight;
    }

    public List<List<Passenger>> getPassengers(){
        
    	List<List<Passenger>> passenger=new  ArrayList<List<Passenger>>();
    	// The outer list holds groups, and each group is itself a list of document passengers, so
    	// the result keeps the same nesting: groups of sizes 2 and 1 give [[p, p], [p]].
    	for (int i = 0; i < res.getPassengersList().size(); i++) {
             List<Passenger> passengerss = new ArrayList<Passenger>();
             // The raw List cast is unchecked. An element that is not a list throws
             // ClassCastException here, and a group holding other types fails later at get(j).
             List<com.dralanix.b2b.doc.Passenger> passengers = (List) res.getPassengersList().get(i);
        	 for (int j = 0; j < passengers.size(); j++) {
            	
            	passengerss.add(new Passenger(passengers.get(j))); 
            }
            passenger.add(passengerss);
        }
        return passenger;
    }
    
    public List<Order> getOrders(){
    	List<Order> orders = new ArrayList<Order>();
        
        for (com.dralanix.b2b.doc.Order order : res.getOrderList()) {
        	System.out.println("[ResOrderDetail]" + res.getOrderList().size());
        	orders.add(new Order(order)); 
        }
        return orders;
    }
    
    public List<Ticket> gettiTickets(){
    	List<Ticket> tickets = new ArrayList<Ticket>();
        
        for (Ticketing ticketing : res.getTicketingList()) {
        	System.out.println("[ResOrderDetail]" + res.getTicketingList().size());
        	tickets.add(new Ticket(ticketing)); 
        }
        return tickets;
    }
    
    public List<Insurance> getInfos(){
    	List<Insurance> Insurances = new ArrayList<Insurance>();
        
        // Each insurance detail becomes an Insurance bean, in document order.
        for (InsuranceDetaiInfo insuranceDetaiInfo : res.getInfosList()) {
        	System.out.println("[ResOrderDetail]" + res.getInfosList().size());
        	Insurances.add(new Insurance(insuranceDetaiInfo)); 
        }
        return Insurances;
    }
    
    public List<Insurance.PsgerIdNo> getPsgerIdNo(){
    	List<Insurance.PsgerIdNo> PsgerIdNo = new ArrayList<Insurance.PsgerIdNo>();
        
        // Reads the passenger ID entries and wraps each one in the nested Insurance.PsgerIdNo
        // bean.
        for (InsuranceDetaiInfo.PsgerIdNo psgerIdNo : res.getPsgerIdNoList()) {
        	System.out.println("[ResOrderDetail]" + res.getInfosList().size());
        	PsgerIdNo.add(new Insurance.PsgerIdNo(psgerIdNo)); 
        }
        return PsgerIdNo;
    }
    
    /**
     * Same flag as isParseSuccess.
     */
    public boolean isSuccess() {
        return res.getIsLogo();
    }

    @Override
    public boolean isParseSuccess() {
        return res.getIsLogo();
    }

    @Override
    public int getStatusCode() {
        return res.getCode();
    }

    @Override
    public String getStatusDesc() {
        return res.getDesc();
    }
}
