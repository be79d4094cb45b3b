/*
 * Builds a B2B_RefundDetailRQ request holding POS/Source/RequestorID credentials and one
 * BookingReferenceID, then serializes it to a string. The constructor creates the fixed tree. The
 * three setters only write attributes on the held elements, and calling one again overwrites its
 * earlier value. getXmlDocument can run at any point and emits the current state. If the parser
 * cannot be configured, doc and the fields stay null, and every setter throws
 * NullPointerException.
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

public class B2BReqAirBookRefoundRecord extends B2BReqDocument{
	private Document doc;
	private Element source, requestorID, bookingReferenceID;
	public B2BReqAirBookRefoundRecord(){
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.newDocument();
			Element OTA_AirBookModifyRQ = doc.createElement("B2B_RefundDetailRQ");
			OTA_AirBookModifyRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_AirBookModifyRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			OTA_AirBookModifyRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05E:\\IBM\\workspace\\B2B.xsd\\B2B_RefundDetailRQ.xsd");
			// The Version attribute is always present but empty.
			OTA_AirBookModifyRQ.setAttribute("Version", "");
			doc.appendChild(OTA_AirBookModifyRQ);
			Element pos = doc.createElement("POS");
			OTA_AirBookModifyRQ.appendChild(pos);
			source = doc.createElement("Source");
			pos.appendChild(source);
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);
			// A direct child of the root, placed after POS; until setBookingReferenceID runs, it
			// has no ID attribute.
			bookingReferenceID = doc.createElement("BookingReferenceID");
			OTA_AirBookModifyRQ.appendChild(bookingReferenceID);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	public void setAirlineVendorID(String id){
		source.setAttribute("AirlineVendorID", id);
	}
	
	/**
	 * The user ID and password become the ID and MessagePassword attributes of RequestorID.
	 */
	public void setB2B(String userID, String pass){
		requestorID.setAttribute("ID", userID);
		requestorID.setAttribute("MessagePassword", pass);
	}
	
	public void setBookingReferenceID(String  bookNo){
		bookingReferenceID.setAttribute("ID", bookNo);
	}

	@Override
	public String getXmlDocument() {
		// Same serialization as the other request builders: no XML declaration, and on failure a
		// message plus the partial or empty writer content.
		DOMSource domSource = new DOMSource(doc);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer;
		try {
			 transformer = tf.newTransformer();
			 transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		         transformer.transform(domSource, result);
		} catch (TransformerException e) {
			System.out.println("[B2BReqAirBookRefoundRecord] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
