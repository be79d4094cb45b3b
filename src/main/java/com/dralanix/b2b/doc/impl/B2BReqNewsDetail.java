/*
 * Builds the message detail request on an OTA_AirFlifoRQ root that has fixed header attributes, a
 * POS/Source/RequestorID chain, and then Airline and ArrivalAirport children in that order. The
 * constructor creates every node and keeps the four elements that callers fill in as fields.
 * setAirlineVendorID and setRequestorID fill the POS part, setAirline writes two dates as
 * yyyy-MM-dd text plus a division, and setArrivalAirport sets location data. getXmlDocument
 * serializes the tree without an XML declaration.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * 
 * 这个类是消息详情的请求的实现
 * 
 */
public class B2BReqNewsDetail extends B2BReqDocument {

	private Document doc;
	private Element source;
	private Element requestorID;
	private Element airline;
	private Element arrivalAirport;

	public B2BReqNewsDetail() {
		// XML文档创建器
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder;
			builder = dbf.newDocumentBuilder();
			doc = builder.newDocument();

			// 添加OTA_AirFlifoRQ节点
			Element OTA_AirFlifoRQ = doc.createElement("OTA_AirFlifoRQ");
			OTA_AirFlifoRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_AirFlifoRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			OTA_AirFlifoRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05OTA_AirFlifoRQ.xsd");
			// These header values are constants, so every request built by this class carries the
			// same EchoToken, TimeStamp, Target, Version and SequenceNmbr.
			OTA_AirFlifoRQ.setAttribute("EchoToken", "5553");
			OTA_AirFlifoRQ.setAttribute("TimeStamp", "2013-03-17T09:30:47-05:00");
			OTA_AirFlifoRQ.setAttribute("Target", "Production");
			OTA_AirFlifoRQ.setAttribute("Version", "3.000");
			OTA_AirFlifoRQ.setAttribute("SequenceNmbr", "1");
			doc.appendChild(OTA_AirFlifoRQ);

			// 添加POS节点
			Element pos = doc.createElement("POS");
			OTA_AirFlifoRQ.appendChild(pos);

			// 添加Source节点
			source = doc.createElement("Source");
			pos.appendChild(source);

			// 添加RequestorID节点
			requestorID = doc.createElement("RequestorID");
			// Type is fixed at construction; setRequestorID later adds ID and MessagePassword next
			// to it without touching Type.
			requestorID.setAttribute("Type", "5");
			source.appendChild(requestorID);

			// 添加Airline节点
			airline = doc.createElement("Airline");
			OTA_AirFlifoRQ.appendChild(airline);

			// 添加ArrivalAirport节点
			arrivalAirport = doc.createElement("ArrivalAirport");
			OTA_AirFlifoRQ.appendChild(arrivalAirport);

		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqLogin] 文档创建失败");
			e.printStackTrace();
		}
	}

	// 设置AirlineVendorID
	public void setAirlineVendorID(String id) {
		// Source is the only element that receives AirlineVendorID; a repeat call replaces it.
		source.setAttribute("AirlineVendorID", id);
	}

	// 设置请求者ID号
	public void setRequestorID(String id, String messagePassword) {
		requestorID.setAttribute("ID", id);
		requestorID.setAttribute("MessagePassword", messagePassword);
	}

	// 设置Airline字段
	public void setAirline(Date companyShortName, Date codeContext, String division) {
		// A new formatter is made on each call, so no formatter state is shared between calls.
		// Only year, month and day are kept, with zero-padded month and day, and any time of day
		// in the Date arguments is dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The first Date goes into CompanyShortName and the second into CodeContext; division is
		// copied as given into Division.
		airline.setAttribute("CompanyShortName", sdf.format(companyShortName));
		airline.setAttribute("CodeContext", sdf.format(codeContext));
		airline.setAttribute("Division", division);
	}

	// 设置ArrivalAirport字段
	public void setArrivalAirport(String locationCode, String codeContext) {
		// This CodeContext belongs to ArrivalAirport and is separate from the Airline attribute of
		// the same name set by setAirline.
		arrivalAirport.setAttribute("LocationCode", locationCode);
		arrivalAirport.setAttribute("CodeContext", codeContext);
	}

	@Override
	public String getXmlDocument() {
		// 将Document转换为XML文档
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			// Every call serializes the tree as it stands, including any attributes set since the
			// previous call.
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// Errors are logged under this tag and swallowed, so the returned string may be
			// incomplete.
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
