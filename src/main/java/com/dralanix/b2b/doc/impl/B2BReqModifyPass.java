/*
 * Builds the password change request: an OTA_ProfileModifyRQ root whose first child is a UniqueID
 * and whose second is a POS/Source/RequestorID chain. The constructor creates the tree and keeps
 * Source, RequestorID and UniqueID in fields. setSource, setNewPass and setNewPassAndOldPass set
 * attributes on those elements independently of one another. getXmlDocument serializes the result,
 * and any attribute that was never set is absent from it.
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

//修改密码的请求
public class B2BReqModifyPass extends B2BReqDocument {

	Element text;
	Document doc;
	/**
	 * Holds the root element, created with the tag OTA_ProfileModifyRQ.
	 */
	Element OTA_ProfileCreateRQ;
	Element source;
	Element requestorID;
	Element uniqueID;

	public B2BReqModifyPass() {

		// XML文档创建器
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder;
			builder = dbf.newDocumentBuilder();
			doc = builder.newDocument();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		OTA_ProfileCreateRQ = doc.createElement("OTA_ProfileModifyRQ");
		OTA_ProfileCreateRQ.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
		OTA_ProfileCreateRQ.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		OTA_ProfileCreateRQ.setAttribute("xsi:schemaLocation", "http://www.opentravel.org/OTA/2003/05E:\\IBM\\workspace\\OTA.xsd\\OTA_ProfileModifyRQ.xsd");
		OTA_ProfileCreateRQ.setAttribute("Version", "1.0");
		doc.appendChild(OTA_ProfileCreateRQ);

		// POS and its Source/RequestorID chain are built first but attached to the root after
		// UniqueID, so UniqueID comes first in the output.
		Element pos = doc.createElement("POS");

		source = doc.createElement("Source");
		pos.appendChild(source);

		requestorID = doc.createElement("RequestorID");
		source.appendChild(requestorID);

		uniqueID = doc.createElement("UniqueID");

		OTA_ProfileCreateRQ.appendChild(uniqueID);
		OTA_ProfileCreateRQ.appendChild(pos);

	}

	// 设置AirlineVendorID
	public void setSource(String airlineVendorID) {
		// Sets AirlineVendorID on Source; calling it again replaces the value.
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}

	// 设置查询用户名和密码
	public void setNewPass(String id, String messagePassword, String type) {
		// Sets three RequestorID attributes: id goes to ID, messagePassword to MessagePassword and
		// type to ID_Context; repeated calls overwrite all three.
		requestorID.setAttribute("ID", id);
		requestorID.setAttribute("MessagePassword", messagePassword);
		requestorID.setAttribute("ID_Context", type);
	}

	public void setNewPassAndOldPass(String newPass, String oldPass) {
		// oldPass goes into UniqueID's ID attribute and newPass into its ID_Context attribute, and
		// both are written into the serialized text as given.
		uniqueID.setAttribute("ID", oldPass);
		uniqueID.setAttribute("ID_Context", newPass);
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
			// Prints the source, result and transformer objects to standard output on every call,
			// before the transform runs.
			System.out.println("domSource----" + domSource);
			System.out.println("result----" + result);
			System.out.println("transformer----" + transformer);
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// The failure is logged under the tag shown and not rethrown, so the caller still gets
			// whatever the writer holds.
			System.out.println("[B2BReqForgetPassCheckNewPass] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
