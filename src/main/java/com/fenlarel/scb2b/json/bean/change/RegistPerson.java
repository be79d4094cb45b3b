/*
 * Turns a User into a RegPerson by passing nine of its fields, from user id to address, to the
 * RegPerson constructor.
 */
package com.fenlarel.scb2b.json.bean.change;

import com.fenlarel.scb2b.commn.json.User;
import com.fenlarel.scb2b.dao.bean.RegPerson;

public class RegistPerson {

	public RegPerson getPerson(User user){
		// The arguments go by position: user id, password, name, ID card, mobile, company, city,
		// email, address. The order must match RegPerson's constructor.
		RegPerson person = new RegPerson(
				user.getUserid(),
				user.getPassword(),
				user.getUsername(),
				user.getIdCard(),
				user.getMobilePhone(),
				user.getCompany(),
				user.getCity(),
				user.getEmail(),
				user.getAddress()
				);
		return person;
	}
}
