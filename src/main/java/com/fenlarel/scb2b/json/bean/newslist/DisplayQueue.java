/*
 * Root of the queue listing: DisplayQueue, then AirReservations, then NewsAirReservation entries.
 */
package com.fenlarel.scb2b.json.bean.newslist;

public class DisplayQueue
{
	
	public AirReservations airReservations;

}
