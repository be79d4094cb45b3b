/*
 * Endorsement text, remark lines and a per-segment FareInfo list for one fare.
 */
package com.fenlarel.scb2b.json.bean.price;

import java.util.List;

public class FareRules {

	public String endorsement;//客票签注
	public List<String> remark;//备注
	public List<FareInfo> fareInfo;//航段
}
