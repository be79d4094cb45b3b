/*
 * Shows a form for adding or editing an airline passenger (adult, child or infant) with either a
 * civilian ID or a passport, checks the input and hands a Passenger back to the caller.
 * onB2BCreated reads the launch extras, fills the form from a passed Passenger, and wires the
 * selectors, date pickers and country pickers. changeLayout and changeCredLayout show or hide
 * sections from the shared fields selectedType and selectCredType, so those two fields must be set
 * before either is called. The confirm menu item runs parsePassenger and then updates the record,
 * inserts it after a duplicate check, or just returns it. The home button runs checkPassengerData,
 * which compares the form with the stored record before closing.
 */
package com.fenlarel.scb2b.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Passenger.IdType;
import com.fenlarel.scb2b.dao.bean.Passenger.PassType;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.DRALANIXDialog;
import com.example.sortlistview.SortModel;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.dralanix.sab2b.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class S10NewPassenger extends B2BActivity {
	/**
	 * Keys of the launch extras; onB2BCreated reads each of them from the intent bundle when the
	 * bundle is present.
	 */
	public static final String PARAM_EDIT_RESTRICT = "edit";

	public static final String PARAM_TYPE_RESTRICT = "type";

	public static final String PARAM_PASSENGER = "passenger";

	public static final String PARAM_SHOW_SELECT = "select";

	public static final String PARAM_SHOW_CHECKBOX = "check";

	public static final String PARAM_DEFAULT_CREDTYPE = "default_credtype";

	public static final String PARAM_REQUIRE_PHONE = "phone";

	public static final String PARAM_SHOW_SELECT_CREDTYPE = "select_credtype";

	/**
	 * Passenger categories. The values index typeStr and form the only accepted range, 0 to 2, for
	 * PARAM_TYPE_RESTRICT; any other value means the type is not restricted.
	 */
	public static final int TYPE_ADULT = 0;
	public static final int TYPE_CHILD = 1;
	public static final int TYPE_INFANT = 2;

	/**
	 * Key of the Passenger parcelable in result intents, both the one this screen returns and the
	 * one read back from the passenger list.
	 */
	public static final String RETURN_CONTENT = "content";
	/**
	 * Optional Date extras that bound the child birth date picker; when they are absent the picker
	 * uses 2 to 12 years before today.
	 */
	public static final String DATE_MIN = "mindate";
	public static final String DATE_MAX = "maxdate";

	private ImageView credTypeRow;
	private RelativeLayout credTypeView;
	private EditText nameEt;
	private EditText surnameEt;
	private EditText givennameEt;
	private EditText phoneEt;
	private LinearLayout passportView;
	private LinearLayout idView;

	/**
	 * Passenger type selector, built only when neither a type restriction nor edit mode is set.
	 */
	private AlertDialog ad;
	private String[] typeStr;
	/**
	 * Cred type labels, indexed by selectCredType - 1.
	 */
	private String[] credTypeStr;
	private int selectedType;
	/**
	 * 1 selects the civilian ID layout and 2 the passport layout; the default branches elsewhere
	 * treat any other value as 1.
	 */
	private int selectCredType;
	private AlertDialog adCred;
	private boolean isCanChooseCredType = true;// 默认可以选择证件类型
	/**
	 * Set once the user picks from the cred type selector; after that checkPassengerData skips the
	 * comparison and always asks before leaving.
	 */
	private boolean isChangeCred = false;
	private int defaultCredType;
	/**
	 * birthDate feeds the child/infant birth row and the ID layout, while birthday feeds the
	 * passport layout; parsePassenger picks one of them by cred type.
	 */
	private Date birthDate;
	private Date credDate;
	/**
	 * Both country codes start at "CN", are cleared to "" when the ID type is picked, and are
	 * replaced by the country pickers or a loaded passenger.
	 */
	private String credCountryCode = "CN";
	private String countryCode = "CN";
	private Date birthday;
	private boolean showCB = true;
	private String refId;
	/**
	 * A non-empty dbId marks a passenger already stored, which makes confirm update instead of
	 * insert and makes back compare with the stored record.
	 */
	private String dbId;

	/**
	 * Copied from a passed passenger and written unchanged into the returned one.
	 */
	private float insurance;

	/** 日历中的最小日期 */
	private Calendar min;
	/** 日历中的最大日期 */
	private Calendar max;
	/** 最小日期 */
	private Date datemin;
	/** 最大日期 */
	private Date datemax;
	private static final int MENU_ITEM_CONFIRM = 1;

	/**
	 * -1 means the user may switch types; 0 to 2 fixes the type to that constant.
	 */
	private int selectedRestrict;

	private boolean requirePhone;

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s10_new_pass);

		// set the header
		showUpMark();
		showLeftText(getString(R.string.global_cancel));
		hideLeftIcon();
		boolean isEdit = false;
		boolean showSelect = true;

		requirePhone = false;
		Bundle b = getIntent().getExtras();
		typeStr = getResources().getStringArray(R.array.global_passengertype);
		credTypeStr = getResources().getStringArray(R.array.global_credtype);
		// Defaults before extras: an adult with a civilian ID.
		selectedType = TYPE_ADULT;
		selectCredType = 1;

		credTypeRow = (ImageView) findViewById(R.id.s10_pass_iv_idtype);
		credTypeView = (RelativeLayout) findViewById(R.id.s10_pass_bt_idtype);

		nameEt = (EditText) findViewById(R.id.s10_pass_et_name);
		surnameEt = (EditText) findViewById(R.id.s10_pass_et_surname);
		givennameEt = (EditText) findViewById(R.id.s10_pass_et_givenname);
		phoneEt = (EditText) findViewById(R.id.s10_pass_et_phone);

		passportView = (LinearLayout) findViewById(R.id.s10_pass_passport_view);
		idView = (LinearLayout) findViewById(R.id.s10_pass_view_id);

		if (b != null) {
			selectedRestrict = b.getInt(PARAM_TYPE_RESTRICT, -1);

			requirePhone = b.getBoolean(PARAM_REQUIRE_PHONE);

			// Clamps out-of-range values to -1, so a caller that passes 5 gets a free choice
			// instead of an index past the end of typeStr.
			if (selectedRestrict > TYPE_INFANT || selectedRestrict < 0) {
				selectedRestrict = -1;
			}

			if (selectedRestrict != -1) {
				selectedType = selectedRestrict;
			}
			isEdit = b.getBoolean(PARAM_EDIT_RESTRICT);
			isCanChooseCredType = b.getBoolean(PARAM_SHOW_SELECT_CREDTYPE,
					true);
			// The cred type is derived first because prepareLayout branches on selectCredType to
			// fill either the passport or the ID fields.
			Passenger p = b.getParcelable(PARAM_PASSENGER);
			if (p != null) {
				switch (p.idType) {
				case ID_PASSPORT:
					selectCredType = 2;
					break;
				default:
					selectCredType = 1;
					break;

				}
				// prepareLayout also sets selectedType from the passenger's passType, so the
				// following changeLayout and changeCredLayout draw the sections for that type.
				prepareLayout(p, isEdit);
				dbId = p.dbId;
				refId = p.referenceId;
				insurance = p.getInsurace();
				credCountryCode = p.getCredCountry();
				countryCode = p.getCountry();
				changeLayout();
				changeCredLayout();
			} else {
				// With no passenger to copy from, the cred type comes from PARAM_DEFAULT_CREDTYPE,
				// defaulting to 1.
				selectCredType = b.getInt(PARAM_DEFAULT_CREDTYPE, 1);
			}
			showCB = b.getBoolean(PARAM_SHOW_CHECKBOX);
			showSelect = b.getBoolean(PARAM_SHOW_SELECT);
		} else {
			selectedRestrict = -1;
		}

		if (isCanChooseCredType) {
			credTypeRow.setVisibility(View.VISIBLE);
			credTypeView.setClickable(true);
			// Menu index 0 maps to cred type 1 (ID) and clears both country codes. Index 1 maps to
			// type 2 (passport) and restores "CN" only when the launching passenger exists and has
			// an empty cred country; otherwise the codes are left as they are.
			adCred = PopupBuilder.getSelector(this, credTypeStr,
					new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							isChangeCred = true;
							selectCredType = arg1 + 1;
							if (arg1 == 0) {
								credCountryCode = "";
								countryCode = "";
							} else if (arg1 == 1
									&& ((Passenger) getIntent().getExtras().getParcelable(PARAM_PASSENGER)) != null
									&& TextUtils.isEmpty(((Passenger) getIntent().getExtras().getParcelable(PARAM_PASSENGER)).credCountry)) {
								credCountryCode = "CN";
								countryCode = "CN";
							}
							changeCredLayout();
						}
					}, false);
			findViewById(R.id.s10_pass_bt_idtype).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							adCred.show();
						}
					});
		} else if (b.containsKey("default_credtype") && !isCanChooseCredType) {
			credTypeRow.setVisibility(View.GONE);
			credTypeView.setClickable(false);
			defaultCredType = b.getInt(PARAM_DEFAULT_CREDTYPE);
			selectCredType = defaultCredType;
			changeCredLayout();
		}

		// 已限定成人、儿童还是婴儿时不能切换
		if (selectedRestrict != -1 || isEdit) {
			// 不能修改类型
			changeLayout();
			changeCredLayout();
		} else {
			ad = PopupBuilder.getSelector(this, typeStr,
					new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							selectedType = arg1;

							if (selectedType != TYPE_ADULT
									&& birthDate == null) {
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
							// A type switch always ends with no birth date and the civilian ID
							// type, so a date chosen under the old type's limits does not carry
							// over.
							birthDate = null;
							changeLayout();
							selectCredType = 1;
							changeCredLayout();
						}
					}, false);

			findViewById(R.id.s10_pass_bt_passtype).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ad.show();
						}
					});
		}

		// 只需要在新增联系人给用户一个提示 保存联系人后就是用户直接的选择
		if (showCB) {
			// The whole save row toggles the checkbox, and confirm reads that checkbox to decide
			// whether to store the passenger.
			findViewById(R.id.s10_pass_bt_save).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckBox cb = (CheckBox) findViewById(R.id.s10_pass_cb_save);
							cb.toggle();
						}
					});
		} else {
			findViewById(R.id.s10_pass_bt_save).setVisibility(View.GONE);
		}

		if (showSelect) {
			// Opens the saved-passenger list with request code 0; it passes the type restriction
			// and cred settings, and onActivityResult fills the form from the pick.
			findViewById(R.id.s10_pass_sec3).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent i = new Intent(S10NewPassenger.this,
									S04SimpleList.class);
							i.putExtra("list", S04SimpleList.LIST_ALL_PASSENGER);
							i.putExtra("type", selectedRestrict);
							i.putExtra("choose_cred", isCanChooseCredType);
							i.putExtra("cred_type", selectCredType);
							startActivityForResult(i, 0);

						}
					});

		} else {
			findViewById(R.id.s10_pass_sec3).setVisibility(View.GONE);
		}

		// This picker is wired unless the screen is editing a passenger that already has a birth
		// date, so that stored date cannot be changed.
		if (!(isEdit && birthDate != null)) {
			findViewById(R.id.s10_pass_bt_birth).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Calendar c = Calendar.getInstance();
							min = Calendar.getInstance();
							max = Calendar.getInstance();
							if (birthDate != null) {
								c.setTime(birthDate);
							} else {
								c.setTime(new Date());
							}
							// Child range: the DATE_MIN/DATE_MAX extras when at least one is
							// present, otherwise from today minus 12 years to today minus 2 years.
							// Infant range: today minus 2 years to today. Any other type: today
							// minus 12 years to today.
							if (selectedType == TYPE_CHILD) {
								Intent i = getIntent();
								datemin = (Date) getIntent()
										.getSerializableExtra(DATE_MIN);
								datemax = (Date) getIntent()
										.getSerializableExtra(DATE_MAX);
								if (datemin == null && datemax == null) {
									min.setTime(new Date());
									min.setTime(new Date());
									min.add(Calendar.YEAR, -12);
									max.add(Calendar.YEAR, -2);
								} else {
									min.setTime(datemin);
									max.setTime(datemax);
								}
							} else if (selectedType == TYPE_INFANT) {
								min.setTime(new Date());
								min.add(Calendar.YEAR, -2);
							} else {
								min.setTime(new Date());
								min.add(Calendar.YEAR, -12);
							}
							DatePickerDialog dpd = DatePickerDialog
									.newInstance(new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePickerDialog datePickerDialog,
												int year, int month, int day) {
											// Keeps only the picked day at 00:00:00, then shows it
											// as yyyy-MM-dd.
											Calendar c = Calendar.getInstance();
											c.set(year, month, day, 0, 0, 0);
											birthDate = c.getTime();
											refreshBirthDate(
													R.id.s10_pass_tv_birth,
													birthDate,
													R.string.s10_newpass_et_birthday);
										}
									}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
											c.get(Calendar.DAY_OF_MONTH));
							dpd.setRange(min.getTime(), max.getTime());
							dpd.show(getSupportFragmentManager(), "S06Single");
						}
					});
		}

		// 生日点击 弹出日历选择框
		findViewById(R.id.s10_pass_et_birthday).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						min = Calendar.getInstance();
						max = Calendar.getInstance();
						if (birthday != null) {
							c.setTime(birthday);
						} else {
							c.setTime(new Date());
						}
						// Same child and infant rules as the birth row, but for other types the
						// passport birthday range is from today minus 100 years to today minus 12
						// years. An adult is therefore at least 12 years old on the picker.
						if (selectedType == TYPE_CHILD) {
							Intent i = getIntent();
							datemin = (Date) getIntent().getSerializableExtra(
									DATE_MIN);
							datemax = (Date) getIntent().getSerializableExtra(
									DATE_MAX);

							if (datemin == null && datemax == null) {
								min.setTime(new Date());
								min.setTime(new Date());
								min.add(Calendar.YEAR, -12);
								max.add(Calendar.YEAR, -2);
							} else {
								min.setTime(datemin);
								max.setTime(datemax);
							}

						} else if (selectedType == TYPE_INFANT) {
							min.setTime(new Date());
							min.add(Calendar.YEAR, -2);
						} else {
							max.setTime(new Date());
							min.setTime(new Date());
							max.add(Calendar.YEAR, -12);
							min.add(Calendar.YEAR, -100);
						}
						DatePickerDialog dpd = DatePickerDialog.newInstance(
								new OnDateSetListener() {
									@Override
									public void onDateSet(
											DatePickerDialog datePickerDialog,
											int year, int month, int day) {
										Calendar c = Calendar.getInstance();
										c.set(year, month, day, 0, 0, 0);
										birthday = c.getTime();
										refreshBirthDate(
												R.id.s10_pass_et_birthday,
												birthday,
												R.string.s10_newpass_et_birthday);
									}
								}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
								c.get(Calendar.DAY_OF_MONTH));
						dpd.setRange(min.getTime(), max.getTime());
						dpd.show(getSupportFragmentManager(), "S06Single");
					}
				});

		// 证件有效期
		findViewById(R.id.s10_pass_et_creddate).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						if (credDate != null) {
							c.setTime(credDate);
						} else {
							c.setTime(new Date());
						}
						// The validity date may run from today up to 100 years ahead, so an
						// already expired document cannot be picked.
						min = Calendar.getInstance();
						max = Calendar.getInstance();
						max.add(Calendar.YEAR, 100);
						DatePickerDialog dpd = DatePickerDialog.newInstance(
								new OnDateSetListener() {
									@Override
									public void onDateSet(
											DatePickerDialog datePickerDialog,
											int year, int month, int day) {
										Calendar c = Calendar.getInstance();
										c.set(year, month, day, 0, 0, 0);
										credDate = c.getTime();
										refreshBirthDate(
												R.id.s10_pass_et_creddate,
												credDate,
												R.string.s10_newpass_et_creddate);
									}
								}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
								c.get(Calendar.DAY_OF_MONTH));
						dpd.setRange(min.getTime(), max.getTime());
						dpd.show(getSupportFragmentManager(), "S06Single");
					}
				});

		// Shows the dates loaded from a passed passenger, or the hints when the dates are still
		// null.
		refreshBirthDate(R.id.s10_pass_tv_birth, birthDate,
				R.string.s10_newpass_et_birthday);
		refreshBirthDate(R.id.s10_pass_et_birthday, birthday,
				R.string.s10_newpass_et_birthday);
		refreshBirthDate(R.id.s10_pass_et_creddate, credDate,
				R.string.s10_newpass_et_creddate);

		// Request codes 1 and 2 tell onActivityResult whether the picked country is the issuing
		// country or the nationality.
		findViewById(R.id.s10_pass_view_credcountry).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(S10NewPassenger.this,
								S05SearchList.class);
						intent.putExtra("type", S05SearchList.LIST_CHOOSE_COUNTRY);
						intent.putExtra("choose_type", false);
						startActivityForResult(intent, 1);
					}
				});

		findViewById(R.id.s10_pass_view_country).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(S10NewPassenger.this,
								S05SearchList.class);
						intent.putExtra("type", S05SearchList.LIST_CHOOSE_COUNTRY);
						intent.putExtra("choose_type", false);
						startActivityForResult(intent, 2);
					}

				});
	}

	/**
	 * Back handling. With no dbId the screen closes at once. With a stored record it closes only
	 * when the cred type was not changed and getDataChangeResult finds no difference; otherwise it
	 * asks first. If dbId is set but no record is found, nothing happens.
	 */
	private void checkPassengerData() {

		DatabaseManager dbm = DatabaseManager.getDbMgr();
		if (dbId != null && !dbId.equals("")) {
			Passenger dbPassenger = dbm.getPassengersByID(dbId);
			if (dbPassenger != null) {
				if (!isChangeCred) {
					if (getDataChangeResult(dbPassenger)) {
						finish();
					} else {
						// The negative button has no listener and just keeps the user editing;
						// only the positive button closes the screen.
						PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
								"退出本次编辑?", "继续编辑", null, "退出",
								new OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										finish();

									}
								}).show();

					}
				} else {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"退出本次编辑?", "继续编辑", null, "退出",
							new OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									finish();

								}
							}).show();

				}
			}
		} else {
			finish();
		}

	}

	/**
	 * Returns true when the form matches the stored passenger. A null field in the record counts
	 * as a match. Dates are compared as yyyy-MM-dd strings, so the time of day is ignored, and the
	 * passport dates must be non-null.
	 */
	private boolean getDataChangeResult(Passenger dbPassenger) {
		boolean result;
		String name = nameEt.getText().toString();
		String surname = surnameEt.getText().toString();
		String givenName = givennameEt.getText().toString();
		String id = ((EditText) findViewById(R.id.s10_pass_et_id)).getText()
				.toString();
		String passport = ((EditText) findViewById(R.id.s10_pass_et_passport))
				.getText().toString();
		boolean isMan = ((RadioButton) findViewById(R.id.s10_pass_rb_man))
				.isChecked();
		result = true;
		boolean sex = true;

		// Passport case: the radio state maps to the stored sex value, with 0 for the man button
		// and 1 for the woman button.
		switch (selectCredType) {
		case 2:
			if ((isMan && dbPassenger.getSex() == 0)
					|| (!isMan && dbPassenger.getSex() == 1)) {
				sex = true;
			} else {
				sex = false;
			}

			boolean date1 = true;
			// Infants skip the birthday check, and a non-infant without a birthday counts as
			// changed.
			if (selectedType != TYPE_INFANT) {
				if (birthday == null) {
					date1 = false;
				} else {
					if (changeDate1(birthday).equals(
							changeDate1(dbPassenger.birthDate))) {
						date1 = true;
					} else {
						date1 = false;
					}
				}
			}

			if (!(result && passport.equals(dbPassenger.getId())
					&& date1
					&& changeDate1(credDate).equals(
							changeDate1(dbPassenger.getCredDate())) && sex
					&& (credCountryCode.equals(dbPassenger.getCredCountry()) || dbPassenger
							.getCredCountry() == null) && (countryCode
						.equals(dbPassenger.getCountry()) || dbPassenger
						.getCountry() == null))) {
				result = false;
			} else {
				result = true;
			}
			break;

		default:
			// ID case: forDate turns a null date into "", so a null form date matches a null
			// stored date.
			if (result && id.equals(dbPassenger.getId())
					&& forDate(birthDate).equals(forDate(dbPassenger.birthDate))) {
				result = true;
			} else {
				result = false;
			}
			break;
		}
		// Every path must also pass the name checks; a null stored name, surname or given name
		// always counts as a match.
		if (result
				&& (name.equals(dbPassenger.name) || dbPassenger.name == null)
				&& (surname.equals(dbPassenger.getSurname()) || dbPassenger.getSurname() == null)
				&& (givenName.equals(dbPassenger.getGivename())|| dbPassenger.getGivename() == null)) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	private String changeDate(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		return simpleDateFormat.format(date);
	}

	/**
	 * Day-level string for comparison; unlike forDate it does not accept a null date.
	 */
	private String changeDate1(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * 校验输入并生成乘机人
	 * 
	 * @return 校验通过时的乘机人，否则为 null
	 */
	private Passenger parsePassenger() {
		Passenger p = null;
		String name = ((EditText) findViewById(R.id.s10_pass_et_name))
				.getText().toString();

		// Infant names must follow limitNameByInnf, for example "ZHANG/SAN"; no ID or passport
		// checks run for infants afterwards.
		if (selectedType == TYPE_INFANT) {
			if (!limitNameByInnf(name)) {
				PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
						getString(R.string.s10_newpass_et_name_inf), "确定",
						new OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								((EditText) findViewById(R.id.s10_pass_et_name))
										.requestFocus();
							}
						}, null, null).show();
				return p;
			}
		} else {
			if (selectCredType == 1) {
				// With the ID type, the form needs either a full name or both a surname and a
				// given name. For example, name "", surname "LI", given name "" fails the second
				// check below.
				if (name.equals("") && surnameEt.getText().toString().equals("")
						&& givennameEt.getText().toString().equals("")) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"请填写完整的乘机人姓名", "确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									((EditText) findViewById(R.id.s10_pass_et_name))
											.requestFocus();
								}
							}, null, null).show();
					return p;
				}
				// 这里判断乘机人姓名以及证件上面的姓名是否符合规则
				if (!name.equals("")) {
					if (!LimitInput.getLength(name)) {
						PopupBuilder
								.getDialog(
										S10NewPassenger.this,
										"操作失败",
										"姓名格式有误，汉字不能超过12个字符，英文不能超过28个字符",
										"确定", new OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												((EditText) findViewById(R.id.s10_pass_et_name))
														.requestFocus();
											}
										}, null, null).show();
						return p;
					}
				}
				if (name.equals("")
						&& (surnameEt.getText().toString().equals("") || givennameEt
								.getText().toString().equals(""))) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"请填写完整的乘机人姓名", "确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									((EditText) findViewById(R.id.s10_pass_et_name))
											.requestFocus();
								}
							}, null, null).show();
					return p;
				}
			} else if (selectCredType == 2) {
				if (surnameEt.getText().toString() == null || surnameEt.getText().toString().equals("")) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"请输入姓（英文）", "确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									((EditText) findViewById(R.id.s10_pass_et_surname))
											.requestFocus();
								}
							}, null, null).show();
					return p;
				}
				// 做限制
				if (surnameEt.getText().toString().length() < 2 || surnameEt.getText().length() > 28) {
					PopupBuilder
							.getDialog(S10NewPassenger.this, "操作失败",
									"姓（英文）格式有误，应为2-28个字母", "确定",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											((EditText) findViewById(R.id.s10_pass_et_surname))
													.requestFocus();
										}
									}, null, null).show();
					return p;
				}

				if (givennameEt.getText().toString() == null || givennameEt.getText().toString().equals("")) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"请输入名（英文）", "确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									((EditText) findViewById(R.id.s10_pass_et_givenname))
											.requestFocus();
								}
							}, null, null).show();
					return p;
				}
				// 做限制
				if (givennameEt.getText().toString().length() < 2 || givennameEt.getText().length() > 28) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"名（英文）格式有误，应为2-28个字母", "确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									((EditText) findViewById(R.id.s10_pass_et_givenname)).requestFocus();
								}
							}, null, null).show();
					return p;
				}

			}
		}

		String id = ((EditText) findViewById(R.id.s10_pass_et_id)).getText().toString();
		String passport = ((EditText) findViewById(R.id.s10_pass_et_passport)).getText().toString();

		// A missing ID number shows the dialog and skips the rest, so the method returns the
		// still-null p.
		if (selectCredType == 1 && selectedType != TYPE_INFANT
				&& (id == null || id.equals(""))) {
			PopupBuilder.getDialog(S10NewPassenger.this, "操作失败", "请输入身份证号",
					"确定", new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							((EditText) findViewById(R.id.s10_pass_et_id))
									.requestFocus();
						}
					}, null, null).show();
		} else {

			// Passport path for non-infants: passport number of up to 15 characters, a birthday
			// inside the age range, then a validity date, each failing with its own dialog.
			if (selectCredType == 2 && selectedType != TYPE_INFANT) {
				if (passport == null || passport.equals("")) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"请输入护照号", "确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									((EditText) findViewById(R.id.s10_pass_et_passport))
											.requestFocus();
								}
							}, null, null).show();
					return p;
				} else {
					if (passport.length() > 15) {
						PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
								"护照号应为<=15位字母或数字", "确定", new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										((EditText) findViewById(R.id.s10_pass_et_passport))
												.requestFocus();
									}
								}, null, null).show();
						return p;
					}
				}

				if (birthday == null) {
					if (selectedType != TYPE_INFANT) {
						PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
								"请选择出生日期", "确定", (OnClickListener) null,
								(String) null, (OnClickListener) null).show();
						return p;
					}
				} else {
					Calendar min = Calendar.getInstance();
					Calendar max = Calendar.getInstance();
					if (selectedType == TYPE_CHILD) {
						min.setTime(new Date());
						max.setTime(new Date());
						min.add(Calendar.YEAR, -12);
						max.add(Calendar.YEAR, -2);
						// Day-level bounds: with today's year Y, a child born exactly 12 years ago
						// today is accepted, and one born a day earlier is rejected.
						if (compareBefore(birthday, min.getTime())
								|| compareAfter(birthday, max.getTime())) {
							PopupBuilder.getDialog(S10NewPassenger.this,
									"操作失败", "儿童年龄有误，应为2~12岁", "确定",
									new OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}, null, null).show();
							return p;
						}
					} else if (selectedType == TYPE_INFANT) {
						min.setTime(new Date());
						min.add(Calendar.YEAR, -2);
						if (compareBefore(birthday, min.getTime())
								|| compareAfter(birthday, max.getTime())) {
							PopupBuilder.getDialog(S10NewPassenger.this,
									"操作失败", "婴儿年龄有误，应为0~2岁", "确定",
									new OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}, null, null).show();
							return p;
						}
					}
				}

				if (credDate == null) {
					PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
							"请选择证件有效期", "确定", null, null, null).show();
					return p;
				}
			}

			String phone = ((EditText) findViewById(R.id.s10_pass_et_phone))
					.getText().toString();
			// The phone number is optional; it is checked by LimitInput.telLimit only when
			// non-empty and the passenger is not an infant.
			if (selectedType != TYPE_INFANT && phone != null
					&& !phone.equals("") && !LimitInput.telLimit(phone)) {
				PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
						"您输入的手机号码格式有误，请检查", "确定", new OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {
								((EditText) findViewById(R.id.s10_pass_et_phone))
										.requestFocus();
							}
						}, null, null).show();
			} else if (birthDate != null && datemax != null && datemin != null
					&& (compareBefore(birthDate, datemin)
							|| compareAfter(birthDate, datemax))) {
				// 生日输入错误
				PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
						"儿童年龄有误，应为2~12岁", "确定",
						new OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {
							}
						}, null, null).show();
			} else {
				// With the ID type, children and infants need a birth date within their age range,
				// while an adult may leave it empty.
				if (selectCredType == 1) {
					if (birthDate == null) {
						if (selectedType != TYPE_ADULT) {
							PopupBuilder.getDialog(S10NewPassenger.this, "操作失败",
									"请选择出生日期", "确定", (OnClickListener) null,
									(String) null, (OnClickListener) null).show();
							return p;
						}
					} else {
						Calendar min = Calendar.getInstance();
						Calendar max = Calendar.getInstance();
						if (selectedType == TYPE_CHILD) {
							min.setTime(new Date());
							max.setTime(new Date());
							min.add(Calendar.YEAR, -12);
							max.add(Calendar.YEAR, -2);
							if (compareBefore(birthDate, min.getTime())
									|| compareAfter(birthDate, max.getTime())) {
								PopupBuilder.getDialog(S10NewPassenger.this,
										"操作失败", "儿童年龄有误，应为2~12岁", "确定",
										new OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {
											}
										}, null, null).show();
								return p;
							}
						} else if (selectedType == TYPE_INFANT) {
							min.setTime(new Date());
							min.add(Calendar.YEAR, -2);
							if (compareBefore(birthDate, min.getTime())
									|| compareAfter(birthDate, max.getTime())) {
								PopupBuilder.getDialog(S10NewPassenger.this,
										"操作失败", "婴儿年龄有误，应为0~2岁", "确定",
										new OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {
											}
										}, null, null).show();
								return p;
							}
						}

					}
				}
				p = new Passenger();
				p.name = name;
				switch (selectedType) {
				case TYPE_ADULT:
					p.passType = PassType.TYPE_ADULT;
					break;
				case TYPE_CHILD:
					p.passType = PassType.TYPE_CHILD;
					break;
				case TYPE_INFANT:
					p.passType = PassType.TYPE_INFANT;
					break;
				}
				p.birthDate = birthDate;
				p.idType = IdType.ID_CIVILLIAN;

				// Infants carry neither an ID nor a phone number in the result.
				if (selectedType == TYPE_INFANT) {
					p.id = "";
					p.phoneNumber = "";
				} else {
					p.id = id;
					p.phoneNumber = phone;
				}

				p.name = name;
				p.surname = surnameEt.getText().toString();
				p.givename = givennameEt.getText().toString();
				switch (selectCredType) {
				// The passport branch replaces the ID, uses the passport birthday instead of
				// birthDate, and adds sex, countries and the validity date. The ID branch sets sex
				// 0, empty countries and today as the validity date.
				case 2:
					p.idType = IdType.ID_PASSPORT;
					p.id = passport;
					p.birthDate = birthday;
					p.sex = ((RadioButton) findViewById(R.id.s10_pass_rb_man))
							.isChecked() ? 0 : 1;
					p.credCountry = credCountryCode;
					p.country = countryCode;
					p.credDate = credDate;
					break;

				default:
					p.idType = IdType.ID_CIVILLIAN;
					p.id = id;
					p.sex = 0;
					p.credCountry = "";
					p.country = "";
					p.credDate = new Date();
					break;
				}
			}
		}

		return p;
	}

	/**
	 * 婴儿姓名限制：仅含一个不在首尾的“/”，其余为英文字母
	 * 
	 * @param name
	 * @return boolean
	 */
	private static boolean limitNameByInnf(String name) {
		boolean flag = false;
		// Exactly one slash, not at either end, and letters only once it is removed: "ZHANG/SAN"
		// passes, while "/ZHANG", "A/B/C" and "LI/3" fail.
		if (name.contains("/") && !name.startsWith("/") && !name.endsWith("/")
				&& countCharNum(name)) {
			name = name.replace("/", "");
			String strPattern = "^[A-Za-z]+$";
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(name);
			flag = m.matches();
		}
		return flag;
	}

	/**
	 * 限制ID 范围
	 * 
	 * @param id
	 * @return boolean
	 */
	private static boolean limitID(String id) {
		// True for lengths 1 through 20 inclusive; a null id throws NullPointerException.
		return id.length() >= 1 && id.length() <= 20 ? true : false;
	}

	/**
	 * 判断名字中是否恰好存在一个/
	 * 
	 * @param name
	 * @return boolean
	 */
	private static boolean countCharNum(String name) {
		char[] list = name.toCharArray();
		int count = 0;
		// Counts slash characters one by one: "a/b" gives 1 and true, while "a//b" gives 2 and
		// false.
		for (int i = 0; i < list.length; i++) {
			if ("/".equals(String.valueOf((list[i]))))
				count++;
		}
		return (count == 1) ? true : false;
	}

	private void refreshBirthDate(int id, Date date, int showString) {
		TextView tv = (TextView) findViewById(id);
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			tv.setText(sdf.format(date));
		} else {
			// Clearing the text is what lets the hint appear again after a date is removed.
			tv.setHint(showString);
			tv.setText("");
		}

	}

	/**
	 * Fills the form from a passenger; the caller must set selectCredType first because it decides
	 * whether the passport or the ID fields are filled. The phone is never locked, and birthday is
	 * set only in the passport case.
	 */
	private void prepareLayout(Passenger p, boolean isEdit) {
		prepareLayout(p.name, R.id.s10_pass_et_name, isEdit);
		prepareLayout(p.surname, R.id.s10_pass_et_surname, isEdit);
		prepareLayout(p.givename, R.id.s10_pass_et_givenname, isEdit);
		switch (selectCredType) {
		case 2:
			prepareLayout(p.id, R.id.s10_pass_et_passport, isEdit);
			if (p.sex == 0) {
				RadioButton man = (RadioButton) findViewById(R.id.s10_pass_rb_man);
				man.setChecked(true);
			} else {
				RadioButton woman = (RadioButton) findViewById(R.id.s10_pass_rb_woman);
				woman.setChecked(true);
			}
			((TextView) findViewById(R.id.s10_pass_et_birthday)).setText(forDate(p.birthDate));
			((TextView) findViewById(R.id.s10_pass_et_creddate))
					.setText(forDate(p.credDate));
			birthday = p.birthDate;
			((TextView) findViewById(R.id.s10_pass_tv_credcountry)).setText(DatabaseManager
					.getDbMgr3().getCountryByCode(p.credCountry).getName());
			((TextView) findViewById(R.id.s10_pass_tv_country)).setText(DatabaseManager
					.getDbMgr3().getCountryByCode(p.country).getName());

			break;

		default:
			prepareLayout(p.id, R.id.s10_pass_et_id, isEdit);
			break;
		}

		prepareLayout(p.phoneNumber, R.id.s10_pass_et_phone, false);
		// Maps the passenger's passType onto selectedType so that the following changeLayout draws
		// that type.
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
			}
			((TextView) findViewById(R.id.s10_pass_tv_birth))
					.setText(forDate(p.birthDate));
		}
		birthDate = p.birthDate;
		credDate = p.credDate;
	}

	private void prepareLayout(String str, int id, boolean isEdit) {
		// Skips null, empty and the literal text "null", so the field keeps its hint. In edit mode
		// a filled field is greyed out and can no longer be focused.
		if (str != null && !str.equals("") && !str.equals("null")) {
			EditText et = (EditText) findViewById(id);
			et.setText(str);
			if (isEdit) {
				et.setClickable(false);
				et.setFocusable(false);
				et.setTextColor(Color.parseColor("#a0a0a0"));
			}
		}
	}

	/**
	 * Adult: section 2 shown, birth row hidden. Child: section 2 and birth row shown. Infant:
	 * section 2 hidden and birth row shown, with the infant name hint.
	 */
	private void changeLayout() {
		((TextView) findViewById(R.id.s10_pass_tv_passtype))
				.setText(typeStr[selectedType]);
		switch (selectedType) {
		case TYPE_ADULT:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.GONE);
			((EditText) findViewById(R.id.s10_pass_et_name))
					.setHint(R.string.s10_newpass_et_name);
			break;
		case TYPE_CHILD:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.s10_pass_et_name))
					.setHint(R.string.s10_newpass_et_name);
			break;
		case TYPE_INFANT:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.s10_pass_et_name))
					.setHint(R.string.s10_newpass_et_name_inf);
			break;
		}
	}

	/**
	 * Infants get no cred section and no name view, so only the name field and the birth row
	 * remain; children show the birth row inside the cred layout.
	 */
	private void changeCredLayout() {
		switch (selectedType) {
		case TYPE_CHILD:
			showCredLayout(true);
			break;
		case TYPE_INFANT:
			findViewById(R.id.s10_pass_sec2).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_view_name).setVisibility(View.GONE);
			refreshBirthDate(R.id.s10_pass_tv_birth, birthDate,
					R.string.s10_newpass_et_birthday);
			break;
		default:
			showCredLayout(false);
			break;
		}

	}

	private void showCredLayout(boolean isChild) {
		findViewById(R.id.s10_pass_sec2).setVisibility(View.VISIBLE);
		findViewById(R.id.s10_pass_view_name).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.s10_pass_tv_idtype)).setText(credTypeStr[selectCredType - 1]);

		// 证件类型

		switch (selectCredType) {
		case 1:
			idView.setVisibility(View.VISIBLE);
			passportView.setVisibility(View.GONE);
			// With the ID type, only children see the birth row; adults do not.
			showBirthLayout(isChild);
			refreshBirthDate(R.id.s10_pass_tv_birth, birthDate,
					R.string.s10_newpass_et_birthday);
			refreshBirthDate(R.id.s10_pass_et_birthday, birthday,
					R.string.s10_newpass_et_birthday);
			refreshBirthDate(R.id.s10_pass_et_creddate, credDate,
					R.string.s10_newpass_et_creddate);
			break;

		case 2:
			idView.setVisibility(View.GONE);
			passportView.setVisibility(View.VISIBLE);
			// The passport layout has its own birthday field, so the birth row is hidden even for
			// children.
			showBirthLayout(false);
			refreshBirthDate(R.id.s10_pass_tv_birth, birthDate,
					R.string.s10_newpass_et_birthday);
			refreshBirthDate(R.id.s10_pass_et_birthday, birthday,
					R.string.s10_newpass_et_birthday);
			refreshBirthDate(R.id.s10_pass_et_creddate, credDate,
					R.string.s10_newpass_et_creddate);

			break;

		default:
			break;
		}

	}

	private void showBirthLayout(boolean isShowBirth) {
		if (isShowBirth) {
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.s10_pass_birth_divider).setVisibility(View.GONE);
			findViewById(R.id.s10_pass_birth).setVisibility(View.GONE);
		}

	}

	// create option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single confirm action, always shown in the action bar with its text.
		menu.add(0, MENU_ITEM_CONFIRM, 0, getString(R.string.global_ok))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT
						| MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	// respond actions menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up/home arrow goes through the change check instead of closing directly.
		if (item.getItemId() == android.R.id.home) {
			checkPassengerData();
			return true;
		} else if (item.getItemId() == MENU_ITEM_CONFIRM) {
			// A null result means a validation dialog is already showing, so nothing else happens.
			Passenger p = parsePassenger();
			if (p != null) {
				p.dbId = dbId;
				p.referenceId = refId;
				p.setInsurace(insurance);

				boolean isSave = ((CheckBox) findViewById(R.id.s10_pass_cb_save))
						.isChecked();
				DatabaseManager dbm = DatabaseManager.getDbMgr();
				// With the checkbox shown, an unchecked box returns the passenger without touching
				// the database. With the checkbox hidden, the passenger is always stored: updated
				// when dbId is set, otherwise inserted after the duplicate check.
				if (showCB) {
					if (isSave) {
						if (dbId != null && !dbId.equals("")) {
							dbm.updatePassenger(p);
							returnPass(p);
						} else {
							optionPassengerTips(p, dbm);
						}
					} else {
						returnPass(p);
					}
				} else {
					if (dbId != null && !dbId.equals("")) {
						dbm.updatePassenger(p);
						returnPass(p);
					} else {
						optionPassengerTips(p, dbm);
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Looks for duplicates by ID or passport number, or by name for infants. Any match shows an
	 * error and keeps the screen open; otherwise the passenger is inserted and returned.
	 */
	private void optionPassengerTips(Passenger p, DatabaseManager dbm) {
		ArrayList<SortModel> queryList = new ArrayList<SortModel>();
		if (p.getPassType() != PassType.TYPE_INFANT) {
			queryList = dbm.queryPassenger(p.getId());
		} else {
			queryList = dbm.queryPassengerByINF(p.getName());
		}
		if (queryList.size() != 0) {
			DRALANIXDialog dialog = new DRALANIXDialog(S10NewPassenger.this);
			dialog.setTitle("错误提示");
			dialog.setText("身份信息已存在,请重新输入");
			dialog.setButtonPositive("确定", null);
			dialog.show();
		} else {
			dbm.insertPassenger(p);
			returnPass(p);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results leave the form as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				Passenger p = (Passenger) data
						.getParcelableExtra(S10NewPassenger.RETURN_CONTENT);
				// As in onB2BCreated, the cred type is derived before prepareLayout so the right
				// fields are filled.
				switch (p.idType) {
				case ID_PASSPORT:
					selectCredType = 2;
					break;
				default:
					selectCredType = 1;
					break;

				}
				prepareLayout(p, false);
				dbId = p.dbId;
				refId = p.referenceId;
				// Countries are copied only for passports; with the ID type the current codes are
				// kept.
				if (selectCredType == 2) {
					credCountryCode = p.getCredCountry();
					countryCode = p.getCountry();
				}
				changeLayout();
				changeCredLayout();

				break;
			case 1:
				TextView credCountry = (TextView) findViewById(R.id.s10_pass_tv_credcountry);
				if (data != null) {
					if (data.hasExtra("id")) {
						// The "id" extra holds the code that is stored, and the "code" extra holds
						// the text shown in the row.
						credCountryCode = data.getStringExtra("id");
						credCountry.setText(data.getStringExtra("code"));
					}
				}
				break;
			case 2:
				TextView country = (TextView) findViewById(R.id.s10_pass_tv_country);
				if (data != null) {
					if (data.hasExtra("id")) {
						countryCode = data.getStringExtra("id");
						country.setText(data.getStringExtra("code"));
					}
				}
			default:
				break;
			}
		}
	}

	/**
	 * Returns RESULT_OK with the passenger under RETURN_CONTENT and closes the screen.
	 */
	private void returnPass(Passenger p) {
		Intent i = new Intent();
		i.putExtra(S10NewPassenger.RETURN_CONTENT, p);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Null-safe yyyy-MM-dd formatting that returns "" for a null date.
	 */
	public String forDate(Date date) {
		String s = "";

		if (date != null && !date.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * Both dates are formatted and parsed back to drop the time of day, so two times on the same
	 * day are never before each other. For example, 10:00 and 08:00 on one day give false. A null
	 * argument throws.
	 */
	public boolean compareBefore(Date d1, Date d2) {
		DateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String s1 = mSimpleDateFormat.format(d1);
		String s2 = mSimpleDateFormat.format(d2);
		Date date1 = null;
		Date date2 = null;

		try {
			DateFormat SimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			date1 = SimpleDateFormat1.parse(s1);
			date2 = SimpleDateFormat1.parse(s2);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1.before(date2);
	}

	/**
	 * Same day-level truncation as compareBefore: a birthday later on the boundary day is not
	 * after that day.
	 */
	public boolean compareAfter(Date d1, Date d2) {
		DateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String s1 = mSimpleDateFormat.format(d1);
		String s2 = mSimpleDateFormat.format(d2);
		Date date1 = null;
		Date date2 = null;

		try {
			DateFormat SimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			date1 = SimpleDateFormat1.parse(s1);
			date2 = SimpleDateFormat1.parse(s2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1.after(date2);
	}

}
