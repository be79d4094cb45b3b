/*
 * Order-level summary: contact details, creation data, status flags, amount totals and PNR
 * breakdowns. Flags and amounts are strings, so callers must parse them before comparing or
 * summing.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class B2BOrderInfo
{
	public String creator;
	public String totalTaxAmount;
	public String isOrderRefund;
	public String passNum;
	/**
	 * The PnrInfo entries carry per-PNR versions of these totals.
	 */
	public List<PnrInfo> pnrInfo;
	public String orderContactorTel;
	public String orderContactorMobile;
	public String orderCreateType;
	public String hasSuspend;
	public String orderCreateTime;
	public String isErrorRefund;
	public String totalPayAmount;
	public String orderContactorEmail;
	public String orderContactorAddress;
	public String isInterOrder;
	public String isGroupOrder;
	public String orderRecNo;
	public String totalPrice;
	public String orderContactorName;
	public String orderStatus;
	public String tripInfo;
	public String totalAgentFee;
}
