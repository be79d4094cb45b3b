/*
 * List of travelers, plus one block of special request details.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import java.util.List;

public class TravelerInfo
{
	public List<AirTraveler> airTraveler;
	public PNRSpecialReqDetails specialReqDetails;
}
