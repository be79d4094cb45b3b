/*
 * One insured passenger record: identity, flight, premium, agent fee, payment and refund data, all
 * as strings. The parent B2BInsuranceInfo holds the list of these records.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class InsuranceDetaiInfo
{
	public String refundStatus;
	public String premium;
	public String psgerIdNo;
	public String status;
	public String psgerType;
	public String flightOrg;
	public String agentRate;
	public String ticketNo;
	public String refundTime;
	public String agentFee;
	public String psgerMobile;
	public String repay;
	public String refundFee;
	public String createTime;
	public String refundAmt;
	public String flightDst;
	public String payAmount;
	public String flightTakeOfftime;
	public String flightNo;
	public String psgerName;
}
