/*
 * One row of an order list. It holds a subset of B2BOrderInfo's summary fields, plus flight
 * numbers, departure dates and airline. Every scalar value is a string. The pnrInfo list reuses
 * the PnrInfo type from the order detail, so both views share the same per-PNR shape.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class OrderListItemJson
{
	/**
	 * 订单创建者
	 */
	public String creator;
	/**
	 * 是否团队订单
	 */
	public String isGroupOrder;
	/**
	 * 是否国际国内订单
	 */
	public String isInterOrder;
	/**
	 * 是否存在退票
	 */
	public String isOrderRefund;
	/**
	 * 订单流水号
	 */
	public String orderRecNo;
	/**
	 * 订单状态
	 */
	public String orderStatus;
	/**
	 * 订单创建日期
	 */
	public String orderCreateTime;
	/**
	 * 订单总金额
	 */
	public String totalPayAmount;
	/**
	 * 订单票面金额
	 */
	public String totalPrice;
	/**
	 * 订单税金额
	 */
	public String totalTaxAmount;
	/**
	 * 代理费
	 */
	public String totalAgentFee;
	/**
	 * 航程
	 */
	public String tripInfo;
	/**
	 * 航班号
	 */
	public String flightNos;
	/**
	 * 起飞日期
	 */
	public String departureDates;
	/**
	 * Airline for the listed order, kept as text like the other fields.
	 */
	public String airline;
	/**
	 * pnr信息
	 */
	public List<PnrInfo> pnrInfo;
}
