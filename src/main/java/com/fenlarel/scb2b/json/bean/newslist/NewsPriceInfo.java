/*
 * Quote id, plus the negotiated fare code nested under ItinTotalFare.
 */
package com.fenlarel.scb2b.json.bean.newslist;

public class NewsPriceInfo
{
	public ItinTotalFare itinTotalFare;
	public String quoteID;
	
	public class ItinTotalFare
	{
		public String negotiatedFareCode;
	}
}
