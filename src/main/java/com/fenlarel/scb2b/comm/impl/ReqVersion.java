/*
 * Builds a version request from the version code. setVersionCode can replace the code before
 * getRequestDocument is called.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqVersion;

/**
 * 自动更新服务
 * @see ICommReq
 *
 */
public class ReqVersion implements ICommReq {
	private String versionCode;

	public String getVersionCode() {
		return versionCode;
	}
	
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
	/**
	 * 构造方法
	 */
	public ReqVersion(String versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqVersion req = new B2BReqVersion();
		System.out.println("versionCode----" + versionCode);
		// The code is sent together with the literal "2", and it is printed to standard output
		// first.
		req.setUniqueID(versionCode, "2");
		return req;
	}
	
}
