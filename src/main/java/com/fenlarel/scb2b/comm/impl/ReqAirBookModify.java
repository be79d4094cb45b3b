/*
 * Builds a B2B order-modification request from a modification type and a sparse array of string
 * lists keyed by PARAM_ORDER_NO, PARAM_PNR and PARAM_TICKET_NO. The caller fills the sparse array
 * before calling getRequestDocument. There the type decides which keys are read and which code is
 * written into the document. The connection manager supplies the user, password and vendor id at
 * build time.
 */
package com.fenlarel.scb2b.comm.impl;

import android.util.SparseArray;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirBookModify;

import java.util.List;

/**
 * 订单变更通用请求类
 */
public class ReqAirBookModify implements ICommReq {

	private ModificationType type; 
	private SparseArray<List<String>> params; // 参数集合，预设了下标0 1 2代表参数类型 订单号  PNR 和票号
	
	private static final String MOD_TYPE_QXRK = "10";
	private static final String MOD_TYPE_DDZF = "11";
	private static final String MOD_TYPE_KPGQ = "12";
	private static final String MOD_TYPE_KPJG = "13";
	
	/**
	 * These tag each reference ID with its kind, so the server can tell an order number, a PNR and
	 * a ticket number apart.
	 */
	private static final String BOOK_TYPE_ORDER = "90";
	private static final String BOOK_TYPE_PNR = "PNR";
	private static final String BOOK_TYPE_TICKET = "80";
	
	/**
	 * Keys into params: each key maps to a list, and for the order number and the PNR only element
	 * 0 is read.
	 */
	public static final int PARAM_ORDER_NO = 0;
	public static final int PARAM_PNR = 1;
	public static final int PARAM_TICKET_NO = 2;
	
	/**
	 * 支持的修改订单的类型，　1.取消入库　2.订单支付　３.开票改签　4.开票结果
	 */
	public enum ModificationType {
		ORDER_MODIFY_TYPE_QXRK,
		ORDER_MODIFY_TYPE_DDZF,
		ORDER_MODIFY_TYPE_KPGQ,
		ORDER_MODIFY_TYPE_KPJG
	}
	
	/**
	 * 构造函数
	 * @param type 订单变更的类型　ModificationType枚举中所列
	 * @param param 参数集，除ModificationType外的所有请求字段
	 */
	public ReqAirBookModify(ModificationType type, SparseArray<List<String>> param) {
		this.type = type;
		this.params = param;
	}
	
	/**
	 * The KPGQ and KPJG cases add one PNR, one order number and one reference per ticket, so a
	 * ticket list of three gives five references. Every key a case reads must be present with a
	 * non-empty list, or the lookup throws.
	 */
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAirBookModify req = new B2BReqAirBookModify();
		String modType = "";
		// A null type makes this switch throw NullPointerException. Each of the four enum
		// constants has a case, so modType is set for any non-null type.
		switch (type) {
		case ORDER_MODIFY_TYPE_QXRK:
			req.setAirBookingReferenceID(params.get(PARAM_ORDER_NO).get(0), BOOK_TYPE_ORDER);
			modType = MOD_TYPE_QXRK;
			break;
		case ORDER_MODIFY_TYPE_DDZF:
			req.setAirBookingReferenceID(params.get(PARAM_ORDER_NO).get(0), BOOK_TYPE_ORDER);
			modType = MOD_TYPE_DDZF;
			break;
		case ORDER_MODIFY_TYPE_KPGQ:
			// PNR
			req.setAirBookingReferenceID(params.get(PARAM_PNR).get(0), BOOK_TYPE_PNR);
			// ORDER
			req.setAirBookingReferenceID(params.get(PARAM_ORDER_NO).get(0), BOOK_TYPE_ORDER);
			// ticket
			for(String ticket : params.get(PARAM_TICKET_NO)) {
				req.setAirBookingReferenceID(ticket, BOOK_TYPE_TICKET);
			}
			
			modType = MOD_TYPE_KPGQ;
			break;
		case ORDER_MODIFY_TYPE_KPJG:
			// PNR
			req.setAirBookingReferenceID(params.get(PARAM_PNR).get(0), BOOK_TYPE_PNR);
			// ORDER
			req.setAirBookingReferenceID(params.get(PARAM_ORDER_NO).get(0), BOOK_TYPE_ORDER);
			// ticket
			for(String ticket : params.get(PARAM_TICKET_NO)) {
				req.setAirBookingReferenceID(ticket, BOOK_TYPE_TICKET);
			}
			modType = MOD_TYPE_KPJG;
			break;
		
		}
		
		req.setAirBookModifyRQ(modType);
		// Credentials and vendor id are read when the document is built, not when this object was
		// constructed.
		req.setRequestorID(ConnectionManager.getConnManager().getUser(), ConnectionManager.getConnManager().getPassword());
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		return req;
	}

}
