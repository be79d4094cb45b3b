/*
 * Reservation part of a booking response: lists of booking references and ticketing entries.
 */
package com.fenlarel.scb2b.json.bean.book;

import java.util.List;

public class AirReservation {
	
	public List<BookingReferenceID> bookingReferenceID;
	public List<TicketingBook> ticketing;
}
