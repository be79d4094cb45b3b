/*
 * Builds a B2B request for the refund records of one order, named by the number given to
 * setBookNO. The document also gets the vendor id and the user name. The password is passed
 * through MD5Utils.encoder instead of being sent unchanged, as most other requests in this package
 * send it.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.fenlarel.scb2b.util.MD5Utils;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirBookRefoundRecord;

public class ReqAirBookRefoundRecord implements ICommReq {

	public String getBookNo() {
		return bookNo;
	}
	
	public void setBookNO(String no) {
		bookNo = no;
	}
	
	private String bookNo; //订单编号
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAirBookRefoundRecord req = new B2BReqAirBookRefoundRecord();
		req.setBookingReferenceID(bookNo);
		req.setAirlineVendorID(ConnectionManager.getConnManager().getAirVendorId());
		req.setB2B(ConnectionManager.getConnManager().getUser(), MD5Utils.encoder( ConnectionManager.getConnManager().getPassword()));
		return req;
	}

}
