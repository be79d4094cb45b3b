/*
 * A B2BReqDocument subtype whose getXmlDocument returns null and whose two setters ignore their
 * arguments.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;

public class B2BReqCipher extends B2BReqDocument {

	@Override
	public String getXmlDocument() {
		return null;
	}
	
	public void setB2BRequestCiphertext(String text){
		
	}
	
	public void setB2BRequestSignature(String sign){
		
	}
}
