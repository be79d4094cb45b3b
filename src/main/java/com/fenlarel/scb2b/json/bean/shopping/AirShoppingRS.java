/*
 * Combines info text, offer groups and a flight table, with InfoGroup and ForInfo nested as inner
 * classes.
 */
package com.fenlarel.scb2b.json.bean.shopping;

import java.util.List;

public class AirShoppingRS {

	public InfoGroup	infoGroup;
	public List<OfferGroup>	offerGroup;
	public FlightTable	flightTable;
	
	public class InfoGroup{
		public ForInfo forInfo;
		public class ForInfo{
			public String	text;
		}
	}
	
}
