/*
 * Insurance summary for an order: totals, rates, status and times, with one detail record per
 * insured passenger in insuranceDetaiInfo. All amounts are strings.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class B2BInsuranceInfo
{
	public String totalAgentFee;
	public String createTime;
	public String status;
	public List<InsuranceDetaiInfo> insuranceDetaiInfo;
	public String payAmount;
	public String agentRate;
	public String insCount;
	public String totalPremium;
	public String payTime;
	public String insProductName;
	public String insID;
}
