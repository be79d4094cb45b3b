/*
 * Holds five response fields behind getters and setters. unSerialization fills them from an
 * XML-like string by finding each field's tag with plain index searches, not a parser.
 */
package com.dralanix.b2b.util.bean;

import org.apache.commons.lang.StringEscapeUtils;

public class CWIPResponse {
	private String errorDesc;

	private String responseXML;

	private String serviceType;

	private int resultCode;

	private String version;

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getResponseXML() {
		return responseXML;
	}

	public void setResponseXML(String responseXML) {
		this.responseXML = responseXML;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	// Reads each field from its tag; a self-closing tag leaves the field at its default.
	public CWIPResponse unSerialization(String string) {
		// pos is where the tag name starts. For "<errorDesc>a&amp;b</errorDesc>", pos is 1 and
		// charAt(10) is '>', so substring(11, 18) gives "a&amp;b", which unescapes to "a&b".
		int pos = string.indexOf("errorDesc");
		if (string.charAt(pos + 9) == '/') {
			this.errorDesc = null;
		} else {
			int pos2 = string.indexOf("</errorDesc>");
			this.errorDesc = StringEscapeUtils.unescapeXml(string.substring(pos + 10,
					pos2));
		}

		pos = string.indexOf("responseXML");
		if (string.charAt(pos + 11) == '/') {
			this.responseXML = null;
		} else {
			int pos2 = string.indexOf("</responseXML>");
			this.responseXML = StringEscapeUtils.unescapeXml(string.substring(pos + 12,
					pos2));
		}

		pos = string.indexOf("serviceType");
		if (string.charAt(pos + 11) == '/')
			this.serviceType = null;
		else {
			int pos2 = string.indexOf("</serviceType>");
			// Unlike errorDesc and responseXML, this text is not unescaped, so entities stay as
			// written.
			this.serviceType = string.substring(pos + 12, pos2);
		}

		pos = string.indexOf("resultCode");
		if (string.charAt(pos + 10) == '/') {
			this.resultCode = -1;
		} else {
			int pos2 = string.indexOf("</resultCode>");
			// Integer.parseInt throws NumberFormatException if the text between the tags is not an
			// integer.
			this.resultCode = Integer.parseInt(string.substring(pos + 11, pos2));
		}

		// The +1 moves pos onto the 'v', so the same name-length offsets work as for the other
		// tags.
		pos = string.indexOf("<version") + 1;
		if (string.charAt(pos + 7) == '/')
			this.version = "1.0";
		else {
			int pos2 = string.indexOf("</version>");
			this.version = string.substring(pos + 8, pos2);
		}

		return this;
	}
}
