/*
 * Exposes the result of a phone-check response through ICommRes: success comes from the document's
 * isLogo flag, code and description pass straight through, and parseResponseDocument must run
 * first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResRegCheckPhone;

public class ResCheckPhone implements ICommRes {

	private B2BResRegCheckPhone res;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResRegCheckPhone) resDoc;
		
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
		return res.getDesc();
	}
	
}
