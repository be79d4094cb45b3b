/*
 * Puts type, imei and url into a statistics request. All three are passed to setRequestorID
 * unchanged, and nothing is read from ConnectionManager.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqStatistics;

/**
 * 统计请求
 * @see ICommReq
 *
 */
public class ReqStatistics implements ICommReq {
	private int type;
	
	private String imei;
	
	private String url;
	
	public ReqStatistics(int type, String imei, String url) {
		this.type = type;
		this.imei = imei;
		this.url = url;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqStatistics req = new B2BReqStatistics();
		req.setRequestorID(type,imei,url);
		return req;
	}
}
