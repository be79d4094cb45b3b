/*
 * Special request details, which hold the remarks wrapper.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PNRSpecialReqDetails
{
	public PNRSpecialRemarks specialRemarks;
}
