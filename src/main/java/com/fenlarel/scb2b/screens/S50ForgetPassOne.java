/*
 * Runs the first step of a password reset. The user enters a user ID and an 11-character phone
 * number, asks for an SMS code, and then submits all three values. Each request goes either
 * through ConnectionManager with a TaskForgetPassCheck or through a JSON request object, chosen by
 * Const.isShowAgent and Const.isSelf, and the callbacks below handle the reply. A code request
 * starts a countdown on the button, which the failure callbacks end early through isOne.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqForgetPassCheckInfo;
import com.fenlarel.scb2b.comm.impl.ReqForgetPassCheckPhone;
import com.fenlarel.scb2b.comm.impl.TaskForgetPassCheck;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqGetPhoneCheckResetPassJson;
import com.fenlarel.scb2b.commn.json.impl.ReqRestPassOneJson;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

public class S50ForgetPassOne extends B2BActivity implements TaskForgetPassCheck.ICheck,
		ReqRestPassOneJson.IRestPassOneJson,ReqGetPhoneCheckResetPassJson.ICheckPhoneRestPassJson {

	private EditText userID;
	private EditText phone;
	private EditText checkNum;
	private Button checkButton;
	private TextView last;
	private TextView next;
	private Context context;
	/**
	 * Seconds left before the code button works again; the handler counts it down from 60 and puts
	 * it back to 60 when the countdown ends.
	 */
	private int second = 60;
	/**
	 * Keeps the countdown running while true; the failure callbacks set it false so the next tick
	 * re-enables the button without waiting out the remaining seconds.
	 */
	private boolean isOne = true;
	/**
	 * Holds this activity as the ICheck callback, because inside the click listener a bare this
	 * would be the listener.
	 */
	private TaskForgetPassCheck.ICheck checkPhone;

	// Counts the resend button down once per second until it can be used again
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Example: when the button is pressed at 60, the first tick a second later shows
				// 59 and the sixtieth tick reaches 0. The tick after that takes the else branch,
				// which posts nothing, so the button returns about 61 seconds after the press.
				if (second > 0 && isOne) {
					second--;
					checkButton.setClickable(false);
					checkButton.setText(second + "秒后再获取");
					Message tempMessage = handler.obtainMessage(1);
					isOne = true;
					handler.sendMessageDelayed(tempMessage, 1000);
				} else {
					second = 60;
					checkButton.setClickable(true);
					checkButton.setText("获取验证码");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Tiles the action bar title image in both directions so it repeats across the bar.
	 */
	@Override
	public BitmapDrawable getABSBackground() {
		BitmapDrawable mBitmapABS = (BitmapDrawable) this.getResources()
				.getDrawable(R.drawable.s02_abs_title);
		mBitmapABS.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return mBitmapABS;
	}

	/**
	 * initView must run before the listeners are set, because it is what assigns last, next and
	 * checkButton.
	 */
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s50_forgetpass01);
		context = this;
		checkPhone = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_title);
		initView();
		last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkData();
			}
		});
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These are the same first three checks as checkData; a failed check shows a toast
				// and neither sends a request nor starts the countdown.
				if (userID.getText().length() == 0) {
					PopupBuilder.getToast(context, "注意", "请输入用户ID").show();
					return;
				}
				if (phone.getText().length() == 0) {
					PopupBuilder.getToast(context, "注意", "请输入联系人手机").show();
					return;
				}
				if (phone.getText().length() != 11) {
					PopupBuilder.getToast(context, "注意", "请输入正确手机号码").show();
					return;
				}
				// The request goes through ConnectionManager only when isShowAgent is true and
				// isSelf is false; the other two combinations both use the JSON request.
				if(Const.isShowAgent){
					if(!Const.isSelf){
						ReqForgetPassCheckPhone req = new ReqForgetPassCheckPhone();
						req.setUserID(userID.getText().toString());
						req.setPhone(phone.getText().toString());
						// false marks this as the SMS request, so the reply reaches checkSuccess
						// or checkFailure with isCheckInfo false.
						TaskForgetPassCheck task = new TaskForgetPassCheck(false,S50ForgetPassOne.this,checkPhone);
						ConnectionManager.getConnManager().connect(task, req);
					}else {
						ReqGetPhoneCheckResetPassJson json = new ReqGetPhoneCheckResetPassJson(context, S50ForgetPassOne.this);
						json.setPhone(phone.getText().toString());
						json.setUserid(userID.getText().toString());
						json.invoke(context);
					}
				}else {
					ReqGetPhoneCheckResetPassJson json = new ReqGetPhoneCheckResetPassJson(context, S50ForgetPassOne.this);
					json.setPhone(phone.getText().toString());
					json.setUserid(userID.getText().toString());
					json.invoke(context);
				}
				// The countdown starts as soon as the request is sent, before any reply; a failure
				// reply later stops it through isOne.
				isOne = true;
				Message msg = handler.obtainMessage(1);
				handler.sendMessageDelayed(msg, 1000);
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
		last.setText(getString(R.string.global_login));
		next = (TextView) findViewById(R.id.b2b_abs_rightText);
		next.setText(getString(R.string.global_nextstep));
		userID = (EditText) findViewById(R.id.s50_et_userID);
		phone = (EditText) findViewById(R.id.s50_et_phone);
		checkNum = (EditText) findViewById(R.id.s50_et_check);
		checkButton = (Button) findViewById(R.id.s50_checkbutton);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(context, S01Login.class);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Checks user ID, phone and code in that order and shows a toast for the first problem only.
	 * The phone must be exactly 11 characters, so 10 or 12 both fail.
	 */
	private void checkData() {

		String userIDStr = userID.getText().toString();
		String phoneStr = phone.getText().toString();
		String checkNumStr = checkNum.getText().toString();

		if (userIDStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入用户ID").show();
		} else if (phoneStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入联系人手机号！！").show();
		} else if (phoneStr.length() != 11) {
			PopupBuilder.getToast(context, "注意", "请输入正确手机号码").show();
		} else if (checkNumStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入验证码").show();
		} else {
			if(Const.isShowAgent){
				if(!Const.isSelf){
					ReqForgetPassCheckInfo req = new ReqForgetPassCheckInfo();
					req.setUserID(userIDStr);
					req.setPhone(phoneStr);
					req.setCheckNum(checkNumStr);
					TaskForgetPassCheck task = new TaskForgetPassCheck(true, S50ForgetPassOne.this,this);
					ConnectionManager.getConnManager().connect(task, req);
				}else {
					ReqRestPassOneJson json = new ReqRestPassOneJson(context, this);
					json.setMobilePhone(phoneStr);
					json.setUserid(userIDStr);
					json.setVerifyCode(checkNumStr);
					json.invoke(context);
				}
			}else {
				ReqRestPassOneJson json = new ReqRestPassOneJson(context, S50ForgetPassOne.this);
				json.setMobilePhone(phoneStr);
				json.setUserid(userIDStr);
				json.setVerifyCode(checkNumStr);
				json.invoke(context);
			}
		}
	}

	/**
	 * Handles the TaskForgetPassCheck reply for both kinds of request; isCheckInfo tells a code
	 * check apart from an SMS request.
	 */
	@Override
	public void checkSuccess(boolean isCheckInfo) {
		if (isCheckInfo) {
			Intent intent = new Intent(this, S50ForgetPassTwo.class);
			intent.putExtra("UserID", userID.getText().toString());
			startActivity(intent);
			finish();
		} else {
			PopupBuilder.getToast(context, "", "短信已发出，请注意查收").show();
			isOne = true;
		}
	}

	@Override
	public void checkFailure(boolean isCheckInfo) {
		if (isCheckInfo) {
			PopupBuilder.getToast(context, "操作失败", "用户信息验证失败").show();
		} else {
			PopupBuilder.getToast(context, "操作失败", "短信发送失败").show();
			// With isOne false, the next tick resets second to 60 and makes the button clickable,
			// so a new code can be requested.
			isOne = false;
			Message msg = handler.obtainMessage(1);
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	/**
	 * JSON counterpart of a passed code check; it hands the entered user ID to step two in the
	 * same way as checkSuccess.
	 */
	@Override
	public void restOneSucceedJson() {
		Intent intent = new Intent(this, S50ForgetPassTwo.class);
		intent.putExtra("UserID", userID.getText().toString());
		startActivity(intent);
		finish();
	}

	@Override
	public void restOneFailedJson(String msg) {
		if (msg!= null &&!msg.equals("")) {
			PopupBuilder.getToast(context, "操作失败", msg).show();
		}else {
			PopupBuilder.getToast(context, "操作失败", "操作失败").show();
		}
	}

	/**
	 * JSON counterpart of a sent SMS; the countdown that started at the click keeps running.
	 */
	@Override
	public void getSucceedJson() {
		PopupBuilder.getToast(context, "", "短信已发出，请注意查收").show();
		isOne = true;
	}

	@Override
	public void getFailedJson(String msg) {
		if (msg!= null &&!msg.equals("")) {
			PopupBuilder.getToast(context, "操作失败", msg).show();
		}else {
			PopupBuilder.getToast(context, "操作失败", "操作失败").show();
		}
		// As in checkFailure, clearing isOne ends the countdown on the next tick.
		isOne = false;
		Message tempMessage = handler.obtainMessage(1);
		handler.sendMessageDelayed(tempMessage, 1000);
	}
}
