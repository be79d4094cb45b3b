/*
 * Builds the order detail query: a B2B_QueryOrderDetailRQ root with fixed header attributes, a
 * POS/Source/RequestorID chain, and a BookingReferenceID that names the order. The constructor
 * creates the tree and keeps Source, RequestorID and BookingReferenceID in fields. setSource,
 * setRequestorID and setBookingReferenceID each set one attribute on one of those elements.
 * getXmlDocument serializes the tree without an XML declaration.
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
 * 查询订单详情
 * 
 *
 */
public class B2BReqOrderDetail extends B2BReqDocument {

	Document doc;		//Document实例
	Element source;		//Source节点
	Element requestorID;	//RequestorID节点
	/**
	 * Kept so setBookingReferenceID can set the order's ID after construction.
	 */
	Element bookingReferenceID;
	
	public B2BReqOrderDetail()
	{
		//XML文档创建器
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			doc = builder.newDocument();
			
			//添加B2B_QueryOrderDetailRQ节点
			Element B2B_QueryOrderDetailRQ = doc.createElement("B2B_QueryOrderDetailRQ");
			// These header values are constants, so every instance sends the same TimeStamp,
			// Target, EchoToken and Version.
			B2B_QueryOrderDetailRQ.setAttribute("TimeStamp", "2013-06-05T13:46:00");
			B2B_QueryOrderDetailRQ.setAttribute("Target", "Production");
			B2B_QueryOrderDetailRQ.setAttribute("EchoToken", "12345");
			B2B_QueryOrderDetailRQ.setAttribute("Version", "1.001");
			B2B_QueryOrderDetailRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(B2B_QueryOrderDetailRQ);
			
			//添加POS节点
			Element pos =doc.createElement("POS");
			B2B_QueryOrderDetailRQ.appendChild(pos);
			
			//添加source节点
			source = doc.createElement("Source");
			pos.appendChild(source);
			
			//添加RequestorID节点
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);
			
			//添加BookingReferenceID节点
			bookingReferenceID = doc.createElement("BookingReferenceID");
			// Appended after POS, so the order reference follows the requestor data in the output.
			B2B_QueryOrderDetailRQ.appendChild(bookingReferenceID);
			
		} catch (ParserConfigurationException e) {
			// A creation failure is only logged, and the fields stay unassigned.
			e.printStackTrace();
		}
	}
	
	//设置AirlineVendorID
	public void setSource(String airlineVendorID){
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}
	
	
	//设置RequestorID	
	public void setRequestorID(String ID) {
		// Only ID is set on RequestorID here; no other attribute is added to it by this class.
		this.requestorID.setAttribute("ID", ID);
	}

	//设置BookingReferenceID
	public void setBookingReferenceID(String ID){
		// A second call replaces the ID rather than adding another reference.
		bookingReferenceID.setAttribute("ID", ID);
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
			// Serializes the tree as it stands at the moment of the call.
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			 // Errors are logged and swallowed, so the returned string holds only what the writer
			 // received before the failure.
			 System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		
		return writer.toString();
	}

}
