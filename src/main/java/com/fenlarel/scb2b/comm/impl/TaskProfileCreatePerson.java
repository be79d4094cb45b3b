/*
 * Adds an operator through the front user manager service and reports to an IProfileCreatePerson
 * callback. The result is judged from the parse flag and the error field of a fresh
 * ResProfileCreatePerson.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskProfileCreatePerson extends AbstractConnectionTask {
	
	private IProfileCreatePerson create;

	public TaskProfileCreatePerson(Activity context, IProfileCreatePerson create) {
		super(context);
		this.create = create;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResProfileCreatePerson();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResProfileCreatePerson response = (ResProfileCreatePerson) res;
		// If parsing failed with no error, a registration-failure toast is shown and the failure
		// method is called. If parsing succeeded with no error, the success method is called. Any
		// reply that carries an error calls neither method.
		if (response.isParseSuccess() == false && response.getError() == null) {
			makeToast("操作失败", "注册失败");
			create.profileCreatePersonFailed();
		} else {
			if (response.isParseSuccess() && response.getError() == null) {
				create.profileCreatePersonSuccess();
			}
		}
	}

	@Override
	protected void onTaskFailed() {
		create.profileCreatePersonFailed();
	}

	public interface IProfileCreatePerson {
		void profileCreatePersonSuccess();

		void profileCreatePersonFailed();
	}

}
