/*
 * Top level of a booking response: a success block plus the reservation data.
 */
package com.fenlarel.scb2b.json.bean.book;

import com.fenlarel.scb2b.commn.json.impl.GlobalData;

public class OTAAirBookRS {
	public GlobalData success;
	public AirReservation airReservation;
}
