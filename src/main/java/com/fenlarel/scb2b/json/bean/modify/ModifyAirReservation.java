/*
 * Wraps one booking reference, given as a type and id pair.
 */
package com.fenlarel.scb2b.json.bean.modify;

public class ModifyAirReservation {
	public ModifyOrderCancelBook bookingReferenceID;
}
