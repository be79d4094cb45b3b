/*
 * Builds the forgotten-password step that checks a verification code. It sends the account id, the
 * phone number with the fixed second argument "5", and the entered code. All three values come
 * from the setters unchanged and are null if a setter was never called. No credentials are taken
 * from the connection manager.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqForgetPassCheckInfo;

/**
 * 忘记密码验证手机验证码请求类
 */
public class ReqForgetPassCheckInfo implements ICommReq {

	private String checkNum; // 验证码
	private String userID; // 账号
	private String phone; // 手机号
	
	/**
	 * 默认构造函数
	 */
	public ReqForgetPassCheckInfo() {}
	
	/**
	 * 设置验证码
	 * @param checkNum 验证码
	 */
	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}
	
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
		B2BReqForgetPassCheckInfo req = new B2BReqForgetPassCheckInfo();
		req.setUserID(userID);
		req.setCustomer(phone, "5");
		req.setCheckNum(checkNum);
		return req;
	}

}
