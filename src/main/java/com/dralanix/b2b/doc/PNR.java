/*
 * Mutable holder for one PNR record: fee, payment, tax and price totals as strings, flight
 * numbers, a curreny string, a status, and dates for departure, payment and two order-level times.
 * It only stores and returns values. No field is validated, derived from another or defaulted, so
 * each starts null.
 */
package com.dralanix.b2b.doc;

import java.util.Date;

public class PNR {
	private String totalAgentFee;
	private String totalPayAmount;
	private String totalTaxAmount;
	private String totalPrice;
	private String flightNos;
	private Date departureDates;
	/**
	 * cBase and cAddt are strings with no format applied here; their accessors use a lowercase c
	 * after get and set.
	 */
	private String cBase;
	private String cAddt;
	private String curreny ;
	private Date  payTime ;

	/**
	 * These accessors appear before the fields they use, which Java allows because field
	 * declaration order inside a class does not restrict method access.
	 */
	public String getsPNR() {
		return sPNR;
	}

	public void setsPNR(String sPNR) {
		this.sPNR = sPNR;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String status;
	private String sPNR;
	/**
	 * Date fields keep the caller's reference without copying, so mutating a passed Date later
	 * changes what this PNR reports.
	 */
	private Date orderEtdzTime;
	private Date orderEtdzLimitTime ;

	public Date getOrderEtdzTime() {
		return orderEtdzTime;
	}

	public void setOrderEtdzTime(Date orderEtdzTime) {
		this.orderEtdzTime = orderEtdzTime;
	}

	public Date getOrderEtdzLimitTime() {
		return orderEtdzLimitTime;
	}

	public void setOrderEtdzLimitTime(Date orderEtdzLimitTime) {
		this.orderEtdzLimitTime = orderEtdzLimitTime;
	}



	public String getTotalAgentFee() {
		return totalAgentFee;
	}

	public void setTotalAgentFee(String totalAgentFee) {
		this.totalAgentFee = totalAgentFee;
	}

	public String getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setTotalPayAmount(String totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public String getTotalTaxAmount() {
		return totalTaxAmount;
	}

	public void setTotalTaxAmount(String totalTaxAmount) {
		this.totalTaxAmount = totalTaxAmount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getFlightNos() {
		return flightNos;
	}

	public void setFlightNos(String flightNos) {
		this.flightNos = flightNos;
	}

	public Date getDepartureDates() {
		return departureDates;
	}

	public void setDepartureDates(Date departureDates) {
		this.departureDates = departureDates;
	}

	public String getcBase() {
		return cBase;
	}

	public void setcBase(String cBase) {
		this.cBase = cBase;
	}

	public String getcAddt() {
		return cAddt;
	}

	public void setcAddt(String cAddt) {
		this.cAddt = cAddt;
	}

	public String getCurreny() {
		return curreny;
	}

	public void setCurreny(String curreny) {
		this.curreny = curreny;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
}
