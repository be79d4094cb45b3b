/*
 * Holds the CompanyName record with code, user id and department.
 */
package com.fenlarel.scb2b.json.bean.login;

public class UserID {

	public CompanyName companyName;
	
}
