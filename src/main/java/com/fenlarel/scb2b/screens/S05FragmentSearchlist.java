/*
 * Shows one tab of a place picker: a pinyin-sorted list of airports, limited to domestic or
 * international rows by the page type given to newIntance, with a letter side bar and a text
 * filter. onCreate reads the page type from the fragment arguments. onCreateView then reads the
 * list type, one-way flag and departure code from the host activity's Intent before initView
 * builds the list, so those steps must run in that order. filledData loads rows from
 * DatabaseManager, merges them without repeating an id and gives each a sort letter. Choosing a
 * row hands its name, id and domestic flag back as the host activity's result and finishes it.
 */
package com.fenlarel.scb2b.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.fenlarel.scb2b.commn.json.Const;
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

public class S05FragmentSearchlist extends SherlockFragment {
	/**
	 * Page type, S05SearchList1.INTERNAL or EXTERNAL; it stays 0 when the fragment is built
	 * without arguments.
	 */
	int type;

	/**
	 * 创建显示可选地点列表的Fragment
	 * 
	 * @param type
	 *            国内或国际：{@link S05SearchList1#INTERNAL}，{@link S05SearchList1#EXTERNAL}
	 */
	public static S05FragmentSearchlist newIntance(int type) {
		// The type travels in the arguments Bundle under "Type", which onCreate reads back, so it
		// survives the system recreating the fragment.
		S05FragmentSearchlist mSearchList = new S05FragmentSearchlist();
		Bundle b = new Bundle();
		b.putInt("Type", type);
		mSearchList.setArguments(b);
		return mSearchList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			type = b.getInt("Type", 0);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s05_scf, null);
		// 进入界面时隐藏软键盘
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The host activity's extras use the S05SearchList keys; a missing list type defaults to
		// LIST_CITY and a missing one-way flag to true.
		Intent intent = getActivity().getIntent();
		Bundle b = intent.getExtras();
		listType = b.getInt(S05SearchList.PARAM_LIST, S05SearchList.LIST_CITY);
		isOneway = b.getBoolean(S05SearchList.PARAM_ONEWAY, true);
		code = b.getString(S05SearchList.PARAM_OFF_CODE);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new S05PinyinComparator();
		// initView depends on listType, code, isOneway, characterParser and pinyinComparator, all
		// set just above.
		initView(view);
		return view;
	}

	/**
	 * 初始化各个view
	 * 
	 * @param view
	 */
	public void initView(View view) {
		s05ScfNoMatchView = (LinearLayout) view
				.findViewById(R.id.s05_scf_no_match_view);
		sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
		SourceDateList = filledData(listType, code, isOneway);
		// 设定 界面显示 无匹配图片； 设定 导航条是否显示； 设定 编辑框是否显示
		if (SourceDateList == null || SourceDateList.size() == 0) {
			sortListView.setVisibility(View.GONE);
			s05ScfNoMatchView.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.GONE);
			mClearEditText.setVisibility(View.GONE);
		} else {
			sortListView.setVisibility(View.VISIBLE);
			s05ScfNoMatchView.setVisibility(View.GONE);
			sideBar.setVisibility(View.VISIBLE);
			mClearEditText.setVisibility(View.GONE);
		}
		adapter = new S05SortAdapter(getActivity(), SourceDateList);
		Collections.sort(SourceDateList, pinyinComparator);
		sortListView.setAdapter(adapter);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// A position of -1 leaves the list scrolled where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The returned code extra carries the row's display name, and the id extra carries
				// its id.
				S05SortModel sm = (S05SortModel) adapter.getItem(position);
				Intent i = new Intent();
				i.putExtra(S05SearchList.RETURN_CODE, sm.getName());
				i.putExtra(S05SearchList.RETURN_ID, sm.getId());
				// True only on the domestic page.
				i.putExtra(S05SearchList1.RETURN_TYPE, type == S05SearchList1.INTERNAL);
				// The result is set before finish so that it reaches the activity that started the
				// host.
				getActivity().setResult(Activity.RESULT_OK, i);
				getActivity().finish();
			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is lower-cased first, so typing "BJ" filters the same as "bj".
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

	// 该参数取自宿主Activity的Intent
	int listType;
	// 该参数取自宿主Activity的Intent
	boolean isOneway;
	// 该参数取自宿主Activity的Intent
	String code;

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<S05SortModel> filterDateList = new ArrayList<S05SortModel>();
		// An empty filter reuses SourceDateList itself, so the sort below reorders the full list
		// in place and the adapter gets it back whole.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (S05SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row is kept when its name contains the text anywhere or its pinyin spelling
				// begins with it.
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
	 * @return 列表数据
	 */
	@SuppressWarnings("incomplete-switch")
	private List<S05SortModel> filledData(int type, String code,
			boolean isOneWay) {
		// 机场数据
		List<S05SortModel> mSortList = null;
		// Only LIST_ALL_AIRPORT and LIST_LAND_AIRPORT fill the list here; each builds a domestic
		// and an international list, and the page type picks one.
		switch (type) {
		case S05SearchList.LIST_ALL_AIRPORT:// 所有机场
			ArrayList<S05SortModel> outDataList = new ArrayList<S05SortModel>();
			ArrayList<S05SortModel> resultInnerOff = new ArrayList<S05SortModel>();
			ArrayList<S05SortModel> resultOutOff = new ArrayList<S05SortModel>();
			// outDataList is the master list from getDbMgr3. resultInnerOff starts with every
			// airport from getDbMgr, and those rows are not checked against the domestic code
			// list.
			outDataList.addAll(DatabaseManager.getDbMgr3().getAllAirlines()); // 总表
																				// 机场数据
			resultInnerOff.addAll(DatabaseManager.getDbMgr().getAllAirports());
			List<String> innerCodeList = Const.innerList;
			// A master row whose id is in Const.innerList goes to the domestic list and any other
			// row to the international list, skipped when a row with the same id is already there.
			// For example, two master rows with id X not in innerList yield one international
			// entry.
			for (int j = 0; j < outDataList.size(); j++) {
				if (innerCodeList.contains(outDataList.get(j).getId())) {
					if (!isContainsCode(resultInnerOff, outDataList.get(j)
							.getId())) {
						resultInnerOff.add(outDataList.get(j));
					}
				} else {
					if (!isContainsCode(resultOutOff, outDataList.get(j)
							.getId())) {
						resultOutOff.add(outDataList.get(j));
					}
				}
			}
			// this.type is needed because the parameter named type hides the page-type field.
			if (this.type == S05SearchList1.INTERNAL) {
				mSortList = resultInnerOff;
			} else if (this.type == S05SearchList1.EXTERNAL) {
				mSortList = resultOutOff;
			}
			break;
		case S05SearchList.LIST_LAND_AIRPORT:
			// 到达机场可以选择的地点
			ArrayList<S05SortModel> resultInnerLand = new ArrayList<S05SortModel>();
			ArrayList<S05SortModel> resultOutLand = new ArrayList<S05SortModel>();
			List<String> innerCode = Const.innerList;
			resultInnerLand.addAll(DatabaseManager.getDbMgr().getLandAirports(
					code, isOneWay));
			// The same split as above, for arrival airports: getLandAirports seeds the domestic
			// list, and the getDbMgr3 rows for this departure code and trip kind are divided by
			// Const.innerList with repeated ids dropped.
			ArrayList<S05SortModel> innerDataLand = DatabaseManager.getDbMgr3()
					.getLandAirportsForAirline(code, isOneWay);
			for (int j = 0; j < innerDataLand.size(); j++) {
				if (innerCode.contains(innerDataLand.get(j).getId())) {
					if (!isContainsCode(resultInnerLand, innerDataLand.get(j)
							.getId())) {
						resultInnerLand.add(innerDataLand.get(j));
					}
				} else {
					if (!isContainsCode(resultOutLand, innerDataLand.get(j)
							.getId())) {
						resultOutLand.add(innerDataLand.get(j));
					}
				}
			}
			if (this.type == S05SearchList1.INTERNAL) {
				mSortList = resultInnerLand;
			} else if (this.type == S05SearchList1.EXTERNAL) {
				mSortList = resultOutLand;
			}
			break;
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
			// These checks look only at the first character, so at most one of them matches a
			// name; 重庆, for example, gets "chong" and so the letter C.
			if (sm.getName().startsWith("夏")) {
				pinyin = "xia";
			}
			if (sm.getName().startsWith("朝")) {
				pinyin = "chao";
			}
			// The first letter of the spelling becomes the row's group: "chong" gives "C", and
			// anything outside A-Z, such as a digit, is grouped under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sm.setSortLetters(sortString.toUpperCase());
				sideBar.add(sortString.toUpperCase());
			} else {
				sm.setSortLetters("#");
				sideBar.add("#");
			}
		}
		HashSet<String> hs = new HashSet<String>();
		hs.addAll(sideBar);
		sideBar.clear();
		sideBar.addAll(hs);
		Collections.sort(sideBar);
		return mSortList;
	}

	/**
	 * 重复则 返回true，不重复就返回false
	 * 
	 * @param list
	 * @param code
	 * @return
	 */
	public boolean isContainsCode(List<S05SortModel> list, String code) {
		// Compares ids one by one with equals and stops at the first match; an empty list gives
		// false. Each call scans the whole list, so the merges above grow quadratically with list
		// size.
		boolean iscontainsCode = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId().equals(code)) {
				iscontainsCode = true;
				break;
			}
		}
		return iscontainsCode;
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
	 * 没有匹配时显示的图像
	 */
	private LinearLayout s05ScfNoMatchView;
	/**
	 * 传递过来的List中的数据模型
	 */
	private List<S05SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private S05PinyinComparator pinyinComparator;

	/**
	 * Built once in initView over SourceDateList; filterData later hands it each new list to show.
	 */
	private S05SortAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 输入框
	 */
	private ClearEditText mClearEditText;
}
