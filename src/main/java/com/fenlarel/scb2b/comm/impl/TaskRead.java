/*
 * Reads a cached list of AirRules entries from the read-cachelist service and passes a copy to an
 * IRead callback. A fresh ResRead is supplied to the base task, and onTaskSucceed chooses success
 * or failure by the size of the list.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.AirRules;
import com.dralanix.b2b.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class TaskRead extends AbstractConnectionTask {

	private IRead read;

	public TaskRead(Activity context, IRead read) {
		super(context);
		this.read = read;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_AIR_READ_CACHELIST_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResRead();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResRead response = (ResRead) res;
		// An empty list shows a toast saying no matching business office was found, then calls
		// ReadFailed.
		if(response.getRead().size() <= 0){
			makeToast("注册失败", "没有符合条件的营业厅");
			read.ReadFailed();
		} else {
			List<AirRules> airRules = new ArrayList<AirRules>();
			airRules.addAll(response.getRead());
			read.ReadSuccess(airRules);
		}
	}

	@Override
	protected void onTaskFailed() {
	}

	public interface IRead {
		void ReadSuccess(List<AirRules> airRules);

		void ReadFailed();
	}
}
