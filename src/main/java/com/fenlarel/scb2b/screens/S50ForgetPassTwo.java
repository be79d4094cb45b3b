/*
 * Runs the second step of a password reset for the user ID that S50ForgetPassOne passes in the
 * "UserID" extra. The user types a new password twice, and it is sent either through
 * ConnectionManager with a TaskModifyNewPass or through a ReqRestPassTwoJson. The path is chosen
 * by Const.isShowAgent and Const.isSelf, as in step one. On success the saved "pass" value in the
 * "login" preferences is emptied and the screen closes; on failure a toast appears and the user
 * can retry.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqForgetPassCheckNewPass;
import com.fenlarel.scb2b.comm.impl.TaskModifyNewPass;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqRestPassTwoJson;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

public class S50ForgetPassTwo extends B2BActivity implements TaskModifyNewPass.IModifyPass,
		ReqRestPassTwoJson.IRestPassTwoJson{

	private EditText newPass;
	private EditText comfirmPass;
	private TextView next;
	private TextView last;
	private Context context;
	/**
	 * Taken from the "UserID" extra, so it is null if that extra is absent; it is sent with the
	 * request and also passed to LimitInput.passWord.
	 */
	private String userID;
	/**
	 * Returns false for every key, so no dialog key event is consumed here.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {

			}
			return false;
		}
	};

	@Override
	public BitmapDrawable getABSBackground() {
		BitmapDrawable mBitmapABS = (BitmapDrawable) this.getResources()
				.getDrawable(R.drawable.s02_abs_title);
		mBitmapABS.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return mBitmapABS;
	}

	/**
	 * userID is read after initView. The last button goes back by opening a new step-one screen
	 * and finishing this one, so step one starts over.
	 */
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s50_forgetpass02);
		context = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_title);
		initView();
		userID = getIntent().getStringExtra("UserID");

		last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, S50ForgetPassOne.class);
				startActivity(intent);
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkData();
			}
		});

	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.b2b_abs_title);
		title.setTextSize(15);
		title.setText(getString(R.string.s02_hom_tv_forgetpass));
		findViewById(R.id.b2b_abs_leftIcon).setVisibility(View.GONE);
		findViewById(R.id.b2b_phone).setVisibility(View.GONE);
		findViewById(R.id.b2b_abs_rightBt).setVisibility(View.VISIBLE);
		findViewById(R.id.b2b_abs_rightIcon).setVisibility(View.GONE);
		last = (TextView) findViewById(R.id.b2b_abs_leftText);
		last.setVisibility(View.VISIBLE);
		last.setText(getString(R.string.global_laststep));
		next = (TextView) findViewById(R.id.b2b_abs_rightText);
		next.setText(getString(R.string.global_finish));
		newPass = (EditText) findViewById(R.id.s50_et_newpass);
		comfirmPass = (EditText) findViewById(R.id.s50_et_comfirmNewpass);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Validates in order: a non-empty password, LimitInput.passWord accepting it with the user ID,
	 * a non-empty confirmation, and an exact match. The first failure shows a message and nothing
	 * is sent.
	 */
	private void checkData() {
		String newStr = newPass.getText().toString();
		String comfirmStr = comfirmPass.getText().toString();

		if (newStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入新密码").show();
		} else if (!LimitInput.passWord(newStr, userID)) {
			// This rule shows a dialog with an empty click handler instead of a toast.
			PopupBuilder.getDialog(
					this,
					"注意",
					"密码请输入字母、数字和符号的组合（8-16位）",
					"确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, null, null).show();
		} else if (comfirmStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入确认密码").show();
		} else if (!comfirmStr.equals(newStr)) {
			PopupBuilder.getToast(this, "注意", "新密码和确认密码不一致").show();
		} else {
			if(Const.isShowAgent){
				// Only this branch leaves out the confirmation; both JSON paths send it as
				// checkPassword along with the password.
				if(!Const.isSelf){
					ReqForgetPassCheckNewPass req = new ReqForgetPassCheckNewPass();
					req.setUserID(userID);
					req.setNewPass(newStr);
					TaskModifyNewPass task = new TaskModifyNewPass(this,this);
					ConnectionManager.getConnManager().connect(task, req);
				}else {
					ReqRestPassTwoJson json = new ReqRestPassTwoJson(context, this);
					json.setCheckPassword(comfirmStr);
					json.setPassword(newStr);
					json.setUserid(userID);
					json.invoke(context);
				}
			}else {
				ReqRestPassTwoJson json = new ReqRestPassTwoJson(context, this);
				json.setCheckPassword(comfirmStr);
				json.setPassword(newStr);
				json.setUserid(userID);
				json.invoke(context);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Overwrites the stored "pass" with an empty string so the old password no longer sits in the
	 * "login" preferences; commit writes it synchronously before finish closes the screen.
	 */
	@Override
	public void modifySuccess() {
		PopupBuilder.getToast(context, "", "密码已重置，请用新密码登录").show();
		SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("pass", "");
		editor.commit();
		finish();
	}

	@Override
	public void modifyFailure() {
		PopupBuilder.getToast(context, "操作失败", "密码找回失败").show();
	}

	/**
	 * Same outcome as modifySuccess, for the JSON path.
	 */
	@Override
	public void restTwoSucceedJson() {
		PopupBuilder.getToast(context, "", "密码已重置，请用新密码登录").show();
		SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("pass", "");
		editor.commit();
		finish();
	}

	@Override
	public void restTwoFailedJson(String msg) {
		// Falls back to a generic failure text when the server message is null or empty.
		if (msg!= null &&!msg.equals("")) {
			PopupBuilder.getToast(context, "操作失败", msg).show();
		}else {
			PopupBuilder.getToast(context, "操作失败", "操作失败").show();
		}
	}
}
