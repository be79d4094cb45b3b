/*
 * Holds the flight list that AirShoppingRS exposes through its flightTable field.
 */
package com.fenlarel.scb2b.json.bean.shopping;

import java.util.List;

public class FlightTable {

	public List<FlightByShoppingJson> flight;
}
