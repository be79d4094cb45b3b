/*
 * A priced traveler type with its price, commission group, fare rules and exchange currency.
 */
package com.fenlarel.scb2b.json.bean.price;

public class TravelerGroup {

	public ExchangeInfoBean exchangeInfo; 
	public String typePriced;//乘机人类型
	public String typeTotalPrice;//价格类型
	public Price price;
	public CommissionGroup commissionGroup;
	public FareRules fareRules;
}
