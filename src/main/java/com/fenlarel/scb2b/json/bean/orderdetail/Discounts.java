/*
 * List of discounts, each with an amount, a description and a percent string.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class Discounts
{
	public List<Discount> discount;
	
	public class Discount
	{
		public String amount;
		public String description;
		public String percent;
	}
}
