/*
 * Builds the request for one order's details from the order ID given to the constructor, the user
 * from ConnectionManager and a fixed source constant. Nothing is validated, so a null ID is passed
 * on as it is.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionConstants;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqOrderDetail;

/**
 * 订单详表请求处理类
 * @see ICommReq
 *
 */
public class ReqOrderDetail implements ICommReq {
	private String id;
	
	/**
	 * 构造方法
	 * @param orderId 订单id
	 */	
	public ReqOrderDetail(String orderId) {
		id = orderId;	
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqOrderDetail req = new B2BReqOrderDetail();
		req.setBookingReferenceID(id);
		req.setRequestorID(ConnectionManager.getConnManager().getUser());
		req.setSource(ConnectionConstants.CONST_SOURCE);
		return req;
	}

}
