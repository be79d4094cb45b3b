/*
 * A negotiated fare code alongside a list of marketing airline entries.
 */
package com.fenlarel.scb2b.json.bean.read;

import java.util.List;

public class FareRuleInfo {

	public String negotiatedFareCode;//协议代码...
	public List<MarketingAirline> marketingAirline;
}
