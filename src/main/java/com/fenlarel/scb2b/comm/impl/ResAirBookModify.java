/*
 * Holds a parsed booking-modification response and answers the status queries by delegating to it.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResOTA_AirBook;

/**
 * 修改PNR响应处理类
 * @see ICommRes
 *
 */
public class ResAirBookModify implements ICommRes {

	private B2BResOTA_AirBook modifyRes;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		// The cast expects a B2BResOTA_AirBook, and any other type throws ClassCastException.
		// Every getter below throws NullPointerException until this method has run.
		modifyRes = (B2BResOTA_AirBook) resDoc;
	}
	
	/**
	 * 获取失败的时候，错误信息
	 * @return 错误原因
	 */
	public String getErrorMessage() {
		return modifyRes.getErrorDesc();
	}

	@Override
	public boolean isParseSuccess() {
		return modifyRes.getIsLogo();
	}

	@Override
	public int getStatusCode() {
		return modifyRes.getCode();
	}
	
	@Override
	public String getStatusDesc() {
		return modifyRes.getDesc();
	}

}
