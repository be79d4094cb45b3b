/*
 * Checks only that an XML response text parses with dom4j, and sets isLogo true when it does. The
 * scan for a Success child of the root stops early but changes nothing else. processResult stores
 * a caller-supplied code and description.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResRegCheckPhone extends B2BResDocument {

	private boolean isLogo = false; // 是否解析成功
	
	private int code;
	private String desc;
	
	public boolean isLogo() {
		return isLogo;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public void setXmlString(String xmlRes) {
		Document xmlDoc;
		try {
			xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			Iterator iter = root.elementIterator();
			Element elementInner;
			// The loop reads no data, and isLogo below is set whether or not Success appears.
			while (iter.hasNext()) {
				elementInner = (Element) iter.next();
				if (elementInner.getName().equals("Success")) {
					break;
				}
			}
			this.isLogo = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processResult(int code, String desc) {
		this.code = code;
        this.desc = desc;
	}
}
