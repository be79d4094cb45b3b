/*
 * Adapts a statistics response to ICommRes, exposing its statistics flag plus error code and error
 * type. parseResponseDocument must store the document before any getter is used.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResStatistics;

public class ResStatistics implements ICommRes {

	private B2BResStatistics res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResStatistics) resDoc;
	}
	
	/**
	 * This flag comes from getIsStatistics and is separate from isParseSuccess, which reads
	 * isSuccess.
	 */
	public boolean isStatistics(){
		return res.getIsStatistics();
	}
	
	public String getErrorCode(){
		return res.getErrorCode();
	}
	
	public String getErrorType(){
		return res.getErrorType();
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
