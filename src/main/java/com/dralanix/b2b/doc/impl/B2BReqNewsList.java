/*
 * Builds the message list request on an OTA_AirFlifoRQ root that has fixed header attributes, a
 * POS/Source/RequestorID chain, an Airline element carrying the query, and an ArrivalAirport. The
 * constructor creates the tree and keeps Source, RequestorID and Airline in fields.
 * setAirlineVendorID and setUserID fill the POS part, and setQuery packs the date range and paging
 * into Airline attributes. getXmlDocument serializes the tree without an XML declaration.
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
 * 这个类是消息列表的请求的实现
 * 
 */
public class B2BReqNewsList extends B2BReqDocument {

	private Document doc;
	private Element source;
	private Element requestorID;
	private Element airLine;

	public B2BReqNewsList() {
		// XML文档创建器
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder;
			builder = dbf.newDocumentBuilder();
			doc = builder.newDocument();

			// 添加OTA_AirFlifoRQ节点
			Element OTA_AirFlifoRQ = doc.createElement("OTA_AirFlifoRQ");
			// These header attributes are constants, so every instance sends the same values.
			OTA_AirFlifoRQ.setAttribute("EchoToken", "5553");
			OTA_AirFlifoRQ.setAttribute("TimeStamp", "2013-03-17T09:30:47-05:00");
			OTA_AirFlifoRQ.setAttribute("Version", "3.000");
			OTA_AirFlifoRQ.setAttribute("Target", "Production"); 
			OTA_AirFlifoRQ.setAttribute("SequenceNmbr", "1");
			OTA_AirFlifoRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_AirFlifoRQ.setAttribute("xmlns:xsi", "http://www.opentravel.org/OTA/2003/05 OTA_AirFlifoRQ.xsd");
			doc.appendChild(OTA_AirFlifoRQ);

			// 添加POS节点
			Element pos = doc.createElement("POS");
			// Source and RequestorID are created before they are linked; the POS, Source,
			// RequestorID chain is complete once requestorID is appended below.
			source = doc.createElement("Source");
			requestorID = doc.createElement("RequestorID");
			OTA_AirFlifoRQ.appendChild(pos);
			pos.appendChild(source);

			// 添加RequestorID节点
			requestorID.setAttribute("Type", "5");
			source.appendChild(requestorID);

			// 添加Airline节点
			airLine = doc.createElement("Airline");
			// Division starts at 0 here, and setQuery leaves it unchanged.
			airLine.setAttribute("Division", "0");
			OTA_AirFlifoRQ.appendChild(airLine);

			// 添加ArrivalAirport节点
			Element arrivalAirport = doc.createElement("ArrivalAirport");
			OTA_AirFlifoRQ.appendChild(arrivalAirport);
			// ArrivalAirport is kept only in a local variable, so no method can change it after
			// construction; its LocationCode stays as set here.
			arrivalAirport.setAttribute("LocationCode", "");

		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqAirBookTicket] 文档创建失败");
			e.printStackTrace();
		}
	}

	// 设置AirlineVendorID
	public void setAirlineVendorID(String airlineVendorID) {
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}

	// 设置用户ID和密码
	public void setUserID(String user, String passwd) {
		// user goes to ID and passwd to MessagePassword; the Type set in the constructor stays in
		// place.
		requestorID.setAttribute("ID", user);
		requestorID.setAttribute("MessagePassword", passwd);
	}

	// 设置查询日期范围和分页
	public void setQuery(Date start, Date end, int page,int sizeOfPage) {
		// Only year, month and day are kept, so any time of day in start or end is dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		airLine.setAttribute("CompanyShortName", sdf.format(start));
		airLine.setAttribute("CodeContext", sdf.format(end));
		// The ints become text by concatenation with an empty string, and zero or negative values
		// pass through unchanged.
		airLine.setAttribute("Code", page + "");
		airLine.setAttribute("Department", sizeOfPage+"");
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
			// Each call writes out the current tree afresh.
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// Failures are logged, not rethrown, and the caller receives whatever text the writer
			// holds.
			System.out.println("[B2BReqAirBookTicket] 文档转换失败");
			e.printStackTrace();
		}

		return writer.toString();
	}

}
