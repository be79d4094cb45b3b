/*
 * One seat offer within a flight: seat code and status, discount, par, base and settle prices, tax
 * texts, and its WsPolicyData.
 */
package com.fenlarel.scb2b.json.bean.shopping;

/**
 * ServerWebSocket专属类型
 */
public class WsSeatWithPriceAndComisionItem {

	public String flightId;
	public String seatCode; //FlightSeat.getId()....政策原则之根本..
	public String seatStatus; // A
	public Double discount;
	public String seatMsg;
	public Double parPrice;
	public String seatType;
	
	public Double basePrice; // 实际价格(token之后实际价格) Price
	public Double settlePrice; // 结算价格   basePrice +  (fuelTax+airportTax) * discount... 
	public String fuelTax;  
	public String airportTax; 
	/**
	 * These primitive floats default to 0.0 when unset, unlike the Double fields, which stay null.
	 */
	public float param2;
	public float param3;
	
	public WsPolicyData policyData;

	@Override
	public String toString() {
		// Skips basePrice, the two tax texts, param2 and param3.
		return "WsSeatWithPriceAndComisionItem [flightId=" + flightId
				+ ", seatCode=" + seatCode + ", seatStatus=" + seatStatus
				+ ", discount=" + discount + ", seatMsg=" + seatMsg
				+ ", parPrice=" + parPrice + ", seatType=" + seatType
				+ ", policyData=" + policyData + ", settlePrice=" + settlePrice
				+ "]";
	}
	
	
}
