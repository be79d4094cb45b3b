/*
 * Builds the XML request that checks a phone number during password recovery. The constructor
 * assembles an OTA_ProfileCreateRQ root holding an empty UniqueID and a Profile/Customer/Telephone
 * chain, and keeps UniqueID and Telephone in fields. setUserInfo and setPhoneInfo add attributes
 * to those two elements in any order, and each getXmlDocument call serializes the tree as it
 * stands.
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

//忘记密码时校验手机号的请求

public class B2BReqForgetPassCheckPhone extends B2BReqDocument{

	/**
	 * Shared by the constructor, which builds the tree, and getXmlDocument, which serializes it.
	 */
	Document doc;
	Element OTA_ProfileCreateRQ;
	/**
	 * Held as fields so the setters can add attributes later without searching the tree.
	 */
	Element uniqueID;
	Element telephone;
	
	public B2BReqForgetPassCheckPhone (){
		
		// XML文档创建器
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		 try {
				DocumentBuilder builder;
				builder = dbf.newDocumentBuilder();
				doc = builder.newDocument();

			 } catch (ParserConfigurationException e) {
				 e.printStackTrace();
				 }
		 
		 OTA_ProfileCreateRQ = doc.createElement("OTA_ProfileCreateRQ");
		 // Namespace declarations are set as plain attributes on a non-namespace-aware element, so
		 // the serializer writes them out literally.
		 OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		 OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		 OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05E:\\IBM\\workspace\\OTA.xsd\\OTA_ProfileCreateRQ.xsd");
		 OTA_ProfileCreateRQ.setAttribute("Version", "1.0");
		 doc.appendChild(OTA_ProfileCreateRQ);
		 
		 
		 uniqueID = doc.createElement("UniqueID");
		 
		 
		 Element profile = doc.createElement("Profile");
		 
		 Element customer = doc.createElement("Customer");
		 
		 telephone = doc.createElement("Telephone");
		 
		 profile.appendChild(customer);
		 customer.appendChild(telephone);
		 
		 // Append order fixes child order in the output: UniqueID comes before Profile.
		 OTA_ProfileCreateRQ.appendChild(uniqueID);
		 OTA_ProfileCreateRQ.appendChild(profile);
	}
	
	public void setUserInfo(String type,String ID)
	{
		// ID goes to the ID attribute and type goes to Instance; a second call overwrites both
		// rather than adding another UniqueID.
		uniqueID.setAttribute("ID", ID);
		uniqueID.setAttribute("Instance", type);
	}
	
	public void setPhoneInfo(String phoneNumber,String type)
	{
		telephone.setAttribute("PhoneNumber", phoneNumber);
		telephone.setAttribute("PhoneTechType", type);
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
			// Drops the leading XML declaration, so the returned string starts at the root
			// element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			System.out.println("domSource----"+domSource);
			System.out.println("result----" + result);
			System.out.println("transformer----" + transformer);
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			 // The exception is only logged, so the method still returns whatever text reached the
			 // writer.
			 System.out.println("[B2BReqCheckPhone] 文档转换失败");
			e.printStackTrace();
		}
		
		return writer.toString();
	}

}
