/*
 * One fee with its amount and fee code, both strings.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class RefoundFee
{
	public String amount;
	public String feeCode;
}
