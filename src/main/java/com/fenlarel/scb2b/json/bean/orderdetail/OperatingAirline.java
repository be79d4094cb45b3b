/*
 * Code of the operating carrier and the flight number it runs under.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class OperatingAirline
{
	public String flightNumber;
	public String code;
}
