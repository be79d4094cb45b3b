/*
 * Fare for one passenger type: total, taxes and base from the price package, fare calculation text
 * and discounts.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import com.fenlarel.scb2b.json.bean.price.BaseFare;
import com.fenlarel.scb2b.json.bean.price.Taxes;

public class PassengerFare
{
	public TotalFare totalFare;
	public Taxes taxes;
	public BaseFare baseFare;
	public String unstructuredFareCalc;
	public Discounts discounts;
}
