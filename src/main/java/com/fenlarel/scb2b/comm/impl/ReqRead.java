/*
 * Returns a new read request document on every call, with no parameters and no user or vendor data
 * attached.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqRead;

/**
 * 保持连接请求处理类
 * @see ICommReq
 *
 */
public class ReqRead implements ICommReq {

	@Override
	public B2BReqDocument getRequestDocument() {
		return new B2BReqRead();
	}

}
