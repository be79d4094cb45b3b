/*
 * Carries the result of a payment request. ReqPayJson fills it through the setters, and only
 * remark can be read back, as the order string or link the caller passes on. Every value is the
 * server's text, and any of them is null when the reply lacked that part.
 */
package com.fenlarel.scb2b.dao.bean;

/**
 * 支付申请的结果。remark 为支付宝订单信息或支付链接。
 */
public class Allpay {
	private String orderID;
	private String pnr;
	private String paymentType;
	private String remark;
	private String amount;
	private String currencyCode;
	private String billingNumber;

	public Allpay() {
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setBillingNumber(String billingNumber) {
		this.billingNumber = billingNumber;
	}
}
