/*
 * Builds a B2B open-refund request that names an order by both its PNR and its order number. The
 * PNR comes from setPNR, and the order number comes from element 0 of the PARAM_ORDER_NO list in
 * params. Call setPNR before getRequestDocument, or pnr is still null when it is passed as the PNR
 * reference.
 */
package com.fenlarel.scb2b.comm.impl;

import android.util.SparseArray;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAirBookOpenRefund;

import java.util.List;

/**
 * 订单变更通用请求类
 */
public class ReqAirBookOpenRefund implements ICommReq {

	private ModificationType type; 
	private SparseArray<List<String>> params; // 参数集合，预设了下标0 1代表参数类型 订单号 和 PNR
	private String pnr;
	
	private static final String BOOK_TYPE_ORDER = "90";
	private static final String BOOK_TYPE_PNR = "91";

	
	public static final int PARAM_ORDER_NO = 0;
	public static final int PARAM_PNR = 1;

	/**
	 * 支持的修改订单的类型
	 */
	public enum ModificationType {
		ORDER_MODIFY_TYPE_DKTP
	}
	
	/**
	 * 构造函数
	 * @param type 订单变更的类型　ModificationType枚举中所列
	 * @param param 参数集，除ModificationType外的所有请求字段
	 */
	public ReqAirBookOpenRefund(ModificationType type, SparseArray<List<String>> param) {
		this.type = type;
		this.params = param;
	}
	
	public void setPNR(String pnr) {
		this.pnr = pnr;
	}
	
	/**
	 * The single enum constant takes the only case, which adds the PNR reference before the order
	 * reference. The connection manager then supplies the credentials and vendor id.
	 */
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAirBookOpenRefund req = new B2BReqAirBookOpenRefund();
		switch (type) {
		case ORDER_MODIFY_TYPE_DKTP:
			req.setAirBookingReferenceID(pnr, BOOK_TYPE_PNR);
			req.setAirBookingReferenceID(params.get(PARAM_ORDER_NO).get(0), BOOK_TYPE_ORDER);
			break;			
		}
		
		req.setRequestorID(ConnectionManager.getConnManager().getUser(), ConnectionManager.getConnManager().getPassword());
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		return req;
	}

}
