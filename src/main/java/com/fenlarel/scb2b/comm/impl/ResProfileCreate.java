/*
 * Wraps a profile-creation response document and exposes its warning, error and status through
 * ICommRes. parseResponseDocument must run before any getter, because each getter reads the field
 * it sets.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResProfileCreate;

public class ResProfileCreate implements ICommRes {
	private B2BResProfileCreate res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResProfileCreate) resDoc;
	}
	
	/**
	 * Returns the response's warning string under this name.
	 */
	public String getProfileCreate(){
		return res.getWarning();
	}
	
	public String getError(){
		return res.getError();
	}
    @Override
    public boolean isParseSuccess() {
        return res.getIsLogo();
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
