/*
 * One reservation in an order detail response: price info, booking references, itinerary,
 * travelers and ticketing records. The itinerary goes through three nested inner classes before it
 * reaches each FlightSegment. Each Ticketing record links a traveler and a segment through string
 * reference numbers.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import com.fenlarel.scb2b.json.bean.book.BookingReferenceID;

import java.util.List;

public class AirReservation
{
	public PriceInfo priceInfo;
	/**
	 * Uses BookingReferenceID from the book package, and a reservation can carry several.
	 */
	public List<BookingReferenceID> bookingReferenceID;
	public String createDateTime;
	public String lastModified;
	public RefoundPricingOverview pricingOverview;
	public AirItinerary airItinerary;
	public TravelerInfo travelerInfo;
	public List<Ticketing> ticketing;
	
	/**
	 * PNRImportAirPrice also uses this itinerary. Each option holds one segment, whereas
	 * RefoundAirReservation keeps a list of segments.
	 */
	public class AirItinerary
	{
		public OriginDestinationOptions originDestinationOptions;
		
		public class OriginDestinationOptions
		{
			public List<OriginDestinationOption> originDestinationOption;
			
			public class OriginDestinationOption
			{
				public FlightSegment flightSegment;
			}
		}
	}
	
	public class Ticketing
	{
		public String ticketingStatus;
		public String travelerRefNumber;
		public String ticketTimeLimit;
		public String ticketDocumentNbr;
		public String flightSegmentRefNumber;
		public RefoundTicketingVendor ticketingVendor;
		public String pseudoCityCode;
		public String passengerTypeCode;
	}
}
