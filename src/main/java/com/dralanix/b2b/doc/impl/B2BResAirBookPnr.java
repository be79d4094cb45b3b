/*
 * Reads a booking response into the PNR, ticket time limits, order amounts and insurance fields,
 * all kept as raw attribute strings. setXmlString parses the text with parseXml and, only when the
 * root has a Success child, runs treeWalk over the whole tree. treeWalk visits every element
 * depth-first and fills fields from Ticketing, BookingReferenceID and CompanyName elements.
 * Callers read the getters afterwards; code and desc come only from processResult.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class B2BResAirBookPnr extends B2BResDocument {
	/**
	 * Set to true once a Success child has been found and the walk has finished.
	 */
	private boolean isLogo = false;
	private int code;
	private String desc;
	private String PNRID;// PNR编码
	private String PNRTime;// PNR有效期
	private String orderTime;// 订单有效期
	private String instance;// 保险公司id

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	private String instanceName;// 保险公司名称
	private String insuredAmount;// 已投保金额

	public String getInsuredAmount() {
		return insuredAmount;
	}

	public void setInsuredAmount(String insuredAmount) {
		this.insuredAmount = insuredAmount;
	}

	public String getInsuranceMark() {
		return insuranceMark;
	}

	public void setInsuranceMark(String insuranceMark) {
		this.insuranceMark = insuranceMark;
	}

	private String insuranceMark;
	private String InsuranceFee;// 保险费
	private String agencyFee;// 配送费
	private String ticketAmount;// 机票金额
	private String actualAmount;// 手续费
	private String taxesAmount;// 机建/燃油
	private String orderNumber;// 订单编号
	private String insuranceOrderNumber;// 保险订单编号

	/**
	 * A null fee is replaced by "0.0" on read and stored back, so from then on the field itself
	 * holds that value too.
	 */
	public String getInsuranceFee() {
		if (InsuranceFee == null) {
			InsuranceFee = "0.0";
		}
		return InsuranceFee;
	}

	public void setInsuranceFee(String insuranceFee) {
		InsuranceFee = insuranceFee;
	}

	public String getInstance() {
		// Uses the same defaulting as getInsuranceFee, so a missing CodeContext reads as "0.0".
		if (instance == null) {
			instance = "0.0";
		}
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	private String insuranceName;

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPNRTime() {
		return PNRTime;
	}

	public void setPNRTime(String pNRTime) {
		PNRTime = pNRTime;
	}

	public String getPNRID() {
		return PNRID;
	}

	public void setPNRID(String pNRID) {
		PNRID = pNRID;
	}

	public String getAgencyFee() {
		return agencyFee;
	}

	public void setAgencyFee(String agencyFee) {
		this.agencyFee = agencyFee;
	}

	public String getTicketAmount() {
		return ticketAmount;
	}

	public void setTicketAmount(String ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	public String getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(String actualAmount) {
		this.actualAmount = actualAmount;
	}

	public String getTaxesAmount() {
		return taxesAmount;
	}

	public void setTaxesAmount(String taxesAmount) {
		this.taxesAmount = taxesAmount;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getInsuranceOrderNumber() {
		return insuranceOrderNumber;
	}

	public void setInsuranceOrderNumber(String insuranceOrderNumber) {
		this.insuranceOrderNumber = insuranceOrderNumber;
	}

	@Override
	public void setXmlString(String xmlRes) {
		Document xmlDoc;
		try {
			// A parse or walk failure is caught and printed; isLogo stays unchanged, and fields
			// set before the failure keep their values.
			xmlDoc = parseXml(xmlRes);
			Element root = xmlDoc.getRootElement();
			// Only walk the document when the root has a "Success" child
			for (Iterator iter = root.elementIterator(); iter.hasNext();) {
				Element elementInner = (Element) iter.next();

				if (elementInner.getName().equals("Success")) {
					treeWalk(root);

					isLogo = true;
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every external entity or DTD reference resolves to an empty stream, so the parser never
	 * reads it from its system ID.
	 */
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml));
	}

	/**
	 * Recurses into every element, including those already matched, so nested Ticketing,
	 * BookingReferenceID and CompanyName elements are read as well; a later match overwrites an
	 * earlier value in the same field.
	 */
	public void treeWalk(Element element) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element elementInner = (Element) it.next();
			String locaName = elementInner.getName();
			if (locaName.equals("Ticketing")) {
				// An eTicket TicketType stores TicketTimeLimit as orderTime, and a Paper
				// TicketType stores it as PNRTime; any other type is ignored.
				if (elementInner.attributeValue("TicketType").equals("eTicket")) {
					setOrderTime(elementInner.attributeValue("TicketTimeLimit"));
				} else if (elementInner.attributeValue("TicketType").equals(
						"Paper")) {
					setPNRTime(elementInner.attributeValue("TicketTimeLimit"));
				}
			}
			if (locaName.equals("BookingReferenceID")) {
				// Type selects the target: 91 gives PNRID, 92 agencyFee, 93 ticketAmount, 94
				// actualAmount, 95 taxesAmount and 90 orderNumber. 96 gives the insurance order
				// number, with ID_Context as its mark and Instance as the insured amount. Other
				// types are ignored.
				if (elementInner.attributeValue("Type").equals("91")) {
					setPNRID(elementInner.attributeValue("ID"));
				} else if (elementInner.attributeValue("Type").equals("92")) {

					setAgencyFee(elementInner.attributeValue("ID"));
				} else if (elementInner.attributeValue("Type").equals("93")) {
					setTicketAmount(elementInner.attributeValue("ID"));
				} else if (elementInner.attributeValue("Type").equals("94")) {
					setActualAmount(elementInner.attributeValue("ID"));
				} else if (elementInner.attributeValue("Type").equals("95")) {
					setTaxesAmount(elementInner.attributeValue("ID"));
				} else if (elementInner.attributeValue("Type").equals("90")) {
					setOrderNumber(elementInner.attributeValue("ID"));
				}

				else if (elementInner.attributeValue("Type").equals("96")) {
					setInsuranceOrderNumber(elementInner.attributeValue("ID"));
					setInsuranceMark(elementInner.attributeValue("ID_Context"));
					setInsuredAmount(elementInner.attributeValue("Instance"));
				}
			}
			// Code becomes the insurance fee, CodeContext the instance and CompanyShortName the
			// instance name; a null fee or instance later reads as "0.0" through its getter.
			if (locaName.equals("CompanyName")) {
				setInsuranceFee(elementInner.attributeValue("Code"));
				setInstance(elementInner.attributeValue("CodeContext"));
				setInstanceName(elementInner.attributeValue("CompanyShortName"));
			}

			treeWalk(elementInner);
		}

	}

	public boolean isLogo() {
		return isLogo;
	}

	public void setLogo(boolean isLogo) {
		this.isLogo = isLogo;
	}

	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
