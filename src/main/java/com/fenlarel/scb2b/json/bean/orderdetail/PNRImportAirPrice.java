/*
 * Imported PNR with pricing: booking references, travelers, queue, price quotes, itinerary and one
 * typed comment.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import com.fenlarel.scb2b.json.bean.book.BookingReferenceID;

import java.util.List;

public class PNRImportAirPrice
{
	public List<BookingReferenceID> bookingReferenceID;
	public TravelerInfo travelerInfo;
	public PNRImportQueues queues;
	public List<PNRPriceInfo> priceInfo;
	/**
	 * Uses AirReservation's itinerary, so its segments nest the same way.
	 */
	public AirReservation.AirItinerary airItinerary;
	public Comment comment;
	
	public class Comment
	{
		public String typeCode;
		public String value;
	}
}
