/*
 * A route's departure and arrival codes together with its list of flights.
 */
package com.fenlarel.scb2b.json.bean.shopping;

import java.util.List;

public class OriginDestination {

	public String	departureCode;
	public String	arrivalCode;
	public List<FlightByShoppingJson>	flight;//0..N
}
