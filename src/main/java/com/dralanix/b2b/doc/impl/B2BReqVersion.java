/*
 * Builds an OTA_ReadRQ request with a single UniqueID child that has Type 2 and an empty Instance,
 * and serializes it to text. setUniqueID adds ID and ID_Context to that element. getXmlDocument
 * writes the tree as it stands, without an XML declaration.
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
 * 获取版本请求文档
 */
public class B2BReqVersion extends B2BReqDocument {
	Document doc;// 根结点
	
	Element UniqueID;

	public B2BReqVersion() {
		// 初始化一个DocumentBuilderFactory
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 初始化一个DocumentBuilder
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// 新建一个XML文档
			doc = builder.newDocument();
			Element OTA_ReadRQ = doc.createElement("OTA_ReadRQ");
			OTA_ReadRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");//命名空间
			doc.appendChild(OTA_ReadRQ);
			UniqueID = doc.createElement("UniqueID");
			UniqueID.setAttribute("Type", "2");//APP 类型 固定为 2
			// Instance is present but empty in every request, since no method sets it.
			UniqueID.setAttribute("Instance", "");//APP 名称
			OTA_ReadRQ.appendChild(UniqueID);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * id goes to ID and id_context to ID_Context, the reverse of the order the two attributes are
	 * set in. A second call overwrites both.
	 */
	public void setUniqueID(String id, String id_context) {
		UniqueID.setAttribute("ID_Context", id_context);
		UniqueID.setAttribute("ID", id);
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
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// A failed transform is only printed, and the writer's text, possibly empty, is
			// returned.
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}
}
