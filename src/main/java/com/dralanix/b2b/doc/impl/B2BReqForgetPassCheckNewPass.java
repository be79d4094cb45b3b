/*
 * Builds an OTA_ProfileModifyRQ request as a DOM tree and turns it into an XML string; the request
 * carries a user id, new password and id context under POS/Source/RequestorID. The constructor
 * creates the root with namespace and Version attributes, plus the POS chain. setSource and
 * setNewPass add attributes to the kept Source and RequestorID elements, and getXmlDocument writes
 * the tree out.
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

public class B2BReqForgetPassCheckNewPass extends B2BReqDocument {
	/*构造一个OTA_ProfileModifyRQ/POS/Source/RequestorID节点
	 * <OTA_ProfileModifyRQ xmlns="http://www.opentravel.org/OTA/2003/05" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.opentravel.org/OTA/2003/05E:\IBM\workspace\OTA.xsd\OTA_ProfileModifyRQ.xsd" Version="1.0">
		<POS>
			<Source>
				<RequestorID ID="用户名" MessagePassword="新密码" ID_Context="B2BGH"></RequestorID>
			</Source>
		</POS>
		</OTA_ProfileModifyRQ>
	*/

	Element text;
	Document doc;
	/**
	 * Despite its name, this field holds the OTA_ProfileModifyRQ root element.
	 */
	Element OTA_ProfileCreateRQ;
	Element source;
	Element requestorID;
	
	public B2BReqForgetPassCheckNewPass() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} 
		
		// Tree building runs after the try block, so a failed DocumentBuilder leaves doc null and
		// the constructor throws NullPointerException here.
		OTA_ProfileCreateRQ = doc.createElement("OTA_ProfileModifyRQ");
		OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05E:\\IBM\\workspace\\OTA.xsd\\OTA_ProfileModifyRQ.xsd");
		OTA_ProfileCreateRQ.setAttribute("Version", "1.0");
		doc.appendChild(OTA_ProfileCreateRQ);
		
		Element pos = doc.createElement("POS");
		source = doc.createElement("Source");
		pos.appendChild(source);
		requestorID = doc.createElement("RequestorID");
		source.appendChild(requestorID);
		// POS is attached to the root only after Source and RequestorID are nested inside it.
		OTA_ProfileCreateRQ.appendChild(pos);
	}
	
	public void setSource(String airlineVendorID){
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}
	
	/**
	 * Sets all three RequestorID attributes; repeated calls overwrite the previous values.
	 */
	public void setNewPass(String iD,String messagePassword,String iD_Context){
		requestorID.setAttribute("ID",iD);
		requestorID.setAttribute("MessagePassword", messagePassword);
		requestorID.setAttribute("ID_Context",iD_Context);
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
			System.out.println("domSource----"+domSource);
			System.out.println("result----"+sr);
			System.out.println("transformer----"+transformer);
			transformer.transform(domSource, sr);
		} catch (TransformerException e) {
			System.out.println("[B2BReqForgetPassCheckNewPass] 文档转换失败");
			e.printStackTrace();
		}
		return sw.toString();
	}

	

}
