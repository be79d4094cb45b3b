/*
 * Collects or edits one passenger and returns it to the calling screen as an activity result.
 * onB2BCreated reads intent extras to set an optional type restriction, prefill the form from a
 * passed Passenger and decide which buttons appear; changeLayout then shows or hides sections for
 * adult, child or infant. The birthDate field is shared by the type selector, the date picker
 * listener and refreshBirthDate. On confirm, parsePassenger validates the form, the result is
 * optionally saved through DatabaseManager, and returnPass sets RESULT_OK with the passenger under
 * RETURN_CONTENT.
 */
package com.fenlarel.scb2b.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class S10PnrNewPassenger extends B2BActivity {

	// 乘客类型
	public static final int TYPE_ADULT = 0;
	/**
	 * Together with TYPE_ADULT these values are also indexes into typeStr in changeLayout and
	 * positions in the type selector, so their order must match the global_passengertype array.
	 */
	public static final int TYPE_CHILD = 1;
	public static final int TYPE_INFANT = 2;

	// intent bundle 常量
	public static final String PARAM_TYPE_RESTRICT = "type";
	public static final String RETURN_CONTENT = "content";
	public static final String PARAM_SHOW_CHECKBOX = "check";
	public static final String PARAM_SHOW_SELECT = "select";
	public static final String PARAM_EDIT_RESTRICT = "edit";
	public static final String PARAM_PASSENGER = "passenger";
	public static final String PARAM_REQUIRE_PHONE = "phone";

	/**
	 * Current passenger type; changeLayout uses it directly as an index into typeStr.
	 */
	private int selectedType;
	/**
	 * -1 means the type is not locked; otherwise it holds the locked type and is also passed to
	 * the existing-passenger list.
	 */
	private int selectedRestrict;
	private boolean requirePhone;

	private String[] typeStr;

	/**
	 * Stays null until a date is chosen or prefilled; refreshBirthDate shows a prompt instead of a
	 * date while it is null.
	 */
	private Date birthDate;
	private AlertDialog ad;

	// 数据库Id
	private String dbId;
	// 引用ID
	private String refId;
	// 保险
	private float insurance;

	private static final int MENU_ITEM_CONFIRM = 1;

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s10_new_pass);
		showUpMark();
		showLeftText(getString(R.string.global_cancel));
		hideLeftIcon();

		boolean restrict = false;
		boolean ifshowcheckbox = true;
		boolean showselect = true;
		requirePhone = false;

		Bundle b = getIntent().getExtras();
		typeStr = getResources().getStringArray(R.array.global_passengertype);
		selectedType = TYPE_ADULT;
		if (b != null) {
			// The extra defaults to -1 when absent, and any value outside TYPE_ADULT..TYPE_INFANT
			// is collapsed to -1 just below.
			selectedRestrict = b.getInt(PARAM_TYPE_RESTRICT, -1);
			requirePhone = b.getBoolean(PARAM_REQUIRE_PHONE);
			// 超出范围的类型视为不限制
			if (selectedRestrict > TYPE_INFANT || selectedRestrict < 0) {
				selectedRestrict = -1;
			}
			if (selectedRestrict != -1) {
				selectedType = selectedRestrict;
			}

			restrict = b.getBoolean(PARAM_EDIT_RESTRICT);
			// When a passenger is passed, prepareLayout overwrites selectedType from its passType,
			// so a known passenger type takes precedence over the restriction read above.
			Passenger p = b.getParcelable(PARAM_PASSENGER);
			if (p != null) {
				prepareLayout(p, restrict);
				dbId = p.dbId;
				refId = p.referenceId;
				insurance = p.getInsurace();
				// Called after prepareLayout so the layout reflects the passenger's type rather
				// than the default.
				changeLayout();
			}

			// Without a bundle both flags keep their true defaults; with a bundle a missing extra
			// reads as false and hides the control.
			ifshowcheckbox = b.getBoolean(PARAM_SHOW_CHECKBOX);
			showselect = b.getBoolean(PARAM_SHOW_SELECT);
		} else {
			selectedRestrict = -1;
		}

		// The type selector is wired only when the type is unlocked and the fields are editable;
		// otherwise the layout is rendered once for the fixed type.
		if (selectedRestrict == -1 && !restrict) {
			ad = PopupBuilder.getSelector(this, typeStr,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog item index becomes the type directly, which relies on the
							// array order matching the constants.
							selectedType = which;
							if (selectedType != TYPE_ADULT && birthDate == null) {
								birthDate = new Date();
							}
							Calendar min = Calendar.getInstance();
							min.setTime(new Date());
							Calendar max = Calendar.getInstance();
							max.setTime(new Date());
							if (selectedType == TYPE_CHILD) {
								min.add(Calendar.YEAR, -12);
								max.add(Calendar.YEAR, -2);
							} else if (selectedType == TYPE_INFANT) {
								min.add(Calendar.YEAR, -2);
							}
							// Each change of type clears the chosen date, so the user has to pick
							// a date again for the new type.
							birthDate = null;
							changeLayout();
							refreshBirthDate();
						}
					}, false);

			findViewById(R.id.s10_pass_bt_passtype).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ad.show();
						}
					});
		} else {
			changeLayout();
		}

		if (ifshowcheckbox) {
			findViewById(R.id.s10_pass_bt_save).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((CheckBox) findViewById(R.id.s10_pass_cb_save))
									.toggle();
						}
					});
		} else {
			findViewById(R.id.s10_pass_bt_save).setVisibility(View.GONE);
		}

		if (showselect) {
			// 点击此按钮从已有乘机人中选择一人
			findViewById(R.id.s10_pass_sec3).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the saved-passenger list, passing the restriction (-1 for
							// none); the chosen passenger comes back through onActivityResult with
							// request code 0.
							Intent i = new Intent(S10PnrNewPassenger.this,
									S04SimpleList.class);
							i.putExtra("list", S04SimpleList.LIST_ALL_PASSENGER);
							i.putExtra("type", selectedRestrict);
							startActivityForResult(i, 0);
						}
					});
		} else {
			findViewById(R.id.s10_pass_sec3).setVisibility(View.GONE);
		}

		// The birth date button stays active unless the fields are locked and a date was already
		// prefilled.
		if (!restrict || birthDate == null)
			findViewById(R.id.s10_pass_bt_birth).setOnClickListener(
					new PnrBirthdayListener());

		refreshBirthDate();
	}

	class PnrBirthdayListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The picker opens on the current birthDate, or on today when none is set.
			Calendar c = Calendar.getInstance();
			if (birthDate != null)
				c.setTime(birthDate);
			else
				c.setTime(new Date());

			Calendar min = Calendar.getInstance();
			min.setTime(new Date());
			Calendar max = Calendar.getInstance();
			max.setTime(new Date());
			// Bounds are counted back from today: a child must be born between 12 and 2 years ago,
			// an infant within the last 2 years; for any other type both bounds stay at today.
			if (selectedType == TYPE_CHILD) {
				min.add(Calendar.YEAR, -12);
				max.add(Calendar.YEAR, -2);
			} else if (selectedType == TYPE_INFANT) {
				min.add(Calendar.YEAR, -2);
			}

			DatePickerDialog dpd = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePickerDialog datePickerDialog,
								int year, int month, int day) {
							Calendar c = Calendar.getInstance();
							// Calendar.set leaves the current time-of-day fields in place; the
							// month is zero-based, matching the Calendar.MONTH value used to seed
							// the picker.
							c.set(year, month, day);
							birthDate = c.getTime();
							refreshBirthDate();
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			dpd.setRange(min.getTime(), max.getTime());
			dpd.show(getSupportFragmentManager(), "S06Single");
		}
	}

	/**
	 * Checks are made in order: name, name length, id, then phone. The first failure shows a
	 * dialog that refocuses the offending field and returns null, which the confirm handler treats
	 * as staying on the screen.
	 */
	private Passenger parsePassenger() {
		Passenger p = null;
		String name = ((EditText) findViewById(R.id.s10_pass_et_name))
				.getText().toString();
		if (name == null || name.equals("")) {
			PopupBuilder.getDialog(this, "操作失败", "请输入姓名", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							(findViewById(R.id.s10_pass_et_name))
									.requestFocus();
						}
					}, null, null).show();
			return null;
		}
		// LimitInput.getLength returning false rejects the name, but infants skip this length
		// check.
		if (!LimitInput.getLength(name) && selectedType != TYPE_INFANT) {
			PopupBuilder.getDialog(this, "操作失败", "姓名格式有误，汉字不能超过12个字符，英文不能超过28个字符",
					"确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							(findViewById(R.id.s10_pass_et_name))
									.requestFocus();
						}
					}, null, null).show();
			return null;
		}
		String id = ((EditText) findViewById(R.id.s10_pass_et_id)).getText()
				.toString();
		// An id number is required for every type except infant.
		if (!(selectedType == TYPE_INFANT) && (id == null || id.equals(""))) {
			PopupBuilder.getDialog(this, "操作失败", "请输入证件号码", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							(findViewById(R.id.s10_pass_et_id)).requestFocus();
						}
					}, null, null).show();
			return null;
		}
		String phone = ((EditText) findViewById(R.id.s10_pass_et_phone))
				.getText().toString();
		// The phone is optional: it is checked with LimitInput.telLimit only when non-empty and
		// the passenger is not an infant.
		if (selectedType != TYPE_INFANT && phone != null && !phone.equals("")) {
			if (!LimitInput.telLimit(phone)) {
				PopupBuilder.getDialog(this, "操作失败", "您输入的手机号码格式有误，请检查", "确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								((EditText) findViewById(R.id.s10_pass_et_phone))
										.requestFocus();
							}
						}, null, null).show();
				return null;
			}
		}
		p = new Passenger();
		p.name = name;
		// Maps the screen's int type to the Passenger enum; any other value falls back to adult.
		switch (selectedType) {
		case TYPE_CHILD:
			p.passType = Passenger.PassType.TYPE_CHILD;
			break;
		case TYPE_INFANT:
			p.passType = Passenger.PassType.TYPE_INFANT;
			break;
		default:
			p.passType = Passenger.PassType.TYPE_ADULT;
		}
		p.birthDate = birthDate;
		p.idType = Passenger.IdType.ID_CIVILLIAN;
		// For infants, any text typed into the id and phone fields is dropped and both are stored
		// empty.
		if (selectedType == TYPE_INFANT) {
			p.id = "";
			p.phoneNumber = "";
		} else {
			p.id = id;
			p.phoneNumber = phone;
		}
		return p;
	}

	private void refreshBirthDate() {
		TextView tv = (TextView) findViewById(R.id.s10_pass_tv_birth);
		if (birthDate != null) {
			// Formats the date as a four-digit year, two-digit month and two-digit day joined by
			// hyphens.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			tv.setText(sdf.format(birthDate));
		} else
			tv.setText("请选择出生日期");
	}

	private void prepareLayout(Passenger p, boolean noChange) {
		// A non-empty given name is appended after a slash, so name "A" with givename "B" fills
		// the field as "A/B".
		String newName = (p.givename != null && !p.givename.equals("")) ? p.name
				+ "/" + p.givename
				: p.name;
		prepareLayout(newName, R.id.s10_pass_et_name, noChange);
		prepareLayout(p.id, R.id.s10_pass_et_id, noChange);
		// The phone field is never locked, even when the other fields are.
		prepareLayout(p.phoneNumber, R.id.s10_pass_et_phone, false);

		// A known passenger type fixes selectedType and hides the type arrow; a null passType
		// leaves the current type unchanged.
		if (p.passType != null) {
			switch (p.passType) {
			case TYPE_ADULT:
				selectedType = TYPE_ADULT;
				break;
			case TYPE_CHILD:
				selectedType = TYPE_CHILD;
				break;
			case TYPE_INFANT:
				selectedType = TYPE_INFANT;
				break;
			default:
				break;
			}
			findViewById(R.id.s10_pass_type_arrow).setVisibility(View.GONE);
		}
		// Copied even when null, which replaces any date chosen earlier.
		birthDate = p.birthDate;
	}

	private void prepareLayout(String value, int id, boolean noChange) {
		// Null or empty values leave the field's existing text and state untouched.
		if (value == null || value.equals(""))
			return;
		EditText et = ((EditText) findViewById(id));
		et.setText(value);
		// A locked field is made neither clickable nor focusable and is greyed, but its prefilled
		// text remains and is still read by parsePassenger.
		if (noChange) {
			et.setClickable(false);
			et.setFocusable(false);
			et.setTextColor(Color.parseColor("#a0a0a0"));
		}
	}

	private void changeLayout() {
		((TextView) findViewById(R.id.s10_pass_tv_passtype))
				.setText(typeStr[selectedType]);
		switch (selectedType) {
		// Child and adult keep section 2 visible and hide the birth date row; infant hides section
		// 2 and shows the birth date row with its divider.
		case TYPE_CHILD:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_phonenumber).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_typenumber).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_passerengtype).setVisibility(View.GONE);
			((EditText) findViewById(R.id.s10_pass_et_name))
					.setHint(R.string.s10_newpass_et_name);
			((EditText) findViewById(R.id.s10_pass_et_name)).setEnabled(false);
			break;
		case TYPE_INFANT:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth_divider)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.s10_pass_et_name))
					.setHint(R.string.s10_newpass_et_name_inf);
			((EditText) findViewById(R.id.s10_pass_et_name)).setEnabled(false);
			break;
		default:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.GONE);
			((EditText) findViewById(R.id.s10_pass_et_name))
					.setHint(R.string.s10_newpass_et_name);
			((EditText) findViewById(R.id.s10_pass_et_name)).setEnabled(false);
			findViewById(R.id.s10_pass_passerengtype).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_typenumber).setVisibility(View.GONE);
			break;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ITEM_CONFIRM, 0, getString(R.string.global_ok))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT
						| MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes the screen without setting a result.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == MENU_ITEM_CONFIRM) {
			Passenger p = parsePassenger();
			if (p != null) {
				// Carries over the database id, reference id and insurance kept from the prefilled
				// passenger, since parsePassenger builds a fresh object without them.
				p.dbId = dbId;
				p.referenceId = refId;
				p.setInsurace(insurance);
				boolean isSave = ((CheckBox) findViewById(R.id.s10_pass_cb_save))
						.isChecked();
				if (isSave) {
					DatabaseManager dbm = DatabaseManager.getDbMgr();
					// A passenger with no database id is inserted as a new row; otherwise its
					// existing row is updated.
					if (dbId == null || dbId.equals(""))
						dbm.insertPassenger(p);
					else
						dbm.updatePassenger(p);
				}
				returnPass(p);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only the list screen is started for a result, so the request code is not checked;
			// the chosen passenger fills the editable fields, selectedType and birthDate.
			Passenger p = data.getParcelableExtra("content");
			prepareLayout(p, false);
		}
	}

	private void returnPass(Passenger p) {
		Intent i = new Intent();
		// The caller reads the passenger back under RETURN_CONTENT; finish closes this screen
		// right after the result is set.
		i.putExtra(RETURN_CONTENT, p);
		this.setResult(RESULT_OK, i);
		finish();
	}

}
