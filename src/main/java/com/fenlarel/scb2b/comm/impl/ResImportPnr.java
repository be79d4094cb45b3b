/*
 * Converts an imported PNR response into application beans: tickets, flights, passengers, and a
 * contact holding only the phone number. It also gives a readable PNR text and insurance values.
 * parseResponseDocument must run first, since every method reads pnr. isSuccess and isParseSuccess
 * both return the same isLogo flag.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResPNR;

import java.util.ArrayList;
import java.util.List;

public class ResImportPnr implements ICommRes{
	private B2BResPNR pnr;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		pnr = (B2BResPNR) resDoc;
	}

	public boolean isSuccess(){
		return pnr.getIsLogo();
	}
	
	public List<Ticket> getTickets(){
    	List<Ticket> tickets = new ArrayList<Ticket>();
        
        for (com.dralanix.b2b.doc.Ticket ticketing : pnr.getTicketList()) {
        	System.out.println("[ResOrderDetail]" + pnr.getTicketList().size());
        	tickets.add(new Ticket(ticketing)); 
        }
        return tickets;
    }
	
	public  Flight[] getFlight(){
	        List<AirPlane> plane = pnr.getAirPlanesList();
	        List<Flight> flights = new ArrayList<Flight>();
	        
	        for (AirPlane p: plane) {
	        	 // The booking designator code is passed to the constructor and also set as the
	        	 // cabin of each flight.
	        	 Flight f = new Flight(p, p.getResBookDesigCode());
	        	 f.setCabin(p.getResBookDesigCode());
	        	flights.add(f);	         
	        }
	        // Because the array is sized exactly to the list, toArray fills and returns this same
	        // array.
	        Flight[] f = new Flight[flights.size()];
	        return flights.toArray(f);
	    }
	
	public Passenger[] getPassenger(){
		List<Passenger> passengers = new ArrayList<Passenger>();
		
		List<com.dralanix.b2b.doc.Passenger> passI = pnr.getPassengersList();
		
		for(com.dralanix.b2b.doc.Passenger p : passI){
			passengers.add(new Passenger(p));
		}
		Passenger[] temp= new Passenger[passengers.size()];
		return passengers.toArray(temp);
	}
	
	public String getErrorMessage(){
		return pnr.getStatusMessage();
	}
	
	public String getPnrDetail(){
		// The space-suffixed separator is replaced first. In the other order the shorter pattern
		// would match first and leave the space at the start of the next line. For example, "A;;;;
		// B;;;;C" becomes A, B and C on three lines.
		return pnr.getQueue().replaceAll(";;;; ", "\n").replaceAll(";;;;", "\n");
	}
	
	public Contact getContact(){
		Contact c = new Contact();
		
		c.setPhone(pnr.getPhoneNo());
		return c;
	}
	
	public String getInsDesc(){
		return pnr.getInsDesciprtion();
	}
	
	
	public Float getInsRate(){
		// Throws NumberFormatException if the rate text is not a number, and NullPointerException
		// if it is null.
		return Float.parseFloat(pnr.getInsRate());
	}
	@Override
	public boolean isParseSuccess() {
		return pnr.getIsLogo();
	}

	@Override
	public int getStatusCode() {
		return pnr.getCode();
	}

	@Override
	public String getStatusDesc() {
		return pnr.getDesc();
	}

}
