package com.fenlarel.scb2b.json.bean.price;

public class RelatedSegment {

	public String airlineCode;//航空公司
	public String flightNumber;//航班号
	public String departureDate;//日期
	public String departureCode;//出发城市
	public String arrivalCode;//到达城市
	/**
	 * Single-letter code; compare it exactly, since case is not normalised here.
	 */
	public String cabin;//Y=经济舱,C=公务舱,J=商务舱,F=头等舱
	public String marriedSegment;//连乘标志
	public String segmentIDRef;//运输段号
}
