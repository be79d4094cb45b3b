/*
 * Sends a B2B_INSTALL_SERVICE request and reports to an IStatistics callback, using a fresh
 * ResStatistics as the response holder.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskStatistics extends AbstractConnectionTask {
	private IStatistics mStatistics;

	public TaskStatistics(Activity context, IStatistics statistics) {
		super(context);
		mStatistics = statistics;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_INSTALL_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {

		return new ResStatistics();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResStatistics response = (ResStatistics) res;
		// Only a reply whose statistics flag is true calls statisticsSuccess. A false flag calls
		// neither method, and statisticsFailed is reached only when the request fails.
		if (response.isStatistics()) {
			mStatistics.statisticsSuccess();
		}
	}

	@Override
	protected void onTaskFailed() {
		mStatistics.statisticsFailed();
	}

	public interface IStatistics {
		void statisticsSuccess();

		void statisticsFailed();
	}

}
