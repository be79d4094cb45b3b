/*
 * Same reservation layout as AirReservation except for the itinerary. Here
 * originDestinationOptions holds one option whose flightSegment is a list. AirReservation instead
 * keeps a list of options with one segment each.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import com.fenlarel.scb2b.json.bean.book.BookingReferenceID;

import java.util.List;

public class RefoundAirReservation
{
	public PriceInfo priceInfo;
	public List<BookingReferenceID> bookingReferenceID;
	public String createDateTime;
	public String lastModified;
	public RefoundPricingOverview pricingOverview;
	public AirItinerary airItinerary;
	public TravelerInfo travelerInfo;
	public List<Ticketing> ticketing;

	public class AirItinerary
	{
		public RefoundOriginDestinationOptions originDestinationOptions;
	}
	
	public class RefoundOriginDestinationOptions
	{
		public OriginDestinationOption originDestinationOption;
	}
	
	public class OriginDestinationOption
	{
		public List<FlightSegment> flightSegment;
	}

	/**
	 * Matches AirReservation.Ticketing field for field, but the two are distinct types and cannot
	 * be used in place of each other.
	 */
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
