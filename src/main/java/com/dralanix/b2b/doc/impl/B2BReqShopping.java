/*
 * Builds an AirShoppingRQ flight-search request in the NDC namespace and serializes it to text.
 * The constructor lays down a fixed skeleton: SaleInfo with requestor and user info,
 * TravelerCount, AttributeData with flight type and class of service, and two TravelerRefInfo
 * entries, A and B. It keeps references to the elements the setters fill. Setters overwrite
 * attributes or text on those kept elements, so their order does not matter. addOriginDestination
 * appends a new leg to the root on each call, after everything the constructor built.
 * getXmlDocument writes the tree as it stands when called.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * 航班查询请求
 */
public class B2BReqShopping extends B2BReqDocument {

	/**
	 * Each constant is written as the NonStop text: OneWay as 0, RoundTrip as 1, Multiple as 2.
	 */
	public static enum FlightType {
		OneWay, RoundTrip, Multiple // 单程 往返 多程
	}

	private Document doc;// 根节点
	// 使用的节点
	private Element airShoppingRq;
	private Element reqestorInfo;
	private Element userInfo;
	private Element traveler;
	private Element nonStop;
	private Element classOfService;
	private Element traRefInfoA;
	private Element traRefInfoB;

	public B2BReqShopping() {
		// 初始化一个DocumentBuilderFactory
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 初始化一个DocumentBuilder
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// 新建一个XML文档
			doc = builder.newDocument();
			// 新建根节点AirShoppingRQ
			airShoppingRq = doc.createElement("AirShoppingRQ");
			// 属性
			airShoppingRq.setAttribute("xmlns",
					"http://www.iata.org/NDC/2013/09/1.0");
			airShoppingRq.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			airShoppingRq.setAttribute("xsi:schemaLocation",
					"http://www.iata.org/NDC/2013/09/1.0AirShoppingRQ.xsd");
			// 加入根节点
			doc.appendChild(airShoppingRq);
			// 创建子节点并加入
			Element saleInfo = doc.createElement("SaleInfo");
			airShoppingRq.appendChild(saleInfo);
			Element identification = doc.createElement("Identification");
			saleInfo.appendChild(identification);
			reqestorInfo = doc.createElement("RequestorInfo");
			// A default requestor ID, replaced if setRequestorId is called.
			reqestorInfo.setAttribute("RequestorID", "201206031234");
			identification.appendChild(reqestorInfo);
			userInfo = doc.createElement("UserInfo");
			reqestorInfo.appendChild(userInfo);
			Element travelerCount = doc.createElement("TravelerCount");
			airShoppingRq.appendChild(travelerCount);
			traveler = doc.createElement("Traveler");
			travelerCount.appendChild(traveler);
			Element attributeData = doc.createElement("AttributeData");
			airShoppingRq.appendChild(attributeData);
			Element flightType = doc.createElement("FlightType");
			attributeData.appendChild(flightType);
			nonStop = doc.createElement("NonStop");
			flightType.appendChild(nonStop);
			classOfService = doc.createElement("ClassOfService");
			// Class of service defaults to H until setClassOfService replaces it.
			classOfService.setTextContent("H");
			attributeData.appendChild(classOfService);
			Element referenceDefinitions = doc
					.createElement("ReferenceDefinitions");
			airShoppingRq.appendChild(referenceDefinitions);
			traRefInfoA = doc.createElement("TravelerRefInfo");
			// A gets its PaxType from setSearchType and B from setGourpType; until then both carry
			// only AssociationID.
			traRefInfoA.setAttribute("AssociationID", "A");// 查询类型
			referenceDefinitions.appendChild(traRefInfoA);
			traRefInfoB = doc.createElement("TravelerRefInfo");
			traRefInfoB.setAttribute("AssociationID", "B");// 团队类型
			referenceDefinitions.appendChild(traRefInfoB);
		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqShopping] 文档创建失败");
			e.printStackTrace();
		}
	}

	/**
	 * 设置用户 ID
	 */
	public void setUserId(String userId) {
		userInfo.setAttribute("UserID", userId);
	}

	/**
	 * 设置 DutyCode
	 */
	public void setDutyCode(String dutyCode) {
		userInfo.setAttribute("DutyCode", dutyCode);
	}

	/**
	 * 设置查询请求者 ID合作伙伴编号即 User
	 */
	public void setRequestorId(String requestorId) {
		reqestorInfo.setAttribute("RequestorID", requestorId);
	}

	/**
	 * 合作伙伴编号即 EntId
	 */
	public void setRequestorErsp(String requestorErsp) {
		reqestorInfo.setAttribute("RequestorERSP", requestorErsp);
	}

	/**
	 * 设置乘客数量
	 */
	public void setTravelerCount(int count) {
		// Concatenating with "" turns the int into decimal text, so 3 becomes "3". No range is
		// checked, so zero or negative counts are written as given.
		traveler.setTextContent("" + count);
	}

	/**
	 * 设置航程类型
	 */
	public void setFlightType(FlightType type) {
		// Every constant has a case, so the empty default is never written for a non-null type. A
		// null type throws NullPointerException at the switch.
		String typeStr = "";
		switch (type) {
		case OneWay:
			typeStr = "0";
			break;
		case RoundTrip:
			typeStr = "1";
			break;
		case Multiple:
			typeStr = "2";
			break;
		}
		nonStop.setTextContent(typeStr);
	}

	/**
	 * 设置舱位等级
	 */
	public void setClassOfService(String classOfService) {
		this.classOfService.setTextContent(classOfService);
	}

	/**
	 * 添加航段
	 */
	public void addOriginDestination(String departure, String arrival, Date date) {
		// Each call appends a new OriginDestination after all earlier children, so legs appear in
		// call order; an outbound call followed by a return call gives two legs in that order.
		Element originDestination = doc.createElement("OriginDestination");
		airShoppingRq.appendChild(originDestination);

		Element depart = doc.createElement("Departure");
		originDestination.appendChild(depart);
		Element cityD = doc.createElement("CityCode");
		cityD.setTextContent(departure);
		depart.appendChild(cityD);
		Element arrive = doc.createElement("Arrival");
		originDestination.appendChild(arrive);
		Element cityA = doc.createElement("CityCode");
		cityA.setTextContent(arrival);
		arrive.appendChild(cityA);
		Element dateTime = doc.createElement("TravelDateTime");
		originDestination.appendChild(dateTime);
		Element dateData = doc.createElement("DateData");
		dateTime.appendChild(dateData);
		Element d = doc.createElement("Date");
		// Only the day, as yyyy-MM-dd in the default time zone, is sent, and the time of day is
		// dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		d.setTextContent(sdf.format(date));
		dateData.appendChild(d);
	}

	/**
	 * 设置查询类型
	 */
	public void setSearchType(boolean isDomestic) {
		// true gives D, false gives I, written as PaxType on TravelerRefInfo A.
		String value = "D";
		if (!isDomestic) {
			value = "I";
		}
		traRefInfoA.setAttribute("PaxType", value);
	}

	/**
	 * 设置团队类型
	 */
	public void setGourpType(boolean isSingle) {
		// true gives 0, false gives 1, written as PaxType on TravelerRefInfo B.
		String value = "0";
		if (!isSingle) {
			value = "1";
		}
		traRefInfoB.setAttribute("PaxType", value);
	}

	@Override
	public String getXmlDocument() {
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// A failed transform is only printed, and the returned string may be empty or partial.
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}
}
