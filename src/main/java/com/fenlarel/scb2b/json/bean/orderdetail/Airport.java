/*
 * Airport code, its code context and terminal, used by segments and fares.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class Airport
{
	public String codeContext;
	public String locationCode;
	public String terminal;
}
