/*
 * Shows the stored passengers or contacts as a list sorted with PinyinComparator, with a SideBar
 * that jumps to the first item for a touched letter, and returns the tapped SortModel to the
 * caller. The list extra picks the source, and an optional type extra filters passengers. The
 * choose_cred and cred_type extras decide whether a tapped passenger must match a required
 * credential type before it is returned under RETURN_CONTENT with RESULT_OK.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SortModel;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * @description 简单列表界面
 * @filename S04SimpleList.java
 * */
public class S04SimpleList extends B2BActivity {
	
	/**
	 * When absent, or given a value above 2, the filter becomes -1 and all passengers are listed.
	 */
	public static final String PARAM_TYPE_RESTRICT = "type";			//type 乘客类型  若没type 显示所有
	
	public static final String PARAM_LIST = "list";
	public static final int LIST_ALL_PASSENGER = 0;
	public static final int LIST_ALL_CONTACT = 1;
	public static final int LIST_ALL_CREATECITY = 2;
	public static final String RETURN_CONTENT = "content";
	
	//证件类型
	public static final String PARAM_TYPE_CRED = "cred_type";
	/**
	 * When true, any tapped item is returned; when false, the item's credType must equal the
	 * cred_type extra.
	 */
	public static final String PARAM_TYPE_CHOOSECRED = "choose_cred";
	private boolean isChooseCred;
	private int selectCred;

	private List<SortModel> sourceDateList;
	// 汉字转换成拼音的类
	private PinyinComparator pinyinComparator;
	private S04ListAdapter adapter;
	private SideBar sideBar;
	private ListView sortListView;
	
	//type 乘机人类型
	private int typeRestrict; 
	
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s04_simplelist);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Bundle b = getIntent().getExtras();
		// A missing list extra falls back to the passenger list.
		int listType = b.getInt(PARAM_LIST, LIST_ALL_PASSENGER);
		isChooseCred = b.getBoolean(PARAM_TYPE_CHOOSECRED);
		selectCred = b.getInt(PARAM_TYPE_CRED);
		typeRestrict = b.getInt(PARAM_TYPE_RESTRICT, -1);
		// Only 0 to 2 are kept as type filters; anything larger becomes -1, which filledData
		// treats as no filter.
		if(typeRestrict>2) typeRestrict = -1;
		
		showUpMark();
		showLeftText(getString(R.string.global_choosecontact));
		hideLeftIcon();
		
		// 实例化汉字转拼音类
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no item starts with the touched letter, so the list stays where it is.
				if (position != -1)
					sortListView.setSelection(position);
			}
		});
		
		sortListView = (ListView)this.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				judgeChoose(position);
			}
		});

		// Sorting happens before the adapter is built, so adapter positions match the sorted order
		// used by the SideBar lookup.
		sourceDateList = filledData(listType);

		// 根据a-Z排序
		Collections.sort(sourceDateList, pinyinComparator);
		adapter = new S04ListAdapter(this, sourceDateList,listType);
		sortListView.setAdapter(adapter);
	}
	
	/**是否需要判断证件号码*/
	private void judgeChoose(int position){
		// In this mode any item is returned without checking its credential type.
		if(isChooseCred){
			SortModel sm = (SortModel) adapter.getItem(position);
			Intent i = new Intent();
			i.putExtra(RETURN_CONTENT, sm);
			setResult(RESULT_OK, i);
			finish();
		}else{
			SortModel sm = (SortModel) adapter.getItem(position);
				String showText = "";
				// The message is picked from the tapped item's credential type: 2 gets one message
				// and every other value the other.
				switch (sm.getCredType()) {
				case 2:
					showText = "请选择证件类型为身份证的乘机人";
					break;
				default:
					showText = "请选择证件类型为护照的乘机人";
					break;
				}
			// Only a matching credential type closes the screen with a result; a mismatch shows
			// the dialog and leaves the list open.
			if(sm.getCredType()!=selectCred){
				PopupBuilder.getDialog(S04SimpleList.this, "操作失败", showText, "确定", null, null, null).show();
			}else{
				Intent i = new Intent();
				i.putExtra(RETURN_CONTENT, sm);
				setResult(RESULT_OK, i);
				finish();
			}
		}
	}
	
	/** 对汉字进行处理名字列表 */
	private List<SortModel> filledData(int type) {
		ArrayList<SortModel> mSortList = null;
		switch (type) {
		case LIST_ALL_PASSENGER:
			// A negative typeRestrict loads every passenger; 0 to 2 load only passengers of that
			// type.
			if(typeRestrict<0) mSortList = DatabaseManager.getDbMgr().getAllPassengers();
			else mSortList = DatabaseManager.getDbMgr().getPassengersByType(typeRestrict);
			break;
		case LIST_ALL_CONTACT:
			mSortList = DatabaseManager.getDbMgr().getAllContacts();
			break;
		default:
			break;
		}
		List<String> sideBar = new ArrayList<String>();
		for (SortModel sm : mSortList)
			sideBar.add(sm.getSortLetters());
		HashSet<String> hs = new HashSet<String>();
		hs.addAll(sideBar);
		sideBar.clear();
		sideBar.addAll(hs);
		Collections.sort(sideBar);
		return mSortList;
	}
	
	/** 对menu中的item的不同选择的响应 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 点击后退
		if (item.getItemId() == android.R.id.home) {
			// The up arrow reports RESULT_CANCELED, so the caller receives no RETURN_CONTENT.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return false;
	}
}
