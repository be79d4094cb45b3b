/*
 * Collects a personal registration form, checks it field by field and submits it through one of
 * two request paths chosen by the fromsource intent extra: the ordinary registration requests when
 * it is true (the default), or the compulsive variants when it is false, which also send a stored
 * openid. A verification-code button sends the matching code request and starts a 60-second
 * countdown, run by a Handler that reposts itself once a second while second and isOne allow. The
 * request objects report back through the four listener interfaces implemented here. Failure
 * callbacks clear isOne so the countdown resets, and a compulsive success stores the session in
 * ConnectionManager and Const before opening the next screen.
 */
package com.fenlarel.scb2b.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqGetPhoneCheckRegJson;
import com.fenlarel.scb2b.commn.json.impl.ReqGetRegisterCompulsiveVerifyCodeJson;
import com.fenlarel.scb2b.commn.json.impl.ReqPersonRegCompulsiveJson;
import com.fenlarel.scb2b.commn.json.impl.ReqPersonRegJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

/**
 * @description 个人注册
 * @filename S03RegPerson.java
 * */
@SuppressLint("ResourceAsColor")
public class S03RegPerson extends B2BActivity implements ReqPersonRegJson.IPersonRegJson,ReqGetPhoneCheckRegJson.ICheckPhoneRegJson,ReqPersonRegCompulsiveJson.IPersonRegCompulsiveJson,ReqGetRegisterCompulsiveVerifyCodeJson.ICheckPhoneRegCompulsiveJson{
	
	public static final String AUTHOR_WAY = "author_way";
	/**
	 * Intent extra key read in onB2BCreated, both as the boolean that picks the registration path
	 * and as the int way value.
	 */
	public static final String FROMSOURCE = "fromsource";
	
	private Context context;
	private Button req,checkbutton;
	private EditText userID,checkPhone,
	passWord,confirmPass,userName,email,mobilePhoneNumber,reference,
	address,id, companyName;;
	private TextView city;
	private RelativeLayout cityRR;
	
	/**
	 * True selects ReqPersonRegJson and ReqGetPhoneCheckRegJson, false selects the compulsive
	 * requests; it is true when the extra is absent.
	 */
	private boolean fromsource;
	private int way;
	/**
	 * Sent as openIdType on compulsive registration only.
	 */
	private String changeWay;
	
	/**
	 * Progress dialog created in getText just before a registration request, so it is null until
	 * the first complete submission; the registration callbacks cancel it.
	 */
	private ProgressDialog dialog;
	
