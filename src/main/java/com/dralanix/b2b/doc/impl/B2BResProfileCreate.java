/*
 * Parses a profile-creation response XML, recording the last Warning text and Error ShortText
 * found anywhere in the tree, plus a flag marking a completed parse; code and description arrive
 * separately through processResult.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 常旅客创建的响应报文解析
 */
public class B2BResProfileCreate extends B2BResDocument {
	private int code;
	private String desc;
	/**
	 * True only once parsing ends without an exception.
	 */
	private boolean isLogo;
	//警告信息：在已有常旅客信息存在的情况下会有本项
	private String warning;
	private String error;
	/**
	 * 获取警告
	 * @return 警告信息，已存在常旅客时不为空
	 */
	public String getWarning() {
		return warning;
	}
	
	public String getError() {
		return error;
	}
	
	public void setError(String error) {
		this.error = error;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

	public boolean getIsLogo() {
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

		try {
			Document xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			// Only a root with a direct Success or Errors child is walked; break prevents walking
			// twice when both appear.
			for (@SuppressWarnings("rawtypes") Iterator iter = root.elementIterator(); iter.hasNext(); ) {
				Element elementInner = (Element) iter.next();
				if(elementInner.getName().equals("Success") || elementInner.getName().equals("Errors")){
					treeWalk(root);
					break;
				}
			}
			// Set even when neither marker child exists, so it reflects well-formed XML, not a
			// recognised reply.
			isLogo=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("rawtypes")
	public void treeWalk(Element element) {
		for (Iterator iter = element.elementIterator(); iter.hasNext(); ) {
			Element elementInner = (Element) iter.next();
			String locaName = elementInner.getName();
			// Each match overwrites the field, so the last Warning or Error in document order
			// wins.
			if(locaName != null && locaName.equals("Warning")){
				this.warning = elementInner.getText();
			}
			if(locaName != null && locaName.equals("Error")){
				this.error = elementInner.attributeValue("ShortText");
			}
			treeWalk(elementInner);
		}
	}

	@Override
	public void processResult(int code, String desc) {
		this.code=code;
		this.desc=desc;
	}
}
