/*
 * Mutable holder for one fulfillment entry: ticket document number, amount, bank and billing
 * details, a ticketing time limit and status, and reference numbers tying it to a flight segment,
 * traveler and passenger type. It has no logic beyond getters and setters, and every field starts
 * null and is stored exactly as given.
 */
package com.dralanix.b2b.doc;

import java.util.Date;

public class Fulfillment {
	private String ticketDocumentNbr;
	private String amount;
	private String bankID;
	private String billingNumber;
	/**
	 * Capitalized field name; the setter assigns it without this. because the parameter differs in
	 * case. The Date is stored by reference, so later changes to the caller's Date show through.
	 */
	private Date TicketTimeLimit;
	private String ticketingStatus;
	private String flightSegmentRefNumber;
	private String passengerTypeCode;
	private String travelerRefNumber;
	private String bankAcctName;
	/**
	 * Boxed Boolean, so an unset value reads as null rather than false, and unboxing getRemark()
	 * into a boolean then throws NullPointerException.
	 */
	private Boolean remark;

	public String getBankAcctName() {
		return bankAcctName;
	}

	public void setBankAcctName(String bankAcctName) {
		this.bankAcctName = bankAcctName;
	}

	public Boolean getRemark() {
		return remark;
	}

	public void setRemark(Boolean remark) {
		this.remark = remark;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBankID() {
		return bankID;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public String getBillingNumber() {
		return billingNumber;
	}

	public void setBillingNumber(String billingNumber) {
		this.billingNumber = billingNumber;
	}

	public Date getTicketTimeLimit() {
		return TicketTimeLimit;
	}

	public void setTicketTimeLimit(Date ticketTimeLimit) {
		TicketTimeLimit = ticketTimeLimit;
	}

	public String getTicketingStatus() {
		return ticketingStatus;
	}

	public void setTicketingStatus(String ticketingStatus) {
		this.ticketingStatus = ticketingStatus;
	}

	public String getFlightSegmentRefNumber() {
		return flightSegmentRefNumber;
	}

	public void setFlightSegmentRefNumber(String flightSegmentRefNumber) {
		this.flightSegmentRefNumber = flightSegmentRefNumber;
	}

	public String getPassengerTypeCode() {
		return passengerTypeCode;
	}

	public void setPassengerTypeCode(String passengerTypeCode) {
		this.passengerTypeCode = passengerTypeCode;
	}

	public String getTicketDocumentNbr() {
		return ticketDocumentNbr;
	}

	public void setTicketDocumentNbr(String ticketDocumentNbr) {
		this.ticketDocumentNbr = ticketDocumentNbr;
	}

	public String getTravelerRefNumber() {
		return travelerRefNumber;
	}

	public void setTravelerRefNumber(String travelerRefNumber) {
		this.travelerRefNumber = travelerRefNumber;
	}
}
