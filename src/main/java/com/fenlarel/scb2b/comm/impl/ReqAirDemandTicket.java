/*
 * Builds a B2B ticket-issue request for one order. The id from setOrderId becomes the booking
 * reference. The vendor id and the user's credentials are read from the connection manager when
 * getRequestDocument runs.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirDemandTicket;

/**
 * 出票通用请求类
 */
public class ReqAirDemandTicket implements ICommReq {
	
	private String orderId; 
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAirDemandTicket req = new B2BReqAirDemandTicket();
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		req.setRequestorID(ConnectionManager.getConnManager().getUser(), ConnectionManager.getConnManager().getPassword());
		req.setBookingReferenceID(orderId);
		
		return req;
	}

}
