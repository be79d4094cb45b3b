/*
 * Pricing overview with price type, statistical code and validating airline code.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class RefoundPricingOverview
{
	public String priceType;
	public String statisticalCode;
	public String validatingAirlineCode;
}
