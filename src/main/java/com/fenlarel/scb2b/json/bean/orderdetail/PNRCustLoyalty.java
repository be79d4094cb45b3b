/*
 * Loyalty data for a traveler: membership id, level, customer type and value.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PNRCustLoyalty
{
	public String travelSector;
	public String customerValue;
	public String loyalLevel;
	public String membershipID;
	public String customerType;
}
