/*
 * Wraps one source refund passenger: the name and type are copied, and each source ticket becomes
 * a RefoundRecordTicket in the same order. The ticket list starts empty, and getTicketList returns
 * that same list, so caller edits change this passenger.
 */
package com.fenlarel.scb2b.dao.bean;

import java.util.ArrayList;

/**
 * 退票人
 */
public class RefoundRecordPassenger {

	private String passName;
	private String passtype;
	private ArrayList<RefoundRecordTicket> ticketList = new ArrayList<RefoundRecordTicket>();

	
	
	/**
	 * A source passenger with no tickets leaves the list empty.
	 */
	public RefoundRecordPassenger(com.dralanix.b2b.doc.RefoundRecordPassenger pass) {
		
		this.passName = pass.getPassName();
		this.passtype = pass.getPasstype();
		for (int i = 0; i < pass.getTicketList().size(); i++) {
			this.ticketList.add(new RefoundRecordTicket(pass
					.getTicketList().get(i)));
		}
	}

	public String getPasstype() {
		return passtype;
	}

	public void setPasstype(String passtype) {
		this.passtype = passtype;
	}

	public String getPassName() {
		return passName;
	}

	public void setPassName(String passName) {
		this.passName = passName;
	}

	public ArrayList<RefoundRecordTicket> getTicketList() {
		return ticketList;
	}

	public void setTicketList(ArrayList<RefoundRecordTicket> ticketList) {
		this.ticketList = ticketList;
	}


}
