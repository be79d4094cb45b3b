/*
 * Base for requests; CWIPHelper sends whatever string getXmlDocument returns as the request body.
 */
package com.dralanix.b2b.doc;

public abstract class B2BReqDocument {
	public abstract String getXmlDocument();
}
