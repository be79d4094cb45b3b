/*
 * Gathers passengers, tickets and booking details and turns them into a B2B refund document.
 * setPassenger and setTickets append one item per call, and setData fills the scalar booking
 * fields. getRequestDocument copies all of them into a new document, together with the logged-in
 * user's credentials. The lists only grow, so building the document twice includes everything
 * added so far.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirBookRefound;

import java.util.ArrayList;
import java.util.List;

public class ReqAirBookRefound implements ICommReq {

	private boolean bookingReferenceID_isAllSelected;  
	private String bookingReferenceID_reason; 
	private String bookingReferenceID_bookNo; 
	private String bookingReferenceID_PNR;	
	private String tel;
	private String remark;
	
	/**
	 * Holds one RPH per ticket, at the same index as that ticket in tickets.
	 */
	private List<String> rph=new ArrayList<String>();
	private List<Passenger> passengers=new ArrayList<Passenger>();
	private List<Flight> flights=new ArrayList<Flight>();
	private List<Ticket> tickets=new ArrayList<Ticket>();
	

	public void setPassenger(Passenger passenger){
		passengers.add(passenger);

	}
	
	/**
	 * Appends the ticket and its RPH together, keeping the two lists the same length so that index
	 * i pairs them.
	 */
	public void setTickets(Ticket ticket, String RPH){
		tickets.add(ticket);
		rph.add(RPH);
	}
	
	
	public void setData(boolean bookingReferenceID_isAllSelected, String bookingReferenceID_reason,
			String bookingReferenceID_bookNo, String bookingReferenceID_PNR,
			String tel, String remark) {
		this.bookingReferenceID_isAllSelected = bookingReferenceID_isAllSelected;
		this.bookingReferenceID_reason = bookingReferenceID_reason;
		this.bookingReferenceID_bookNo = bookingReferenceID_bookNo;
		this.bookingReferenceID_PNR = bookingReferenceID_PNR;
		this.tel = tel;
		this.remark = remark;
	}


	@Override
	public B2BReqDocument getRequestDocument() {	
		B2BReqAirBookRefound req = new B2BReqAirBookRefound();
		req.setIDAndPass(ConnectionManager.getConnManager().getUser(), ConnectionManager.getConnManager().getPassword());

		String type = "";
		for(Passenger p:passengers){
			// Maps each passenger type to the code the document takes: adult to ADT, child to CNN,
			// infant to INF.
			switch (p.getPassType()) {
			case TYPE_ADULT:
				type="ADT";
				break;
			case TYPE_CHILD:
				type="CNN";
				break;
			case TYPE_INFANT:
				type="INF";
				break;
			}	
			req.addPassenger(type,  p.getName(),p.getId(), p.getReferenceId());
		}
		
		
		// Reads rph at the same index as each ticket. setTickets is the only method that adds to
		// either list, so the two always have equal size.
		for(int i = 0; i < tickets.size(); i++){
			req.addTicketting(rph.get(i), tickets.get(i).getTicketDocumentNbr(), tickets.get(i).getTravelerRefNumber());
		}
		
		
		// The scalar fields go in as setData left them, and are null or false if setData was never
		// called.
		req.setBookingReferenceID_isAllSelected(bookingReferenceID_isAllSelected);
		req.setbookingReferenceID_reason(bookingReferenceID_reason);
		req.setbookingReferenceID_bookNo(bookingReferenceID_bookNo);
		req.setbookingReferenceID_PNR(bookingReferenceID_PNR);
		req.setTel(tel);
		req.setRemark(remark);
		
		System.out.println("bookingReferenceID_isAllSelected="+bookingReferenceID_isAllSelected + "bookingReferenceID_reason="+ bookingReferenceID_reason +"bookingReferenceID_bookNo="+ bookingReferenceID_bookNo +
				"bookingReferenceID_PNR="+bookingReferenceID_PNR);
		return req;
	}

}
