/*
 * Fare for the whole itinerary: total, taxes from the price package, base amount, discounts and
 * fees.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import com.fenlarel.scb2b.json.bean.price.Taxes;

public class ItinTotalFare
{
	public String negotiatedFareCode;
	public TotalFare totalFare;
	public Taxes taxes;
	public BaseFare baseFare;
	public Discounts discounts;
	public RefoundFees fees;

	public class BaseFare
	{
		public String amount;
	}
}
