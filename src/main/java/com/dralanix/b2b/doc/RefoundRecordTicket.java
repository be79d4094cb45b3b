/*
 * Holds one ticket of a refund record: the ticket number, a key string, the refund number and a
 * list of flight sequence numbers, all kept by plain accessors.
 */
package com.dralanix.b2b.doc;

import java.util.ArrayList;

/**
 *订单中的机票信息
 */

public class RefoundRecordTicket {
	private String TicketNo;// 机票号码
	private String PublicKey;
	private String RefundNo;// 退款单号
	private ArrayList<String> flightNos;// 航班序号

	public String getTicketNo() {
		return TicketNo;
	}

	@Override
	public String toString() {
		// Every field is printed, PublicKey included, so the resulting text carries the key value.
		return "RefoundRecordTicket [TicketNo=" + TicketNo + ", PublicKey=" + PublicKey + ", RefundNo=" + RefundNo
				+ ", flightNos=" + flightNos + "]";
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getPublicKey() {
		return PublicKey;
	}

	public void setPublicKey(String publicKey) {
		PublicKey = publicKey;
	}

	public String getRefundNo() {
		return RefundNo;
	}

	public void setRefundNo(String refundNo) {
		RefundNo = refundNo;
	}

	public ArrayList<String> getFlightNos() {
		return flightNos;
	}

	public void setFlightNos(ArrayList<String> flightNos) {
		this.flightNos = flightNos;
	}

}
