/*
 * Wraps one UserID, which leads on to the user's CompanyName data.
 */
package com.fenlarel.scb2b.json.bean.login;

public class Profile
{
	public UserID userID;
}
