/*
 * Runs a login request against the air login service and hands the result to an ILogin callback.
 * The base task receives the service type and a new ResProfile to fill, then reports back through
 * onTaskSucceed or onTaskFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

/**
 * 登陆请求任务
 */
public class TaskLogin extends AbstractConnectionTask {
	private ILogin mLogin;

	public TaskLogin(Activity context, ILogin login) {
		super(context);
		mLogin = login;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_AIR_LOGIN_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResProfile();
	}
	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResProfile response = (ResProfile) res;
		// A reply whose login flag is false calls neither callback method.
		if (response.isLoginSuccess()) {
			mLogin.loginSucceed(response.getDepartment(),
					response.getCompanyCode());

		}

	}

	@Override
	protected void onTaskFailed() {
		mLogin.loginFailed();
	}

	public interface ILogin {
		void loginFailed();

		void loginSucceed(String department, String companyCode);
	}

}
