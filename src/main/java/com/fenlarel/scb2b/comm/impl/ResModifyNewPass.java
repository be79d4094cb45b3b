/*
 * Wraps the password-change response for ICommRes, taking success from isLogo;
 * parseResponseDocument must run first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResModifyNewPass;

public class ResModifyNewPass implements ICommRes {
	
	private B2BResModifyNewPass res;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResModifyNewPass) resDoc;
		
	}
	
	@Override
	public boolean isParseSuccess() {
		return res.isLogo();
	}
	@Override
	public int getStatusCode() {
		return res.getCode();
	}
	@Override
	public String getStatusDesc() {
		// The error text is returned instead of the description whenever it is non-null.
		return ((res.getError() != null) ?res.getError():res.getDesc());
	}
}
