/*
 * Lets the user change the login password by checking three fields in order, then sending the
 * change by one of two request paths and reacting to the result callbacks. The confirm button runs
 * checkData. When every check passes, it either runs a ReqModifyPass through ConnectionManager
 * with a TaskModifyNewPass, or invokes a ReqUpdatePassJson. Both success callbacks end in
 * updateSuccess, which clears the saved password and opens the login screen, while the failure
 * callbacks show a toast. The back key, the home-up item and the header text all open S02Home and
 * close this screen.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqModifyPass;
import com.fenlarel.scb2b.comm.impl.TaskModifyNewPass;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqUpdatePassJson;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.example.sortlistview.ClearEditText;
import com.dralanix.sab2b.R;

/**
 * 修改密码
 */
public class S51ModifyPass extends B2BActivity implements TaskModifyNewPass.IModifyPass, ReqUpdatePassJson.IUpdatePassJson{
	
	private ClearEditText oldPass;// 输入旧密码
	private ClearEditText newPass;// 输入新密码
	private ClearEditText confirmPass;// 再次输入新密码
	private Button confirmBt;// 确定修改
	private TextView last;// 上一页
	/**
	 * Kept so the anonymous listeners and the result callbacks can build Intents and toasts from
	 * this activity.
	 */
	private Context context;
	private boolean clickbale = true;
	
	@Override
	public void onB2BCreated(Bundle inState) {
		setContentView(R.layout.s51_mofidypass);
		context = this;
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_title);
		
		// Must run before the listeners below, because it assigns last and confirmBt, which are
		// still null until then.
		initView();
		last.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,S02Home.class);
				startActivity(intent);
				finish();
			}
		});
		initView();
		confirmBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pressed background stays until a check fails or updateFailedJson runs, since
				// each of those resets it to s51_button_ok.
				confirmBt.setBackgroundResource(R.drawable.s01_bt_reg_back_press);
				checkData();
			}
		});
	}

	private void checkData() {
		String oldStr = oldPass.getText().toString();// 输入的旧密码
		String newStr = newPass.getText().toString();// 输入的新密码
		String confirm = confirmPass.getText().toString();// 确认输入的新密码
		// Checks run in a fixed order and stop at the first failure. An empty old field is
		// reported first, even when the other fields are empty too.
		if (oldStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "旧密码未填写").show();
			confirmBt.setBackgroundResource(R.drawable.s51_button_ok);
		} else if (newStr.length() == 0) {
			PopupBuilder.getToast(this, "注意", "新密码未填写").show();
			confirmBt.setBackgroundResource(R.drawable.s51_button_ok);
		} 
		else if(!LimitInput.passWord(newStr,ConnectionManager.getConnManager().getUser())){
			// Unlike the toast branches, this one restores the button background only when the
			// dialog's button is pressed.
			PopupBuilder.getDialog(this, "注意", "密码请输入字母、数字和符号的组合（8-16位）", "确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					confirmBt.setBackgroundResource(R.drawable.s51_button_ok);
				}
			}, null, null).show();
			
		}
		else if (confirm.length() == 0) {
			PopupBuilder.getToast(this, "注意", "确认密码未填写").show();
			confirmBt.setBackgroundResource(R.drawable.s51_button_ok);
		} else if (!newStr.equals(confirm)) {
			PopupBuilder.getToast(this, "注意", "确认密码与新密码不一致")
					.show();
			confirmBt.setBackgroundResource(R.drawable.s51_button_ok);
		} else {
			// The ReqModifyPass path runs only when Const.isShowAgent is true and Const.isSelf is
			// false. Every other combination sends the same three values through
			// ReqUpdatePassJson.
			if(Const.isShowAgent){
				if(!Const.isSelf){
					ReqModifyPass req = new ReqModifyPass();
					req.setUserID(ConnectionManager.getConnManager().getUser());
					req.setOldPass(oldStr);
					req.setNewPass(newStr);
					// This activity is passed to the task twice, and it implements
					// TaskModifyNewPass.IModifyPass, whose modifySuccess and modifyFailure are
					// defined below.
					TaskModifyNewPass task = new TaskModifyNewPass(this, this);
					ConnectionManager.getConnManager().connect(task, req);
				}else{
					// The JSON request also carries the confirm text, unlike ReqModifyPass, which
					// takes only the user ID and the old and new passwords.
					ReqUpdatePassJson json = new ReqUpdatePassJson(context,this);
					json.setCheckNewPassword(confirm);
					json.setNewPassword(newStr);
					json.setOldPassword(oldStr);
					json.invoke(context);
				}
			}else{
				ReqUpdatePassJson json = new ReqUpdatePassJson(context,this);
				json.setCheckNewPassword(confirm);
				json.setNewPassword(newStr);
				json.setOldPassword(oldStr);
				json.invoke(context);
			}
		}
	}

	/**
	 * Sets up the action bar so that only the title and the left text show, and looks up the three
	 * password fields and the confirm button.
	 */
	private void initView() {
		TextView title = (TextView) findViewById(R.id.b2b_abs_title);
		title.setTextSize(15);
		title.setText(getString(R.string.s31_cpw_tv_title));
		
		findViewById(R.id.b2b_abs_leftIcon).setVisibility(View.GONE);
		findViewById(R.id.b2b_phone).setVisibility(View.GONE);
		findViewById(R.id.b2b_abs_rightBt).setVisibility(View.GONE);
		
		last = (TextView) findViewById(R.id.b2b_abs_leftText);
		last.setVisibility(View.VISIBLE);
		last.setText(getString(R.string.global_home));
		
		oldPass = (ClearEditText) findViewById(R.id.s51_et_oldpass);
		newPass = (ClearEditText) findViewById(R.id.s51_et_newpass);
		confirmPass = (ClearEditText) findViewById(R.id.s51_et_comfirmNewpass);
		confirmBt = (Button) findViewById(R.id.s51_confirm);
	}

	/**
	 * 新密码修改成功
	 */
	@Override
	public void modifySuccess() {
		updateSuccess();

	}

	/**
	 * 新密码修改失败
	 */
	@Override
	public void modifyFailure() {
		PopupBuilder.getToast(context,"","密码修改失败").show();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home-up item is handled here, and any other item returns false.
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(context,S02Home.class);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}
	

	/**
	 * 返回键操作
	 */
	@Override
	public void onBackPressed() {
		// Back opens S02Home instead of returning to the previous screen.
		Intent intent = new Intent(context,S02Home.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Clears the "pass" entry in the "login" preferences before opening S01Login, so the old
	 * password is no longer stored there. finish keeps this screen off the back stack.
	 */
	private void updateSuccess(){
		PopupBuilder.getToast(context, "", "密码已修改，请用新密码登录").show();
		Intent intent = new Intent(context,S01Login.class);
		SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("pass", "");
		ed.commit();
		startActivity(intent);
		finish();
	}
	@Override
	public void updateSucceedJson() {
		updateSuccess();

	}
	@Override
	public void updateFailedJson(String msg) {
		// A null or empty server message falls back to the generic "操作失败" text.
		if(msg!=null&&!msg.equals("")){
			PopupBuilder.getToast(context,"操作失败",msg).show();
		}else{
			PopupBuilder.getToast(context,"操作失败","操作失败").show();
		}
		confirmBt.setBackgroundResource(R.drawable.s51_button_ok);
	}
}
