/*
 * Ticketing entry: an electronic or paper ticket type and a time limit held as text.
 */
package com.fenlarel.scb2b.json.bean.book;

public class TicketingBook {

	public enum TicketType {
		eTicket, Paper
	};

	public TicketType ticketType;
	public String ticketTimeLimit;
}
