/*
 * Builds a B2B_QueryOrderListRQ request as an in-memory DOM tree and renders it as a string. The
 * constructor creates the whole tree once and keeps references to the Source, RequestorID and
 * QueryCondition elements. The setters only write attributes on those kept elements, so they can
 * be called in any order, and calling one again replaces the values it wrote before.
 * getXmlDocument serializes whatever the tree holds at the moment it is called, without an XML
 * declaration.
 */
package com.dralanix.b2b.doc.impl;

import android.annotation.SuppressLint;

import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.Order;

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

public class B2BReqOrderList extends B2BReqDocument{
	/**
	 * These stay null if the DocumentBuilder cannot be configured, because the constructor only
	 * prints the stack trace; a later setter then throws NullPointerException.
	 */
	Document doc;
	Element source;
	Element requestorID;
	Element queryCondition;
	
	public B2BReqOrderList() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
			Element B2B_QueryOrderListRQ=doc.createElement("B2B_QueryOrderListRQ");
			// The timestamp is taken once, when the object is constructed, so it records build
			// time rather than the moment getXmlDocument is called.
			B2B_QueryOrderListRQ.setAttribute("TimeStamp",setTimeStamp());
			B2B_QueryOrderListRQ.setAttribute("Version","1.001");
			B2B_QueryOrderListRQ.setAttribute("EchoToken","12345");
			B2B_QueryOrderListRQ.setAttribute("PrimaryLangID","en");
			B2B_QueryOrderListRQ.setAttribute("xmlns","http://www.opentravel.org/OTA/2003/05");
			B2B_QueryOrderListRQ.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
			B2B_QueryOrderListRQ.setAttribute("xsi:schemaLocation","http://www.opentravel.org/OTA/2003/05 OTA_ReadRQ.xsd");
			doc.appendChild(B2B_QueryOrderListRQ);
			
			Element pos=doc.createElement("POS");
			B2B_QueryOrderListRQ.appendChild(pos);
			
			source=doc.createElement("Source");
			pos.appendChild(source);
			
			requestorID=doc.createElement("RequestorID");
			source.appendChild(requestorID);
			
			queryCondition=doc.createElement("QueryCondition");
			B2B_QueryOrderListRQ.appendChild(queryCondition);
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("SimpleDateFormat")
	private String setTimeStamp(){
		TimeZone time = TimeZone.getTimeZone("GMT+8");
		// The default zone must be set before the SimpleDateFormat below is created, because the
		// formatter takes the default zone when it is constructed; otherwise the digits would come
		// out in the device's own zone.
		TimeZone.setDefault(time);
		Date now = new Date();
		System.out.println("nowTime-----" + now);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String nowTime = df.format(now);
		System.out.println("Time------" + nowTime);
		return nowTime;
	}
	
	public void setSource(String AirlineVendorID){
		source.setAttribute("AirlineVendorID",AirlineVendorID);
	}
	
	public void setRequestorID(String ID){
		requestorID.setAttribute("ID", ID);
	}
	
	/**
	 * Writes every query filter onto the single QueryCondition element, overwriting earlier
	 * values. Enum arguments are mapped to short code strings, dates are reduced to yyyy-MM-dd,
	 * and the string arguments are copied as they are.
	 */
	public void setQueryCondition(Order.OrderStatus orderStatus,Order.IsOrderGroup isOrderGroup,Date queryDateBegin,Date queryDateEnd,String queryDateType,String orderRecNo,String ticketNo,String bpnr,String userId,String passengerName,boolean hasSuspend,int pageNo,String segmentTrip){
		// Each status constant maps to its numeric code; for example _10_DISCUSS_PRICE writes "10"
		// and _A_ALL writes "A". A null orderStatus throws NullPointerException from the switch,
		// and a constant without a case leaves OrderStatus as it was.
		switch(orderStatus){
		case _A_ALL:
			queryCondition.setAttribute("OrderStatus","A");
			break;
		case _01_WAIT_PAYMENT:
			queryCondition.setAttribute("OrderStatus","1");
			break;
		case _02_WAIT_TICKET:
			queryCondition.setAttribute("OrderStatus","2");
			break;
		case _03_DONE_TICKET:
			queryCondition.setAttribute("OrderStatus","3");
			break;
		case _04_ORDER_BANISHED:
			queryCondition.setAttribute("OrderStatus","4");
			break;
		case _05_CANCEL_INSTOCK:
			queryCondition.setAttribute("OrderStatus","5");
			break;
		case _06_DONE_PAYMENT:
			queryCondition.setAttribute("OrderStatus","6");
			break;
		case _07_REFUND:
			queryCondition.setAttribute("OrderStatus","7");
			break;
		case _10_DISCUSS_PRICE:
			queryCondition.setAttribute("OrderStatus","10");
			break;
		case _11_WAIT_DISCUSS_INSTOCK:
			queryCondition.setAttribute("OrderStatus","11");
			break;
		}
		
		// _A_ALL and _0_FIT both send "0", so the request carries the same value for both; only
		// _1_TEAM sends "1".
		switch(isOrderGroup){
		case _A_ALL:
			queryCondition.setAttribute("IsOrderGroup","0");
			break;
		case _0_FIT:
			queryCondition.setAttribute("IsOrderGroup","0");
			break;
		case _1_TEAM:
			queryCondition.setAttribute("IsOrderGroup","1");
			break;
		}
		
		// IsOrderInter is fixed at "0"; no argument controls it.
		queryCondition.setAttribute("IsOrderInter","0");
		// Only the calendar date is sent, in the default zone set by setTimeStamp, so a begin time
		// late in the day still yields that day's date.
		queryCondition.setAttribute("QueryDateBegin", setQueryDate(queryDateBegin));
		queryCondition.setAttribute("QueryDateEnd",setQueryDate(queryDateEnd));
		queryCondition.setAttribute("QueryDateType",queryDateType);
		queryCondition.setAttribute("OrderRecNo",orderRecNo);
		queryCondition.setAttribute("TicketNo",ticketNo);
		queryCondition.setAttribute("Bpnr",bpnr);
		queryCondition.setAttribute("UserId",userId);
		queryCondition.setAttribute("PassengerName",passengerName);
		// true is sent as "1" and false as "0".
		if(hasSuspend){//有 true
			queryCondition.setAttribute("HasSuspend","1");
		}else{
			queryCondition.setAttribute("HasSuspend","0");
		}
		// pageNo goes out as plain decimal text, for example 3 becomes "3"; zero and negative
		// values are not checked and pass through unchanged.
		queryCondition.setAttribute("PageNo",""+pageNo);
		queryCondition.setAttribute("SegmentTrip",segmentTrip);
	}
	
	@SuppressLint("SimpleDateFormat")
	private String setQueryDate(Date date){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}
	
	@Override
	public String getXmlDocument() {
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = null;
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
