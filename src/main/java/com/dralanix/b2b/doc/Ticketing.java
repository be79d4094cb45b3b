/*
 * Holds the ticketing result for one traveler on one flight segment: pseudo city code, code
 * context, a status flag, segment number, passenger type, ticket document number and traveler
 * reference, each kept by plain accessors.
 */
package com.dralanix.b2b.doc;

public class Ticketing {
	private String PseudoCityCode;
	private String CodeContext;
	/**
	 * A boxed Boolean, so it is null until set, and unboxing it into a boolean at that point
	 * throws NullPointerException.
	 */
	private Boolean TicketingStatus;
	private String FlightSegmentRefNumber;// 航班序号
	/**
	 * Uses Passenger.PassType rather than a code string, so a caller must map any raw type code to
	 * the enum before storing it.
	 */
	private Passenger.PassType PassengerTypeCode;// 乘客类型
	private String TicketDocumentNbr;// 机票号码
	private String TravelerRefNumber;// 乘客Rph序号

	public String getPseudoCityCode() {
		return PseudoCityCode;
	}

	public void setPseudoCityCode(String pseudoCityCode) {
		PseudoCityCode = pseudoCityCode;
	}

	public String getCodeContext() {
		return CodeContext;
	}

	public void setCodeContext(String codeContext) {
		CodeContext = codeContext;
	}

	public Boolean getTicketingStatus() {
		return TicketingStatus;
	}

	public void setTicketingStatus(Boolean ticketingStatus) {
		TicketingStatus = ticketingStatus;
	}

	public String getFlightSegmentRefNumber() {
		return FlightSegmentRefNumber;
	}

	public void setFlightSegmentRefNumber(String flightSegmentRefNumber) {
		FlightSegmentRefNumber = flightSegmentRefNumber;
	}

	public Passenger.PassType getPassengerTypeCode() {
		return PassengerTypeCode;
	}

	public void setPassengerTypeCode(Passenger.PassType passengerTypeCode) {
		PassengerTypeCode = passengerTypeCode;
	}

	public String getTicketDocumentNbr() {
		return TicketDocumentNbr;
	}

	public void setTicketDocumentNbr(String ticketDocumentNbr) {
		TicketDocumentNbr = ticketDocumentNbr;
	}

	public String getTravelerRefNumber() {
		return TravelerRefNumber;
	}

	public void setTravelerRefNumber(String travelerRefNumber) {
		TravelerRefNumber = travelerRefNumber;
	}

}
