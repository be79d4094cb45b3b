/*
 * Android screen that collects a contact's name, phone, postcode and postal address, checks them,
 * optionally stores the contact in the local database, and hands it back to the launching activity
 * as its result. Extras on the launching intent decide which controls appear: a save checkbox row,
 * a pick-from-contacts section, and a post mode that makes the postal fields required and swaps
 * the action-bar confirm item for an inline save button. Both confirm paths run operateContact,
 * which calls parseContact, then operateTips for database writes, and ends in returnCont, which
 * sets RESULT_OK and finishes.
 */
package com.fenlarel.scb2b.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.DRALANIXDialog;
import com.example.sortlistview.SortModel;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新增 联系人 页面
 */
public class S10NewContact extends B2BActivity {
	
	/**
	 * Item id for the action-bar confirm entry, matched again in onOptionsItemSelected.
	 */
	private static final int MENU_ITEM_CONFIRM = 1;

	public static final String PARAM_CONTACT = "contact";
	public static final String PARAM_SHOW_CHECKBOX = "check";
	public static final String PARAM_SHOW_SELECT = "select";
	public static final String PARAM_SHOW_POST = "post";
	public static final String PARAM_SHOW_POSTEDIT = "postedit";

	/**
	 * Key used both for the contact this screen returns and for the contact read back from the
	 * picker in onActivityResult.
	 */
	public static final String RETURN_CONTENT = "content";
	public static final String RETURN_SAVE = "save";
	private boolean isPost = false;
	/**
	 * When true, a contact picked from the list fills the form instead of being returned at once.
	 */
	private boolean isPostEdit = false;
	private Button postSave;
	/**
	 * Id of the contact passed in, as a string; stays null when no contact extra was given.
	 */
	private String dbId;

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s10_new_contact);
		showUpMark();
		showLeftText(getString(R.string.global_cancel));
		hideLeftIcon();
		
		boolean showCB = true;
		boolean showSelect = true;
		

		// With no extras the defaults keep the checkbox row and pick section visible; with extras,
		// a missing key reads as false and hides them.
		Bundle b = getIntent().getExtras();
		if(b!=null){
			Contact c = b.getParcelable(PARAM_CONTACT);
			if (c != null) {
				prepareLayout(c);
				// Kept so operateContact can stamp it onto the freshly parsed contact.
				dbId=c.getId()+"";
			}
			showCB =b.getBoolean(PARAM_SHOW_CHECKBOX);
			showSelect = b.getBoolean(PARAM_SHOW_SELECT);
			isPost = b.getBoolean(PARAM_SHOW_POST,false);
			isPostEdit = b.getBoolean(PARAM_SHOW_POSTEDIT,false);
		}
		
		// This row's visibility is what operateContact later checks to decide whether the checkbox
		// applies.
		if(showCB){
			findViewById(R.id.s10_cont_bt_save).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击按钮文字时，使checkbox改变状态
					((CheckBox) findViewById(R.id.s10_cont_cb_save)).toggle();
				}
			});
		}else{
			findViewById(R.id.s10_cont_bt_save).setVisibility(View.GONE);
		}
		
		if (showSelect) {
			// 从联系人库选择
			findViewById(R.id.s10_cont_sec3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//切换到选择联系人界面
					Intent i = new Intent(S10NewContact.this,S04SimpleList.class);
					i.putExtra("list", S04SimpleList.LIST_ALL_CONTACT);
					// Request code 0 is not checked in onActivityResult; any OK result is handled
					// the same way.
					startActivityForResult(i, 0);
				}
			});
		}else{
			findViewById(R.id.s10_cont_sec3).setVisibility(View.GONE);
		}
		
		postSave=(Button)findViewById(R.id.s10_cont_post_save);
		postSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				operateContact();
			}
		});
		// Post mode shows the inline save button, and onCreateOptionsMenu then leaves out the
		// confirm item, so exactly one confirm control is offered.
		if(isPost){
			findViewById(R.id.s10_cont_et_postaddress_may).setVisibility(View.GONE);
			findViewById(R.id.s10_cont_et_postcode_may).setVisibility(View.GONE);
			postSave.setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.s10_cont_et_postaddress_may).setVisibility(View.VISIBLE);
			findViewById(R.id.s10_cont_et_postcode_may).setVisibility(View.VISIBLE);
			postSave.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 将输入的数据转化成联系人对象
	 */
	private Contact parseContact() {
		// Returns null whenever a check fails, after a dialog that refocuses the offending field;
		// checks run name, phone, postal fields in that order, so only the first error is
		// reported.
		Contact c = null;
		String name = ((EditText) findViewById(R.id.s10_cont_et_name)).getText().toString();
		//限制输入框的输入字数
		if (name!=null&&!name.equals("")) {
			if(!LimitInput.getLength(name)){
				PopupBuilder.getDialog(this, "操作失败","姓名格式有误，汉字不能超过12个字符，英文不能超过28个字符", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						((EditText) findViewById(R.id.s10_cont_et_name)).requestFocus();
					}
				},null, null).show();
				
			}else{
				String phone= ((EditText) findViewById(R.id.s10_cont_et_phone)).getText().toString();
				if(!LimitInput.telLimit(phone)){
					PopupBuilder.getDialog(this, "操作失败", "您输入的手机号码格式有误，请检查",  "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							((EditText) findViewById(R.id.s10_cont_et_phone)).requestFocus();
						}
					}, null, null).show();
					
				}else{
					String postcode = ((EditText) findViewById(R.id.s10_cont_et_postcode)).getText().toString();
					String postaddress = ((EditText) findViewById(R.id.s10_cont_et_postaddress)).getText().toString();
					// Only in post mode are empty postcode or address rejected; otherwise both may
					// be left empty.
					if(isPost){
						if(postcode==null||postcode.equals("")){
							PopupBuilder.getDialog(this, "操作失败","请输入邮政编码", "确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									((EditText) findViewById(R.id.s10_cont_et_postcode)).requestFocus();
								}
							},null, null).show();
							return c;
						}
						if(postaddress==null||postaddress.equals("")){
							PopupBuilder.getDialog(this, "操作失败","请输入邮寄地址", "确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									((EditText) findViewById(R.id.s10_cont_et_postaddress)).requestFocus();
								}
							}, null, null).show();
							return c;
						}
					}
					// A non-empty postcode must be exactly six digits: "100080" passes, "10008"
					// and "1000a0" fail.
					if(postcode!=null&&!postcode.equals("")&&!limitPostCode(postcode)){
						PopupBuilder.getDialog(this, "操作失败", "请输入正确的邮政编码", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								((EditText) findViewById(R.id.s10_cont_et_postcode)).requestFocus();
							}
						}, null, null).show();
					}else{
						c = new Contact();
						c.setPhone(phone);
						c.setName(name);
						c.setPostcode(postcode);
						c.setPostaddress(postaddress);
					}
				}
			}
		} else {
			PopupBuilder.getDialog(this, "操作失败", "请输入姓名", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					((EditText) findViewById(R.id.s10_cont_et_name)).requestFocus();
				}
			}, null, null).show();
		}
		return c;
	}
	
	/**
	 * 将数据填充进布局中
	 * @param c
	 */
	private void prepareLayout(Contact c){
		//如果姓名为空，清空输入框
		EditText name = (EditText) findViewById(R.id.s10_cont_et_name);
		// Null or empty fields clear the input, so filling from another contact overwrites
		// anything typed earlier.
		if(c.getName()!=null&&!c.getName().equals("")){
			name.setText(c.getName());
		}else{
			name.setText("");
		}
		//如果电话号码为空，清空输入框
		EditText phone = (EditText) findViewById(R.id.s10_cont_et_phone);
		if (c.getPhone()!=null&&!c.getPhone().equals("")) {
			phone.setText(c.getPhone());
		}else {
			phone.setText("");
		}
		EditText postCode = (EditText) findViewById(R.id.s10_cont_et_postcode);
		if (c.getPostcode()!=null&&!c.getPostcode().equals("")) {
			postCode.setText(c.getPostcode());
		}else {
			postCode.setText("");
		}
		EditText postAddress = (EditText) findViewById(R.id.s10_cont_et_postaddress);
		if (c.getPostaddress()!=null&&!c.getPostaddress().equals("")) {
			postAddress.setText(c.getPostaddress());
		}else {
			postAddress.setText("");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(!isPost){
			menu.add(Menu.NONE, MENU_ITEM_CONFIRM, Menu.NONE, getString(R.string.global_ok)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean eventConsumed = false;

		// The home button leaves without setting a result.
		if (item.getItemId() == android.R.id.home) {
			//用户按下左上角应用图标，直接返回
			finish();
			eventConsumed = true;
		} else if (item.getItemId() == MENU_ITEM_CONFIRM) {
			//将输入的数据转化成联系人对象，判断checkbox的状态
			operateContact();
			eventConsumed = true;
		}

		return eventConsumed;
	}
	/**
	 * 将输入的数据转化成联系人对象，判断checkbox的状态
	 * 如果checkbox为选中状态，或者没有checkbox，需要将联系人对象保存至通讯录
	 */
	private void operateContact(){
		Contact c = parseContact();
		if (c != null) {
			// The incoming id is set first; operateTips may replace it with the id of a matching
			// stored row.
			c.setId(dbId);
			DatabaseManager dbm = DatabaseManager.getDbMgr();
			//如果有checkbox
			RelativeLayout rlSave = (RelativeLayout) findViewById(R.id.s10_cont_bt_save);
			// Row visible and box unchecked returns the contact with no database write; row hidden
			// means the contact is always saved.
			if(rlSave.getVisibility()==View.VISIBLE){
				//获取checkbox的状态
				boolean isSave = ((CheckBox) findViewById(R.id.s10_cont_cb_save)).isChecked();
				
				if (isSave) {
					operateTips(c,dbm);
				} else {
					returnCont(c);
				}
				//如果没有checkbox，直接保存到数据库
			} else {
				operateTips(c, dbm);
			}
		}
	}
	/**
	 * 判断联系人对象是否已经存在，如果不存在，直接将联系人对象insert到数据库
	 * 如果姓名和手机号已经存在，询问操作者是否更新原有条目
	 */
	private void operateTips(final Contact c,final DatabaseManager dbm){
		// Looks up stored contacts with the same name and phone to decide between insert and
		// overwrite.
		final ArrayList<SortModel> queryList=dbm.queryContact(c.getName(), c.getPhone());
		// No match: insert directly and return, with no prompt.
		if(queryList.size()==0){
			dbm.insertContact(c);
			returnCont(c);
		}else{
			DRALANIXDialog dialog =new DRALANIXDialog(this);
			dialog.setTitle("提示");
			dialog.setText("检测到该姓名和手机号已存在，是否覆盖原有条目?");
			dialog.setButtonPositive("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//修改操作
					c.setId(((Contact) queryList.get(0)).getId());
					DatabaseManager.getDbMgr().updateContact(c);
					returnCont(c);
				}
			});
			dialog.setButtonNegative("否",  new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining the overwrite inserts another row alongside the existing match.
					DatabaseManager.getDbMgr().insertContact(c);
					returnCont(c);
				}
			});
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the form unchanged; on OK, data is read without a null check.
		if (resultCode == RESULT_OK) {
			Contact c = data.getParcelableExtra(RETURN_CONTENT);
			// Outside post-edit mode the picked contact is returned as-is, skipping parseContact
			// and any database write.
			if(!isPostEdit){
				//将联系人对象返回
				returnCont(c);
			}else{
				prepareLayout(c);
			}
		}
	}

	private void returnCont(Contact c) {
		// The caller receives the contact under RETURN_CONTENT; finish follows setResult so that
		// result is delivered.
		Intent i = new Intent();
		//将联系人信息存放进intent
		i.putExtra(RETURN_CONTENT, c);
		setResult(RESULT_OK, i);
		finish();
	}
	/**
	 * 邮政编码校验
	 */
	private static boolean limitPostCode(String postCode) {
		// The anchors plus matches() require the whole string to be six ASCII digits; the pattern
		// is compiled anew on each call.
		String strPattern="^[0-9]{6}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m=p.matcher(postCode);
		return m.matches();
	}
}
