/*
 * One price class: its name, class of service, priced fare ID, offer match and Price.
 */
package com.fenlarel.scb2b.json.bean.shopping;

//运价等级
public class PriceClass {

	public String priceClass;
	public String classOfService;
	public String pricedFareID;
	public OfferMatch offerMatch;
	public Price price;
	public class OfferMatch{
		public String attributeMatch;
	}
}
