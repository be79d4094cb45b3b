/*
 * Builds an OTA_AirBookModifyRQ request as an in-memory DOM tree and serializes it to a string.
 * The constructor creates the whole skeleton once and keeps references to the elements that the
 * setters later fill with attributes or text. addPassenger and addTicketting append new children
 * under the AirBookModifyRQ branch, so the order of those calls decides the order of the output
 * elements. getXmlDocument renders whatever the tree holds when it is called. If the parser cannot
 * be configured, doc and the held elements stay null, and every later setter or add call throws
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

public class B2BReqAirBookRefound extends B2BReqDocument{
	/**
	 * Document holds the Document element of the most recently added passenger, and ticketing
	 * holds the most recent Ticketing element; each new call overwrites them.
	 */
	private Element Document,ticketing;
	private Document doc;
	private Element source,requestorID,airBookModifyRQ,travelerInfo;
	/**
	 * Seven BookingReferenceID siblings that differ only in their Type attribute. Their output
	 * order is fixed by the constructor, whatever order the setters run in.
	 */
	private Element bookingReferenceID_isAllSelected,bookingReferenceID_back,bookingReferenceID_reason,
					bookingReferenceID_bookno,bookingReferenceID_pnr,bookingReferenceID_booType,bookingReferenceID_people;
	/**
	 * These elements belong to the AirReservation branch, not to the AirBookModifyRQ branch that
	 * addPassenger fills.
	 */
	private Element document , telephone, remark;
	public B2BReqAirBookRefound(){
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.newDocument();
			Element OTA_AirBookModifyRQ = doc.createElement("OTA_AirBookModifyRQ");
			OTA_AirBookModifyRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			OTA_AirBookModifyRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			OTA_AirBookModifyRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05 OTA_AirBookModifyRQ.xsd");
			OTA_AirBookModifyRQ.setAttribute("Version", "1.001");
			OTA_AirBookModifyRQ.setAttribute("EchoToken", "12345");
			OTA_AirBookModifyRQ.setAttribute("Target", "Production");
			OTA_AirBookModifyRQ.setAttribute("TimeStamp", "2012-08-27T14:52:17");
			doc.appendChild(OTA_AirBookModifyRQ);
			
			Element pos = doc.createElement("POS");
			OTA_AirBookModifyRQ.appendChild(pos);
			
			source = doc.createElement("Source");
			pos.appendChild(source);
			
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);
			
			// The element is built detached and attached to the root only after its children. The
			// root's child order is therefore POS, AirBookModifyRQ, AirReservation.
			airBookModifyRQ = doc.createElement("AirBookModifyRQ");
			travelerInfo = doc.createElement("TravelerInfo");
			airBookModifyRQ.appendChild(travelerInfo);
			Element Queues = doc.createElement("Queues");
			airBookModifyRQ.appendChild(Queues);	
			// This element and the reason, bookno and pnr elements get no ID here, so they are
			// emitted with only Type unless their setters run. The back, booType and people
			// elements get ID "0", and no method in this class changes it.
			bookingReferenceID_isAllSelected = doc.createElement("BookingReferenceID");
			bookingReferenceID_isAllSelected.setAttribute("Type", "53");
			airBookModifyRQ.appendChild(bookingReferenceID_isAllSelected);
			bookingReferenceID_back = doc.createElement("BookingReferenceID");
			bookingReferenceID_back.setAttribute("ID", "0");
			bookingReferenceID_back.setAttribute("Type", "52");
			airBookModifyRQ.appendChild(bookingReferenceID_back);
			bookingReferenceID_reason = doc.createElement("BookingReferenceID");
			bookingReferenceID_reason.setAttribute("Type", "51");
			airBookModifyRQ.appendChild(bookingReferenceID_reason);
			bookingReferenceID_bookno = doc.createElement("BookingReferenceID");		
			bookingReferenceID_bookno.setAttribute("Type", "90");
			airBookModifyRQ.appendChild(bookingReferenceID_bookno);
			bookingReferenceID_pnr = doc.createElement("BookingReferenceID");
			bookingReferenceID_pnr.setAttribute("Type", "91");
			airBookModifyRQ.appendChild(bookingReferenceID_pnr);
			bookingReferenceID_booType = doc.createElement("BookingReferenceID");
			bookingReferenceID_booType.setAttribute("ID", "0");
			bookingReferenceID_booType.setAttribute("Type", "41");
			airBookModifyRQ.appendChild(bookingReferenceID_booType);
			bookingReferenceID_people = doc.createElement("BookingReferenceID");
			bookingReferenceID_people.setAttribute("ID", "0");			
			bookingReferenceID_people.setAttribute("Type", "44");
			airBookModifyRQ.appendChild(bookingReferenceID_people);
			OTA_AirBookModifyRQ.appendChild(airBookModifyRQ);
			
			Element airReservation = doc.createElement("AirReservation");
			// This is a second TravelerInfo, separate from the travelerInfo field. It holds one
			// fixed AirTraveler whose Telephone and Remark are filled by setTel and setRemark.
			Element travelerInfo_below = doc.createElement("TravelerInfo");
			airReservation.appendChild(travelerInfo_below);
			Element airTraveler = doc.createElement("AirTraveler");
			travelerInfo_below.appendChild(airTraveler);
			document = doc.createElement("Document");
			document.setAttribute("DocHolderNationality", "zh_CN");
			airTraveler.appendChild(document);
			Element TravelerRefNumber = doc.createElement("TravelerRefNumber");
			airTraveler.appendChild(TravelerRefNumber);
			telephone = doc.createElement("Telephone");
			airTraveler.appendChild(telephone);
			Element email = doc.createElement("Email");
			airTraveler.appendChild(email);
			Element specialReqDetails = doc.createElement("SpecialReqDetails");
			travelerInfo_below.appendChild(specialReqDetails);
			Element remarks = doc.createElement("Remarks");
			specialReqDetails.appendChild(remarks);
			remark = doc.createElement("Remark");
			remarks.appendChild(remark);
			
			OTA_AirBookModifyRQ.appendChild(airReservation);
			
		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Each call appends a new AirTraveler with children PersonName, Document and
	 * TravelerRefNumber. Nothing checks for duplicates, so two calls with the same rph give two
	 * travelers.
	 */
	public void addPassenger(String passengerTypeCode, String name, String docID, String rph){
		Element airTraveler = doc.createElement("AirTraveler");	
		travelerInfo.appendChild(airTraveler);
		
		Element PersonName = doc.createElement("PersonName");
		airTraveler.appendChild(PersonName);
		
		Document = doc.createElement("Document");
		airTraveler.appendChild(Document);
		
		airTraveler.setAttribute("PassengerTypeCode", passengerTypeCode);
		
		Element surname = doc.createElement("Surname");
		PersonName.appendChild(surname);
		
		Element travelerRefNumber = doc.createElement("TravelerRefNumber");
		airTraveler.appendChild(travelerRefNumber);
		
		surname.setTextContent(name);
		
		Document.setAttribute("DocID", docID);
		
		travelerRefNumber.setAttribute("RPH", rph );
	}
	
	/**
	 * Each call appends another Ticketing after the BookingReferenceID elements and any earlier
	 * Ticketing elements, and logs the values to standard output.
	 */
	public void addTicketting(String flightSegmentRefNumber,String ticketDocumentNbr, String travelerRefNumber){
		ticketing = doc.createElement("Ticketing");
		airBookModifyRQ.appendChild(ticketing);
		
		ticketing.setAttribute("TicketDocumentNbr", ticketDocumentNbr); 
		ticketing.setAttribute("TravelerRefNumber", travelerRefNumber); 
		ticketing.setAttribute("FlightSegmentRefNumber", flightSegmentRefNumber);
		
		System.out.println("TicketDocumentNbr---" + ticketDocumentNbr + "----TravelerRefNumber---" + travelerRefNumber);
		 
	}
	
	/**
	 * Writes onto POS/Source; a repeated call replaces the earlier value.
	 */
	public void setAirlineVendorID(String AirlineVendorID){
		source.setAttribute("AirlineVendorID", AirlineVendorID);
		
		System.out.println("AirlineVendorID---" + AirlineVendorID);
	}
	
	/**
	 * The ID and password go onto RequestorID as attributes, in plain text in the serialized
	 * output.
	 */
	public void setIDAndPass(String ID, String MessagePassword){
		requestorID.setAttribute("ID", ID);
		requestorID.setAttribute("MessagePassword", MessagePassword);
	}
	
	/**
	 * 是否退所有票
	 * @param is 1 退所有
	 */
	public void setBookingReferenceID_isAllSelected(boolean is){
		// Maps true to "1" and false to "0". Without this call, the element carries no ID.
		bookingReferenceID_isAllSelected.setAttribute("ID", is? "1":"0" );
		System.out.println("is--"+is);
	}
	
	public void setbookingReferenceID_reason(String reason){
		bookingReferenceID_reason.setAttribute("ID", reason);
		
		System.out.println("reason--"+reason);
	}
	
	public void setbookingReferenceID_bookNo(String bookNo){
		bookingReferenceID_bookno.setAttribute("ID", bookNo);
		
		System.out.println("bookNo--" + bookNo);
	}
	
	public void setbookingReferenceID_PNR(String PNR){
		bookingReferenceID_pnr.setAttribute("ID", PNR);
		
		System.out.println("id---" + PNR);
		
	}
	
	public void setTel(String tel){
		telephone.setAttribute("PhoneNumber" ,tel);
		
		System.out.println("tel---"+tel);
	}
	
	public void setRemark(String remark){
		if(remark == ""){
			this.remark.setTextContent("");
		}
		// setTextContent replaces any earlier text of the single Remark element; under DOM rules,
		// null or "" leaves it empty.
		this.remark.setTextContent(remark);
	}
	
	@Override
	public String getXmlDocument() {
		// Serializes the whole document with an identity Transformer and omits the XML
		// declaration. On TransformerException it prints the error and returns whatever the writer
		// holds, possibly an empty string, never null.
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
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}


}
