/*
 * Activity form of the place picker: it fills one list chosen by the PARAM_LIST extra from
 * DatabaseManager, sorts it by pinyin, and lets the user jump by side-bar letter or narrow the
 * list by typed text. onB2BCreated reads the extras, wires the side bar and item click, builds
 * SourceDateList through filledData, and attaches the adapter before adding the filter watcher.
 * Picking a row returns its name and id with RESULT_OK, while the home button returns
 * RESULT_CANCELED. No domestic/international split is made, and no domestic flag is returned.
 */
package com.fenlarel.scb2b.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.ClearEditText;
import com.example.sortlistview.S05PinyinComparator;
import com.example.sortlistview.S05SortAdapter;
import com.example.sortlistview.S05SortModel;
import com.example.sortlistview.SideBar;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 方便选择起降城市Activity
 */
public class S05SearchList extends B2BActivity {

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s05_scf);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Missing extras fall back to LIST_CITY, a one-way trip and, through PARAM_CHOOSE_TYPE,
		// the city title.
		int listType = b.getInt(PARAM_LIST, LIST_CITY);
		boolean isOneway = b.getBoolean(PARAM_ONEWAY, true);
		isAirport = b.getBoolean(PARAM_CHOOSE_TYPE, true);
		String code = b.getString(PARAM_OFF_CODE);

		showUpMark();
		// isAirport only picks the title text; it does not change which list is loaded.
		if (isAirport) {
			showLeftText(getString(R.string.global_choosecity));
		} else {
			showLeftText(getString(R.string.global_choosecountry));
		}
		hideLeftIcon();
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new S05PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);

		// The listener reads adapter and sortListView only when a letter is touched, so both can
		// be assigned further down in this method.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				S05SortModel sm = (S05SortModel) adapter.getItem(position);
				Intent i = new Intent();
				// RETURN_CODE carries the row's display name, not a code field, while RETURN_ID
				// carries its id.
				i.putExtra(RETURN_CODE, sm.getName());
				i.putExtra(RETURN_ID, sm.getId());
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});

		SourceDateList = filledData(listType, code, isOneway);

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new S05SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString().toLowerCase());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<S05SortModel> filterDateList = new ArrayList<S05SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter reuses SourceDateList itself, so the sort below reorders the full
			// list in place.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (S05SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row is kept when its name contains the text or its pinyin spelling begins with
				// it.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * 该方法为获取用于显示的列表的数据
	 * 
	 * @param type
	 *            列表类型
	 * @param code
	 *            OFF的城市代码
	 * @param isOneWay
	 *            单程/往返
	 * @return
	 */
	@SuppressWarnings("incomplete-switch")
	private List<S05SortModel> filledData(int type, String code,
			boolean isOneWay) {
		List<S05SortModel> mSortList = null;
		// Each list type reads a different DatabaseManager accessor. LIST_LAND_AIRPORT also needs
		// the departure code and the one-way flag. LIST_CHOOSE_COUNTRY is the last case, so its
		// missing break lets nothing fall through.
		switch (type) {
		case LIST_CITY:
			break;
		case LIST_ALL_AIRPORT:
			// 机场
			mSortList = DatabaseManager.getDbMgr().getAllAirports();
			break;
		case LIST_LAND_AIRPORT:
			// 到达机场可以选择的地点
			mSortList = DatabaseManager.getDbMgr()
					.getLandAirports(code, isOneWay);
			break;
		case LIST_CREATECITY:
			mSortList = DatabaseManager.getDbMgr2().getAllCreateCity();
			break;
		case LIST_CHOOSE_COUNTRY:
			mSortList = DatabaseManager.getDbMgr3().getAllCountry();
		}
		List<String> sideBar = new ArrayList<String>();
		for (S05SortModel sm : mSortList) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sm.getName());

			// 多音字开头的地名，手动指定首字拼音
			if (sm.getName().startsWith("重")) {
				pinyin = "chong";
			} else if (sm.getName().startsWith("长")) {
				pinyin = "chang";
			}
			if (sm.getName().startsWith("夏")) {
				pinyin = "xia";
			}
			if (sm.getName().startsWith("朝")) {
				pinyin = "chao";
			}

			// For example, "chang" for 长 gives "C", and a first letter outside A-Z puts the row
			// under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sm.setSortLetters(sortString.toUpperCase());
				sideBar.add(sortString.toUpperCase());
			} else {
				sm.setSortLetters("#");
				sideBar.add("#");
			}
		}

		// 去除重复的
		HashSet<String> hs = new HashSet<String>();
		hs.addAll(sideBar);
		sideBar.clear();
		sideBar.addAll(hs);
		Collections.sort(sideBar);
		return mSortList;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home button counts as a cancel: the caller gets RESULT_CANCELED and no
		// data.
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		// Any other menu item is left for other handlers.
		return false;
	}

	/**
	 * ListView
	 */
	private ListView sortListView;
	/**
	 * 侧边选择栏
	 */
	private SideBar sideBar;
	/**
	 * 传递过来的List中的数据模型
	 */
	private List<S05SortModel> SourceDateList;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private S05PinyinComparator pinyinComparator;
	private S05SortAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 输入框
	 */
	private ClearEditText mClearEditText;

	/**
	 * 显示城市数据
	 */
	public static final int LIST_CITY = 0;
	/**
	 * 显示所有机场
	 */
	public static final int LIST_ALL_AIRPORT = 1;
	/**
	 * 显示目的地所有机场
	 */
	public static final int LIST_LAND_AIRPORT = 2;
	/**
	 * 选择创建的城市
	 */
	public static final int LIST_CREATECITY = 3;
	/**
	 * 国家数据
	 */
	public static final int LIST_CHOOSE_COUNTRY = 4;
	/**
	 * 列表类型，显示城市，机场，或者创建城市
	 */
	public static final String PARAM_LIST = "type";
	/**
	 * 是单程，或者往返航班
	 */
	public static final String PARAM_ONEWAY = "oneway";
	/**
	 * 出发城市代码
	 */
	public static final String PARAM_OFF_CODE = "offcode";
	/**
	 * 返回选择的代码
	 */
	public static final String RETURN_CODE = "code";
	/**
	 * 返回选择项的id
	 */
	public static final String RETURN_ID = "id";
	public static final String PARAM_PREVIOUS = "previous";
	/**
	 * 选择的是机场or国家
	 */
	public static final String PARAM_CHOOSE_TYPE = "choose_type";
	/**
	 * 选择的是城市还是国家
	 */
	private boolean isAirport;

}
