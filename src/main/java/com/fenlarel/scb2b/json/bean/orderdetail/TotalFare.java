/*
 * Amount and currency code, both kept as strings.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class TotalFare
{
	public String amount;
	public String currencyCode;
}
