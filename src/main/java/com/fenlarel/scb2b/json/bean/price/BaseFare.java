/*
 * Holds the ticket face price from a price reply as the server's text.
 */
package com.fenlarel.scb2b.json.bean.price;

/**
 * 票面价
 */
public class BaseFare {
	/**
	 * Amount is text, e.g. "1200"; parse it before any arithmetic.
	 */
	private String amount;

	public String getAmount() {
		return amount;
	}
}
