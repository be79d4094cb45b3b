/*
 * Builds an OTA_ProfileCreateRQ request for an individual customer as a DOM tree. The constructor
 * creates the whole structure up front: first UniqueID with a CompanyName child, then Profile with
 * Customer (PersonName/Surname, Telephone, Document, Email, Address) and Comments/Comment/Text.
 * Most setters overwrite attributes or text on these kept elements. setCompany instead creates new
 * elements under Address on every call. getXmlDocument serializes the tree without an XML
 * declaration.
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

public class B2BReqProfileCreatePerson extends B2BReqDocument{
	
	Document doc;
	Element OTA_ProfileCreateRQ;
	Element uniqueID;
	Element companyName;
	Element customer;
	Element surname;
	Element surnameEle;
	Element address;
	Element telephone;
	Element document;
	Element emailEle;
	Element text;
	
	public B2BReqProfileCreatePerson(){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
			
		// As in the company builder, a ParserConfigurationException leaves doc null, and this line
		// then throws NullPointerException from the constructor.
		OTA_ProfileCreateRQ=doc.createElement("OTA_ProfileCreateRQ");
		OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05"+
				"E:\\IBM\\workspace\\OTA.xsd\\OTA_ProfileCreateRQ.xsd");
		OTA_ProfileCreateRQ.setAttribute("Version", "1.0");
		doc.appendChild(OTA_ProfileCreateRQ);
		
		// UniqueID is appended before Profile, so it comes first in the output, and the
		// CompanyName created below is nested inside UniqueID rather than inside Profile.
		uniqueID=doc.createElement("UniqueID");
		OTA_ProfileCreateRQ.appendChild(uniqueID);
	
		Element profile=doc.createElement("Profile");
		OTA_ProfileCreateRQ.appendChild(profile);
		
		companyName=doc.createElement("CompanyName");
		uniqueID.appendChild(companyName);
		
		customer=doc.createElement("Customer");
		profile.appendChild(customer);
		
		Element personame=doc.createElement("PersonName");
		customer.appendChild(personame);
		
		surnameEle=doc.createElement("Surname");
		personame.appendChild(surnameEle);
		
		telephone=doc.createElement("Telephone");
		customer.appendChild(telephone);
		
		document=doc.createElement("Document");
		customer.appendChild(document);
		
		emailEle=doc.createElement("Email");
		customer.appendChild(emailEle);
		
		address=doc.createElement("Address");
		customer.appendChild(address);
		
		Element comments=doc.createElement("Comments");
		profile.appendChild(comments);
		
		Element comment=doc.createElement("Comment");
		comments.appendChild(comment);
		
		text=doc.createElement("Text");
		comment.appendChild(text);
	}
	
	public void setUniqueID(String id,String ID_Context){
		uniqueID.setAttribute("ID", id);
		uniqueID.setAttribute("ID_Context",ID_Context);
	}
	
	/**
	 * The argument is written to the Code attribute of the CompanyName element nested in UniqueID;
	 * no CompanyShortName attribute is set here.
	 */
	public void setCompanyName(String companyShortName){
		companyName.setAttribute("Code", companyShortName);
	}

	public void setSurname(String surname){
		surnameEle.setTextContent(surname);
	}
	
	/**
	 * The type string is copied as it is into PhoneTechType; unlike the company builder, there is
	 * no enum-to-code mapping, so the caller must pass the code itself.
	 */
	public void setTelephone(String phoneNum,String type){
		telephone.setAttribute("PhoneNumber", phoneNum);
		telephone.setAttribute("PhoneTechType", type);
	}
	
	public void setID(String id){
		document.setAttribute("DocID", id);
	}
	
	public void setEmail(String email){
		emailEle.setTextContent(email);
	}
	
	/**
	 * Each call appends a new CompanyName, CityName, County group to Address, in that order, after
	 * any groups already there; calling it twice yields two groups rather than replacing the
	 * first.
	 */
	public void setCompany(String code,String cityCode,String countryStr){
		Element company=doc.createElement("CompanyName");
		company.setAttribute("Code", code);
		
		Element city=doc.createElement("CityName");
		city.setTextContent(cityCode);
		
		Element county=doc.createElement("County");
		county.setTextContent(countryStr);
		
		address.appendChild(company);
		address.appendChild(city);
		address.appendChild(county);
	}
	
	public void setComment(String comment){
		text.setTextContent(comment);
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
			System.out.println("domSource----"+domSource);
			System.out.println("result----"+result);
			System.out.println("transformer----"+transformer);
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			System.out.println("[B2BReqProfileCreatePerson] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}
	
}
