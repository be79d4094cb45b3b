/*
 * Wraps a refund-request response document so callers can read its error code, error description
 * and status through ICommRes; parseResponseDocument must run first because every getter
 * dereferences res.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResAirBookRefound;

public class ResAirBookRefound implements ICommRes{
	private B2BResAirBookRefound res;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {		
		res = (B2BResAirBookRefound)resDoc;
	}
	
	public String geterrorDesc(){
		return res.getErrorDesc();
	}
	
	public String geterrorCode(){
		return res.getErrorCode();
	}
	
	@Override
	public boolean isParseSuccess() {
		return res.isSuccess();
	}

	@Override
	public int getStatusCode() {
		return res.getCode();
	}

	@Override
	public String getStatusDesc() {
		return res.getDesc();
	}
}
