/*
 * One queue entry: modification time, comment, fulfillment address and price info.
 */
package com.fenlarel.scb2b.json.bean.newslist;

public class NewsAirReservation
{
	public String lastModified;
	public NewsComment comment;
	public NewsFulfillment fulfillment;
	public NewsPriceInfo priceInfo;
	public PricingOverview pricingOverview;
	
	/**
	 * Only the departure date is kept from the pricing overview.
	 */
	public class PricingOverview
	{
		public String departureDate;
	}
	
}
