/*
 * Links a queue entry to its DeliveryAddress.
 */
package com.fenlarel.scb2b.json.bean.newslist;

public class NewsFulfillment
{
	public DeliveryAddress deliveryAddress;
}
