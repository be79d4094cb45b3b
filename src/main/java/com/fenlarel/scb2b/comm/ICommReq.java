/*
 * Supplies the request document that AbstractConnectionTask sends through its helper.
 */
package com.fenlarel.scb2b.comm;

import com.dralanix.b2b.doc.B2BReqDocument;

public interface ICommReq {
	
	public B2BReqDocument getRequestDocument();
}
