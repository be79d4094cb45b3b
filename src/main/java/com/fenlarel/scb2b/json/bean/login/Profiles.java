/*
 * Top of the login nesting: Profiles, ProfileInfo, Profile, UserID, then CompanyName.
 */
package com.fenlarel.scb2b.json.bean.login;

public class Profiles {
	public ProfileInfo profileInfo;
}
