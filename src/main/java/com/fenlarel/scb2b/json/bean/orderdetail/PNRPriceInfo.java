/*
 * Priced quote with an int quoteID and a single passenger-type fare breakdown.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PNRPriceInfo
{
	public ItinTotalFare itinTotalFare;
	public int quoteID;
	public PtcfareBreakdowns ptcfareBreakdowns;
	
	public class PtcfareBreakdowns
	{
		public PtcfareBreakdown ptcfareBreakdown;
	}
}
