/*
 * Type and id pair that ModifyAirReservation holds as its booking reference.
 */
package com.fenlarel.scb2b.json.bean.modify;

public class ModifyOrderCancelBook {
	public String type;
	public String id;
}
