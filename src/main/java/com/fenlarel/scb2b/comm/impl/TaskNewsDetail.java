/*
 * Fetches one news item from the news detail service and passes it to an INewsDetail callback. The
 * base task gets the service type and a fresh ResNewsDetail. On success the parsed Information
 * object is forwarded unchanged, and on failure detailFailed is called.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Information;
import com.dralanix.b2b.util.CommonConstants;

public class TaskNewsDetail extends AbstractConnectionTask {
	private INewsDetail mNewsDetail;

	public TaskNewsDetail(Activity context, INewsDetail newsDetail) {
		super(context);
		mNewsDetail = newsDetail;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.NEWS_DETAIL_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResNewsDetail();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		// The cast holds because setResponseType supplies a ResNewsDetail.
		ResNewsDetail response = (ResNewsDetail) res;
		mNewsDetail.detailSucceed(response.getInformation());

	}

	@Override
	protected void onTaskFailed() {
		mNewsDetail.detailFailed();
	}

	public interface INewsDetail {

		void detailSucceed(Information information);

		void detailFailed();

	}
}
