/*
 * Fare for one route: date, airports and passenger fare, plus a nested list of typed fare amounts.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class FareInfo
{
	public String negotiatedFare;
	
	/**
	 * 出发日期
	 */
	public String departureDate;
	
	/**
	 * 起飞终端
	 */
	public Airport departureAirport;
	
	/**
	 * 到达终端
	 */
	public Airport arrivalAirport;
	
	public PassengerFare passengerFare;
	
	public List<FareInfoIn> fareInfo;
	
	/**
	 * Each entry pairs a fare type with its description and base amount.
	 */
	public class FareInfoIn
	{
		public Fare fare;
		public String fareType;
		
		public class Fare
		{
			public String fareDescription;
			public String baseAmount;
		}
	}
	
}
