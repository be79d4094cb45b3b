/*
 * Builds an OTA_AirDemandTicketRQ request as an in-memory DOM tree and turns it into an XML
 * string. The constructor creates the whole tree with its fixed attributes and keeps handles to
 * the Source, RequestorID and BookingReferenceID elements. The setters then add caller values to
 * those elements, and getXmlDocument writes the tree out. Setters must run after construction and
 * before getXmlDocument, because serialization reads the tree as it stands at that moment.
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

public class B2BReqAirDemandTicket extends B2BReqDocument {
	private Document doc;
	/**
	 * Handles kept from the constructor so the setters can add attributes to nodes already in the
	 * tree. If document creation failed they stay null, and each setter then throws
	 * NullPointerException.
	 */
	private Element source;
	private Element requestorID;
	private Element bookingReferenceId;
	
	public B2BReqAirDemandTicket(){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
			Element OTA_AirDemandTicketRQ = doc.createElement("OTA_AirDemandTicketRQ");
			
			// The factory is not namespace aware and elements are made with createElement, so
			// xmlns and xsi:schemaLocation are written out as plain attributes.
			OTA_AirDemandTicketRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_AirDemandTicketRQ.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
			OTA_AirDemandTicketRQ.setAttribute("xsi:schemaLocation","http://www.opentravel.org/OTA/2003/05 OTA_AirDemandTicketRQ.xsd");
			OTA_AirDemandTicketRQ.setAttribute("Version","1.001");
			OTA_AirDemandTicketRQ.setAttribute("PrimaryLangID", "en");
			// TimeStamp is a constant string, so every request carries the same value whenever it
			// is built.
			OTA_AirDemandTicketRQ.setAttribute("TimeStamp","2006-09-13T09:30:47-05:00");
			OTA_AirDemandTicketRQ.setAttribute("Target","Production");
			
			doc.appendChild(OTA_AirDemandTicketRQ);
			
			Element POS = doc.createElement("POS");
			OTA_AirDemandTicketRQ.appendChild(POS);
			source = doc.createElement("Source");
			POS.appendChild(source);
			
			requestorID = doc.createElement("RequestorID");
			requestorID.setAttribute("Type","2");
			requestorID.setAttribute("URL","");
			requestorID.setTextContent("");
			source.appendChild(requestorID);
			
			Element demandTicketDetail = doc.createElement("DemandTicketDetail");
			bookingReferenceId = doc.createElement("BookingReferenceID");
			// DemandTicketDetail is appended to the root after POS, so it follows POS in the
			// output.
			OTA_AirDemandTicketRQ.appendChild(demandTicketDetail);
			demandTicketDetail.appendChild(bookingReferenceId);
			bookingReferenceId.setAttribute("Type","14");
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public void setSource(String airlineVendorID){
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}
	
	/**
	 * setAttribute replaces an existing value, so calling this again overwrites the earlier ID and
	 * password.
	 */
	public void setRequestorID(String ID, String messagePassword){
		requestorID.setAttribute("ID", ID);
		requestorID.setAttribute("MessagePassword", messagePassword);
	}
	
	public void setBookingReferenceID(String ID){
		bookingReferenceId.setAttribute("ID",ID);
	}
	
	@Override
	public String getXmlDocument() {
		DOMSource domSource = new DOMSource(doc);
		StringWriter sw = new StringWriter();
		StreamResult sr = new StreamResult(sw);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");	//不输出xml头
			transformer.transform(domSource, sr);
		} catch (TransformerException e) {
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		
		return sw.toString();
	}

}
