/*
 * Builds an AirBookModify request as an in-memory DOM and serializes it to a string. The
 * constructor creates the root with fixed namespace, version, echo token, timestamp, target and
 * sequence attributes. It then adds the POS/Source/RequestorID chain and an empty AirBookModifyRQ
 * body, keeping the elements that are filled later. The setters add attributes or children to
 * those kept elements, and getXmlDocument serializes the document as it stands, so all setters
 * must run before it.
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
 * 请求调用服务器的AirBookModify接口
 *
 */
public class B2BReqAirBookModify extends B2BReqDocument {

	/**
	 * Owner document for every element here; setAirBookingReferenceID uses it to create new
	 * children.
	 */
	private Document doc;

	private Element source;
	private Element requestorID;
	private Element airBookModifyRQ;

	/**
	 * 初始化创建documentbuilder和document
	 */
	public B2BReqAirBookModify() {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.newDocument();
			Element OTA_AirBookModifyRQ = doc.createElement("OTA_AirBookModifyRQ");
			OTA_AirBookModifyRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_AirBookModifyRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			OTA_AirBookModifyRQ.setAttribute("xsi:schemaLocation",
					"http://www.opentravel.org/OTA/2003/05 OTA_AirBookModifyRQ.xsd");
			OTA_AirBookModifyRQ.setAttribute("Version", "3.000");
			OTA_AirBookModifyRQ.setAttribute("EchoToke", "456789");
			OTA_AirBookModifyRQ.setAttribute("TimeStamp", "2003-08-17T09:30:47-05:00");
			OTA_AirBookModifyRQ.setAttribute("Target", "Production");
			OTA_AirBookModifyRQ.setAttribute("SequenceNmbr", "1");
			doc.appendChild(OTA_AirBookModifyRQ);

			Element pos = doc.createElement("POS");
			OTA_AirBookModifyRQ.appendChild(pos);

			source = doc.createElement("Source");
			pos.appendChild(source);

			requestorID = doc.createElement("RequestorID");
			// RequestorID starts with Type 5 and empty text; setRequestorID adds only the ID and
			// MessagePassword attributes beside them.
			requestorID.setAttribute("Type", "5");
			requestorID.setTextContent("");
			source.appendChild(requestorID);

			airBookModifyRQ = doc.createElement("AirBookModifyRQ");
			OTA_AirBookModifyRQ.appendChild(airBookModifyRQ);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置source属性
	 * 
	 * @param airlineVendorID
	 */
	public void setSource(String airlineVendorID) {
		// Calling this again replaces the earlier value, because setAttribute overwrites an
		// existing attribute.
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}

	public void setRequestorID(String id, String messagePassword) {
		requestorID.setAttribute("ID", id);
		requestorID.setAttribute("MessagePassword", messagePassword);
	}

	public void setAirBookModifyRQ(String modificationType) {
		airBookModifyRQ.setAttribute("ModificationType", modificationType);
	}

	/**
	 * Each call appends another BookingReferenceID under the body, so two calls give two elements
	 * in call order rather than replacing the first.
	 */
	public void setAirBookingReferenceID(String id, String type) {
		Element bookingReferenceID = doc.createElement("BookingReferenceID");
		airBookModifyRQ.appendChild(bookingReferenceID);
		bookingReferenceID.setAttribute("ID", id);
		bookingReferenceID.setAttribute("Type", type);
	}

	/**
	 * 返回文档的xml形式
	 * 
	 * @return
	 */
	@Override
	public String getXmlDocument() {
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			// The XML declaration is dropped, so the returned text begins at the root element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		// When the transform fails, the trace is only printed and whatever was written so far,
		// possibly nothing, is returned instead of an exception.
		return writer.toString();
	}

}
