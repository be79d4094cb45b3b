/*
 * Adapts a version-check response, exposing a URL, a type and an error string along with status.
 * parseResponseDocument must store the document before these getters are called.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResVersion;

public class ResVersion implements ICommRes {

	private B2BResVersion res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResVersion) resDoc;
	}
	
	public String getUrl(){
		return res.getUrl();
	}
	
	public String getType(){
		return res.getType();
	}
	/**
	 * Returns the document's error type, not an error message.
	 */
	public String getError(){
		return res.getErrorType();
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
