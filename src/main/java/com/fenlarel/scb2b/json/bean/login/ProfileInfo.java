/*
 * Holds one Profile, a step in the chain from Profiles down to CompanyName.
 */
package com.fenlarel.scb2b.json.bean.login;

public class ProfileInfo {
	public Profile profile;
}
