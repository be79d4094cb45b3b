/*
 * Models one flight: carrier and operating carrier, departure and arrival times and terminals,
 * equipment, class-of-service availability and price classes. FlightTable and OriginDestination
 * each hold lists of it. Alongside those fields it carries a ticket map, a cabin list and an isVia
 * flag for attaching per-cabin ticket data.
 */
package com.fenlarel.scb2b.json.bean.shopping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlightByShoppingJson {
	
	public boolean	isVia = true; //被选定, 即运价组成 之 "有价格"的flight,才是好flight;
	/**
	 * Like cabinlist below, this starts empty rather than null, so entries can be added at once. A
	 * repeated key replaces the earlier ticket.
	 */
	public HashMap<String, TicketByShoppingJson> ticket = new HashMap<String, TicketByShoppingJson>();
	
	public List<String> cabinlist = new ArrayList<String>();

	public String	trafficRestrictions;
	public String meals;
	public String numberOfStops;
	public Carrier carrier;
	public OperatingCarrier operatingCarrier;
	public String flightID;
	public Arrival arrival;
	public Departure departure;
	public Equipment equipment;
	public Classes classes;
	public List<FlightTableRef>	flightTableRef;
	public PriceGroup priceGroup;
	
	public class Equipment{
		public String	code;
	}
	public class OperatingCarrier{
		public String	airlineCode;
		public String	airlineName;
	}
	public class Carrier{
		public String	airlineCode;
		public String	flightNumber;
	}
	public class Arrival{
		public String airportCode;
		public String date;
		public String terminal;
		public String time;
	}
	public class Departure{
		public String airportCode;
		public String date;
		public String terminal;
		public String time;
	}
	public class FlightTableRef{
		public String flightID;
	}
	public class ClassOfService{
		public String	status;
		public String value;
	}
	public class Classes{
		public List<ClassOfService> classOfService;
	}
	public class PriceGroup{
		public List<PriceClass> priceClass;
	}
}
