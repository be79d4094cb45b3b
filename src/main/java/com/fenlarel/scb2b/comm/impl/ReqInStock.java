/*
 * Builds a booking request that attaches passengers and fare codes for each passenger type to a
 * PNR. The constructor only stores its arguments. getRequestDocument maps each passenger's type to
 * the document's PassType and adds one traveler entry per passenger. It then adds the fare
 * breakdowns and the PNR, contact, domestic and VIP fields.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirBookPnr;

/**
 * 预定请求处理类
 * @see ICommReq
 *
 */
public class ReqInStock implements ICommReq {
	private String pnrCode;
	
	private Passenger[] passes;
	
	private String adtCode;
	private String cnnCode;
	private String infCode;
	
	private String contact;
	private boolean isDomestic;
	private String vipCode;
	
	/**
	 * 构造方法
	 * @param pnrCode PNR编码
	 * @param pass 旅客
	 * @param adtCode 成人票价编码
	 * @param cnnCode 儿童票价编码
	 * @param infCode 婴儿票价编码
	 * @param contact 联系人
	 */	
	public ReqInStock(String pnrCode, Passenger[] pass, String adtCode, String cnnCode, String infCode, String contact, boolean isDomestic, String vip) {
		this.pnrCode = pnrCode;
		this.passes = pass;
		this.adtCode = adtCode;
		this.cnnCode = cnnCode;
		this.infCode = infCode;
		this.contact = contact;
		this.isDomestic = isDomestic;
		vipCode = vip;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAirBookPnr req = new B2BReqAirBookPnr();
		req.setRequestorID(ConnectionManager.getConnManager().getUser());
		// Each passenger in the array makes one setAirTraveler call, in array order. An empty
		// array adds no travelers, and a null array makes the for-each throw NullPointerException.
		for (Passenger pass : passes) {
			com.dralanix.b2b.doc.Passenger.PassType p = null;
			switch (pass.passType) {
			case TYPE_ADULT:
				p = com.dralanix.b2b.doc.Passenger.PassType.TYPE_ADULT;
				break;
			case TYPE_CHILD:
				p = com.dralanix.b2b.doc.Passenger.PassType.TYPE_CHILD;
				break;
			case TYPE_INFANT:
				p = com.dralanix.b2b.doc.Passenger.PassType.TYPE_INFANT;
				break;
			}
			// A null phone number is sent as an empty string, so every traveler entry gets a phone
			// value.
			if (pass.phoneNumber == null) {
				req.setAirTraveler(p, pass.referenceId, pass.buyInsurance, "");
			} else {
				req.setAirTraveler(p, pass.referenceId, pass.buyInsurance, pass.phoneNumber);
			}
		}
		// A fare breakdown is added only for a type whose code is non-null. For example, adult and
		// child codes with a null infant code give two breakdowns.
		if (adtCode != null) req.setPTC_FareBreakdowns(com.dralanix.b2b.doc.Passenger.PassType.TYPE_ADULT, adtCode);
		if (cnnCode != null) req.setPTC_FareBreakdowns(com.dralanix.b2b.doc.Passenger.PassType.TYPE_CHILD, cnnCode);
		if (infCode != null) req.setPTC_FareBreakdowns(com.dralanix.b2b.doc.Passenger.PassType.TYPE_INFANT, infCode);
		req.setID(pnrCode);
		req.setCompanyNameCode(contact);
		req.setType(isDomestic);
		req.setID_Context(vipCode);
		return req;
	}

}
