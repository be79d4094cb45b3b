/*
 * Sends a change-password request and tells an IModifyPass callback whether it went through. A new
 * ResModifyNewPass is supplied for each run as the response holder.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskModifyNewPass extends AbstractConnectionTask{
	private IModifyPass check;

	
	public TaskModifyNewPass(Activity context, IModifyPass check) {
		super(context);
		this.check = check;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_USER_CHANGE_PWD_SERVICE;
		
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResModifyNewPass();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
			// The response is not inspected, so any completed request counts as a successful
			// change.
			check.modifySuccess();

	}

	@Override
	protected void onTaskFailed() {
		check.modifyFailure();
		
	}
	public interface IModifyPass{
		void modifySuccess();
		void modifyFailure();
	}
}
