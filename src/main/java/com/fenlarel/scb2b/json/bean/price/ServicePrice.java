/*
 * Stores a target currency code and a ServicePriceCalculation behind getters and setters. Each
 * setter keeps the passed reference itself, so any later change to a shared calculation object
 * also shows through this one.
 */
package com.fenlarel.scb2b.json.bean.price;

/**
 * @Description: 服务费报价信息...
 */
public class ServicePrice {

	private String currencyCode; // 目标货币种类
	private ServicePriceCalculation servicePriceCalculation; // 费用计算项合集
	
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public ServicePriceCalculation getServicePriceCalculation() {
		return servicePriceCalculation;
	}
	public void setServicePriceCalculation(
			ServicePriceCalculation servicePriceCalculation) {
		this.servicePriceCalculation = servicePriceCalculation;
	}
	
}
