/*
 * Full-screen login screen: it checks the two text fields, shows a progress dialog and hands a
 * TaskLogin plus a ReqProfile built from the fields to the shared ConnectionManager. The manager's
 * context and the database are set up in onCreate before any request can be sent. On loginSucceed
 * the entered user name, upper-cased, and the password are stored on the manager along with a
 * fixed vendor id, and the screen finishes. One progress dialog is shared by the input check, the
 * back key handling and the success callback.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqProfile;
import com.fenlarel.scb2b.comm.impl.TaskLogin;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

/**
 * 登录画面
 */
public class S01LoginNoReg extends SherlockActivity implements TaskLogin.ILogin {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.s01_login_no_reg);
		
		user = (EditText) findViewById(R.id.s01_et_user);
		pass = (EditText) findViewById(R.id.s01_et_pass);
		
		// Both calls must run before the login button can fire, since the click handler uses this
		// same shared manager to connect.
		ConnectionManager.getConnManager().setContext(this);
		DatabaseManager.init(this);
		// Created once and reused for every attempt; onKeyListener dismisses it when the back key
		// is pressed.
		dialog = PopupBuilder.getProgressDialog(this,
				getString(R.string.s01_toast_logging), false, 
				onKeyListener);
		user.setText("demo_user");
		pass.setText("PASSWORD_PLACEHOLDER");
		
		login = (Button) findViewById(R.id.s01_bt_login);
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty user or password field stops the request before any network call and
				// shows an error dialog instead.
				if (user.getText().length() == 0 || pass.getText().length() == 0) {
					incorrectInputToast();
				} else {
					TaskLogin.ILogin loginListener = S01LoginNoReg.this;
					TaskLogin task = new TaskLogin(S01LoginNoReg.this, loginListener);
					ReqProfile req = new ReqProfile(user.getText().toString(), pass.getText().toString());
					loggingToast();
					ConnectionManager.getConnManager().connect(task, req);
				}
			}
		});
	}
	private OnKeyListener onKeyListener = new OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			// Returning false leaves the key event unconsumed, so the dialog's own key handling
			// still runs after the dismiss.
			return false;
		}
	};
	private Button login;
	private Button reg;
	private EditText user;
	private EditText pass;
	private ProgressDialog dialog;
	
	private void incorrectInputToast() {
		makeToast(getString(R.string.s01_toast_incorrect_input));
	}
	
	
	private void loggingToast() {
		 dialog.show();
	}
	
	/**
	 * Cancels the progress dialog first so it never stays behind the error popup.
	 */
	private void makeToast(String s) {
		dialog.cancel();
		PopupBuilder.getDialog(this, "错误", s, "确定", 
				null, null, null).show();
	}
	
	@Override
	public void loginSucceed(String department, String companyCode) {
		ConnectionManager mgr = ConnectionManager.getConnManager();
		// The user name is stored upper-cased while the password is kept as typed, so "abc" is
		// stored as "ABC".
		mgr.setUser(user.getText().toString().toUpperCase());
		mgr.setPassword(pass.getText().toString());
		mgr.setAirVendorId("SC");
		dialog.cancel();
		finish();
	}

	@Override
	public void loginFailed() {
	}
	
	@Override
	public void onBackPressed() {
		if(dialog != null && dialog.isShowing())
			dialog.cancel();
		else 
			super.onBackPressed();
	}
	/**
	 * Skipped once the activity is finishing, so the dialog is not touched while the window is
	 * being torn down.
	 */
	public void dismissDialog() {
		if (!isFinishing() && dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
			
		}
	}
}
