/*
 * Builds a login request from the user name and password given to the constructor. It reads
 * nothing from ConnectionManager, and both values are passed on unchanged, null included.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqLogin;

/**
 * 用户登录处理类
 * @see ICommReq
 *
 */
public class ReqProfile implements ICommReq {
	private String user;
	
	private String pass;
	
	/**
	 * 构造方法
	 * @param userName 用户名
	 * @param passWord 密码
	 */	
	public ReqProfile(String userName, String passWord) {
		user = userName;
		pass = passWord;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqLogin login = new B2BReqLogin();
		login.setUserName(user);
		login.setPassword(pass);
		return login;
	}

}
