/*
 * Base AsyncTask that sends one request through a CWIPHelper and routes the outcome to the
 * subclass. doInBackground builds the request document and invokes the helper with the subclass's
 * service type. It parses the reply into the object that setResponseType supplies. onPostExecute
 * then picks success, session expiry or failure. The helper must be injected with setB2BHelper
 * before execute, which ConnectionManager.connect does.
 */
package com.fenlarel.scb2b.comm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.fenlarel.scb2b.screens.S01Login;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.b2b.CWIPHelper;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.util.CommonConstants;
import com.dralanix.sab2b.R;

public abstract class AbstractConnectionTask extends AsyncTask<ICommReq, Integer, ICommRes>{

	protected Activity mActivity;
	protected CWIPHelper mHelper;
	
	public AbstractConnectionTask(Activity a){
		mActivity = a;
	}
	
	public void setB2BHelper(CWIPHelper b2bHelper){
		mHelper = b2bHelper;
	}
	
	@Override
	protected ICommRes doInBackground(ICommReq... params) {
		// Any exception from invoking or parsing is printed and turns into a null result, which
		// onPostExecute reports as a failure.
		if(params[0] != null){
			try{
				B2BResDocument doc = mHelper.invoke(params[0].getRequestDocument(), setServiceType());
				ICommRes res =  setResponseType();
				res.parseResponseDocument(doc);
				return  res;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(ICommRes result) {
		if(result != null){
			// Success requires both a successful parse and status code 1; any other code counts as
			// failure even if parsing worked.
			if(result.isParseSuccess() && result.getStatusCode() == 1){
				// SUCCESS
				onTaskSucceed(result);
			} else {
				// FAIL
				if(result.getStatusDesc() != null && result.getStatusDesc().equals("SESSION_EXPIRD_USERINFO")){
					// Only an exact match on the description SESSION_EXPIRD_USERINFO is treated as
					// an expired session.
					userExpired();
				} else if(result.getStatusDesc() != null){
					makeToast("操作失败", result.getStatusDesc());
					onTaskFailed();
				} else {
					makeToast("操作失败", "操作失败");
					onTaskFailed();
				}
			}
		} else {
			makeToast("操作失败", "未知接口错误");
			onTaskFailed();
		}
	}
	
	public void noConnection(){
		makeToast("操作失败", mActivity.getString(R.string.s01_toast_no_connection));
		onTaskFailed();
	}
	
	// FAILED
	
	private void userExpired(){
		// onTaskFailed runs only after the user taps the login button. That tap starts S01Login
		// with CLEAR_TOP, which closes any activities above an existing instance of it.
		makeDialog("操作失败", "用户会话过期，请重新登录", mActivity.getString(R.string.global_login), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(mActivity, S01Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(i);
				onTaskFailed();
			}
		}, null, null);
	}
	
	protected void makeToast(String title, String text) {
		PopupBuilder.getToast(mActivity, title, text).show();
	}

	protected void makeDialog(String title, String text, String btName1,
			DialogInterface.OnClickListener l1, String btName2, DialogInterface.OnClickListener l2) {
		PopupBuilder.getDialog(mActivity, title, text, btName1, l1, btName2, l2).show();
	}
	
	protected abstract void onTaskFailed();
	protected abstract void onTaskSucceed(ICommRes result);
	protected abstract ICommRes setResponseType();
	protected abstract CommonConstants.B2BServiceType setServiceType();
}
