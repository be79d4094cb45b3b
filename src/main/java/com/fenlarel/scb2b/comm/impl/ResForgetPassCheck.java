/*
 * Wraps the forgotten-password check response for ICommRes, with success taken from isLogo;
 * parseResponseDocument must run before the other methods.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResForgetPassCheck;

public class ResForgetPassCheck implements ICommRes {
	
	private B2BResForgetPassCheck res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResForgetPassCheck) resDoc;
		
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
		// Prefers the document's error text and falls back to the general description only when
		// the error is null.
		return ((res.getError() != null) ?res.getError():res.getDesc());
	}
}
