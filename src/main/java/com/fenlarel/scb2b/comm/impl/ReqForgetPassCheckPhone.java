/*
 * Builds the forgotten-password step that submits the account and its phone number. The user id
 * goes with the fixed action name "SMS_REGISTER", and the phone with the fixed value "5". It takes
 * no credentials from the connection manager: every value comes from the two setters or is a
 * constant.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqForgetPassCheckPhone;

/**
 * 忘记密码验证手机号请求类
 */
public class ReqForgetPassCheckPhone implements ICommReq {

	private String phone;
	private String userID;
	
	/**
	 * 默认构造函数
	 */
	public ReqForgetPassCheckPhone() { }
	
	/**
	 * 设置用户帐号
	 * @param userID 用户帐号
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	/**
	 * 设置用户的手机号
	 * @param phone 用户的手机号
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqForgetPassCheckPhone req = new B2BReqForgetPassCheckPhone();
		req.setUserInfo("SMS_REGISTER", userID);
		req.setPhoneInfo(phone, "5");
		return req;
	}

}
