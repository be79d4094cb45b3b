/*
 * List of reservation entries nested under DisplayQueue.
 */
package com.fenlarel.scb2b.json.bean.newslist;

import java.util.List;

public class AirReservations
{
	public List<NewsAirReservation> airReservation;
}
