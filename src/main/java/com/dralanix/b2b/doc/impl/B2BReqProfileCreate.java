/*
 * Builds an OTA_ProfileCreateRQ request for a company profile as a DOM tree. The constructor
 * creates Profile with CompanyInfo (CompanyName, AddressInfo with its four address children, URL,
 * ContactPerson/PersonName/Surname) and Comments/Comment/Text, keeping references that the setters
 * write into. UniqueID and TelephoneInfo are instead created inside their setters, so each call
 * appends one more element, and the field then points only to the newest one. Because UniqueID is
 * appended to the root after Profile, it is serialized after Profile. getXmlDocument renders the
 * tree without an XML declaration.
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

public class B2BReqProfileCreate extends B2BReqDocument{
	
	Document doc;
	Element OTA_ProfileCreateRQ;
	Element uniqueID;
	Element companyInfo;
	Element companyName;
	Element addressLine;
	Element county;
	Element countryName;
	Element postalCode;
	Element url;
	Element text;
	Element surname;
	Element telephoneInfo;
	
	public B2BReqProfileCreate(){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
			
		// Unlike the PNR builder, tree construction is outside the try, so a
		// ParserConfigurationException leaves doc null and this line throws NullPointerException
		// out of the constructor.
		OTA_ProfileCreateRQ=doc.createElement("OTA_ProfileCreateRQ");
		OTA_ProfileCreateRQ.setAttribute("Version", "1.0");
		OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05OTA_ProfileCreateRQ.xsd");
		doc.appendChild(OTA_ProfileCreateRQ);
	
		Element profile=doc.createElement("Profile");
		OTA_ProfileCreateRQ.appendChild(profile);
		
		companyInfo=doc.createElement("CompanyInfo");
		// CurrencyCode is fixed at construction and no setter changes it.
		companyInfo.setAttribute("CurrencyCode", "AR0000");
		profile.appendChild(companyInfo);
		
		companyName=doc.createElement("CompanyName");
		companyInfo.appendChild(companyName);
		
		Element addressInfo=doc.createElement("AddressInfo");
		companyInfo.appendChild(addressInfo);
		
		addressLine=doc.createElement("AddressLine");
		addressInfo.appendChild(addressLine);
		
		county=doc.createElement("County");
		addressInfo.appendChild(county);
		
		countryName=doc.createElement("CountryName");
		addressInfo.appendChild(countryName);
		
		postalCode=doc.createElement("PostalCode");
		addressInfo.appendChild(postalCode);
		
		url=doc.createElement("URL");
		companyInfo.appendChild(url);
		
		Element contactPerson=doc.createElement("ContactPerson");
		companyInfo.appendChild(contactPerson);
		
		Element personName=doc.createElement("PersonName");
		contactPerson.appendChild(personName);
		
		surname=doc.createElement("Surname");
		personName.appendChild(surname);
		
		Element comments=doc.createElement("Comments");
		profile.appendChild(comments);
		
		Element comment = doc.createElement("Comment");
		comments.appendChild(comment);
		
		text=doc.createElement("Text");
		comment.appendChild(text);
	}
	
	/**
	 * The element is attached before its attributes are set. This works because a DOM element
	 * stays live after appendChild. Calling this twice produces two UniqueID elements.
	 */
	public void setUniqueID(String type,String id,String ID_Context){
		uniqueID=doc.createElement("UniqueID");
		OTA_ProfileCreateRQ.appendChild(uniqueID);
		uniqueID.setAttribute("Type",type);
		uniqueID.setAttribute("ID", id);
		uniqueID.setAttribute("ID_Context",ID_Context);
	}
	
	/**
	 * With instance false, the caller's id and ID_Context are discarded and written as empty
	 * strings, with Instance "0"; with true, all three values are written, with Instance "1". In
	 * both cases a new UniqueID is appended to the root.
	 */
	public void setUniqueID(String type,String id,String ID_Context,boolean instance){
		uniqueID=doc.createElement("UniqueID");
		if(instance){
			uniqueID.setAttribute("Type",type);
			uniqueID.setAttribute("ID", id);
			uniqueID.setAttribute("ID_Context",ID_Context);
			uniqueID.setAttribute("Instance","1");
		}else{
			uniqueID.setAttribute("Type",type);
			uniqueID.setAttribute("ID", "");
			uniqueID.setAttribute("ID_Context","");
			uniqueID.setAttribute("Instance","0");
		}
		
		OTA_ProfileCreateRQ.appendChild(uniqueID);
	}
	
	public void setCompanyName(String companyShortName,String code,String department,String codeContext){
		companyName.setAttribute("CompanyShortName", companyShortName);
		companyName.setAttribute("Code", code);
		companyName.setAttribute("Department", department);
		companyName.setAttribute("CodeContext", codeContext);
	}

	/**
	 * setTextContent replaces any earlier text in AddressLine and County. CountryName always gets
	 * Code "CN" and PostalCode is always emptied, whatever the arguments are.
	 */
	public void setAddressInfo(String addressLine, String county) {
		//各个属性值待定
		this.addressLine.setTextContent(addressLine);
		this.county.setTextContent(county);
		countryName.setAttribute("Code","CN");
		postalCode.setTextContent("");
	};
	
	public enum PhoneTechType {
		Mobile, Voice, Fax;
    }
	
	/**
	 * Each call appends a new TelephoneInfo to CompanyInfo, after the children built in the
	 * constructor, so several numbers can be added. The string concatenation turns a null
	 * phoneNumber into the text "null". The codes are Mobile→"5", Voice→"1" and Fax→"3". A null
	 * phoneTechType throws NullPointerException at the switch, but only after the element has been
	 * created and before it is attached.
	 */
	public void setTelephoneInfo(String phoneNumber,PhoneTechType phoneTechType){
		telephoneInfo=doc.createElement("TelephoneInfo");
		telephoneInfo.setAttribute("PhoneNumber", ""+phoneNumber);
		switch(phoneTechType){
		case Mobile:
			telephoneInfo.setAttribute("PhoneTechType", "5");
			break;
		case Voice:
			telephoneInfo.setAttribute("PhoneTechType", "1");
			break;
		case Fax:
			telephoneInfo.setAttribute("PhoneTechType", "3");
			break;
		}
		companyInfo.appendChild(telephoneInfo);
	}
	
	/**
	 * setTextContent replaces the element's whole text, so repeated calls keep only the last
	 * value; this also holds for setSurname and setText.
	 */
	public void setUrl(String url){
		this.url.setTextContent(url);
	}
	
	public void setSurname(String surname){
		this.surname.setTextContent(surname);
	}
	
	public void setText(String text){
		this.text.setTextContent(text);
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
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}
	
}
