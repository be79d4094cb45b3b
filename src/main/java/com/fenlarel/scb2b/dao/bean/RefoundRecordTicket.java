/*
 * Copies one source refund ticket's number, public key, refund number and flight numbers into a
 * bean with getters and setters.
 */
package com.fenlarel.scb2b.dao.bean;

import java.util.ArrayList;

/**
 * 退票人的客票信息
 */
public class RefoundRecordTicket {

	private String TicketNo;
	private String PublicKey;
	private String RefundNo;
	private ArrayList<String> flightNos = new ArrayList<String>();


	public RefoundRecordTicket(com.dralanix.b2b.doc.RefoundRecordTicket ticket) {
		
		this.TicketNo = ticket.getTicketNo();
		this.PublicKey = ticket.getPublicKey();
		this.RefundNo = ticket.getRefundNo();
		// Replaces the empty list from the declaration with whatever the source getter returns,
		// unlike the passenger and record lists, which are filled by wrapping each item.
		this.flightNos = ticket.getFlightNos();
	}

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getPublicKey() {
		return PublicKey;
	}

	public void setPublicKey(String publicKey) {
		PublicKey = publicKey;
	}

	public String getRefundNo() {
		return RefundNo;
	}

	public void setRefundNo(String refundNo) {
		RefundNo = refundNo;
	}

	public ArrayList<String> getFlightNos() {
		return flightNos;
	}

	public void setFlightNos(ArrayList<String> flightNos) {
		this.flightNos = flightNos;
	}



}
