/*
 * Holds one passenger of a refund record, by name and a free-form type string, together with that
 * passenger's RefoundRecordTicket entries; the accessors store and return values unchanged.
 */
package com.dralanix.b2b.doc;

import java.util.ArrayList;

/**
 * 订单中的乘客
 */
public class RefoundRecordPassenger {
	private String passName; // 乘客姓名
	private String passtype;// 乘客类型
	private ArrayList<RefoundRecordTicket> ticketList;// 订单中的机票号码信息列表

	@Override
	public String toString() {
		// passtype is left out, so two passengers that differ only in type print the same text.
		return "RefoundRecordPassenger [passName=" + passName + ", ticketList=" + ticketList + "]";
	}

	public String getPasstype() {
		return passtype;
	}

	public void setPasstype(String passtype) {
		this.passtype = passtype;
	}

	public String getPassName() {
		return passName;
	}

	public void setPassName(String passName) {
		this.passName = passName;
	}

	public ArrayList<RefoundRecordTicket> getTicketList() {
		return ticketList;
	}

	public void setTicketList(ArrayList<RefoundRecordTicket> ticketList) {
		this.ticketList = ticketList;
	}

}
