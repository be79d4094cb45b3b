/*
 * Checks whether a refund response reports success or an error code. setXmlString parses the
 * response with an entity resolver that returns empty input for every external entity. It then
 * scans only the root's direct children and stops at the first Success element, or at the first
 * Errors element, taking errorCode from that element's first Error child. Parse failures are
 * caught and printed. processResult separately stores a code and a description passed in by the
 * caller.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class B2BResAirBookRefound extends B2BResDocument {

	private boolean isSuccess = false;

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * errorCode is filled by parsing; errorDesc is set only through its setter.
	 */
	private String errorDesc, errorCode;
	private int code;
	private String desc;

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	@Override
	public void setXmlString(String xmlRes) {
		Document xmlDoc;
		try {
			xmlDoc = parseXml(xmlRes);
			Element root = xmlDoc.getRootElement();
			for (Iterator iter = root.elementIterator(); iter.hasNext();) {
				Element elementInner = (Element) iter.next();
				String locaName = elementInner.getName();

				isSuccess = true;
				if (locaName.equals("Success")) {

					break;
				} else if (locaName.equals("Errors")) {
					// element("Error") returns the first direct Error child, so only that error's
					// Code is kept, and the loop then ends.
					Element element = elementInner.element("Error");
					if (element.getName().equals("Error")) {
						errorCode = element.attributeValue("Code");
						System.out.println("errorCode----" + errorCode);

						break;
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves every external entity or DTD to an empty stream, so the parser never reads it from
	 * its system ID.
	 */
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml));
	}

	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
