/*
 * Root of the order detail response: insurance, reservations and the order summary, plus
 * GlobalData under success.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

import com.fenlarel.scb2b.commn.json.impl.GlobalData;

import java.util.List;

public class B2BQueryOrderDetailRS
{
	public B2BInsuranceInfo b2BInsuranceInfo;
	public List<AirReservation> airReservation;
	public B2BOrderInfo b2BOrderInfo;
	public GlobalData success;
	
}
