/*
 * Holds the agency commission rate from a price reply as text.
 */
package com.fenlarel.scb2b.json.bean.price;

/**
 * 代理费
 */
public class CommissionGroup {
	/**
	 * The agency commission rate in percent, as text, e.g. "3".
	 */
	private String amount;

	public String getAmount() {
		return amount;
	}
}
