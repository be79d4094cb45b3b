/*
 * Tabbed place picker: a ViewPager holds two S05FragmentSearchlist pages, one built with INTERNAL
 * and one with EXTERNAL, and a TabPageIndicator shows their titles. Each page reads its list type,
 * one-way flag and departure code from this activity's Intent, under the same key strings as
 * S05SearchList. A selection sets this activity's result, including RETURN_TYPE, and finishes it.
 * The home button finishes with RESULT_CANCELED.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.dralanix.sab2b.R;

public class S05SearchList1 extends B2BActivity {

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s05_new_scf);
		showUpMark();
		showLeftText(getString(R.string.global_choosecity));
		hideLeftIcon();
		// The array order fixes the tab order: position 0 is domestic and position 1
		// international, matching the titles below.
		Fragment[] frags = {
				S05FragmentSearchlist.newIntance(S05SearchList1.INTERNAL),
				S05FragmentSearchlist.newIntance(S05SearchList1.EXTERNAL) };
		String[] titles = { "国内", "国际" };
		FragmentPagerAdapter adapter = new PagerAdapter(
				this.getSupportFragmentManager(), frags, titles);
		ViewPager pager = (ViewPager) findViewById(R.id.s05_vp);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) this
				.findViewById(R.id.s05_indicator);
		indicator.setViewPager(pager);
		// The indicator drives the pager, so the page callbacks go to it; all three are empty
		// here.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return false;
	}
	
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
	public static final String PARAM_PREVIOUS = "previous";
	/**
	 * 国内
	 */
	public static final int INTERNAL = 11;
	/**
	 * 国际
	 */
	public static final int EXTERNAL = 12;
	/**
	 * 返回选择的代码
	 */
	public static final String RETURN_CODE = "code";
	public static final String RETURN_ID = "id";
	/**
	 * 选择的是否为国内地点
	 */
	public static final String RETURN_TYPE = "return_type";

}
