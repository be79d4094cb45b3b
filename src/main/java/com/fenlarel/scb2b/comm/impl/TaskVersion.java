/*
 * Asks the mobile client version service for version data and forwards it to a Version callback. A
 * fresh ResVersion serves as the response holder. On success its type, URL and error strings go to
 * VersionSucceed, and on failure VersionFailed is called.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskVersion extends AbstractConnectionTask {

	private Version mVersion;

	public TaskVersion(Activity context, Version version) {
		super(context);
		mVersion = version;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_MOBILE_CLIENT_VERSION_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResVersion();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResVersion response = (ResVersion) res;
		// getType fills the serverVersion parameter, so the callback reads the server's version
		// from the type field.
		mVersion.VersionSucceed(response.getType(), response.getUrl(),
				response.getError());
		
	}

	@Override
	protected void onTaskFailed() {
		mVersion.VersionFailed();
	}

	public interface Version {
		void VersionSucceed(String serverVersion, String url, String error);

		void VersionFailed();
	}

}
