/*
 * Builds an IATA NDC FlightPriceRQ request as a DOM tree and turns it into an XML string. The
 * constructor creates a fixed skeleton: SaleInfo with requestor and aggregator identification, and
 * ShoppingResponseIDs/OfferIDs holding the priced offer, fare and service ids. It also adds one
 * TravelerInfo each for ADT, CNN and INF, and JourneyControlData/JCDFlight. Setters add attributes
 * or text through the kept handles, and the enum setters turn each constant into a numeric Source
 * code. addOriginDestination appends new OriginDestination blocks at the end of the root, and
 * getXmlDocument writes the tree as it stands when called.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BReqDocument;

import java.io.StringWriter;
import java.util.List;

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

public class B2BReqFlightPrice extends B2BReqDocument {
	//空运航班价格查询，根据报价编号、烟城号查询。
	public enum PriceOfferType{
		Single,		//航班本身
		Group,		//特配组合
	}
	
	/**
	 * setPriceFareId writes each constant as the Source attribute of PricedFareID: Self gives 0
	 * and Recommand gives 1.
	 */
	public enum PriceFareType{
		Self,		//航班本身
		Recommand,	//基本推荐
	}
	
	/**
	 * setServiceId maps these to ServiceID Source codes: OneWay gives 0, RoundTrip 1 and Multiple
	 * 2.
	 */
	public enum ServiceType{
		OneWay,		//单程票
		RoundTrip,	//双程票
		Multiple,	//联程票
	}
	
	private Document doc;
	/**
	 * Root element, kept because addOriginDestination appends to it after construction.
	 */
	private Element flightPriceRq;
	private Element aggregatorInfo;
	private Element userInfo;
	private Element pricedOfferId;	//报价ID，源自航班查询获得
	private Element pricedFareId;	//运价ID，源自航班查询获得
	private Element serviceId;
	/**
	 * Three separate TravelerInfo elements that differ only in their Type attribute;
	 * setTravelerNumber fills them with passenger counts.
	 */
	private Element travelerInfoAdt;
	private Element travelerInfoCnn;
	private Element travelerInfoInf;
	private Element jcdFlight;		
	
	public B2BReqFlightPrice() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
			flightPriceRq = doc.createElement("FlightPriceRQ");
			flightPriceRq.setAttribute("xmlns", "http://www.iata.org/NDC/2013/09/1.0");
			flightPriceRq.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			flightPriceRq.setAttribute("xsi:schemaLocation", "http://www.iata.org/NDC/2013/09/1.0 FlightPriceRQ.xsd");
			doc.appendChild(flightPriceRq);
			
			Element saleInfo = doc.createElement("SaleInfo");
			flightPriceRq.appendChild(saleInfo);
			Element identification = doc.createElement("Identification");
			saleInfo.appendChild(identification);
			Element requestorInfo = doc.createElement("RequestorInfo");
			identification.appendChild(requestorInfo);
			aggregatorInfo = doc.createElement("AggregatorInfo");
			identification.appendChild(aggregatorInfo);
			userInfo = doc.createElement("UserInfo");
			requestorInfo.appendChild(userInfo);
			
			Element shoppingResponseId = doc.createElement("ShoppingResponseIDs");
			Element offerId = doc.createElement("OfferIDs");
			pricedOfferId = doc.createElement("PricedOfferID");
			pricedFareId = doc.createElement("PricedFareID");
			serviceId = doc.createElement("ServiceID");
			flightPriceRq.appendChild(shoppingResponseId);
			shoppingResponseId.appendChild(offerId);
			offerId.appendChild(pricedOfferId);
			offerId.appendChild(pricedFareId);
			offerId.appendChild(serviceId);
			
			travelerInfoAdt = doc.createElement("TravelerInfo");
			travelerInfoCnn = doc.createElement("TravelerInfo");
			travelerInfoInf = doc.createElement("TravelerInfo");
			travelerInfoAdt.setAttribute("Type", "ADT");
			travelerInfoCnn.setAttribute("Type", "CNN");
			travelerInfoInf.setAttribute("Type", "INF");
			flightPriceRq.appendChild(travelerInfoAdt);
			flightPriceRq.appendChild(travelerInfoCnn);
			flightPriceRq.appendChild(travelerInfoInf);
			
			Element journeyControl = doc.createElement("JourneyControlData");
			jcdFlight = doc.createElement("JCDFlight");
			flightPriceRq.appendChild(journeyControl);
			journeyControl.appendChild(jcdFlight);
		} catch (ParserConfigurationException e) {
			System.out.println("[B2BReqFlightPrice] 文档创建失败");
			e.printStackTrace();
		}
	}
	
	/**
	 * The second argument is stored under the attribute name LNIATA.
	 */
	public void setDutyCode(String dutyCode, String lntata){
		userInfo.setAttribute("DutyCode", dutyCode);
		userInfo.setAttribute("LNIATA", lntata);
	}
	
	public void setAggregatorId(String aggregatorId){
		aggregatorInfo.setAttribute("AggregatorID", aggregatorId);
	}
	
	/**
	 * Single gives Source 0 and Group gives 1. A null argument makes the enum switch throw
	 * NullPointerException.
	 */
	public void setPriceOfferId(PriceOfferType type){
		switch(type){
		case Single:
			pricedOfferId.setAttribute("Source", "0");
			break;
		case Group:
			pricedOfferId.setAttribute("Source", "1");
			break;
		}
	}
	
	public void setPriceFareId(PriceFareType type){
		switch(type){
		case Self:
			pricedFareId.setAttribute("Source", "0");
			break;
		case Recommand:
			pricedFareId.setAttribute("Source", "1");
			break;
		}
	}
	
	public void setServiceId(ServiceType type){
		switch(type){
		case OneWay:
			serviceId.setAttribute("Source", "0");
			break;
		case RoundTrip:
			serviceId.setAttribute("Source", "1");
			break;
		case Multiple:
			serviceId.setAttribute("Source", "2");
			break;
		}
	}
	
	/**
	 * Counts are written as decimal text with no range check. For example, (2, 1, 0) gives
	 * TravelerInfo contents 2, 1 and 0 for ADT, CNN and INF.
	 */
	public void setTravelerNumber(int adltCnt, int chldCnt, int infCnt){
		travelerInfoAdt.setTextContent(adltCnt+"");
		travelerInfoCnn.setTextContent(chldCnt+"");
		travelerInfoInf.setTextContent(infCnt+"");
	}
	
	//设置航程段，航程段是长度等于舱位长度的集合；
	public void addOriginDestination(List<String> flightAssociationIds, List<String> cabinTypeCodes){
		// Returns without changing the document when either list is null, the first list is empty,
		// or the sizes differ. For example, two association ids with one cabin code add nothing.
		if(flightAssociationIds==null || cabinTypeCodes==null
				|| flightAssociationIds.size()<=0 || flightAssociationIds.size()!=cabinTypeCodes.size())
			return;
		
		// Each successful call adds another OriginDestination. Because it is appended to the root,
		// it lands after JourneyControlData in the output.
		Element originDestination = doc.createElement("OriginDestination");
		flightPriceRq.appendChild(originDestination);
		
		// Pairs the lists by index, so association id i gets cabin code i inside its own Flight
		// element.
		for(int i=0; i<flightAssociationIds.size(); i++){
			Element flight = doc.createElement("Flight");
			Element cabin = doc.createElement("Cabin");
			originDestination.appendChild(flight);
			flight.appendChild(cabin);
			flight.setAttribute("AssociationID", flightAssociationIds.get(i));
			cabin.setTextContent(cabinTypeCodes.get(i));
		}
	}
	
	public void setJcdFlight(boolean isDomestic){
		if(isDomestic)
			jcdFlight.setAttribute("Type", "D");
		else
			jcdFlight.setAttribute("Type", "I");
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
			System.out.println("[B2BReqFlightPrice] 文档转换失败");
			e.printStackTrace();
		}
		
		return sw.toString();
	}
}
