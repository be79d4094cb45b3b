/*
 * Per-cabin ticket fields, all stored as strings: id, cabin, currency, base fare, tax and remain.
 */
package com.fenlarel.scb2b.json.bean.shopping;

public class TicketByShoppingJson {

	public String id;
	public String cabin;
	public String currency;
	public String baseFare;
	public String tax;
	public String remain;
}
