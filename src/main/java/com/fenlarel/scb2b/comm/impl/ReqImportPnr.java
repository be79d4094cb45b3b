/*
 * Builds the request for importing an existing booking by its PNR code. The constructor stores the
 * code and the domestic flag, and setVipCode can replace the VIP code. getRequestDocument adds the
 * vendor ID, user and password, which it reads from ConnectionManager each time it runs.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqPNR;

/**
 * 导入PNR请求处理类
 * @see ICommReq
 *
 */
public class ReqImportPnr implements ICommReq {
	private String pnrCode;
	private boolean isDomestic;
	/**
	 * The constructor sets this to an empty string, so the document never gets null here unless
	 * setVipCode is passed null.
	 */
	private String vipCode;

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	/**
	 * 构造方法
	 * @param pnrCode PNR编码
	 */	
	public ReqImportPnr(String pnrCode, boolean isDomestic) {
		this.pnrCode = pnrCode;
		this.isDomestic = isDomestic;
		vipCode = "";
	}
	
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqPNR req = new B2BReqPNR();
		// 查询的PNR值
		req.setBookingReferenceId(pnrCode);
		req.setBookingReferenceIdType(isDomestic);
		req.setAirlineVendorID(ConnectionManager.getConnManager().getAirVendorId());
		// 设置地接社的user
		req.setRequestorId(ConnectionManager.getConnManager().getUser());
		// 设置地接社的password
		req.setMessagePassword(ConnectionManager.getConnManager().getPassword());
		// 设置VIP贵宾卡
		req.setIDContext(vipCode);
		return req;
	}

}
