/*
 * List of fees, referenced from ItinTotalFare.fees.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class RefoundFees
{
	public List<RefoundFee> fee;
}
