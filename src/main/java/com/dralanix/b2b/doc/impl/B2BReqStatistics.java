/*
 * Builds an OTA_ReadRQ request whose POS/Source/RequestorID element identifies the calling device,
 * and serializes it to text. The constructor creates the tree with an empty RequestorID.
 * setRequestorID fills all five of that element's attributes in one call, and calling it again
 * overwrites them. getXmlDocument writes the tree without an XML declaration.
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
 * 统计请求文档
 */

public class B2BReqStatistics extends B2BReqDocument{

	Document doc;// 根结点
	Element requestorID;
	
	/**
	 * 构造函数
	 */
	public B2BReqStatistics(){
		
		// 初始化一个DocumentBuilderFactory
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 初始化一个DocumentBuilder
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// 新建一个XML文档
			doc = builder.newDocument();
			// 根节点OTA_ReadRQ
			Element OTA_ReadRQ = doc.createElement("OTA_ReadRQ");
			OTA_ReadRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");//实例命名空间
			OTA_ReadRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05D:ZHXAGTworkspaceOTA.xsdOTA_ReadRQ.xsd");//xsi:schemaLocation
			// Version is written as an attribute with an empty value.
			OTA_ReadRQ.setAttribute("Version", "");
			OTA_ReadRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");//命名空间
			doc.appendChild(OTA_ReadRQ);
			
			Element pos = doc.createElement("POS");
			OTA_ReadRQ.appendChild(pos);
			Element source = doc.createElement("Source");
			pos.appendChild(source);
			// RequestorID has no attributes until setRequestorID runs, and it is serialized that
			// way if that method is never called.
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);
		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 请求者ID
	 */
	public void setRequestorID(int type, String imei, String url){
		// type is written as its decimal text, so 3 becomes "3".
		requestorID.setAttribute("Type", Integer.toString(type));//类型
		requestorID.setAttribute("ID", imei);//手机 imei号
		// ID_Context and Instance are constants, so only Type, ID and URL differ between requests.
		requestorID.setAttribute("ID_Context", "2");//固定值为2
		requestorID.setAttribute("Instance", "android");//平台 Android
		requestorID.setAttribute("URL", url);
	}
	
	@Override
	public String getXmlDocument() {
		// The tree is only read here, so repeated calls without setter changes give the same text.
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// A failed transform is only printed, and the writer's text, possibly empty, is
			// returned.
			System.out.println("[B2BReqAirBookTicket] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
