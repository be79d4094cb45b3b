/*
 * Priced quote with an int quoteID, the itinerary total and a list of passenger-type breakdowns.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class PriceInfo
{
	public int quoteID;
	public ItinTotalFare itinTotalFare;
	public PtcfareBreakdowns ptcfareBreakdowns;
	
	public class PtcfareBreakdowns
	{
		public List<PtcfareBreakdown> ptcfareBreakdown;
	}
}
