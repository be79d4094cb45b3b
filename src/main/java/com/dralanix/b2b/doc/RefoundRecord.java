/*
 * Holds one refund order as text fields: the booking reference and order number, the passenger's
 * type, id type, name and id, the refund number, reason and request time, the status code, a
 * same-day flag, a handling fee per passenger type, the total refund and the passenger list. Only
 * the setters fill it. Amounts, fees and the time are kept as Strings and never parsed, so any
 * arithmetic or date handling is left to the caller.
 */
package com.dralanix.b2b.doc;

import java.util.ArrayList;

/**
 * 一张退票单，如 B2B_RefundDetailRS 所返回。Status keeps the raw code (F0, S1, T2, R1...);
 * payment and subRefundStatus are not in the reply and stay null.
 */
public class RefoundRecord {
	private String pnr; // PNR
	private String publicKey;
	private String orderId; // 订单号
	private String type; // 乘客类别
	private String code; // 证件类别
	private String name; // 乘客姓名
	private String refoundId; // 退票单编号
	private String ID_Context; // 乘客名证件号
	private String reason; // 退票原因
	/**
	 * The request time stays a String in whatever format it was set.
	 */
	private String refundDate; // 申请时间
	private String payment; // 退款方式
	private String status; // 退费单状态码
	/**
	 * This is a primitive, so it reads false until setIssameday is called; unlike the String
	 * fields, it cannot show that the value was never set.
	 */
	private boolean issameday; // 是否当天退
	private String adtRefundFeeRate; // 成人退票手续费
	private String chdRefundFeeRate; // 儿童退票手续费
	private String infRefundFeeRate; // 婴儿退票手续费
	/**
	 * Kept as text; nothing here checks that it matches the per-passenger fees.
	 */
	private String totalRefund; // 退款总价
	private String subRefundStatus; // 子退票单状态
	/**
	 * getPassList returns this list itself, not a copy, so adding or removing passengers through
	 * it changes the record; it stays null until setPassList is called.
	 */
	private ArrayList<RefoundRecordPassenger> passList; // 乘客列表

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRefoundId() {
		return refoundId;
	}

	public void setRefoundId(String refoundId) {
		this.refoundId = refoundId;
	}

	public String getID_Context() {
		return ID_Context;
	}

	public void setID_Context(String ID_Context) {
		this.ID_Context = ID_Context;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public String getPayment() {
		return payment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isIssameday() {
		return issameday;
	}

	public void setIssameday(boolean issameday) {
		this.issameday = issameday;
	}

	public String getAdtRefundFeeRate() {
		return adtRefundFeeRate;
	}

	public void setAdtRefundFeeRate(String adtRefundFeeRate) {
		this.adtRefundFeeRate = adtRefundFeeRate;
	}

	public String getChdRefundFeeRate() {
		return chdRefundFeeRate;
	}

	public void setChdRefundFeeRate(String chdRefundFeeRate) {
		this.chdRefundFeeRate = chdRefundFeeRate;
	}

	public String getInfRefundFeeRate() {
		return infRefundFeeRate;
	}

	public void setInfRefundFeeRate(String infRefundFeeRate) {
		this.infRefundFeeRate = infRefundFeeRate;
	}

	public String getTotalRefund() {
		return totalRefund;
	}

	public void setTotalRefund(String totalRefund) {
		this.totalRefund = totalRefund;
	}

	public String getSubRefundStatus() {
		return subRefundStatus;
	}

	public ArrayList<RefoundRecordPassenger> getPassList() {
		return passList;
	}

	public void setPassList(ArrayList<RefoundRecordPassenger> passList) {
		this.passList = passList;
	}
}
