/*
 * Mutable holder for one order: totals, trip text, airline, creator, contact details, status and
 * group flags, and a list of per-PNR entries. Nothing is computed or validated, and each field
 * starts null until its setter runs. The nested enums fix the value sets for order status and
 * group type, while PnrInfo carries per-PNR departure and flight data.
 */
package com.dralanix.b2b.doc;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order {
	/**
	 * Fields here mix capitalized and camel-case names. Amounts and counts are all strings, stored
	 * as given with no parsing or checks.
	 */
	private String TotalAgentFee;
	private String TotalTaxAmount;
	private String TotalPrice;
	private String TripInfo;
	/**
	 * The field and the nested enum share a name. In the declaration the name means the enum type,
	 * while in setOrderStatus the bare name in an expression resolves to this field.
	 */
	private OrderStatus OrderStatus;
	private String Creator;
	private String Airline;
	/**
	 * Holds a single Date, stored by reference without copying.
	 */
	private Date DepartureDates;
	private String totalPayAmount;
	private String totalRecords;
	private Date orderCreateTime;
	private String isOrderRefund;
	private IsOrderGroup isGroupOrder;
	private String isInterOrder;
	private String orderRecNo ;
	private String isErrorRefund ;
    private String pnr;
    private String flightNos;
    /**
     * Null until setPnrList or addPnr runs.
     */
    private List<PnrInfo> pnrList ;
    private String hasSuspend;
    private String passNum;
    private String orderContactorMobile;
    private String orderContactorName;
    private String orderContactorEmail;
    private String orderContactorTel;
    private String orderContactorAddress;
    private String orderCreateType;

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getFlightNos() {
		return flightNos;
	}

	public void setFlightNos(String flightNos) {
		this.flightNos = flightNos;
	}

	public String getOrderContactorMobile() {
		return orderContactorMobile;
	}

	public void setOrderContactorMobile(String orderContactorMobile) {
		this.orderContactorMobile = orderContactorMobile;
	}

	public String getOrderContactorName() {
		return orderContactorName;
	}

	public void setOrderContactorName(String orderContactorName) {
		this.orderContactorName = orderContactorName;
	}

	public String getOrderContactorEmail() {
		return orderContactorEmail;
	}

	public void setOrderContactorEmail(String orderContactorEmail) {
		this.orderContactorEmail = orderContactorEmail;
	}

	public String getOrderContactorTel() {
		return orderContactorTel;
	}

	public void setOrderContactorTel(String orderContactorTel) {
		this.orderContactorTel = orderContactorTel;
	}

	public String getOrderContactorAddress() {
		return orderContactorAddress;
	}

	public void setOrderContactorAddress(String orderContactorAddress) {
		this.orderContactorAddress = orderContactorAddress;
	}

	public String getOrderCreateType() {
		return orderCreateType;
	}

	public void setOrderCreateType(String orderCreateType) {
		this.orderCreateType = orderCreateType;
	}

	public String getHasSuspend() {
		return hasSuspend;
	}

	public void setHasSuspend(String hasSuspend) {
		this.hasSuspend = hasSuspend;
	}

	public String getPassNum() {
		return passNum;
	}

	public void setPassNum(String passNum) {
		this.passNum = passNum;
	}

	/**
	 * Keeps the caller's list reference, so later addPnr calls append to that same list and the
	 * caller sees them.
	 */
	public void setPnrList(List<PnrInfo> pnrList) {
		this.pnrList = pnrList;
	}

	/**
	 * Lazily creates the list, so after setPnrList(null) the next call starts a fresh one.
	 */
	public void addPnr(PnrInfo pnr){
		if( pnrList == null )
			pnrList = new ArrayList<PnrInfo>();
		pnrList.add( pnr );
	}

	/**
	 * Returns the live list, not a copy, or null if no PNR has been set or added.
	 */
	public List<PnrInfo> getPnrList() {
		return pnrList;
	}

	public String getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(String totalRecords) {
		this.totalRecords = totalRecords;
	}

	public String getOrderRecNo() {
		return orderRecNo;
	}

	public void setOrderRecNo(String orderRecNo) {
		this.orderRecNo = orderRecNo;
	}

	public String getIsErrorRefund() {
		return isErrorRefund;
	}

	public void setIsErrorRefund(String isErrorRefund) {
		this.isErrorRefund = isErrorRefund;
	}

	/**
	 * Group type uses the IsOrderGroup enum, while isOrderRefund and isInterOrder are plain
	 * strings with no fixed set of values.
	 */
	public void setIsGroupOrder(IsOrderGroup isGroupOrder) {
		this.isGroupOrder = isGroupOrder;
	}

	public void setIsInterOrder(String isInterOrder) {
		this.isInterOrder = isInterOrder;
	}

	public String getIsInterOrder() {
		return isInterOrder;
	}

	public IsOrderGroup getIsGroupOrder() {
		return isGroupOrder;
	}

	public String getIsOrderRefund() {
		return isOrderRefund;
	}

	public void setIsOrderRefund(String isOrderRefund) {
		this.isOrderRefund = isOrderRefund;
	}

	public Date getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(Date orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setTotalPayAmount(String totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public String getTotalAgentFee() {
		return TotalAgentFee;
	}

	public void setTotalAgentFee(String totalAgentFee) {
		TotalAgentFee = totalAgentFee;
	}

	public String getTotalTaxAmount() {
		return TotalTaxAmount;
	}

	public void setTotalTaxAmount(String totalTaxAmount) {
		TotalTaxAmount = totalTaxAmount;
	}

	public String getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}

	public String getTripInfo() {
		return TripInfo;
	}

	public void setTripInfo(String tripInfo) {
		TripInfo = tripInfo;
	}

	public OrderStatus getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getCreator() {
		return Creator;
	}

	public void setCreator(String creator) {
		Creator = creator;
	}

	public String getAirline() {
		return Airline;
	}

	public void setAirline(String airline) {
		Airline = airline;
	}

	public Date getDepartureDates() {
		return DepartureDates;
	}

	public void setDepartureDates(Date departureDates) {
		DepartureDates = departureDates;
	}
	/**
	 * Constant names carry a numeric or letter prefix before their label, and the numbering skips
	 * from 07 to 10. _A_ALL appears in both enums. Code relying on ordinal() would shift if
	 * constants were inserted.
	 */
	public static enum OrderStatus{
		_A_ALL, _01_WAIT_PAYMENT, _02_WAIT_TICKET, _03_DONE_TICKET, _04_ORDER_BANISHED, _05_CANCEL_INSTOCK, _06_DONE_PAYMENT, _07_REFUND, _10_DISCUSS_PRICE, _11_WAIT_DISCUSS_INSTOCK, _12_NO
	}

	public static enum IsOrderGroup{
		_0_FIT, _1_TEAM, _A_ALL;
	}
	/**
	 * Per-PNR entry kept in pnrList, with its own departure date and flight numbers separate from
	 * the order-level pnr and flightNos fields.
	 */
	public static class PnrInfo{
		private  String Bpnr;
		private  Date  PnrInfoDepartureDates;
		private  String PnrInfoFlightNos;

		public String getBpnr() {
			return Bpnr;
		}

		public void setBpnr(String bpnr) {
			Bpnr = bpnr;
		}

		public Date getPnrInfoDepartureDates() {
			return PnrInfoDepartureDates;
		}

		public void setPnrInfoDepartureDates(Date pnrInfoDepartureDates) {
			PnrInfoDepartureDates = pnrInfoDepartureDates;
		}

		public String getPnrInfoFlightNos() {
			return PnrInfoFlightNos;
		}

		public void setPnrInfoFlightNos(String pnrInfoFlightNos) {
			PnrInfoFlightNos = pnrInfoFlightNos;
		}
	}
}
