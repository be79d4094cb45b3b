/*
 * Builds the change-password request document from three values set beforehand. The vendor id from
 * the connection goes in as the source, the user signs in with the old password, and the new
 * password is placed beside the old one.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqModifyPass;

/**
 * 修改密码请求类
 */
public class ReqModifyPass implements ICommReq {

	private String userID;
	private String oldPass;
	private String newPass;

	/**
	 * 默认构造函数
	 */
	public ReqModifyPass() { }

	/**
	 * 设置用户帐号
	 * @param userID 用户帐号
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setOldPass(String oldPass) {
		this.oldPass = oldPass;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqModifyPass req = new B2BReqModifyPass();
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		// The requestor signs in with the current password; the action tag tells this change
		// from the forgotten-password reset ("FORGOTPWD").
		req.setNewPass(userID, oldPass, "MODIFYPWD");
		// The old password is passed twice: once for the sign-in and once next to the new
		// password.
		req.setNewPassAndOldPass(newPass, oldPass);
		return req;
	}

}
