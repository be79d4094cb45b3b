/*
 * The commission policy attached to one seat: flight identity, commission as a point string and as
 * a money amount, and a PNR switching flag. It also holds policy and seat type, work times, and
 * origin and commission-type codes.
 */
package com.fenlarel.scb2b.json.bean.shopping;

/**
 * ServerWebSocket专属类型
 */
public class WsPolicyData {

	public String flightNo;
	public String flightId;
	public String commisionPoint; // commision/parPrice .. 1.00
	public Double commisionMoney; // commision ... 0.00
	public String needSwitchPNR; // 是否转换pnr FALSE/TRUE
	public String policyType;
	public Integer seatType; // Seat.seatType
	public String workTime; // yyyyMMdd格式的时间
	public String vtWorkTime; // yyyyMMdd格式的时间
	public Integer policyBelongTo; // 0=真实政策, 1=预测政策
	public Integer commisionType; // 0 = common / 1 = pnr / 2 =pnr_change
	public String comment;

	/**
	 * Prints all twelve fields, and unset boxed values such as seatType show as null.
	 */
	@Override
	public String toString() {
		return "WsPolicyData [flightNo=" + flightNo + ", flightId=" + flightId
				+ ", commisionPoint=" + commisionPoint + ", commisionMoney="
				+ commisionMoney + ", needSwitchPNR=" + needSwitchPNR + ", policyType="
				+ policyType + ", seatType=" + seatType + ", workTime=" + workTime +", vtWorkTime=" + vtWorkTime
				+ ", policyBelongTo=" + policyBelongTo  + ", commisionType=" + commisionType
				+ ", comment=" + comment + "]";
	}
	
	
}
