/*
 * Builds the request for the details of one news item, identified by the ID given to the
 * constructor. The user, password and vendor ID come from ConnectionManager.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqNewsDetail;

import java.util.Calendar;
import java.util.Date;

/**
 * 新闻详表请求处理类
 * 
 * @see ICommReq
 * 
 */
public class ReqNewsDetail implements ICommReq {
	private String id;

	/**
	 * 构造方法
	 * 
	 * @param id
	 *            新闻ID
	 */
	public ReqNewsDetail(String id) {
		this.id = id;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqNewsDetail req = new B2BReqNewsDetail();
		req.setRequestorID(ConnectionManager.getConnManager().getUser(),ConnectionManager.getConnManager().getPassword());
		// 地接社编号
		req.setAirlineVendorID(ConnectionManager.getConnManager().getAirVendorId());
		// 时间范围为最近一年
		Date queryDateEnd = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(queryDateEnd);
		// The start of the range is set one calendar year before the moment of the call. For
		// example, a call made in March of year N queries from March of year N-1 up to now.
		c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
		Date queryDateBegin = c.getTime();
		req.setAirline(queryDateBegin, queryDateEnd,"0");
		req.setArrivalAirport("1",id);
		return req;
	}

}
