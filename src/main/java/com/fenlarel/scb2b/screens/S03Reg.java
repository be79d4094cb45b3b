/*
 * Registration screen that collects agency, contact, office and login fields and submits them to
 * one of two backends chosen by Const.isShowAgent: a ReqProfileCreate sent through
 * ConnectionManager with TaskProfileCreate, or a ReqRegJson that invokes itself. The
 * sales-department list is loaded the same way, and both paths end in ReadSuccess. ReadSuccess
 * stores the list, builds and shows the department selector, and only then wires the register
 * button. So getText never runs before airRules is set. A progress dialog spans each submission,
 * and the success callbacks show a dialog whose confirm button finishes the activity.
 */
package com.fenlarel.scb2b.screens;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqProfileCreate;
import com.fenlarel.scb2b.comm.impl.ReqRead;
import com.fenlarel.scb2b.comm.impl.TaskProfileCreate;
import com.fenlarel.scb2b.comm.impl.TaskRead;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqAirReadCachelistJson;
import com.fenlarel.scb2b.commn.json.impl.ReqRegJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.AirRules;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.util.List;

/**
 * 注册
 */
@SuppressLint("ResourceAsColor")
public class S03Reg extends B2BActivity implements TaskRead.IRead, TaskProfileCreate.IProfileCreate,
		ReqAirReadCachelistJson.IReadListJson, ReqRegJson.IPersonRegJson {

	private EditText companyShortName, surname, mobilePhoneNumber, voicePhoneNumber, email, addressLine, officeCode, iatano, userName;
	private EditText passWord, confirmPass;
	private TextView currency, userType, city, country, department_tv, officeCode_tv, iatano_tv;
	private RelativeLayout countryRL, cityRL, currencyRL, departmentRL, userTypeRL;
	private RadioGroup bsp;
	private Button req;
	/**
	 * Department list from the most recent successful read. The selector index and position both
	 * point into it, so it is replaced wholesale on every read.
	 */
	private List<AirRules> airRules;
	/**
	 * City code sent with the request. It is set either from the chosen department's
	 * getCompanyShortName or from the "id" extra returned by the city search, and whichever
	 * happens last wins.
	 */
	private String cityID;
	/**
	 * Only one user type exists, shown at index 0. selectUserType is never changed here, so the
	 * JSON request always carries code "0".
	 */
	private String[] usertypes = { "国内代理人" };
	private AlertDialog userTypeAL;
	private ProgressDialog dialog;
	private AlertDialog departmentAL;
	private ReqProfileCreate create;
	private ReqRegJson regJson;
	private int selectUserType = 0;
	/**
	 * Index of the chosen department in airRules. It stays 0 until the user picks one, so getText
	 * reads entry 0's code context when nothing is selected.
	 */
	private int position;

	/**
	 * Back key-down on the progress dialog closes it through dismissDialog. Returning false leaves
	 * the event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};
	/**
	 * Mirrors the bsp radio group and starts true. While it is true, officeCode and iatano are
	 * validated as required. It is sent as instance or isbsp.
	 */
	private boolean instance = true;

	@Override
	public void onB2BCreated(android.os.Bundle savedInstanceState) {

		setContentView(R.layout.s03_reg);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Either request reports back through ReadSuccess (readSucceedJson forwards to it), which
		// builds the department selector.
		if (Const.isShowAgent) {
			ReqRead read = new ReqRead();
			TaskRead task = new TaskRead(this, this);
			ConnectionManager.getConnManager().connect(task, read);
		} else {
			// 获取营业部门
			ReqAirReadCachelistJson json = new ReqAirReadCachelistJson(this);
			json.invoke(this);
		}

		// 设置视图
		this.setFindById();

		// 设置标题
		showUpMark();
		showLeftText(getString(R.string.global_reg));
		hideLeftIcon();

		// 设置按钮事件
		this.setOnclick();

		userType.setText(usertypes[0]);

		// Null marks the list as not yet loaded. A tap on the department row then shows a loading
		// toast and requests the list again.
		departmentAL = null;
		currency.setText("人民币");

		bsp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// 根据选中项更新OfficeCode和IATANO的输入状态
				switch (arg0.getCheckedRadioButtonId()) {
				case R.id.s03_rb_yes:
					S03Reg.this.instance = true;
					officeCode.setCursorVisible(true);
					iatano.setCursorVisible(true);
					officeCode.setHint("请输入OfficeCode");
					iatano.setHint("请输入IATANO");
					officeCode_tv.setTextColor(Color.parseColor("#ff595959"));
					iatano_tv.setTextColor(Color.parseColor("#ff595959"));

					break;
				case R.id.s03_rb_no:
					// Choosing "no" clears both fields so stale values are not submitted. It also
					// hides their cursors and dims the labels to a half-alpha colour.
					S03Reg.this.instance = false;
					officeCode.setCursorVisible(false);
					officeCode.setHint("");
					iatano.setCursorVisible(false);
					iatano.setHint("");
					officeCode.setText("");
					iatano.setText("");
					officeCode_tv.setTextColor(Color.parseColor("#80595959"));
					iatano_tv.setTextColor(Color.parseColor("#80595959"));

					break;
				}
			}
		});
	};

	/**
	 * 设置视图
	 */
	public void setFindById() {
		req = (Button) findViewById(R.id.s03_bt_reg);

		companyShortName = (EditText) findViewById(R.id.s03_et_agency);
		surname = (EditText) findViewById(R.id.s03_et_contact);
		mobilePhoneNumber = (EditText) findViewById(R.id.s10_pass_et_phone);
		voicePhoneNumber = (EditText) findViewById(R.id.s03_et_tel);
		email = (EditText) findViewById(R.id.s03_et_email);
		addressLine = (EditText) findViewById(R.id.s03_et_addr);
		officeCode = (EditText) findViewById(R.id.s03_et_officecode);
		iatano = (EditText) findViewById(R.id.s03_et_iatano);
		userName = (EditText) findViewById(R.id.s03_et_username);
		passWord = (EditText) findViewById(R.id.s03_et_pass);
		confirmPass = (EditText) findViewById(R.id.s03_et_confirmpass);

		userType = (TextView) findViewById(R.id.s03_tv_usertype);
		country = (TextView) findViewById(R.id.s03_tv_country);
		city = (TextView) findViewById(R.id.s03_tv_city);
		currency = (TextView) findViewById(R.id.s03_tv_currency);
		department_tv = (TextView) findViewById(R.id.s03_tv_department);

		bsp = (RadioGroup) findViewById(R.id.s03_rg_bsp);
		userTypeRL = (RelativeLayout) findViewById(R.id.s03_bt_usertype);
		countryRL = (RelativeLayout) findViewById(R.id.s03_bt_country);
		cityRL = (RelativeLayout) findViewById(R.id.s03_bt_city);
		currencyRL = (RelativeLayout) findViewById(R.id.s03_bt_currency);
		departmentRL = (RelativeLayout) findViewById(R.id.s03_bt_department);

		officeCode_tv = (TextView) findViewById(R.id.s03_tv_officecode);
		iatano_tv = (TextView) findViewById(R.id.s03_tv_iatano);
	}

	/**
	 * 获取保存在EditText中的文本
	 */
	public void getText() {
		// 传入参数
		if (Const.isShowAgent) {
			// The request object is filled before validation runs, so it exists even when a check
			// fails. It is only sent from the final else branch.
			create = new ReqProfileCreate();
			create.setCompanyShortName(companyShortName.getText().toString());
			create.setDepartment(department_tv.getText().toString());
			create.setUserType(userType.getText().toString());
			create.setCity(cityID);
			create.setSurname(surname.getText().toString());
			create.setMobilePhoneNumber(mobilePhoneNumber.getText().toString());
			create.setVoicePhoneNumber(voicePhoneNumber.getText().toString());
			create.setEmail(email.getText().toString());
			create.setAddressLine(addressLine.getText().toString());
			create.setInstance(instance);
			create.setOfficeCode(officeCode.getText().toString());
			create.setIatano(iatano.getText().toString());
			create.setUserName(userName.getText().toString());
			create.setConfirmPass(confirmPass.getText().toString());
			// The code context is copied only when non-null. The lookup uses position, which
			// follows the last department picked in the selector.
			if (airRules.get(position).getCodeContext() != null) {
				create.setCodeContext(airRules.get(position).getCodeContext());
			}
			create.setPassWord(passWord.getText().toString());
		} else {
			regJson = new ReqRegJson(this);
			regJson.setCompanyShortName(companyShortName.getText().toString());

			regJson.setDepartment(department_tv.getText().toString());
			regJson.setCode(selectUserType + "");
			regJson.setCity(cityID);
			regJson.setContact(surname.getText().toString());
			regJson.setMobilePhone(mobilePhoneNumber.getText().toString());
			regJson.setContactphone(voicePhoneNumber.getText().toString());
			regJson.setEmail(email.getText().toString());
			regJson.setAddress(addressLine.getText().toString());
			regJson.setIsbsp(instance);
			regJson.setOfficeCode(officeCode.getText().toString());
			regJson.setIatano(iatano.getText().toString());
			regJson.setUserID(userName.getText().toString());
			if (airRules.get(position).getCodeContext() != null) {
				regJson.setCodeContext(airRules.get(position).getCodeContext());
			}
			regJson.setPassword(passWord.getText().toString());
		}
		// Checks run in a fixed order, and the first failure shows one toast and stops. For
		// example, an empty agency name hides every later error.
		if (companyShortName.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入代理机构名称").show();
		} else if (department_tv.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请选择所属营业部").show();
		} else if (userType.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请选择用户类型").show();
		} else if (surname.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入联系人姓名").show();
		} else if (!LimitInput.nameLimit(surname.getText().toString()) || surname.getText().length() > 20
				|| surname.getText().length() < 2) {
			PopupBuilder.getToast(this, "注意", "联系人姓名请输入中文或者字母，长度为2-20位").show();
		} else if (mobilePhoneNumber.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入联系人手机").show();
		} else if (!LimitInput.telLimit(mobilePhoneNumber.getText().toString())) {
			PopupBuilder.getToast(this, "注意", "您输入的手机号码格式有误，请检查").show();
		} else if (voicePhoneNumber.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入联系人电话").show();
		} else if (!LimitInput.phoneLimit(voicePhoneNumber.getText().toString())
				|| voicePhoneNumber.getText().length() > 13 || voicePhoneNumber.getText().length() < 10) {
			PopupBuilder.getToast(this, "注意", "您输入的联系电话号码格式有误，请检查").show();
		} else if (email.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入电子邮件").show();
		} else if (!LimitInput.emailFormat(email.getText().toString())) {
			PopupBuilder.getToast(this, "注意", "请输入正确的邮箱格式").show();
		} else if (addressLine.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入通讯地址").show();
		} else if (officeCode.getText().length() == 0 && instance) {
			PopupBuilder.getToast(this, "注意", "请输入OfficeCode").show();
		} else if (((officeCode.getText().length() != 6) | !LimitInput.officeCodeLimit(officeCode.getText().toString()))
				&& instance) {
			PopupBuilder.getToast(this, "注意", "您输入的OFFICECODE格式有误，请检查").show();
		} else if (iatano.getText().length() != 8 && instance) {
			PopupBuilder.getToast(this, "注意", "请输入8位IATANO").show();
		} else if (userName.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入用户名").show();
		} else if (!LimitInput.userIDLimitReg(userName.getText().toString())) {
			PopupBuilder.getToast(this, "注意", "用户ID请输入字母、数字或两者组合，长度1-20位").show();
		} else if (passWord.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入密码！！").show();
		} else if (confirmPass.getText().length() == 0) {
			PopupBuilder.getToast(this, "注意", "请输入确认密码").show();
		} else if (!passWord.getText().toString().equals(confirmPass.getText().toString())) {
			PopupBuilder.getToast(this, "注意", "两次输入密码不一致！").show();
		} else if (!LimitInput.passWord(passWord.getText().toString(), userName.getText().toString())) {
			PopupBuilder.getToast(this, "注意", "密码请输入字母、数字和符号的组合（8-16位）").show();
		} else {
			// The progress dialog is shown before sending. The success and failure callbacks
			// cancel it, and onKeyListener lets Back dismiss it early.
			dialog = PopupBuilder.getProgressDialog(this, getString(R.string.s01_toast_reging), false, onKeyListener);
			dialog.show();
			if (Const.isShowAgent) {
				TaskProfileCreate task = new TaskProfileCreate(this, this);
				ConnectionManager.getConnManager().connect(task, create);
			} else {
				regJson.invoke(this);
			}

		}

	}

	/**
	 * 设置按钮事件
	 */
	public void setOnclick() {
		cityRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(S03Reg.this, S05SearchList.class);
				intent.putExtra("type", S05SearchList.LIST_CREATECITY);
				// Request code 1 is the case onActivityResult handles to fill the city.
				startActivityForResult(intent, 1);
			}
		});
		departmentRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reload always uses ReqRead through TaskRead, whatever Const.isShowAgent
				// says, and its result still lands in ReadSuccess.
				if (departmentAL != null) {
					departmentAL.show();
				} else {
					PopupBuilder.getToast(S03Reg.this, "", "营业部数据加载中").show();
					ReqRead read = new ReqRead();
					TaskRead task = new TaskRead(S03Reg.this, S03Reg.this);
					ConnectionManager.getConnManager().connect(task, read);
				}
			}
		});
	}

	/**
	 * 注册成功
	 */
	public void profileCreateSuccess(String Warning, String error) {
		// This assumes getText created and showed dialog before this callback.
		dialog.cancel();

		// A null Warning only closes the progress dialog and leaves the form open. A non-null one
		// shows a dialog whose confirm button finishes the activity.
		if (Warning != null) {
			PopupBuilder.getDialog(this, "网络提示", Warning, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}, null, null).show();
		}
	}

	/**
	 * 注册失败
	 */
	public void profileCreateFailed() {
		// Only the progress dialog is closed, and no message is shown here.
		dialog.cancel();
	}

	@Override
	public void ReadSuccess(List<AirRules> airRules) {

		// Labels use getDepartment() + "", so a null department appears as the text "null" rather
		// than throwing.
		String[] rules = new String[airRules.size()];
		for (int i = 0; i < airRules.size(); i++) {
			rules[i] = airRules.get(i).getDepartment() + "";
		}
		this.airRules = airRules;
		// The selector is rebuilt on every read and shown at once. Any earlier departmentAL is
		// replaced.
		departmentAL = PopupBuilder.getSelector(S03Reg.this, rules, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				department_tv.setText(S03Reg.this.airRules.get(which).getDepartment());
				position = which;
				department_tv.setTextColor(Color.parseColor("#595959"));

				// Picking a department also sets the city. The department's getCompanyShortName is
				// used as the city code and looked up in the database for display, which overrides
				// any earlier city search result.
				cityID = S03Reg.this.airRules.get(which).getCompanyShortName();
				city.setText(DatabaseManager.getDbMgr2().getCreateCityByCode(S03Reg.this.airRules.get(which).getCompanyShortName()));
				city.setTextColor(Color.parseColor("#595959"));
			}
		}, false);
		departmentAL.show();
		// The register button gets its listener only here, so taps before the first successful
		// read do nothing.
		req.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getText();
			}
		});
	}

	@Override
	public void ReadFailed() {

		PopupBuilder.getToast(S03Reg.this, "操作失败", "获取营业部门信息失败").show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled. Any other item returns false so other handlers can take
		// it.
		boolean consumed = false;
		switch (item.getItemId()) {
		// 返回键
		case android.R.id.home:
			finish();
			consumed = true;
			break;
		}
		return consumed;
	}

	@Override
	public void onBackPressed() {
		// While a submission is in progress, the first Back only cancels the progress dialog, and
		// a second Back leaves the screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed searches leave cityID and the city text unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				cityID = data.getStringExtra("id");
				city.setText(DatabaseManager.getDbMgr2().getCreateCityByCode(data.getStringExtra("id")));
				city.setTextColor(Color.parseColor("#595959"));
				break;

			}
		}
	}

	public void dismissDialog() {
		// The isFinishing and isShowing guards skip dismissing a dialog that is already gone or
		// whose activity is closing.
		if (!isFinishing() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void readSucceedJson(List<AirRules> data) {
		ReadSuccess(data);

	}

	@Override
	public void readFailedJson(String message) {
		// A null or empty server message falls back to the generic failure toast in ReadFailed.
		if (message != null && !message.equals("")) {
			PopupBuilder.getToast(this, "操作失败", message).show();
		} else {
			ReadFailed();
		}

	}

	@Override
	public void regSucceedJson(String message) {
		// Mirrors profileCreateSuccess: a null message leaves the form open, and otherwise
		// confirming the dialog finishes the activity.
		dialog.cancel();
		if (message != null) {
			PopupBuilder.getDialog(this, "提示", message, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();

				}
			}, null, null).show();
		}

	}

	@Override
	public void regFailedJson(String message) {
		dialog.cancel();
		// A null or empty message is replaced by a generic registration-failed text, so the user
		// always sees a toast.
		if (message != null && !message.equals("")) {
			PopupBuilder.getToast(this, "操作失败", message).show();
		} else {
			PopupBuilder.getToast(this, "操作失败", "注册失败").show();
		}

	}

}
