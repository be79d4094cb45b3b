/*
 * Builds an air booking request as a DOM and serializes it. The constructor lays out a fixed
 * skeleton of root, POS/Source/RequestorID, PriceInfo/PTC_FareBreakdowns, TravelerInfo and
 * BookingReferenceID/CompanyName, keeping the containers as fields. setPTC_FareBreakdowns and
 * setAirTraveler each append one child per call, so callers add one entry per passenger type or
 * passenger. The scalar setters mostly skip null or empty input, leaving that attribute absent,
 * and getXmlDocument writes the document in its current state.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.Passenger;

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
 * 构造向服务器发送的预定机票xml
 */
public class B2BReqAirBookPnr extends B2BReqDocument {

	private Document doc;

	/**
	 * Containers kept from the constructor so the add and set methods can attach to them without
	 * searching the tree.
	 */
	private Element requestorID;
	private Element priceInfo;
	private Element PTC_FareBreakdowns;
	private Element travelerInfo;
	private Element bookingReferenceID;
	private Element companyName;

	public B2BReqAirBookPnr() {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.newDocument();
			Element OTA_AirBookRQ = doc.createElement("OTA_AirBookRQ");
			OTA_AirBookRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(OTA_AirBookRQ);

			Element pos = doc.createElement("POS");
			OTA_AirBookRQ.appendChild(pos);

			Element source = doc.createElement("Source");
			pos.appendChild(source);

			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);

			priceInfo = doc.createElement("PriceInfo");
			OTA_AirBookRQ.appendChild(priceInfo);

			PTC_FareBreakdowns = doc.createElement("PTC_FareBreakdowns");
			priceInfo.appendChild(PTC_FareBreakdowns);

			travelerInfo = doc.createElement("TravelerInfo");
			OTA_AirBookRQ.appendChild(travelerInfo);

			bookingReferenceID = doc.createElement("BookingReferenceID");
			OTA_AirBookRQ.appendChild(bookingReferenceID);

			companyName = doc.createElement("CompanyName");// 所要预定的票所属的代理商id
			bookingReferenceID.appendChild(companyName);
		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqLogin] 文档创建失败");
			e.printStackTrace();
		}
	}

	/**
	 * 添加乘客类型和价格详细
	 * 
	 * @param code
	 * @param codeContext
	 */
	public void setPTC_FareBreakdowns(Passenger.PassType code, String codeContext) {
		// Adds one PTC_FareBreakdown holding a PassengerTypeQuantity with the given CodeContext
		// and a Code chosen by type: adult 10, child 8, infant 7.
		Element PTC_FareBreakdown = doc.createElement("PTC_FareBreakdown");
		PTC_FareBreakdowns.appendChild(PTC_FareBreakdown);

		Element passengerTypeQuantity = doc.createElement("PassengerTypeQuantity");
		passengerTypeQuantity.setAttribute("CodeContext", codeContext);
		PTC_FareBreakdown.appendChild(passengerTypeQuantity);
		// By the time this switch runs, the element is already appended, so a null code throws
		// NullPointerException and leaves a breakdown without Code.
		switch (code) {
		case TYPE_ADULT:
			// 成人码
			passengerTypeQuantity.setAttribute("Code", "10");
			break;
		case TYPE_CHILD:
			// 儿童码
			passengerTypeQuantity.setAttribute("Code", "8");
			break;
		case TYPE_INFANT:
			// 婴儿码
			passengerTypeQuantity.setAttribute("Code", "7");
			break;
		default:
			break;
		}

	}

	/**
	 * 每次加一个乘客
	 * 
	 * @param passengerTypeCode
	 * @param RPH
	 * @param surname
	 * @param phoneNumber
	 */
	public void setAirTraveler(Passenger.PassType passengerTypeCode, String RPH, boolean surname, String phoneNumber) {
		// Appends one AirTraveler with a TravelerRefNumber carrying RPH and a Telephone carrying
		// the phone number. It then sets the type code ADT, CNN or INF, and sets SurnameRefNumber
		// from the flag: true gives 1, false gives 0.
		Element airTraveler = doc.createElement("AirTraveler");
		travelerInfo.appendChild(airTraveler);

		Element travelerRefNumber = doc.createElement("TravelerRefNumber");
		travelerRefNumber.setAttribute("RPH", RPH);
		airTraveler.appendChild(travelerRefNumber);
		Element telephone = doc.createElement("Telephone");
		telephone.setAttribute("PhoneNumber", phoneNumber);
		airTraveler.appendChild(telephone);

		// Both children are attached before this switch, so a null type throws and leaves a
		// half-filled AirTraveler in the document.
		switch (passengerTypeCode) {
		case TYPE_ADULT:
			airTraveler.setAttribute("PassengerTypeCode", "ADT");
			break;
		case TYPE_CHILD:
			airTraveler.setAttribute("PassengerTypeCode", "CNN");
			break;
		case TYPE_INFANT:
			airTraveler.setAttribute("PassengerTypeCode", "INF");
			break;
		default:
			break;
		}
		if (surname) {
			travelerRefNumber.setAttribute("SurnameRefNumber", "1");
		} else {
			travelerRefNumber.setAttribute("SurnameRefNumber", "0");
		}

	}

	/**
	 * 供应商在服务器的账号
	 * 
	 * @param RequestorID
	 */
	public void setRequestorID(String RequestorID) {
		// Null or empty input leaves the ID attribute off rather than writing an empty value.
		if (RequestorID != null && !RequestorID.equals("")) {
			requestorID.setAttribute("ID", RequestorID);
		}
	}

	/**
	 * Sets ID on BookingReferenceID, with the same null-or-empty skip as setRequestorID.
	 */
	public void setID(String id) {
		if (id != null && !id.equals("")) {
			bookingReferenceID.setAttribute("ID", id);
		}
	}

	/**
	 * Unlike the other setters, null or empty input still writes the attribute as an empty string,
	 * so ID_Context is present once this is called.
	 */
	public void setID_Context(String ID_Context) {
		if (ID_Context != null && !ID_Context.equals("")) {
			bookingReferenceID.setAttribute("ID_Context", ID_Context);
		} else {
			bookingReferenceID.setAttribute("ID_Context", "");
		}
	}

	/**
	 * true writes Type D, false writes Type I, and null leaves Type unset.
	 */
	public void setType(Boolean type) {
		if (type != null && !type.equals("")) {
			if (type) {
				// Ticketed
				bookingReferenceID.setAttribute("Type", "D");
			} else {
				// Non-Ticketed
				bookingReferenceID.setAttribute("Type", "I");
			}
		}
	}

	/**
	 * Sets Code on CompanyName, the child of BookingReferenceID; null or empty input is skipped.
	 */
	public void setCompanyNameCode(String companyNameCode) {
		if (companyNameCode != null && !companyNameCode.equals("")) {
			companyName.setAttribute("Code", companyNameCode);
		}
	}

	@Override
	public String getXmlDocument() {
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			// Without the declaration, the returned string begins at the OTA_AirBookRQ root.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		// A failed transform is only printed, and the caller receives the possibly empty buffer.
		return writer.toString();
	}

}
