/*
 * Carries only a currency code for a traveler group's exchange information.
 */
package com.fenlarel.scb2b.json.bean.price;

public class ExchangeInfoBean {

	public String currencyCode;
	
}
