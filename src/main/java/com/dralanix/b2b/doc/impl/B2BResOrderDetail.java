/*
 * Parses an XML order-detail response into lists of orders, PNRs, flights, price entries,
 * passenger groups, payment results, ticketing records and insurance data, which callers read
 * through getters. setXmlString resets every list and parses the text with dom4j. Only if the root
 * has a Success child does it hand the root to treeWalk, which sends B2B_OrderInfo, AirReservation
 * and B2B_InsuranceInfo subtrees to their own recursive walkers. Each walker fills the object
 * passed to it, and finished objects are appended to the shared lists. processResult separately
 * stores a result code and description.
 */
package com.dralanix.b2b.doc.impl;

import android.annotation.SuppressLint;

import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.Fulfillment;
import com.dralanix.b2b.doc.InsuranceDetaiInfo;
import com.dralanix.b2b.doc.InsuranceDetaiInfo.PsgerIdNo;
import com.dralanix.b2b.doc.Order;
import com.dralanix.b2b.doc.Order.IsOrderGroup;
import com.dralanix.b2b.doc.Order.OrderStatus;
import com.dralanix.b2b.doc.PNR;
import com.dralanix.b2b.doc.Passenger;
import com.dralanix.b2b.doc.Passenger.PassType;
import com.dralanix.b2b.doc.Ticket;
import com.dralanix.b2b.doc.Ticketing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResOrderDetail extends B2BResDocument {
	private int code;
	private String desc;
	/**
	 * Becomes true once setXmlString finishes without an exception, even when no Success element
	 * was found; it stays false when parsing or any attribute conversion throws.
	 */
	private boolean isLogo = false;
	private List<PNR> pnrList;
	private List<AirPlane> airPlanesList;
	private List<Ticket> ticketList;
	/**
	 * Holds one inner list per TravelerInfo element, in document order, each with that element's
	 * direct AirTraveler children as passengers.
	 */
	private List<List<Passenger>> passengersList;
	private List<Fulfillment> fulfillmentsList;
	/**
	 * Each FlightSegment visited overwrites this, so with several segments only the
	 * ResBookDesigCode of the last one in document order remains.
	 */
	private String resBookDesigCode;
	private List<Ticketing> ticketingList;
	private List<Order> orderList;
	private List<InsuranceDetaiInfo> infosList;
	/**
	 * Collects PsgerIdNo entries from every B2B_InsuranceInfo into one flat list, so entries are
	 * not grouped by the insurance record they came from.
	 */
	private List<PsgerIdNo> psgerIdNoList;
	
	public List<PsgerIdNo> getPsgerIdNoList() {
		return psgerIdNoList;
	}

	@Override
	public void setXmlString(String xmlRes) {
		pnrList = new ArrayList<PNR>();
		airPlanesList = new ArrayList<AirPlane>();
		ticketList = new ArrayList<Ticket>();
		passengersList = new ArrayList<List<Passenger>>();
		fulfillmentsList = new ArrayList<Fulfillment>();
		ticketingList = new ArrayList<Ticketing>();
		orderList = new ArrayList<Order>();
		infosList = new ArrayList<InsuranceDetaiInfo>();
		psgerIdNoList = new ArrayList<PsgerIdNo>();
		try {
			Document doc = DocumentHelper.parseText(xmlRes);
			Element rootElt = doc.getRootElement(); // 获取根节点
			// 获取根节点下的子节点
			Iterator iter = rootElt.elementIterator();
			// Only the presence of a Success child is checked; the walk then starts from the root
			// itself, so siblings of Success are visited too, and break keeps a second Success
			// from walking the tree twice.
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String title = recordEle.getName();
				if (title.equals("Success")) {
					treeWalk(rootElt);
					break;
				}
			}

			isLogo = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Order> getOrderList() {
		return orderList;
	}
	
	/**
	 * Recurses depth-first through unmatched elements until it reaches one of the three known
	 * names. A matched subtree is handed off whole and not searched further here, so its contents
	 * are seen only by that walker.
	 */
	public void treeWalk(Element element) {
		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String locaName = e.getName();
			if (locaName != null && locaName.equals("B2B_OrderInfo")) {
				Order order = new Order();
				treeWalkB2B_OrderInfo(e, order);
				orderList.add(order);
			} else if (locaName != null && locaName.equals("AirReservation")) {
				treeWalkAirReservation(e);
			} else if (locaName != null && locaName.equals("B2B_InsuranceInfo")) {
				InsuranceDetaiInfo info = new InsuranceDetaiInfo();
				treeWalkInsuranceDetaiInfo(e,info);
				infosList.add(info);
			} else {
				treeWalk(e);
			}
		}
	}

	public List<Ticket> getTicketList() {
		return ticketList;
	}

	public List<InsuranceDetaiInfo> getInfosList() {
		return infosList;
	}

	/**
	 * Attributes are read only when the element is B2B_OrderInfo, but every child is then walked
	 * with the same Order, so a nested B2B_OrderInfo would overwrite the outer values. PnrInfo
	 * elements below the order go into the shared pnrList, not into the Order.
	 */
	private void treeWalkB2B_OrderInfo(Element element, Order order) {
		String locaName = element.getName();
		if (locaName != null && locaName.equals("B2B_OrderInfo")) {
			order.setIsErrorRefund(element.attributeValue("IsErrorRefund")); // 是否全是申请退票的
			// IsGroupOrder must be present: "0" maps to FIT, "1" to TEAM and any other value to
			// ALL. A missing attribute throws NullPointerException, which ends the whole parse in
			// setXmlString.
			if(element.attributeValue("IsGroupOrder").equals("0")){
				order.setIsGroupOrder(IsOrderGroup._0_FIT);
			}else if(element.attributeValue("IsGroupOrder").equals("1")){
				order.setIsGroupOrder(IsOrderGroup._1_TEAM);
			}else{
				order.setIsGroupOrder(IsOrderGroup._A_ALL);
			}
			order.setIsInterOrder(element.attributeValue("IsInterOrder")); // 是否是国际舱位
			order.setIsOrderRefund(element.attributeValue("IsOrderRefund")); // 是否是退票单
			order.setOrderContactorMobile(element
					.attributeValue("OrderContactorMobile")); // 账户手机号
			order.setOrderContactorName(element
					.attributeValue("OrderContactorName")); // 账户名
			order.setOrderContactorTel(element
					.attributeValue("OrderContactorTel")); // 电话
			order.setOrderContactorEmail(element
					.attributeValue("OrderContactorEmail"));
			order.setOrderContactorAddress(element
					.attributeValue("OrderContactorAddress"));
			order.setOrderCreateTime(setDate(element
					.attributeValue("OrderCreateTime"))); // 订单创建时间
			order.setOrderCreateType(element.attributeValue("OrderCreateType"));
			order.setOrderRecNo(element.attributeValue("OrderRecNo")); // 订单号
			// Codes 8, 9 and anything above 11 match no case and leave the status unset. A missing
			// or non-numeric value throws NumberFormatException.
			switch (Integer.parseInt(element.attributeValue("OrderStatus"))) {
			case 1:
				order.setOrderStatus(OrderStatus._01_WAIT_PAYMENT);// 待支付	
				break;
			case 2:
				order.setOrderStatus(OrderStatus._02_WAIT_TICKET); // 等待出票
				break;
			case 3:
				order.setOrderStatus(OrderStatus._03_DONE_TICKET); // 出票完成
				break;
			case 4:
				order.setOrderStatus(OrderStatus._04_ORDER_BANISHED); // 失效订单
				break;
			case 5:
				order.setOrderStatus(OrderStatus._05_CANCEL_INSTOCK); // 已取消
				break;
			case 6:
				order.setOrderStatus(OrderStatus._06_DONE_PAYMENT); // 已支付
				break;
			case 7:
				order.setOrderStatus(OrderStatus._07_REFUND); // 退款
				break;
			case 10:
				order.setOrderStatus(OrderStatus._10_DISCUSS_PRICE); // 讨论价格
				break;
			case 11:
				order.setOrderStatus(OrderStatus._11_WAIT_DISCUSS_INSTOCK); // 等待讨论入库
				break;
			default:
				break;
			}
			
			order.setTotalAgentFee(element.attributeValue("TotalAgentFee"));
			order.setTotalPayAmount(element.attributeValue("TotalPayAmount"));
			order.setTotalTaxAmount(element.attributeValue("TotalTaxAmount"));
			order.setTotalPrice(element.attributeValue("TotalPrice"));
			order.setTripInfo(element.attributeValue("TripInfo"));
			order.setHasSuspend(element.attributeValue("HasSuspend"));
			order.setCreator(element.attributeValue("Creator"));
			order.setPassNum(element.attributeValue("PassNum"));
		}

		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			locaName = e.getName();
			PNR pnr = new PNR();
			if (locaName != null && locaName.equals("PnrInfo")) {
				treeWalkPnrInfo(e, pnr);
				pnrList.add(pnr);
			}
			// The recursion also runs for PnrInfo children, so PnrInfo elements are found at any
			// depth below the order.
			treeWalkB2B_OrderInfo(e, order);
		}
	}

	/**
	 * Fills one PNR from a PnrInfo element. Recursing with the same PNR means a nested PnrInfo
	 * overwrites these fields, while other descendants are visited without effect. Date attributes
	 * go through setDate, so any text not in "yyyy-MM-dd HH:mm" form leaves the field null.
	 */
	private void treeWalkPnrInfo(Element element, PNR pnr) {
		String locaName = element.getName();

		if (locaName != null && locaName.equals("PnrInfo")) {
			pnr.setsPNR(element.attributeValue("Bpnr"));
			pnr.setStatus(element.attributeValue("Status")); // 状态
			pnr.setOrderEtdzTime(setDate(element.attributeValue("OrderEtdzTime")));
			pnr.setOrderEtdzLimitTime(setDate(element.attributeValue("OrderEtdzLimitTime")));	
			pnr.setTotalAgentFee(element.attributeValue("TotalAgentFee"));
			pnr.setTotalPayAmount(element.attributeValue("TotalPayAmount"));
			pnr.setTotalTaxAmount(element.attributeValue("TotalTaxAmount"));
			pnr.setTotalPrice(element.attributeValue("TotalPrice"));
			pnr.setFlightNos(element.attributeValue("FlightNos")); // 航班编号
			pnr.setDepartureDates(setDate(element.attributeValue("DepartureDates")));
			pnr.setcBase(element.attributeValue("CBase"));
			pnr.setcAddt(element.attributeValue("CAddt"));
			pnr.setCurreny(element.attributeValue("Curreny")); // 货币类型
			pnr.setPayTime(setDate(element.attributeValue("PayTime")));
		}
		Iterator iter = element.elementIterator();

		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			e.getName();
			treeWalkPnrInfo(e, pnr);
		}
	}

	/**
	 * Each of the five reservation element kinds produces one entry in its own list. Unmatched
	 * elements are descended into, so these targets may sit at any depth under AirReservation.
	 */
	private void treeWalkAirReservation(Element element) {
		
		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String locaName = e.getName();

			if (locaName != null && locaName.equals("OriginDestinationOption")) {
				AirPlane airPlane = new AirPlane();
				treeWalkFlightSegment(e, airPlane);
				airPlanesList.add(airPlane);

			} else if (locaName != null && locaName.equals("PriceInfo")) {
				Ticket ticket = new Ticket();
				treeWalkPriceInfo(e, ticket);
				ticketList.add(ticket);

			} else if (locaName != null && locaName.equals("TravelerInfo")) {
				List<Passenger> passen = new ArrayList<Passenger>();

				treeWalkAirTraveler(e, passen);
				passengersList.add(passen);

			} else if (locaName != null && locaName.equals("Fulfillment")) {
				Fulfillment fulfillment = new Fulfillment();
				treeWalkFulfillment(e, fulfillment);
				fulfillmentsList.add(fulfillment);

			} else if (locaName != null && locaName.equals("Ticketing")) {

				Ticketing ticketing = new Ticketing();
				treeWalkTicketing(e, ticketing);
				ticketingList.add(ticketing);

			} else {
				treeWalkAirReservation(e);
			}
		}
	}

	/**
	 * Collects flight fields into one AirPlane from any depth below OriginDestinationOption. If
	 * the option holds several FlightSegment or airport elements, each later one overwrites the
	 * earlier values, so the AirPlane ends up with the last segment's data.
	 */
	private void treeWalkFlightSegment(Element element, AirPlane airPlane) {

		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String locaName = e.getName();
			
			System.out.println("locaName----"+locaName);
			if (locaName != null && locaName.equals("FlightSegment")) {
				airPlane.setFlightNumber(e.attributeValue("FlightNumber"));
				setResBookDesigCode(e.attributeValue("ResBookDesigCode"));
				String arrivalTime = e.attributeValue("ArrivalDateTime");
				// Absent or empty times are skipped rather than stored as null. Present values
				// must match "yyyy-MM-dd'T'HH:mm:ss" or setDates yields null.
				if (arrivalTime != null && !arrivalTime.equals(""))
					airPlane.setArrivalTime(setDates(arrivalTime));

				String departureTime = e.attributeValue("DepartureDateTime");
				if (departureTime != null && !departureTime.equals(""))
					airPlane.setDepartureTime(setDates(departureTime));

				airPlane.setStopQuantity(e.attributeValue("StopQuantity"));
			}
			if (locaName != null && locaName.equals("DepartureAirport")) {

				airPlane.setDepartureAirport(e.attributeValue("LocationCode"));
				airPlane.setDepartureTerminal(e.attributeValue("Terminal"));
				airPlane.setDepartureContext(e.attributeValue("CodeContext"));
			}
			if (locaName != null && locaName.equals("ArrivalAirport")) {

				airPlane.setArrivalAirport(e.attributeValue("LocationCode"));
				airPlane.setArrivalTerminal(e.attributeValue("Terminal"));
				airPlane.setArrivalContext(e.attributeValue("CodeContext"));
			}

			if (locaName != null && locaName.equals("MarketingAirline")) {

				airPlane.setMarketingAirline(e.attributeValue("Code"));
			}
			if (locaName != null && locaName.equals("Equipment")) {

				airPlane.setAirEquipType(e.attributeValue("AirEquipType"));
			}

			treeWalkFlightSegment(e, airPlane);
		}
	}

	/**
	 * Builds one price entry. Because every descendant is walked with the same Ticket, repeated
	 * BaseFare, Tax or Discount elements overwrite each other rather than add up.
	 */
	private void treeWalkPriceInfo(Element element, Ticket ticket) {

		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String locaName = e.getName();

			if (locaName != null && locaName.equals("BaseFare")) {

				ticket.setBaseFareAmount(e.attributeValue("Amount"));

			}
			
			if (locaName != null && locaName.equals("PassengerTypeQuantity")) {

				// Only ADT, CNN and INF are mapped; CHD is not, unlike in the traveler and
				// ticketing walkers, and unknown codes leave the type unset. A missing Code
				// attribute throws NullPointerException.
				if(e.attributeValue("Code").equals("ADT")){
					ticket.setPassengerTypeQuantity(PassType.TYPE_ADULT);
				}else if(e.attributeValue("Code").equals("CNN")){
					ticket.setPassengerTypeQuantity(PassType.TYPE_CHILD);
				}else if(e.attributeValue("Code").equals("INF")){
					ticket.setPassengerTypeQuantity(PassType.TYPE_INFANT);
				}

			}
			if (locaName != null && locaName.equals("Tax")) {

				// Only CN and YQ taxes are kept; any other tax code is ignored. A missing TaxCode
				// throws NullPointerException.
				if(e.attributeValue("TaxCode").equals("CN")){

					ticket.setCNAmount(e.attributeValue("Amount"));
				}else if(e.attributeValue("TaxCode").equals("YQ")){
					ticket.setYQAmount(e.attributeValue("Amount"));
				}
			}
			if (locaName != null && locaName.equals("Discount")) {

				// Description "99" marks the base discount. Any other description goes to the
				// addition percent, so with two such discounts the later one wins.
				if(e.attributeValue("Description").equals("99")){
					ticket.setBasePercent(e.attributeValue("Percent"));
				}else{
					ticket.setAdditionPercent(e.attributeValue("Percent"));
				}

				
			}
			if (locaName != null && locaName.equals("Endorsement")) {

				ticket.setEndorsement(e.getText());
			}
			treeWalkPriceInfo(e, ticket);
		}
	}

	/**
	 * Only direct AirTraveler children are examined, with no recursion, so travelers nested deeper
	 * are not found. Each match becomes one Passenger, kept in document order.
	 */
	private void treeWalkAirTraveler(Element element, List<Passenger> passen) {// 解析乘机人信息

		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {

			Element e = (Element) iter.next();
			String locaName = e.getName();

			if (locaName != null && locaName.equals("AirTraveler")) {// 解析乘客

				Passenger passenger = new Passenger();
				
				// ADT maps to adult, both CHD and CNN to child, and INF to infant. Other codes
				// leave the type unset, and a missing attribute throws NullPointerException.
				if(e.attributeValue("PassengerTypeCode").equals("ADT")){
					passenger.setPassengerTypeQuantity(PassType.TYPE_ADULT);
				}else if(e.attributeValue("PassengerTypeCode").equals("CHD")){
					passenger.setPassengerTypeQuantity(PassType.TYPE_CHILD);
				}else if(e.attributeValue("PassengerTypeCode").equals("CNN")){
					passenger.setPassengerTypeQuantity(PassType.TYPE_CHILD);
				}else if(e.attributeValue("PassengerTypeCode").equals("INF")){
					passenger.setPassengerTypeQuantity(PassType.TYPE_INFANT);
				}
				treeWalkAirPassener(e, passenger);
				passen.add(passenger);
			}

		}
	}

	/**
	 * Searches the whole AirTraveler subtree. Names come from element text, while document ID,
	 * phone and RPH come from attributes, and later matches overwrite earlier ones.
	 */
	private void treeWalkAirPassener(Element element, Passenger passenger) {

		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String locaName = e.getName();
			if (locaName != null && locaName.equals("GivenName")) {
				passenger.setGivename(e.getText());
			}

			if (locaName != null && locaName.equals("Surname")) {
				passenger.setSurname(e.getText());
			}
			if (locaName != null && locaName.equals("Document")) {
				passenger.setDocID(e.attributeValue("DocID"));
			}
			if (locaName != null && locaName.equals("Telephone")) {
				passenger.setTelephone(e.attributeValue("PhoneNumber"));
			}
			if (locaName != null && locaName.equals("TravelerRefNumber")) {
				passenger.setRph(e.attributeValue("RPH"));

			}
			treeWalkAirPassener(e, passenger);
		}
	}

	/**
	 * Only PaymentDetail's Remark matters: exactly "Payed" gives true and any other value false,
	 * and the last PaymentDetail in the subtree decides. A missing Remark throws
	 * NullPointerException.
	 */
	private void treeWalkFulfillment(Element element, Fulfillment fulfillment) {// 解析实付款信息

		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {

			Element e = (Element) iter.next();
			String locaName = e.getName();

			if (locaName != null && locaName.equals("PaymentDetail")) {

				if (e.attributeValue("Remark").equals("Payed")) {
					fulfillment.setRemark(true);
				} else
					fulfillment.setRemark(false);

			}

			treeWalkFulfillment(e, fulfillment);
		}
	}

	/**
	 * The child loop sits inside the name check, so recursion continues only through elements
	 * named Ticketing. Non-Ticketing children end the descent, and a nested Ticketing overwrites
	 * the outer values.
	 */
	private void treeWalkTicketing(Element element, Ticketing ticketing) {

		String locaName = element.getName();

		if (locaName != null && locaName.equals("Ticketing")) {

			String passType = element.attributeValue("PassengerTypeCode");

			// Checks for null first, so an absent or unknown PassengerTypeCode leaves the type
			// unset instead of throwing. CHD and CNN both count as child.
			if (passType != null && passType.equals("ADT"))
				ticketing.setPassengerTypeCode(PassType.TYPE_ADULT);
			else if (passType != null
					&& (passType.equals("CHD") || passType.equals("CNN")))
				ticketing.setPassengerTypeCode(PassType.TYPE_CHILD);
			else if (passType != null && passType.equals("INF"))
				ticketing.setPassengerTypeCode(PassType.TYPE_INFANT);

			ticketing.setFlightSegmentRefNumber(element
					.attributeValue("FlightSegmentRefNumber"));
			ticketing.setTicketDocumentNbr(element
					.attributeValue("TicketDocumentNbr"));
			ticketing.setTravelerRefNumber(element
					.attributeValue("TravelerRefNumber"));
			Iterator iter = element.elementIterator();
			while (iter.hasNext()) {
				Element e = (Element) iter.next();
				e.getName();
				treeWalkTicketing(e, ticketing);
			}

		}
	}

	/**
	 * Totals are read only from the B2B_InsuranceInfo element itself. PayAmount must parse as a
	 * float; missing text throws NullPointerException and bad text NumberFormatException, either
	 * ending the whole parse. Every InsuranceDetaiInfo element at any depth adds one entry to
	 * psgerIdNoList, not to info.
	 */
	private void treeWalkInsuranceDetaiInfo(Element element, InsuranceDetaiInfo info) {

		String locaName = element.getName();

		if (locaName != null && locaName.equals("B2B_InsuranceInfo")) {

			info.setTotalPremium(element.attributeValue("TotalPremium"));
			info.setPayAmount(Float.parseFloat(element.attributeValue("PayAmount")));
		}
		
		Iterator iter = element.elementIterator();
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String locaName2 = e.getName();
			
			if (locaName2 != null && locaName2.equals("InsuranceDetaiInfo")) {

				psgerIdNoList.add(treeWalkPsgerIdNo(e));

			}
			treeWalkInsuranceDetaiInfo(e, info);
		}
	}

	/**
	 * Copies only the PsgerIdNo attribute into a new holder, so an absent attribute yields a
	 * holder with a null value.
	 */
	private PsgerIdNo treeWalkPsgerIdNo(Element element) {

		InsuranceDetaiInfo.PsgerIdNo psgerIdNo = new PsgerIdNo();
		psgerIdNo.setPsgerIdNo(element.attributeValue("PsgerIdNo"));
		return  psgerIdNo;
	}
	
	/**
	 * Builds a new formatter on every call with minute precision, "yyyy-MM-dd HH:mm". For null or
	 * unparseable text it prints the stack trace and returns null, so callers receive null instead
	 * of an exception.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date setDate(String strDate) {

		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dates1 = strDate;
		Date date1 = null;
		try {
			if (dates1 != "" && dates1 != null)
				date1 = simp.parse(dates1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;

	}

	/**
	 * Same as setDate but expects a literal T between date and time plus seconds,
	 * "yyyy-MM-dd'T'HH:mm:ss". SimpleDateFormat.parse ignores trailing text after a match, so a
	 * value with extra fraction or zone text still parses.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date setDates(String strDate) {

		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String dates1 = strDate;
		Date date1 = null;
		try {
			if (dates1 != "" && dates1 != null) {
				date1 = simp.parse(dates1);				
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;
	}

	/**
	 * Stores the pair as given. setXmlString never sets them, so they hold only what the caller of
	 * this method supplied.
	 */
	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getResBookDesigCode() {
		return resBookDesigCode;
	}

	public void setResBookDesigCode(String resBookDesigCode) {
		this.resBookDesigCode = resBookDesigCode;
	}

	/**
	 * Reports only that setXmlString ran to completion. It is true even when the response had no
	 * Success element and every list is empty.
	 */
	public boolean getIsLogo() {
		return isLogo;
	}

	public List<PNR> getPnrList() {
		return pnrList;
	}

	public List<AirPlane> getAirPlanesList() {
		return airPlanesList;
	}

	public List<List<Passenger>> getPassengersList() {
		return passengersList;
	}

	public List<Fulfillment> getFulfillmentsList() {
		return fulfillmentsList;
	}

	public List<Ticketing> getTicketingList() {
		return ticketingList;
	}
}
