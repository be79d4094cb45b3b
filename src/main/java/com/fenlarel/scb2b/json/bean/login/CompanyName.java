/*
 * Company and user identification strings, with public fields and no logic.
 */
package com.fenlarel.scb2b.json.bean.login;

public class CompanyName
{
	public String code;
	public String codeContext;
	public String userId;
	public String department;
	
	/*
	 * 行业分类
	 */
	public String travelSector;
}
