/*
 * Builds a paged news-list request that covers the five years before the call, with ten items per
 * page. Callers move through pages with setPageNo and getPageNo.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqNewsList;

import java.util.Calendar;
import java.util.Date;

/**
 * 新闻列表请求处理类
 * 
 * @see ICommReq
 * 
 */
public class ReqNewsList implements ICommReq {
	
	/**
	 * Pages start at 1. The value is passed unchanged to setQuery, so callers must change it
	 * before each getRequestDocument call.
	 */
	private int pageNo = 1;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		// 时间范围为最近五年
		Date queryDateEnd = new Date();
		Date queryDateBegin = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(queryDateEnd);
		c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 5);
		queryDateBegin = c.getTime();

		B2BReqNewsList req = new B2BReqNewsList();
		req.setQuery(queryDateBegin, queryDateEnd, pageNo, 10);
		req.setUserID(ConnectionManager.getConnManager().getUser(),
				ConnectionManager.getConnManager().getPassword());
		// 地接社编号
		req.setAirlineVendorID(ConnectionManager.getConnManager()
				.getAirVendorId());
		return req;
	}
}
