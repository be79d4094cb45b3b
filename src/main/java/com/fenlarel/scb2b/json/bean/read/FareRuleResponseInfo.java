/*
 * Holds exactly one FareRuleInfo and nothing else.
 */
package com.fenlarel.scb2b.json.bean.read;

public class FareRuleResponseInfo {

	public FareRuleInfo fareRuleInfo;
	
}
