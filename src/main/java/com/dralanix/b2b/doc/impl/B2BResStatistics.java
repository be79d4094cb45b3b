/*
 * Parses an XML response with the JDK DOM parser and reports two flags. isSuccess is true when the
 * text parsed at all, and isStatistics is true when a Success element exists anywhere under the
 * root. errorType and errorCode are set only through their setters, never from the XML.
 * processResult stores a caller-supplied code and description.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 机票统计接口
 */
public class B2BResStatistics extends B2BResDocument {

	/**
	 * Not reset on a later failed parse, so it keeps a true value from an earlier call.
	 */
	private boolean isSuccess = false;
	private boolean isStatistics = false;
	private String errorType; // 几种不同的出错情况
	private String errorCode;
	private int code;
	private String desc;

    public boolean getIsStatistics() {
		return isStatistics;
	}
	public String getErrorType() {
		return errorType;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSucess) {
		this.isSuccess = isSucess;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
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
	@Override
	public void setXmlString(String xmlRes) {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlRes.getBytes("UTF-8"));
			Document document = builder.parse(is);
			Element root = document.getDocumentElement();
			// Searches all descendants, not only direct children as the dom4j-based response
			// classes do.
			NodeList nodeList = root.getElementsByTagName("Success");
			if (nodeList.getLength() > 0) {
				this.isStatistics = true;
			} else {
				this.isStatistics = false;
			}

			this.isSuccess = true;
		} catch (Exception e) {
			System.out.println("[B2BResLogin] 文档解析失败");
			e.printStackTrace();
		}
	}

	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

}
