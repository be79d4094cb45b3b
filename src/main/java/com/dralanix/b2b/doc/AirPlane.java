/*
 * Holds one flight segment as plain properties: flight and cabin, departure and arrival times,
 * both airports with terminal and name, carrier, aircraft type, segment number, the published fare
 * and up to three Ticket fares, one per passenger type. Nothing is checked, parsed or derived, and
 * each getter returns exactly what its setter stored, so readers see whatever the code that built
 * the segment put in.
 */
package com.dralanix.b2b.doc;

import java.util.Date;

/**
 * 一个航段。Airport fields hold the three-letter code, the context fields the display name.
 * Every field is null until set.
 */
public class AirPlane {
	private String flightNumber; // 航班号
	private String resBookDesigCode; // 舱位
	/**
	 * Dates are kept by reference: getDepartureTime returns the stored instance itself, so
	 * changing the returned Date also changes this segment.
	 */
	private Date departureTime; // 起飞时间
	private Date arrivalTime; // 到达时间
	/**
	 * Kept as a String, so a caller that needs the number of stops must parse it; null or
	 * non-numeric text passes through untouched.
	 */
	private String stopQuantity; // 经停次数
	private String departureAirport; // 出发机场三字码
	private String departureTerminal; // 出发航站楼
	private String departureContext; // 出发机场名称
	private String arrivalAirport; // 到达机场三字码
	private String arrivalTerminal; // 到达航站楼
	private String arrivalContext; // 到达机场名称
	private String marketingAirline; // 航空公司代码
	/**
	 * The published fare is text as well, and no currency or number format is enforced here.
	 */
	private String gongbuyujia; // 公布运价
	private String airEquipType; // 机型
	/**
	 * The segment number is text, so ordering segments by it gives string order, where "10" sorts
	 * before "2".
	 */
	private String rph; // 航段编号
	/**
	 * Any of the three fares can be null, for example when no child or infant fare was set, so
	 * readers must check before use.
	 */
	private Ticket adtTicket; // 成人票价
	private Ticket cnnTicket; // 儿童票价
	private Ticket infTicket; // 婴儿票价
	private String division;

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getResBookDesigCode() {
		return resBookDesigCode;
	}

	public void setResBookDesigCode(String resBookDesigCode) {
		this.resBookDesigCode = resBookDesigCode;
	}

	public Date getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(Date departureTime) {
		this.departureTime = departureTime;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getStopQuantity() {
		return stopQuantity;
	}

	public void setStopQuantity(String stopQuantity) {
		this.stopQuantity = stopQuantity;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public String getDepartureTerminal() {
		return departureTerminal;
	}

	public void setDepartureTerminal(String departureTerminal) {
		this.departureTerminal = departureTerminal;
	}

	public String getDepartureContext() {
		return departureContext;
	}

	public void setDepartureContext(String departureContext) {
		this.departureContext = departureContext;
	}

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public String getArrivalTerminal() {
		return arrivalTerminal;
	}

	public void setArrivalTerminal(String arrivalTerminal) {
		this.arrivalTerminal = arrivalTerminal;
	}

	public String getArrivalContext() {
		return arrivalContext;
	}

	public void setArrivalContext(String arrivalContext) {
		this.arrivalContext = arrivalContext;
	}

	public String getMarketingAirline() {
		return marketingAirline;
	}

	public void setMarketingAirline(String marketingAirline) {
		this.marketingAirline = marketingAirline;
	}

	public String getGongbuyujia() {
		return gongbuyujia;
	}

	public void setGongbuyujia(String gongbuyujia) {
		this.gongbuyujia = gongbuyujia;
	}

	public String getAirEquipType() {
		return airEquipType;
	}

	public void setAirEquipType(String airEquipType) {
		this.airEquipType = airEquipType;
	}

	public String getRph() {
		return rph;
	}

	public void setRph(String rph) {
		this.rph = rph;
	}

	public Ticket getAdtTicket() {
		return adtTicket;
	}

	public void setAdtTicket(Ticket adtTicket) {
		this.adtTicket = adtTicket;
	}

	public Ticket getCnnTicket() {
		return cnnTicket;
	}

	public void setCnnTicket(Ticket cnnTicket) {
		this.cnnTicket = cnnTicket;
	}

	public Ticket getInfTicket() {
		return infTicket;
	}

	public void setInfTicket(Ticket infTicket) {
		this.infTicket = infTicket;
	}

	public void setDivision(String division) {
		this.division = division;
	}
}
