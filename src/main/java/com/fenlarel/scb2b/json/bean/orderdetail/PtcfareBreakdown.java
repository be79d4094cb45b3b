/*
 * Fare for one passenger type: type code, passenger fare, endorsement text and a FareInfo list per
 * route.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class PtcfareBreakdown
{
	public PassengerTypeQuantity passengerTypeQuantity;

	public PassengerFare passengerFare;

	public Endorsements endorsements;

	public List<FareInfo> fareInfo;

	public class PassengerTypeQuantity
	{
		public String code;
	}

	public class Endorsements
	{
		public String endorsement;
	}

}
