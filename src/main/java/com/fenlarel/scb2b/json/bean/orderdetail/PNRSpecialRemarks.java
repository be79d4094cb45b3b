/*
 * Wraps a single PNRSpecialRemark, not a list.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PNRSpecialRemarks
{
	public PNRSpecialRemark specialRemark;
}
