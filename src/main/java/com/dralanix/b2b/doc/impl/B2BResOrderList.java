/*
 * Parses an XML order-query response into a list of Order objects. setXmlString parses the text
 * with dom4j and hands the whole root to treeWalk only when the root has a Success child; treeWalk
 * then searches the tree for B2BOrderItem elements. Each item is filled by treeWalkB2Border, which
 * reads the item's attributes and collects its nested PnrInfo entries through treekWalkPnrInfo.
 * setDate and setDateB turn the two date formats into Date values. The list is rebuilt on every
 * setXmlString call, and processResult keeps a code and description apart from the parsed data.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.Order;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 查询订单信息的响应报文解析
 */
public class B2BResOrderList extends B2BResDocument {
	/**
	 * Set only through processResult, never from the XML.
	 */
	private int code;
	private String desc;
	private List<Order> list;
	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Becomes true once setXmlString has parsed the text without an exception, whether or not a
	 * Success element was present.
	 */
	private boolean isLogo=false;
	
	public boolean getIsLogo() {
		return isLogo;
	}
	public List<Order> getList() {
		return list;
	}

	public void setXmlString(String xmlRes) {
		// The list is replaced before parsing, so a second call discards the previous orders; if
		// parsing throws, it keeps whatever orders were added before the exception.
		list=new ArrayList<Order>();
		try {
			Document xmlDoc = DocumentHelper.parseText(xmlRes);
			Element root = xmlDoc.getRootElement();
			// Only the root's direct children are checked for Success, but treeWalk then starts
			// from the root itself, so the Success element's siblings and all their descendants
			// are searched as well.
			for (@SuppressWarnings("rawtypes") Iterator iter = root.elementIterator(); iter.hasNext(); ) {
				Element elementInner = (Element) iter.next();
				if(elementInner.getName().equals("Success")){
				treeWalk(root);
				break;
				}
			}
			isLogo=true;
		} catch (Exception e) {
			// Any exception, including one from a malformed attribute inside an item, is printed
			// and swallowed; isLogo then keeps its previous value.
			e.printStackTrace();
		}
	}
	/**
	 * Walks every child of element depth first. A B2BOrderItem is filled and the descent stops
	 * there, while any other element is searched recursively, so items can sit at any depth.
	 */
	@SuppressWarnings("rawtypes")
	public void treeWalk(Element element) {
		for (Iterator iter = element.elementIterator(); iter.hasNext(); ) {
			Element elementInner = (Element) iter.next();
			String locaName = elementInner.getName();
			// A fresh Order is made for every child, but only one built from a B2BOrderItem can
			// reach the list.
			Order order=new Order();

			// TotalRecords is only printed to standard output and is not stored.
			if(locaName != null && locaName.equals("TotalRecords")){
				System.out.println("TotalRecords--------"+elementInner.getText());
			}
			if(locaName != null && locaName.equals("B2BOrderItem")){
				treeWalkB2Border(elementInner, order);
				// Items without a TripInfo attribute are dropped, since attributeValue gives null
				// for a missing attribute.
				if(order.getTripInfo()!=null){
					System.out.println(order+"-----------------order对象");
					list.add(order);
				}
			}	else{
				treeWalk(elementInner);
			}
		}
	}
	/**
	 * Fills order from a B2BOrderItem's attributes, then visits every child. A PnrInfo child is
	 * turned into a PnrInfo entry and added, and every child, PnrInfo included, is walked again
	 * with the same order, so deeper PnrInfo elements are collected too.
	 */
	@SuppressWarnings("rawtypes")
	public void treeWalkB2Border(Element element,Order order) {
		String locaName = element.getName();
		// Attributes are read only when the element itself is a B2BOrderItem; the recursive calls
		// on its descendants skip this block and only look for PnrInfo.
		if(locaName != null && locaName.equals("B2BOrderItem")){
			//OrderRecNo
			order.setOrderRecNo(element.attributeValue("OrderRecNo"));
			//IsErrorRefund
			order.setIsErrorRefund(element.attributeValue("IsErrorRefund"));
			//IsGroupOrder
			if(element.attributeValue("IsGroupOrder").equals("A")){
				// "A" maps to _A_ALL, "0" to _0_FIT, and any other value, such as "1" or "2", to
				// _1_TEAM; a missing IsGroupOrder attribute makes equals throw
				// NullPointerException.
				order.setIsGroupOrder(Order.IsOrderGroup._A_ALL);
			}else if(element.attributeValue("IsGroupOrder").equals("0")){
				order.setIsGroupOrder(Order.IsOrderGroup._0_FIT);
			}else{
				order.setIsGroupOrder(Order.IsOrderGroup._1_TEAM);
			}
			//IsInterOrder
			order.setIsInterOrder(element.attributeValue("IsInterOrder"));
			//IsOrderRefund
			order.setIsOrderRefund(element.attributeValue("IsOrderRefund"));
			//OrderCreateTime
			order.setOrderCreateTime(setDate(element.attributeValue("OrderCreateTime")));
			//TotalPayAmount
			order.setTotalPayAmount(element.attributeValue("TotalPayAmount"));
			//TotalAgentFee
			order.setTotalAgentFee(element.attributeValue("TotalAgentFee"));
			//TotalTaxAmount
			order.setTotalTaxAmount(element.attributeValue("TotalTaxAmount"));
			//TotalPrice
			order.setTotalPrice(element.attributeValue("TotalPrice"));
			//TripInfo
			order.setTripInfo(element.attributeValue("TripInfo"));
			//OrderStatus
			switch(Integer.parseInt(element.attributeValue("OrderStatus"))){
				// Status 0 leaves the order's status unset, and 1–7, 10 and 11 map to their
				// constants. Any other number, such as 8 or 12, falls to _12_NO. A missing or
				// non-numeric OrderStatus throws NumberFormatException, which setXmlString
				// catches.
				case 0:
					break;
				case 1:
					order.setOrderStatus(Order.OrderStatus._01_WAIT_PAYMENT);break;
				case 2:
					order.setOrderStatus(Order.OrderStatus._02_WAIT_TICKET);break;
				case 3:
					order.setOrderStatus(Order.OrderStatus._03_DONE_TICKET);break;
				case 4:
					order.setOrderStatus(Order.OrderStatus._04_ORDER_BANISHED);break;
				case 5:
					order.setOrderStatus(Order.OrderStatus._05_CANCEL_INSTOCK);break;
				case 6:
					order.setOrderStatus(Order.OrderStatus._06_DONE_PAYMENT);break;
				case 7:
					order.setOrderStatus(Order.OrderStatus._07_REFUND);break;
				case 10:
					order.setOrderStatus(Order.OrderStatus._10_DISCUSS_PRICE);break;
				case 11:
					order.setOrderStatus(Order.OrderStatus._11_WAIT_DISCUSS_INSTOCK);break;
				default:
					order.setOrderStatus(Order.OrderStatus._12_NO);break;
			}
			//Creator
			order.setCreator(element.attributeValue("Creator"));
			//Airline
			order.setAirline(element.attributeValue("Airline"));
			//FlightNos
			order.setFlightNos(element.attributeValue("FlightNos"));
			//DepartureDates
			order.setDepartureDates(setDateB(element.attributeValue("DepartureDates")));
		}   
		for (Iterator iter = element.elementIterator(); iter.hasNext(); ) {
			Element elementInner = (Element) iter.next();
			locaName = elementInner.getName();
			if(locaName != null && locaName.equals("PnrInfo")){
				order.addPnr(treekWalkPnrInfo(elementInner));
			}
			treeWalkB2Border(elementInner,order);
		}  
	
	}
	//PnrInfo节点
	public Order.PnrInfo treekWalkPnrInfo(Element elementInner) {
		// A PnrInfo's DepartureDates is parsed with the dashed date-time pattern, unlike the
		// item's compact one.
		Order.PnrInfo info=new Order.PnrInfo();
		//Bpnr
		info.setBpnr(elementInner.attributeValue("Bpnr"));
		//FlightNos
		info.setPnrInfoFlightNos(elementInner.attributeValue("FlightNos"));
		//DepartureDates
		info.setPnrInfoDepartureDates(setDate(elementInner.attributeValue("DepartureDates")));
		return info;
	}
	/**
	 * Parses text in the "yyyy-MM-dd HH:mm:ss" pattern; text that does not match is printed and
	 * yields null.
	 */
	private Date setDate(String strDate){
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date date = null;  
		String str=strDate;  
		try {  
		    date = format.parse(str);  
		} catch (ParseException e) {  
		    e.printStackTrace();  
		}  
		return date;
	}
	
	/**
	 * Parses eight-digit "yyyyMMdd" text into a Date and returns null when the text does not
	 * match.
	 */
	private Date setDateB(String strDate){
		DateFormat format = new SimpleDateFormat("yyyyMMdd");  
		Date date = null;  
		String str=strDate;  
		try {  
		    date = format.parse(str);  
		} catch (ParseException e) {  
		    e.printStackTrace();  
		}  
		return date;
	}
	
	/**
	 * Stores the code and description passed to this B2BResDocument override; setXmlString never
	 * touches them.
	 */
	@Override
	public void processResult(int code, String desc) {
		this.code=code;
		this.desc=desc;
	}
}
