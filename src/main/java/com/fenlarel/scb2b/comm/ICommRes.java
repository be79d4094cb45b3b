/*
 * Receives a parsed reply; AbstractConnectionTask then checks parse success, status code and
 * description.
 */
package com.fenlarel.scb2b.comm;

import com.dralanix.b2b.doc.B2BResDocument;

public interface ICommRes {

	public void parseResponseDocument(B2BResDocument doc);
	
	public boolean isParseSuccess();
	
	public int getStatusCode();
	
	public String getStatusDesc(); 
}
