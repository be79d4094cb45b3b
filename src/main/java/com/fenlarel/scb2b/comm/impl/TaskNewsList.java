/*
 * Loads the news list and returns it to an INewsList callback. A fresh ResNewsList is given to the
 * base task as the response holder. Its info list goes to newsSucceed, and a failed request goes
 * to priceFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Information;
import com.dralanix.b2b.util.CommonConstants;

import java.util.List;

public class TaskNewsList extends AbstractConnectionTask {
	private INewsList mNewsList;

	public TaskNewsList(Activity context, INewsList newsList) {
		super(context);
		mNewsList = newsList;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.NEWS_LIST_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResNewsList();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResNewsList response = (ResNewsList) res;
		// The list from the response is passed on as it is, with no check for an empty list.
		mNewsList.newsSucceed(response.getInfoList());

	}

	@Override
	protected void onTaskFailed() {
		mNewsList.priceFailed();
	}

	public interface INewsList {

		void newsSucceed(List<Information> infoList);

		void priceFailed();

	}
}
