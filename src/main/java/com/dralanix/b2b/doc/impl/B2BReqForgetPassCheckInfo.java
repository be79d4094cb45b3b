/*
 * Builds an OTA_ProfileCreateRQ request carrying a user id, a telephone and a check number as a
 * DOM tree, then turns it into an XML string. The constructor creates the root with namespace and
 * Version attributes, then UniqueID followed by Profile. Profile holds Customer/Telephone and
 * Comments/Comment/Text. setUserID, setCustomer and setCheckNum fill those three leaves, and
 * getXmlDocument writes the tree out.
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

public class B2BReqForgetPassCheckInfo extends B2BReqDocument {
	/*构造一个OTA_ProfileCreateRQ/UniqueID/Profile/Customer/Telephone/Comments/Comment/Text节点
	<OTA_ProfileCreateRQ xmlns="http://www.opentravel.org/OTA/2003/05" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.opentravel.org/OTA/2003/05E:\IBM\workspace\OTA.xsd\OTA_ProfileCreateRQ.xsd" Version="1.0">
			<UniqueID ID='输入的用户名'></UniqueID>
			<Profile>
				<Customer>
					<Telephone PhoneNumber='手机号码' PhoneTechType='手机'></Telephone>
				</Customer>
				<Comments>
					<Comment>
						<Text>1111</Text>
					</Comment>
				</Comments>
			</Profile>
		</OTA_ProfileCreateRQ>
	*/
	
	Document doc;
	/**
	 * Handles kept so the setters can reach their nodes after the tree is built.
	 */
	Element OTA_ProfileCreateRQ;
	Element uniqueID;
	Element telephone;
	Element text;
	
	public B2BReqForgetPassCheckInfo(){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Tree building sits after the try block. If the DocumentBuilder cannot be created, doc
		// stays null and this line throws NullPointerException out of the constructor.
		OTA_ProfileCreateRQ = doc.createElement("OTA_ProfileCreateRQ");
		OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05E:\\IBM\\workspace\\OTA.xsd\\OTA_ProfileCreateRQ.xsd");
		OTA_ProfileCreateRQ.setAttribute("Version", "1.0");
		doc.appendChild(OTA_ProfileCreateRQ);
		
		uniqueID = doc.createElement("UniqueID");
		Element profile = doc.createElement("Profile");
		Element customer = doc.createElement("Customer");
		telephone = doc.createElement("Telephone");
		// Profile is fully assembled before it is attached to the root.
		profile.appendChild(customer);
		customer.appendChild(telephone);
		
		Element comments= doc.createElement("Comments");
		profile.appendChild(comments);
		
		Element comment= doc.createElement("Comment");
		comments.appendChild(comment);
		text = doc.createElement("Text");
		comment.appendChild(text);
		
		// UniqueID is appended before Profile, so it comes first in the output.
		OTA_ProfileCreateRQ.appendChild(uniqueID);
		OTA_ProfileCreateRQ.appendChild(profile);
	}
	
	public void setUserID(String userID){
		uniqueID.setAttribute("ID",userID);
	}
	
	/**
	 * Both values are written exactly as given, with no check on the phone type.
	 */
	public void setCustomer(String phoneNumber,String phoneTechType){
		telephone.setAttribute("PhoneNumber", phoneNumber);
		telephone.setAttribute("PhoneTechType", phoneTechType);
	}
	
	/**
	 * setTextContent replaces any earlier content of Text, so only the last check number is kept.
	 */
	public void setCheckNum(String checkNum){
		text.setTextContent(checkNum);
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
			System.out.println("[B2BReqForgetPassCheckInfo] 文档转换失败");
			e.printStackTrace();
		}
		return sw.toString();
	}	
}
