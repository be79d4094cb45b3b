/*
 * Builds an OTA_AirBookRQ booking request as a DOM tree. The constructor creates four held
 * branches: POS/Source/RequestorID/CompanyName, BookingReferenceID/CompanyName,
 * AirItinerary/OriginDestinationOptions and TravelerInfo. Setters translate enum choices and
 * contact data into attributes of those held elements. addOriginDestination and addTraveler append
 * repeated children, and three per-type counters give each passenger type its own sequence
 * starting at 1, in call order. getXmlDocument serializes the tree as it stands.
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

public class B2BReqAirBookTicket extends B2BReqDocument {
	
	public enum RABTGroupType{
		Single,
		Group
	}
	
	public enum RABTOrderType{
		Self,
		Recommand
	}
	
	public enum RABTFlightType{
		OneWay,
		RoundTrip,
		Multiple
	}
	
	public enum RABTPassType{
		Adult,
		Child,
		Infant
	}
	
	public enum RABTIdType{
		CivillianId
	}
	
	private Document doc;
	private Element source;
	private Element requestorID;
	private Element companyNameReq;
	private Element bookingReferenceID;
	private Element companyNameBook;
	private Element originDestinationOption;
	private Element travelerInfo;
	/**
	 * These counters start at 1 per instance and increase after each traveler of their type, so
	 * reusing one instance keeps counting upward.
	 */
	private int adt;
	private int cnn;
	private int inf;
	public B2BReqAirBookTicket(){
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		adt = 1;
		cnn = 1;
		inf = 1;
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.newDocument();
			Element OTA_AirBookRQ = doc.createElement("OTA_AirBookRQ");
			OTA_AirBookRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(OTA_AirBookRQ);
			
			Element pos = doc.createElement("POS");
			source = doc.createElement("Source");
			requestorID = doc.createElement("RequestorID");
			companyNameReq = doc.createElement("CompanyName");
			OTA_AirBookRQ.appendChild(pos);
			pos.appendChild(source);
			// RequestorID always carries Type "5"; no setter changes it.
			requestorID.setAttribute("Type", "5");
			source.appendChild(requestorID);
			requestorID.appendChild(companyNameReq);
			
			bookingReferenceID = doc.createElement("BookingReferenceID");
			companyNameBook = doc.createElement("CompanyName");
			OTA_AirBookRQ.appendChild(bookingReferenceID);
			bookingReferenceID.appendChild(companyNameBook);
			
			Element airItinerary = doc.createElement("AirItinerary");
			originDestinationOption = doc.createElement("OriginDestinationOptions");
			OTA_AirBookRQ.appendChild(airItinerary);
			airItinerary.appendChild(originDestinationOption);
			
			travelerInfo = doc.createElement("TravelerInfo");
			OTA_AirBookRQ.appendChild(travelerInfo);
		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqAirBookTicket] 文档创建失败");
			e.printStackTrace();
		}
	}
	
	public void setAirlineVendorId(String airlineVendorId) {
		source.setAttribute("AirlineVendorID", airlineVendorId);
	}
	
	public void setPseudoCode(String ID_Context) {
		bookingReferenceID.setAttribute("ID_Context", ID_Context);
	}
	
	public void setUserId(String userId) {
		requestorID.setAttribute("ID", userId);
	}
	
	/**
	 * Writes the group choice as Code "0" or "1" on the requestor CompanyName. A null argument
	 * throws NullPointerException at the switch.
	 */
	public void setGroupType(RABTGroupType type) {
		switch(type) {
		case Single:
			companyNameReq.setAttribute("Code", "0");
			break;
		case Group:
			companyNameReq.setAttribute("Code", "1");
			break;
		}
	}
	
	public void setOrderType(RABTOrderType type) {
		switch(type) {
		case Recommand:
			companyNameReq.setAttribute("CodeContext", "1");
			break;
		case Self:
			companyNameReq.setAttribute("CodeContext", "0");
			break;
		}
	}
	
	/**
	 * Maps the three flight types to "0", "1" and "2" in the CompanyShortName attribute.
	 */
	public void setFlightType(RABTFlightType type) {
		switch(type) {
		case OneWay:
			companyNameReq.setAttribute("CompanyShortName", "0");
			break;
		case RoundTrip:
			companyNameReq.setAttribute("CompanyShortName", "1");
			break;
		case Multiple:
			companyNameReq.setAttribute("CompanyShortName", "2");
			break;
		}
	}
	
	/**
	 * Writes Type "D" for true and "I" for false on BookingReferenceID.
	 */
	public void setDomestic(boolean isDomestic) {
		if(isDomestic) {
			bookingReferenceID.setAttribute("Type", "D");
		} else {
			bookingReferenceID.setAttribute("Type", "I");
		}
	}
	
	/**
	 * The contact setters all write onto the BookingReferenceID CompanyName: tel to Code, phone to
	 * CodeContext, name to CompanyShortName, email to Department, address to Division.
	 */
	public void setContactTel(String telphone) {
		companyNameBook.setAttribute("Code", telphone);
	}
	public void setContactPhone(String phone) {
		companyNameBook.setAttribute("CodeContext", phone);
	}
	public void setContactName(String name) {
		companyNameBook.setAttribute("CompanyShortName", name);
	}
	public void setContactEmail(String email) {
		companyNameBook.setAttribute("Department", email);
	}
	public void setContactAddress(String address) {
		companyNameBook.setAttribute("Division", address);
	}
	
	public void addOriginDestination(String[] ids, String[] cabins) {
		// Does nothing, without any signal, when either array is null, ids is empty, or the
		// lengths differ. For example, ids {"1","2"} with cabins {"Y","F"} yields one
		// OriginDestinationOption holding two FlightSegment elements with RPH 1/Y and 2/F.
		if(ids != null && cabins != null && ids.length > 0 && ids.length == cabins.length) {
			Element option = doc.createElement("OriginDestinationOption");
			originDestinationOption.appendChild(option);
			for(int i = 0; i < ids.length; i++) {
				Element flight = doc.createElement("FlightSegment");
				flight.setAttribute("RPH", ids[i]);
				flight.setAttribute("ResBookDesigCode", cabins[i]);
				option.appendChild(flight);
			}
		}
	}
	
	/**
	 * Child order is PersonName, Document, then TravelerRefNumber for adults and children only,
	 * then an optional Telephone and CustLoyalty.
	 */
	public void addTraveler(RABTPassType passType, String name, RABTIdType idType, String idNum, Date birthdate,
			boolean buyInsurance, String telphone, String programId, String memberId){
		Element airTraveler = doc.createElement("AirTraveler");
		Element personName = doc.createElement("PersonName");
		Element surname = doc.createElement("Surname");
		Element document = doc.createElement("Document");
		Element travelerRefNumber = doc.createElement("TravelerRefNumber");
		travelerInfo.appendChild(airTraveler);
		airTraveler.appendChild(personName);
		personName.appendChild(surname);
		airTraveler.appendChild(document);
		switch(passType) {
		case Adult:
			airTraveler.appendChild(travelerRefNumber);
			airTraveler.setAttribute("PassengerTypeCode", "ADT");
			// Adult and child numbering are independent: adding two adults and then one child
			// gives RPH 1, 2 to the adults and 1 to the child.
			travelerRefNumber.setAttribute("RPH", "" + adt);
			adt++;
			document.setAttribute("DocID", idNum);
			// The insurance flag is written as SurnameRefNumber "1" or "0".
			travelerRefNumber.setAttribute("SurnameRefNumber", buyInsurance ? "1" : "0");
			break;
		case Child:
			airTraveler.appendChild(travelerRefNumber);
			airTraveler.setAttribute("PassengerTypeCode", "CNN");
			travelerRefNumber.setAttribute("RPH", "" + cnn);
			cnn++;
			document.setAttribute("DocID", idNum);
			travelerRefNumber.setAttribute("SurnameRefNumber", buyInsurance ? "1" : "0");
			if(birthdate != null) {
				// Formatted as yyyy-MM-dd in the JVM default time zone; a null birthdate writes no
				// BirthDate.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				document.setAttribute("BirthDate", sdf.format(birthdate));				
			}
			break;
		case Infant:
			// Infants get no TravelerRefNumber, and their DocID is taken from the inf counter
			// rather than from idNum; buyInsurance is not written for them.
			airTraveler.setAttribute("PassengerTypeCode", "INF");
			document.setAttribute("DocID", inf+"");
			inf++;
			if(birthdate != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				document.setAttribute("BirthDate", sdf.format(birthdate));	
				System.out.println("婴儿生日 " + sdf.format(birthdate));
			}
			break;
		}
		surname.setTextContent(name);
		// CivillianId, the only enum constant, sets DocType "5".
		switch(idType) {
		case CivillianId:
			document.setAttribute("DocType", "5");
			break;
		}
		// A Telephone is added only for a non-null, non-empty number.
		if(telphone != null && !telphone.equals("")) {
			Element phone = doc.createElement("Telephone");
			airTraveler.appendChild(phone);
			phone.setAttribute("PhoneNumber",telphone);
		}
		// CustLoyalty is added whenever both values are non-null, even if they are empty strings.
		if(programId != null && memberId != null) {
			Element cusLoyalty = doc.createElement("CustLoyalty");
			cusLoyalty.setAttribute("ProgramID", programId);
			cusLoyalty.setAttribute("MembershipID", memberId);
			airTraveler.appendChild(cusLoyalty);
		}
	}
	
	@Override
	public String getXmlDocument() {
		// Serializes without an XML declaration; on TransformerException it prints a message and
		// returns the writer's partial or empty content.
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
			System.out.println("[B2BReqAirBookTicket] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}
	
}
