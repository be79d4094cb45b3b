/*
 * Parses the response to creating a frequent-traveller person record. setXmlString checks the
 * root's direct children in order and acts on the first Success or Errors element. Success sets
 * isLogo; Errors clears it and walks the whole tree to collect error details. treeWalk keeps the
 * Code and ShortText of the last Error element it meets.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 常旅客人员信息创建的响应报文解析
 */
public class B2BResProfileCreatePerson extends B2BResDocument {
	private int code;
	private String desc;
	/**
	 * Code attribute of the last Error element; stays null after a successful response.
	 */
	private String errorcode;
	private String error;
	private boolean isLogo;
	/**
	 * 获取错误描述
	 */
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public boolean getIsLogo() {
		return isLogo;
	}
	
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public int getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}

	@Override
	public void setXmlString(String xmlRes) {
		try {
			Document xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			for (@SuppressWarnings("rawtypes") Iterator iter = root.elementIterator(); iter.hasNext(); ) {
				Element elementInner = (Element) iter.next();
				String locaName = elementInner.getName();
				// Whichever of Success or Errors comes first decides the outcome. If neither is a
				// direct child of the root, isLogo keeps its previous value and no error is read.
				if (locaName.equals("Success")) {
					isLogo=true;
					break;
				}else if(locaName.equals("Errors")){
					// The walk starts from the root, so Error elements outside Errors are also
					// picked up.
					treeWalk(root);
					isLogo=false;
					break;
				}
			}
		} catch (Exception e) {
			// A parse failure is printed and leaves all fields unchanged.
			e.printStackTrace();
		}
	}
	
	/**
	 * Each Error sets both fields together, so errorcode and error always come from the same
	 * element.
	 */
	@SuppressWarnings("rawtypes")
	public void treeWalk(Element element) {
		for (Iterator iter = element.elementIterator(); iter.hasNext(); ) {
			Element elementInner = (Element) iter.next();
			String locaName = elementInner.getName();
			if(locaName != null && locaName.equals("Error")){
				this.errorcode=elementInner.attributeValue("Code");
				this.error=elementInner.attributeValue("ShortText");
			}
			treeWalk(elementInner);
		}
	}

	/**
	 * Stores the code and description passed to this override; parsing never changes them.
	 */
	@Override
	public void processResult(int code, String desc) {
		this.code=code;
		this.desc=desc;
	}
}
