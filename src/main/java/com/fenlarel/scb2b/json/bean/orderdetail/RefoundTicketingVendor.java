/*
 * Ticketing vendor reduced to its code context string.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class RefoundTicketingVendor
{
	public String codeContext;
}
