/*
 * Parses an XML version-check response with dom4j and walks the whole tree with no Success check.
 * Warning elements supply type and url, and Error elements supply errorType. The walk is
 * depth-first, so when several Warning or Error elements exist, the last one in document order
 * sets the field. isLogo becomes true once parsing and the walk finish without exception, and
 * processResult stores a caller-supplied code and description.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResVersion extends B2BResDocument {

    private String type; // 版本更新的类型

    // 成功就会返回版本更新信息：type，url
    private String url; // 更新版本的网页地址
	private String errorType; // 几种不同的出错情况
	private boolean isLogo;
	private int code;
	private String desc;
	
	public boolean isLogo() {
		return isLogo;
	}

	public void setLogo(boolean isLogo) {
		this.isLogo = isLogo;
	}
	
	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

	@Override
	public void setXmlString(String xmlRes) {
		Document xmlDoc;
		try {
			xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			treeWalk(root);
			this.isLogo = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void treeWalk(Element element) {
		String locaName;
		Iterator iter = element.elementIterator();
		Element elementInner;
		while (iter.hasNext()) {
			elementInner = (Element) iter.next();
			locaName = elementInner.getName();
			if (locaName != null && locaName.equals("Warning")) {
				this.type = elementInner.attributeValue("Type");
				// url is taken from the Warning's Code attribute; a missing attribute gives null.
				this.url = elementInner.attributeValue("Code");
				System.out.println(this.url +" code===");

			}
			// Error and Warning are checked independently, so a document containing both fills all
			// three fields.
			if (locaName != null && locaName.equals("Error")) {
				this.errorType = elementInner.attributeValue("Type");
			}
			// Children of matched elements are searched too.
			treeWalk(elementInner);
		}
	}

	@Override
	public void processResult(int code, String desc) {
		System.out.println("[B2BResPNR] code:" + code
				+ " desc+" + desc);
		this.code = code;
		this.desc = desc;
	}

}
