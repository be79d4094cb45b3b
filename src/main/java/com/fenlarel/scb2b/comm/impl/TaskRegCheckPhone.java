/*
 * Sends a request of type B2B_SEND_VC_SERVICE and reports to an IRegCheckPhone callback, with a
 * fresh ResCheckPhone as the response holder.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskRegCheckPhone extends AbstractConnectionTask {
	private IRegCheckPhone check;

	
	public TaskRegCheckPhone(Activity context, IRegCheckPhone check) {
		super(context);
		this.check = check;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_SEND_VC_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResCheckPhone();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
			// No field of the response is read, so any completed request counts as a successful
			// check.
			check.checkSuccess();

	}

	@Override
	protected void onTaskFailed() {
		check.checkFailure();
		
	}
	public interface IRegCheckPhone{
		void checkSuccess();
		void checkFailure();
	}
}
