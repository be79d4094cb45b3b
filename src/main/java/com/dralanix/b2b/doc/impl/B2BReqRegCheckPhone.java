/*
 * Builds an OTA_ProfileModifyRQ XML request with CorrelationID SENDVC, whose single UniqueID child
 * carries a phone number and related values, and serializes it to text. The constructor creates
 * the root and an empty UniqueID. setPhoneInfo and setUrl then add attributes to that same
 * element, in either order, and a later call replaces an earlier value. getXmlDocument writes the
 * current tree to a string without an XML declaration, after printing its source, result and
 * transformer objects.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 乘客注册请求
 *
 */
public class B2BReqRegCheckPhone extends B2BReqDocument {

	Element addressLine;
	Element companyInfo;
	Element companyName;
	Element countryName;
	Element county;
	Element postalCode;
	Element surname;
	Element telephoneInfo;
	Element text;
	Element url;

	Document doc;// 根节点
	// 属性：CorrelationID, xmlns, xmlns:xsi. xsi:schemaLocation, Version
	
	// 使用的子节点
	Element uniqueID;	//类型、手机号码	type、ID_context

	Element OTA_ProfileCreateRQ;

	/**
	 * 构造函数
	 */
	public B2BReqRegCheckPhone() {
		// 初始化一个DocumentBuilderFactory
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 初始化一个DocumentBuilder
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// 新建一个XML文档
			doc = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// The root is OTA_ProfileModifyRQ, and its CorrelationID SENDVC is fixed; no setter
		// changes any root attribute.
		OTA_ProfileCreateRQ = doc.createElement("OTA_ProfileModifyRQ");
		OTA_ProfileCreateRQ.setAttribute("CorrelationID", "SENDVC");
		OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05E:\\IBM\\workspace\\OTA.xsd\\OTA_ProfileModifyRQ.xsd");//有待修改
		OTA_ProfileCreateRQ.setAttribute("Version", "1.0");//有待修改
		doc.appendChild(OTA_ProfileCreateRQ);

		// UniqueID has no attributes until setPhoneInfo or setUrl is called, and it is serialized
		// that way if neither is called.
		uniqueID = doc.createElement("UniqueID");
		OTA_ProfileCreateRQ.appendChild(uniqueID);
	}
	
	
	
	/**
	 * 设置手机信息
	 */
	public void setPhoneInfo(String type, String phoneNum, String instance) {
		// The phone number goes into ID_Context, not ID, and type and instance are written exactly
		// as given.
		uniqueID.setAttribute("Type", type);
		uniqueID.setAttribute("ID_Context", phoneNum);
		uniqueID.setAttribute("Instance", instance);
	}

	/**
	 * 设置 URL
	 */
	public void setUrl(String url) {
		// URL goes on the same UniqueID element as the phone attributes, not on a separate
		// element.
		uniqueID.setAttribute("URL", url);
	}

	
	@Override
	public String getXmlDocument() {
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			// These prints show only the objects' toString values, not the XML, which exists as
			// text only after transform.
			System.out.println("domSource----"+domSource);
			System.out.println("result----"+result);
			System.out.println("transformer----"+transformer);
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// On failure the error is only printed, and the writer's text, possibly empty, is
			// returned.
			System.out.println("[B2BReqCheckPhone] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
