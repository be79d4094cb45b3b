/*
 * Builds an OTA_PurchaseItemRQ payment request as a DOM tree and turns it into an XML string. The
 * constructor creates the root with fixed EchoToken, Version, TimeStamp and xmlns attributes. It
 * then adds POS/Source/RequestorID, Orders and PaymentInformation in that child order and keeps
 * handles to the four elements the setters fill. Callers set the vendor, requestor, order ids and
 * payment type, then call getXmlDocument, which writes the tree as it stands.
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

public class B2BReqAlipay extends B2BReqDocument {
	/*构造一个OTA_PurchaseItemRQ/POS/Source/RequestorID节点
	 * <OTA_PurchaseItemRQ EchoToken='12345' TimeStamp='2013-07-25T11:02:59' Version='1.001' xmlns='http://www.opentravel.org/OTA/2003/05'><POS><Source AirlineVendorID='...'><RequestorID ID='...'></RequestorID></Source></POS>
		<Orders OrderID="..." VendorPurchaseOrderID="..." />
		<PaymentInformation PaymentType="ALIPAY" />
		</OTA_PurchaseItemRQ>
	*/
	Document doc;
	/**
	 * Package-private handles into the tree, filled by the constructor. If the DocumentBuilder
	 * cannot be created they stay null and the setters throw NullPointerException.
	 */
	Element source;
	Element requestorID;
	Element orders;
	Element paymentInformation;
	
	public B2BReqAlipay() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc  = builder.newDocument();
			Element OTA_PurchaseItemRQ = doc.createElement("OTA_PurchaseItemRQ");
			// The numbered println calls only write progress markers to standard output during
			// construction.
			System.out.println("111111111");
			OTA_PurchaseItemRQ.setAttribute("TimeStamp", "2013-07-25T11:02:59");
			OTA_PurchaseItemRQ.setAttribute("EchoToken", "12345");
			OTA_PurchaseItemRQ.setAttribute("Version", "1.001");
			OTA_PurchaseItemRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(OTA_PurchaseItemRQ);
			
			Element pos = doc.createElement("POS");
			OTA_PurchaseItemRQ.appendChild(pos);
			source = doc.createElement("Source");
			pos.appendChild(source);
			System.out.println("222222");
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);
			
			// Orders and PaymentInformation are appended to the root after POS, which fixes their
			// order in the output.
			orders = doc.createElement("Orders");
			OTA_PurchaseItemRQ.appendChild(orders);
			
			paymentInformation = doc.createElement("PaymentInformation");
			OTA_PurchaseItemRQ.appendChild(paymentInformation);
			System.out.println("3333333");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} 
	}
	
	public void setSource(String airlineVendorID){
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}
	
	public void setRequestorID(String ID){
		requestorID.setAttribute("ID", ID);
	}
	
	public void setOrders(String orderID,String vendorPurchaseOrderID){
		orders.setAttribute("OrderID", orderID);
		orders.setAttribute("VendorPurchaseOrderID", vendorPurchaseOrderID);
	}
	
	/**
	 * The payment type is written exactly as given, for example ALIPAY as in the sample above;
	 * nothing checks the value.
	 */
	public void setPaymentInformation(String paymentType){
		paymentInformation.setAttribute("PaymentType", paymentType);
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
