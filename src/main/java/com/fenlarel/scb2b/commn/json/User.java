/*
 * Holds one personal registration record as nine private strings that only have getters. There are
 * no setters and no constructor arguments, so only reflection such as Gson can fill the fields,
 * and a field stays null when the reply lacks it.
 */
package com.fenlarel.scb2b.commn.json;

/**
 * 个人用户注册资料
 */
public class User {
	private String userid;
	private String password;
	private String username;
	private String idCard;
	private String mobilePhone;
	private String company;
	private String city;
	private String email;
	private String address;

	public String getUserid() {
		return userid;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getCompany() {
		return company;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}
}
