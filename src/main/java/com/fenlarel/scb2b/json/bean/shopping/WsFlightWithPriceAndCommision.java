/*
 * A flattened flight row with schedule and city fields, taxes, meal and code-share data, and a
 * Ticket object for each passenger type. It also holds numeric price fields and a list of seat
 * items, each carrying its own policy data. Printing a row walks down that list: toString includes
 * seatItems, and each seat item in turn prints its WsPolicyData.
 */
package com.fenlarel.scb2b.json.bean.shopping;

import com.fenlarel.scb2b.dao.bean.Ticket;

import java.util.List;

/**
 * ServerWebSocket专属类型
 */
public class WsFlightWithPriceAndCommision {

	public String stopnum;
	public List<WsSeatWithPriceAndComisionItem> seatItems;

	// 基本信息
	public String date;
	public String flightNo; // flight.marketingAirline.code + flight.flightNum.
	public String flightId; // .........flight.flightId
	public String arriTime; // date + arrival.time.substr(0,5)
	public String depTime; // date + departure.time.substr(0,5)
	public String dstCity; // arrival.airportCode.
	public String orgCity; // departure.airportCode
	public String planeType; // equipment.code.
	public String dstJetquay; // terminal.arrival.terminal
	public String orgJetquay; // terminal.departure.terminal
	public String link;

	// 状态判断
	public String isElectronicTicket;

	/**
	 * The taxes here are text, while audletAirportTax and audletFuelTax hold separate Double
	 * values. This class does not keep the two forms in step.
	 */
	public String fuelTax;
	public String airportTax;
	public String meal;
	public boolean codeShare = false;
	public String shareNum;
	public Ticket adultTicket; // 成人票
	public Ticket childTicket; // 儿童票
	public Ticket infantTicket; // 婴儿票
	
	public Double basePrice; // 票面价
	public Double	audletAirportTax;
	public Double	audletFuelTax;
	public Double distance; // 距离
	
	public String param1; // 航空公司标志
	public String param2; // 获取航班列表时间
	public String param3; // 国内/国际

	@Override
	public String toString() {
		// Leaves out date, the three Ticket fields, every Double field and param1 to param3. Null
		// fields print as null.
		return "WsFlightWithPriceAndCommision [airportTax=" + airportTax
				+ ", arriModifyTime=" + ", arriTime=" + arriTime
				+ ", codeShare=" + codeShare + ", depModifyTime="
				+ ", depTime=" + depTime + ", dstCity=" + dstCity
				+ ", dstJetquay=" + dstJetquay + ", flightId=" + flightId
				+ ", flightNo=" + flightNo + ", fuelTax=" + fuelTax
				+ ", isElectronicTicket=" + isElectronicTicket + ", link="
				+ link + ", meal=" + meal + ", orgCity=" + orgCity
				+ ", orgJetquay=" + orgJetquay + ", planeType=" + planeType
				+ ", seatItems=" + seatItems + ", shareNum=" + shareNum
				+ ", stopnum=" + stopnum + "]";
	}

}
