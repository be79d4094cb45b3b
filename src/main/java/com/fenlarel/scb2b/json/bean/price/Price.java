/*
 * Total and currency are text, while base fare, fare rules and taxes are nested objects.
 */
package com.fenlarel.scb2b.json.bean.price;

public class Price {

	public String currencyCode;//币种
	public String total;//支付价格(总价）
	
	public BaseFare baseFare;
	public FareRules fareRules;
	public Taxes taxes;
}
