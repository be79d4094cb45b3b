/*
 * Special remark with type, reference number and id strings.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PNRSpecialRemark
{
	public String remarkType;
	public String rph;
	public String id;
}
