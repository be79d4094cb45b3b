/*
 * One flight leg: times, airports, operating and marketing carriers, booking class, stops,
 * aircraft and status.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class FlightSegment
{
	public String departureDateTime;
	public String arrivalDateTime;
	/**
	 * 航班号
	 */
	public String flightNumber;
	/**
	 * 起飞终端
	 */
	public Airport departureAirport;
	/**
	 * 到达终端
	 */
	public Airport arrivalAirport;
	/**
	 * 运营承运商信息
	 */
	public OperatingAirline operatingAirline;
	/**
	 * 出票承运商信息
	 */
	public MarketingAirline marketingAirline;
	/**
	 * 舱位等级
	 */
	public String resBookDesigCode;
	/**
	 * 停靠次数
	 */
	public String stopQuantity;
	/**
	 * 机型
	 */
	public Equipment equipment;
	public String status;
	public String connectionType;
	/**
	 * Reference number of the segment, held as a string.
	 */
	public String rph;

	/**
	 * This is an inner class, while OperatingAirline is a separate top-level class in the same
	 * package.
	 */
	public class MarketingAirline
	{
		/**
		 * 出票承运商代码
		 */
		public String code;
		/**
		 * 系统分配代码
		 */
		public String codeContext;
	}

	/**
	 * The aircraft type code is wrapped in its own inner object.
	 */
	public class Equipment
	{
		public String airEquipType;
	}
}
