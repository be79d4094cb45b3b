/*
 * Mutable holder for one order's summary: trip and city details, status, date and time, PNR, fee
 * and amount figures, and insurance figures. All fields are Strings with plain getters and
 * setters. It is filled either through the all-arguments constructor or through the setters.
 */
package com.fenlarel.scb2b.json.bean.change;

public class OrderJson {
	/**
	 * Reads nothing from its argument, so every field of the new object stays null; callers must
	 * fill it through the setters.
	 */
	public OrderJson(OrderJson order) {

	}

	/**
	 * Every field, money and dates included, is a String, so a caller must parse any value before
	 * doing arithmetic on it.
	 */
	private String b2cOrderId;
    private String b2cUserId;
    
    private String tripType;
    private String deptCity;
    private String arrCity;
    private String deptTime;
    private String orderStatus;
    private String sysName;
    
    private String orderDate;
    private String orderTime;
    
    private String pnr;
    private String agencyFee;
    /**
     * The spelling ticketAmout recurs in several field and accessor names; any code matched to
     * these names must use that spelling.
     */
    private String ticketAmout;
    private String customerpayAmout;
    private String taxesAmout;
    
    private String insuranceNo;
    private String insuranceAmout;
    private String insuranceAgencyFee;
    private String insurancePayAmout;
    
    
	/**
	 * None of the accessors check their values: null and empty strings are stored and returned as
	 * they are.
	 */
	public String getB2cOrderId() {
		return b2cOrderId;
	}
	public void setB2cOrderId(String b2cOrderId) {
		this.b2cOrderId = b2cOrderId;
	}
	public String getB2cUserId() {
		return b2cUserId;
	}
	public void setB2cUserId(String b2cUserId) {
		this.b2cUserId = b2cUserId;
	}
	public String getTripType() {
		return tripType;
	}
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}
	public String getDeptCity() {
		return deptCity;
	}
	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}
	public String getArrCity() {
		return arrCity;
	}
	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}
	public String getDeptTime() {
		return deptTime;
	}
	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getSysName() {
		return sysName;
	}
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	/**
	 * The order holds a single PNR string, not a list.
	 */
	public String getPnr() {
		return pnr;
	}
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	public String getAgencyFee() {
		return agencyFee;
	}
	public void setAgencyFee(String agencyFee) {
		this.agencyFee = agencyFee;
	}
	public String getTicketAmout() {
		return ticketAmout;
	}
	public void setTicketAmout(String ticketAmout) {
		this.ticketAmout = ticketAmout;
	}
	public String getCustomerpayAmout() {
		return customerpayAmout;
	}
	public void setCustomerpayAmout(String customerpayAmout) {
		this.customerpayAmout = customerpayAmout;
	}
	public String getTaxesAmout() {
		return taxesAmout;
	}
	public void setTaxesAmout(String taxesAmout) {
		this.taxesAmout = taxesAmout;
	}
	public String getInsuranceNo() {
		return insuranceNo;
	}
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}
	public String getInsuranceAmout() {
		return insuranceAmout;
	}
	public void setInsuranceAmout(String insuranceAmout) {
		this.insuranceAmout = insuranceAmout;
	}
	public String getInsuranceAgencyFee() {
		return insuranceAgencyFee;
	}
	public void setInsuranceAgencyFee(String insuranceAgencyFee) {
		this.insuranceAgencyFee = insuranceAgencyFee;
	}
	public String getInsurancePayAmout() {
		return insurancePayAmout;
	}
	public void setInsurancePayAmout(String insurancePayAmout) {
		this.insurancePayAmout = insurancePayAmout;
	}
	/**
	 * Takes nineteen String parameters in the same order as the fields are declared. Swapping two
	 * of them still compiles, so callers must keep this order, for example passing agencyFee
	 * before ticketAmout.
	 */
	public OrderJson(String b2cOrderId, String b2cUserId, String tripType,
			String deptCity, String arrCity, String deptTime,
			String orderStatus, String sysName, String orderDate,
			String orderTime, String pnr, String agencyFee,
			String ticketAmout, String customerpayAmout, String taxesAmout,
			String insuranceNo, String insuranceAmout,
			String insuranceAgencyFee, String insurancePayAmout) {
		// Calls Object's constructor, which Java would also call without this line.
		super();
		// Each parameter is stored under the field of the same name, with no checks or trimming.
		this.b2cOrderId = b2cOrderId;
		this.b2cUserId = b2cUserId;
		this.tripType = tripType;
		this.deptCity = deptCity;
		this.arrCity = arrCity;
		this.deptTime = deptTime;
		this.orderStatus = orderStatus;
		this.sysName = sysName;
		this.orderDate = orderDate;
		this.orderTime = orderTime;
		this.pnr = pnr;
		this.agencyFee = agencyFee;
		this.ticketAmout = ticketAmout;
		this.customerpayAmout = customerpayAmout;
		this.taxesAmout = taxesAmout;
		this.insuranceNo = insuranceNo;
		this.insuranceAmout = insuranceAmout;
		this.insuranceAgencyFee = insuranceAgencyFee;
		this.insurancePayAmout = insurancePayAmout;
	}
	
	
	

}
