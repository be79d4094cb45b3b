/*
 * Adapts a person-profile creation response to ICommRes, exposing error text, error code and
 * status. The cast in parseResponseDocument throws ClassCastException for any other document type,
 * and getters called before it hit a null field.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResProfileCreatePerson;

public class ResProfileCreatePerson implements ICommRes{
	private B2BResProfileCreatePerson res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResProfileCreatePerson) resDoc;
	}
	
	public String getError(){
		return res.getError();
	}
	/**
	 * Reads the document's getErrorcode string, which is separate from the int returned by
	 * getStatusCode.
	 */
	public String getErrorCode(){
		return res.getErrorcode();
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
