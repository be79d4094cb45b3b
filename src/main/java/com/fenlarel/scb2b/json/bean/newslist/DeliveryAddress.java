/*
 * Delivery address referenced by NewsFulfillment, with nested street details.
 */
package com.fenlarel.scb2b.json.bean.newslist;

public class DeliveryAddress
{
	public String remark;
	public String countryName;
	public String postalCode;
	public String cityName;
	public String addressLine;
	public StreetNmbr streetNmbr;
	
	/**
	 * This is a non-static inner class, so building one needs an enclosing DeliveryAddress.
	 */
	public class StreetNmbr
	{
		public String pobox;
		public String streetNmbrSuffix;
		public String streetDirection;
	}
}