	// 计时变量
	private int second = 60;
	/**
	 * Together with second (the remaining seconds, reset to 60), this flag keeps the countdown
	 * running: a code-button click sets it true, and failure callbacks set it false so the next
	 * tick restores the button.
	 */
	private boolean isOne = true;
	
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s03_reg_person);
		context = this;
		// The soft keyboard stays hidden when the screen opens, until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Must run before setReqClick, because the listeners set up there use the views this looks
		// up.
		setFindById();
		
		showUpMark();
		showLeftText(getString(R.string.global_reg));
		hideLeftIcon();
		
		fromsource = getIntent().getBooleanExtra(FROMSOURCE, true);
		way = getIntent().getIntExtra(FROMSOURCE, 1);
		// Both branches assign "QQ", so changeWay is "QQ" whatever int arrives.
		switch (way) {
		case 1:
			changeWay = "QQ";
			break;
		default:
			changeWay = "QQ";
			break;
		}
		
		setReqClick();
		
	}

	/** 设置按钮响应 */
	private void setReqClick() {
		// Request code 1 lets onActivityResult know that the result is a chosen city.
		cityRR.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(S03RegPerson.this, S05SearchList.class);
				intent.putExtra("type", S05SearchList.LIST_CREATECITY);
				startActivityForResult(intent, 1);
			}
		});
		
		checkbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone must be non-empty and pass telLimit before any request is sent; a
				// failed check only shows a toast and starts no countdown.
				if (mobilePhoneNumber.getText().length() == 0) 
					PopupBuilder.getToast(context, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u624b\u673a").show();
				else if (!LimitInput.telLimit(mobilePhoneNumber.getText().toString()))
					PopupBuilder.getToast(context, "\u6ce8\u610f", "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5").show();
				else {
					if (fromsource) {
						ReqGetPhoneCheckRegJson check = new ReqGetPhoneCheckRegJson(context, S03RegPerson.this);
						check.setPhone(mobilePhoneNumber.getText().toString());
						check.invoke(context);
					} else {
						ReqGetRegisterCompulsiveVerifyCodeJson json = new ReqGetRegisterCompulsiveVerifyCodeJson(context, S03RegPerson.this);
						json.setPhone(mobilePhoneNumber.getText().toString());
						json.invoke(context);
					}
					
					// The first tick runs one second later. Starting from 60, the button then
					// shows 59 and is disabled. After 60 ticks second reaches 0, so the 61st tick
					// resets it to 60 and re-enables the button.
					isOne = true;
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				}
			}
		});
		
		
		req.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1. 验证Email
				if (!email.getText().toString().equals(""))
					if (!LimitInput.emailFormat(email.getText().toString())) {
						PopupBuilder.getToast(S03RegPerson.this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u90ae\u7bb1\u683c\u5f0f").show();
						return;
					}
				// Email is optional: an empty one passes, and a non-empty one reaches here only if
				// emailFormat accepted it, because the branch above returns otherwise. Only then
				// does getText run the remaining checks.
				if (email.getText().toString().equals("") || 
						(!email.getText().toString().equals("") && LimitInput.emailFormat(email.getText().toString())))
					getText();
			}
		});
	}

	/**以id建立对象*/
	public void setFindById() {
		req = (Button)this.findViewById(R.id.s03_person_bt_reg);
		
		userID = (EditText)this.findViewById(R.id.s03_person_et_userID);
		passWord = (EditText)this.findViewById(R.id.s03_person_tv_pass);
		confirmPass = (EditText)this.findViewById(R.id.s03_person_et_confirmpass);
		userName = (EditText)this.findViewById(R.id.s03_person_et_username);
		id = (EditText)this.findViewById(R.id.s03_person_et_id);
		mobilePhoneNumber = (EditText)this.findViewById(R.id.s03_person_et_phone);
		checkPhone = (EditText)this.findViewById(R.id.s03_person_et_check);
		
		checkbutton = (Button)this.findViewById(R.id.s03_person_checkbutton);

		companyName = (EditText)this.findViewById(R.id.s10_pass_et_companyname);
		
		city = (TextView)this.findViewById(R.id.s03_person_tv_city);
		email = (EditText)this.findViewById(R.id.s03_person_et_email);
		address = (EditText)this.findViewById(R.id.s03_person_et_addr);
		reference = (EditText)this.findViewById(R.id.s03_person_et_reference);
		
		cityRR = (RelativeLayout)this.findViewById(R.id.s03_person_city);
	}
	
	/* 设置所有输入框的限制 */
	public void getText() {
		// Checks run in this order and stop at the first failure, which shows a toast (or, for the
		// password rule, a dialog): user ID, password, confirmation, name (at most 26 characters),
		// ID number of exactly 18 characters, phone of exactly 11 characters, verification code,
		// then referrer. A request is sent only when all of them pass.
		if (userID.getText().length() == 0) 
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u7528\u6237ID").show();
		else if (!LimitInput.userIDLimit(userID.getText().toString()))
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u7528\u6237ID\u8bf7\u8f93\u5165\u5b57\u6bcd\u6216\u6570\u5b57\uff0c\u957f\u5ea66-20\u4f4d").show();
		else if (passWord.getText().length() == 0)
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u5bc6\u7801\uff01\uff01").show();
		else if (!LimitInput.passWord(passWord.getText().toString(), userID.getText().toString()))
			PopupBuilder.getDialog(this, "\u6ce8\u610f",
					"\u5bc6\u7801\u8bf7\u8f93\u5165\u5b57\u6bcd\u3001\u6570\u5b57\u548c\u7b26\u53f7\u7684\u7ec4\u5408\uff088-16\u4f4d\uff09",
					"\u786e\u5b9a", 
					new DialogInterface.OnClickListener() {
						
						// Empty handler; the button only closes the dialog.
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					},null,null).show();
		else if (confirmPass.getText().length() == 0)
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801").show();
		else if (!passWord.getText().toString().equals(confirmPass.getText().toString()))
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01").show();
		else if (userName.getText().length() == 0)
			PopupBuilder.getToast(this, "\u6ce8\u610f",
					"\u8bf7\u8f93\u5165\u59d3\u540d").show();
		else if (!LimitInput.nameLimit(userName.getText().toString()) || userName.getText().length() > 26)
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u7528\u6237\u540d\u8bf7\u8f93\u5165\u4e2d\u6587\u6216\u8005\u5b57\u6bcd\uff0c\u957f\u5ea6\u4e0d\u8d85\u8fc726\u4f4d").show();
		else if (id.getText().length() == 0) 
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7").show();
		else if ((id.getText().length() != 18)) 
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u6b63\u786e\u8eab\u4efd\u8bc1\u53f7").show();
		else if (mobilePhoneNumber.getText().length() == 0)
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u624b\u673a").show();
		else if (!(mobilePhoneNumber.getText().length() == 11))
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7\u7801").show();
		else if (checkPhone.getText().length() == 0)
			PopupBuilder.getToast(this, "\u6ce8\u610f", "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801").show();
		else if (reference.getText().toString() == null || reference.getText().toString().equals("") || LimitInput.userIDLimit(reference.getText().toString())){
				// Shown before invoke so the success and failure callbacks have a dialog to
				// cancel; onKeyListener lets the back key dismiss it.
				dialog = PopupBuilder.getProgressDialog(this, getString(R.string.s01_toast_reging), false, onKeyListener);
				dialog.show();
				
				if (fromsource) {
					ReqPersonRegJson json = new ReqPersonRegJson(context, this);
					json.setAddress(address.getText().toString());
					// Card type "1" is sent on both paths, so the 18-character ID check above
					// applies to every submission.
					json.setCardType("1");
					// The TextView holds the city name set in onActivityResult, and the database
					// maps it back to the code the request needs.
					json.setCity(DatabaseManager.getDbMgr2().getCreateCityByName(city.getText().toString()));
					json.setCompany(companyName.getText().toString());
					json.setEmail(email.getText().toString());
					json.setIdno(id.getText().toString());
					json.setName(userName.getText().toString());
					json.setPassword(passWord.getText().toString());
					json.setPhone(mobilePhoneNumber.getText().toString());
					json.setUserID(userID.getText().toString());
					json.setVerfiyCode(checkPhone.getText().toString());
					json.setReferrerId(reference.getText().toString());
					json.invoke(context);
				} else {
					ReqPersonRegCompulsiveJson json = new ReqPersonRegCompulsiveJson(context, this);
					json.setAddress(address.getText().toString());
					json.setCardType("1");
					json.setCity(DatabaseManager.getDbMgr2().getCreateCityByName(city.getText().toString()));
					json.setCompany(companyName.getText().toString());
					json.setEmail(email.getText().toString());
					json.setIdno(id.getText().toString());
					json.setName(userName.getText().toString());
					json.setPassword(passWord.getText().toString());
					json.setPhone(mobilePhoneNumber.getText().toString());
					json.setUserID(userID.getText().toString());
					json.setVerfiyCode(checkPhone.getText().toString());
					json.setReferrerId(reference.getText().toString());
					// The openid comes from the "savemsg" preferences; when none is stored, an
					// empty string is sent.
					SharedPreferences mSharedPreferences = getSharedPreferences("savemsg",MODE_PRIVATE);
					String openId = mSharedPreferences.getString("openid", "");
					json.setOpenId(openId);
					json.setOpenIdType(changeWay);
					json.invoke(context);
				}
		} else 
			PopupBuilder.getToast(this, "\u6ce8\u610f","\u63a8\u8350\u4ebaID\u8bf7\u8f93\u5165\u5b57\u6bcd\u6216\u6570\u5b57\uff0c\u957f\u5ea66-20\u4f4d").show();
	}
	
	/** 对menu中的item的不同选择的响应 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 点击后退
		if (item.getItemId() == android.R.id.home) {
			// The up arrow closes the screen without setting a result.
			finish();
			return true;
		}
		return false;
	}

	/**手势响应*/
	@Override
	public void onBackPressed() {
		// 按回退的时候dismiss
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
		else 
			super.onBackPressed();
	}

	/**
	 * Returns false, so the dialog still applies its default back-key handling after dismissDialog
	 * runs.
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// 监听返回键
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
				dismissDialog();
			return false;
		}
	};
	
	/**保证没有dialog*/
	public void dismissDialog(){
		// Skips dismissal while the activity is finishing, and when no dialog has been created or
		// none is showing.
		if (!isFinishing() && dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	/*选择城市后接受返回的值 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city screen returns the city code in the "id" extra; here it is converted to a name
		// for display.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 1://选择城市的返回
				city.setText(DatabaseManager.getDbMgr2().getCreateCityByCode(data.getStringExtra("id")));
				break;
			default:
				break;
			}
		// Request code 0 belongs to the Home or Guide screen started by init. When that screen
		// returns, with any result code, this screen closes as well.
		if (requestCode == 0)
			finish();
	}
	
	/**设置计时*/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Each tick counts down and reposts itself. Once second hits 0, or a failure has
				// cleared isOne, the tick resets the counter and makes the button clickable again.
				if (second > 0 && isOne) {
					second--;
					checkbutton.setClickable(false);
					checkbutton.setText(second+"\u79d2\u540e\u518d\u83b7\u53d6");
					Message message = handler.obtainMessage(1);
					isOne = true;
					handler.sendMessageDelayed(message, 1000);
				} else {
					second = 60;
					checkbutton.setClickable(true);
					checkbutton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void regSucceedJson() {
		// Closes the progress dialog shown in getText, confirms with a toast, and returns to the
		// previous screen.
		dialog.cancel();
		PopupBuilder.getToast(this, "", "\u6ce8\u518c\u6210\u529f").show();
		finish();
	}

	@Override
	public void regFailedJson(String msg) {
		dialog.cancel();
		// Clearing isOne and posting a tick re-enables the code button within a second, so the
		// user can ask for a new code after a failed registration.
		isOne = false;
		if (msg != null && !msg.equals(""))
			PopupBuilder.getToast(context,"\u64cd\u4f5c\u5931\u8d25",msg).show();
		else 
			PopupBuilder.getToast(context,"\u64cd\u4f5c\u5931\u8d25","\u6ce8\u518c\u5931\u8d25").show();
		
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
	}

	@Override
	public void getSucceedJson() {
		// Only a toast; the countdown was already started by the click that sent the request.
		PopupBuilder.getToast(context, "\u63d0\u793a", getString(R.string.popup_D0401_REG_CHECKPHONE)).show();
	}

	@Override
	public void getFailedJson(String msg) {
		if (msg != null && !msg.equals(""))
			PopupBuilder.getToast(context,"\u64cd\u4f5c\u5931\u8d25",msg).show();
		else 
			PopupBuilder.getToast(context,"\u64cd\u4f5c\u5931\u8d25","\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25").show();
		
		// Stops the countdown so the user can request a code again right away.
		isOne = false;
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
	}

	@Override
	public void regCompulsiveSucceedJson(String department, String companyCode,
			String userId) {
		// Stores the returned user in the shared connection state with an empty password and
		// vendor id "SC". Unlike regSucceedJson, it does not cancel the progress dialog.
		ConnectionManager connManager = ConnectionManager.getConnManager();
		connManager.setUser(userId);
		connManager.setPassword("");
		Const.userID = userId.toUpperCase();
		connManager.setAirVendorId("SC");
		// For example, a company code "SC7001234" sets isSelf true, while "SC8001" sets it false.
		if (companyCode.startsWith("SC700")) {
			Const.isSelf = true;
		} else {
			Const.isSelf = false;
		}
		init();
	}

	@Override
	public void regCompulsiveFailedJson(String msg) {
		// Compulsive registration failure gets the same handling as ordinary failure, including
		// the countdown reset.
		regFailedJson(msg);
	}

	@Override
	public void getCompulsiveCodeSucceedJson() {
		getSucceedJson();
	}

	@Override
	public void getCompulsiveCodeFailedJson(String msg) {
		// Unlike getFailedJson, this leaves isOne and the countdown untouched, so the code button
		// stays disabled until the countdown runs out.
		if (msg != null && !msg.equals("")) {
			PopupBuilder.getToast(context,"\u64cd\u4f5c\u5931\u8d25",msg).show();
		}else {
			PopupBuilder.getToast(context,"\u64cd\u4f5c\u5931\u8d25","\u5f3a\u5236\u6ce8\u518c\u767b\u5f55\u5931\u8d25").show();
		}
		
	}
	
	/**
	 * Sets the result before starting the next screen, so the caller receives RESULT_CODE_FINISH
	 * when this screen later closes.
	 */
	private void init(){
		// 如果是第一次进入，则显示Guide。
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// When the flag has never been stored, it reads as true, so the Guide screen opens instead
		// of Home.
		boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
		setResult(S01Login.RESULT_CODE_FINISH);
		if (isFirstIn == false) {
			// Request code 0 makes onActivityResult close this screen once Home or Guide returns.
			startActivityForResult(new Intent(S03RegPerson.this, S02Home.class), 0);
		} else {
			startActivityForResult(new Intent(S03RegPerson.this, Guide.class), 0);
		}
	}
}
