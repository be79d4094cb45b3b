/*
 * Sends a create-user request and reports the result to an IProfileCreate callback. The base task
 * gets the create-user service type and a fresh ResProfileCreate. onTaskSucceed then picks success
 * or failure from the parsed value.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskProfileCreate extends AbstractConnectionTask {

	private IProfileCreate create;

	public TaskProfileCreate(Activity context, IProfileCreate create) {
		super(context);
		this.create = create;
	}
	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_CREATE_USER_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResProfileCreate();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResProfileCreate response = (ResProfileCreate) res;
		// A null value means the registration failed: a registration-failure toast is shown, then
		// profileCreateFailed is called.
		if (response.getProfileCreate() == null ) {
			makeToast("操作失败", "注册失败");
			create.profileCreateFailed();
		} else {
			// The single non-null value is passed as both the warning argument and the error
			// argument.
			String userError= response.getProfileCreate();
			String userWarning = response.getProfileCreate();
			create.profileCreateSuccess(userWarning, userError);
		}
	}

	@Override
	protected void onTaskFailed() {
		create.profileCreateFailed();
	}

	public interface IProfileCreate {
		void profileCreateSuccess(String userWarning,String userError);
		void profileCreateFailed();
	}

}
