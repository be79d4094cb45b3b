/*
 * An airline code, its context, a short company name and a department, all stored as strings.
 */
package com.fenlarel.scb2b.json.bean.read;

public class MarketingAirline {
	public String code;
	public String codeContext;
	public String companyShortName;
	public String department;
	
}
