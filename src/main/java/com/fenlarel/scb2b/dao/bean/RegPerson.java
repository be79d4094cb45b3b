/*
 * Bundles the nine personal registration fields given to the constructor. None is changed
 * afterward and there are no getters, so the values can be read only by reflection such as a JSON
 * serializer.
 */
package com.fenlarel.scb2b.dao.bean;

/**
 * 个人用户注册信息
 */
public class RegPerson {
	private String userId;
	private String password;
	private String userName;
	private String idCard;
	private String mobilePhone;
	private String company;
	private String city;
	private String email;
	private String address;

	public RegPerson(String userId, String password, String userName, String idCard,
			String mobilePhone, String company, String city, String email, String address) {
		this.userId = userId;
		this.password = password;
		this.userName = userName;
		this.idCard = idCard;
		this.mobilePhone = mobilePhone;
		this.company = company;
		this.city = city;
		this.email = email;
		this.address = address;
	}
}
