/*
 * Builds a B2B_AirRTPriceRQ request as a DOM tree and serializes it to a string. The constructor
 * creates the root with POS/Source/RequestorID and empty AirItinerary, TravelerInfo and
 * BookingReferenceID children, and keeps references to them. The string setters write attributes
 * on those kept elements and skip null or empty input, so an attribute is either absent or holds
 * the last non-empty value. No method here fills AirItinerary or TravelerInfo, so they are always
 * serialized as empty elements.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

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

public class B2BReqPNR extends B2BReqDocument {
	
	/**
	 * If the parser cannot be configured, the constructor prints the error and these references
	 * stay null, so the setters would then throw NullPointerException.
	 */
	private Document doc;
	private Element b2b_airRtPriceRq;
	private Element pos;
	private Element airItinerary;
	private Element travelerInfo;
	private Element bookingReferenceID;
	private Element source;
	private Element requestorID;
	
	public B2BReqPNR(){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
			b2b_airRtPriceRq = doc.createElement("B2B_AirRTPriceRQ");
			b2b_airRtPriceRq.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			b2b_airRtPriceRq.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05 OTA_AirBookRQ.xsd");
			b2b_airRtPriceRq.setAttribute("Version", "1.001");
			b2b_airRtPriceRq.setAttribute("EchoToken", "12345");
			b2b_airRtPriceRq.setAttribute("Target", "Production");
			// The timestamp is taken at construction and also switches the JVM default time zone
			// to GMT+8 as a side effect.
			b2b_airRtPriceRq.setAttribute("TimeStamp", setTimeStamp());
			b2b_airRtPriceRq.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(b2b_airRtPriceRq);
			
			pos = doc.createElement("POS");
			b2b_airRtPriceRq.appendChild(pos);
			
			airItinerary = doc.createElement("AirItinerary");
			b2b_airRtPriceRq.appendChild(airItinerary);
			
			travelerInfo = doc.createElement("TravelerInfo");
			b2b_airRtPriceRq.appendChild(travelerInfo);
			
			bookingReferenceID = doc.createElement("BookingReferenceID");
			b2b_airRtPriceRq.appendChild(bookingReferenceID);
			
			source = doc.createElement("Source");
			pos.appendChild(source);
			
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);
			
		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqLogin] 文档创建失败");
			e.printStackTrace();
		}
	}
	
	public void setAirlineVendorID(String AirlineVendorID){
		// Null and "" are ignored rather than written as an empty attribute, so a blank call keeps
		// any earlier value; every string setter below follows the same rule.
		if(AirlineVendorID!=null&&!AirlineVendorID.equals("")){
			source.setAttribute("AirlineVendorID", AirlineVendorID);
		}
	}
	
	public void setRequestorId(String requestorID){
		if(requestorID!=null && !requestorID.equals("")){
			this.requestorID.setAttribute("ID", requestorID);
		}
	}
	
	public void setMessagePassword(String messagePassword){
		if(messagePassword!=null&&!messagePassword.equals("")){
			requestorID.setAttribute("MessagePassword", messagePassword);
		}
	}
	
	public void setRequestorIdType(String type){
		if(type!=null&&!type.equals("")){
			requestorID.setAttribute("Type", type);
		}
	}
	
	public void setUrl(String url){
		if(url!=null&&!url.equals("")){
			requestorID.setAttribute("URL", url);
		}
	}
	
	public void setBookingReferenceId(String ID){
		if(ID!=null&&!ID.equals("")){
			bookingReferenceID.setAttribute("ID", ID);
		}
	}
	
	public void setIDContext(String idContext){
		if(idContext!=null&&!idContext.equals("")){
			bookingReferenceID.setAttribute("ID_Context", idContext);
		}
	}
	
	/**
	 * Unlike the string setters, this one always writes a value: true gives Type "D" and false
	 * gives "I". A null Boolean throws NullPointerException when it is unboxed in the if.
	 */
	public void setBookingReferenceIdType(Boolean type){
		if(type){
			bookingReferenceID.setAttribute("Type", "D");
		}else{
			bookingReferenceID.setAttribute("Type", "I");
		}
	}
	
	/**
	 * Same as in the order-list builder: it sets the process-wide default zone to GMT+8 before
	 * creating the formatter, so the returned yyyy-MM-dd'T'HH:mm:ss text is GMT+8 wall time.
	 */
	private String setTimeStamp(){
		TimeZone time = TimeZone.getTimeZone("GMT+8");
		TimeZone.setDefault(time);
		Date now = new Date();
		System.out.println("nowTime-----" + now);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String nowTime = df.format(now);
		System.out.println("Time------" + nowTime);
		return nowTime;
	}
	
	@Override
	public String getXmlDocument() {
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
