/*
 * Builds a fixed OTA_ReadRQ XML request whose only child is a UniqueID with Type 1 and ID
 * B2B_OFFICEAPPLY, and serializes it to text. No method changes the tree after construction, so
 * every instance produces the same document. getXmlDocument writes it out without an XML
 * declaration.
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
 * 机票预订额度校验请求文档
 *
 */
public class B2BReqRead extends B2BReqDocument {

	Document doc;// 根结点
	// 默认加入子节点 UniqueID
	public B2BReqRead(){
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
			// The namespace and xsi attributes are added with plain setAttribute, so they go into
			// the output as ordinary attributes of the root.
			OTA_ReadRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_ReadRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			OTA_ReadRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05OTA_ReadRQ.xsd");
			OTA_ReadRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_ReadRQ.setAttribute("Version", "1.0");
			doc.appendChild(OTA_ReadRQ);

			// UniqueID carries the kind of read request. Its values are fixed here, and nothing
			// else in the class touches it.
			Element uniqueID = doc.createElement("UniqueID");
			uniqueID.setAttribute("Type", "1");// 机票预订的类型
			uniqueID.setAttribute("ID", "B2B_OFFICEAPPLY");// B2B_OFFICEAPPLY：机票预订额度校验请求
			OTA_ReadRQ.appendChild(uniqueID);
			
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getXmlDocument() {
		// Each call serializes the same unchanged tree with a fresh Transformer, so repeated calls
		// give the same text.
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
			// A failed transform is only printed, and the writer's current text, possibly empty,
			// is returned.
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
