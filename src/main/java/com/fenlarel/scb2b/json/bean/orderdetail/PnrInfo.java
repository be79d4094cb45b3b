/*
 * Per-PNR summary inside an order: dates, status, amounts, currency, flights, booking PNR and
 * payment time. All values are strings.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PnrInfo
{
	public String departureDates;
	public String totalPayAmount;
	/**
	 * 创建日期
	 */
	public String caddt;
	/**
	 * 状态
	 */
	public String status;
	/**
	 * 票面价
	 */
	public String totalPrice;
	/**
	 * 基础价格
	 */
	public String cbase;
	/**
	 * 币种
	 */
	public String curreny;
	/**
	 * 机建费
	 */
	public String totalTaxAmount;
	public String cmsType;
	/**
	 * 代理费
	 */
	public String totalAgentFee;
	/**
	 * 航班号
	 */
	public String flightNos;
	/**
	 * 预定pnr
	 */
	public String bpnr;
	/**
	 * orderEtdzTime and orderEtdzLimitTime pair an event time with its limit.
	 */
	public String orderEtdzTime;
	public String orderEtdzLimitTime;
	public String payTime;

}
