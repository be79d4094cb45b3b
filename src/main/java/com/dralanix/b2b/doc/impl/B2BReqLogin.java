/*
 * Builds the login request as an OTA_ReadRQ tree whose ReadRequests/ProfileReadRequest path ends
 * in a UniqueID element carrying the credentials. The constructor creates the whole tree and keeps
 * UniqueID in a field. setUserName puts the user name in its ID attribute and setPassword puts the
 * password in PinNumber. getXmlDocument serializes the tree without an XML declaration.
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
 *
 *    这个类是登录的请求包的实现
 *
 */
public class B2BReqLogin extends B2BReqDocument {

	private Document doc;
	/**
	 * The only element the setters touch; it holds both ID and PinNumber.
	 */
	private Element uniqueId;

	public B2BReqLogin() {
		// XML文档创建器
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// All node creation sits inside this try, so a ParserConfigurationException is logged and
		// leaves doc and uniqueId unassigned.
		try {
			DocumentBuilder builder;
			builder = dbf.newDocumentBuilder();
			doc = builder.newDocument();

			// 添加OTA_ReadRQ节点
			Element ota_readRq = doc.createElement("OTA_ReadRQ");
			ota_readRq.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(ota_readRq);

			// 添加ReadRequests节点
			Element readRequests = doc.createElement("ReadRequests");
			ota_readRq.appendChild(readRequests);

			// 添加ProfileReadRequest节点
			Element profileReadRequest = doc.createElement("ProfileReadRequest");
			readRequests.appendChild(profileReadRequest);
			
			uniqueId = doc.createElement("UniqueID");
			profileReadRequest.appendChild(uniqueId);
		
		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqLogin] 文档创建失败");
			e.printStackTrace();
		}
		
	}
	
	public void setUserName(String userName) {
		uniqueId.setAttribute("ID", userName);
	}
	
	public void setPassword(String password) {
		// The password is stored as a plain attribute value, so it appears as given in the string
		// returned by getXmlDocument.
		uniqueId.setAttribute("PinNumber", password);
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
			// Each call re-serializes the current tree, so credentials set after an earlier call
			// appear in the next result.
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			 // Transformation errors are logged rather than thrown, and the returned string is
			 // whatever the writer received.
			 System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		
		return writer.toString();
	}

}
