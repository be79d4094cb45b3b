/*
 * Builds the forgotten-password step that sets a new password for an account. It sends the user id
 * and the new password from the setters, with the fixed source "SC" and the action name
 * "FORGOTPWD". It reads nothing from the connection manager and uses only values set on this
 * object.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqForgetPassCheckNewPass;

/**
 * 忘记密码重新设置密码请求类
 */
public class ReqForgetPassCheckNewPass implements ICommReq {

	private String userID;
	private String newPass;
	
	/**
	 * 默认构造函数
	 */
	public ReqForgetPassCheckNewPass() { }
	
	/**
	 * 设置用户帐号
	 * @param userID 用户帐号
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqForgetPassCheckNewPass req = new B2BReqForgetPassCheckNewPass();
		req.setSource("SC");
		req.setNewPass(userID, newPass, "FORGOTPWD");
		return req;
	}

}
