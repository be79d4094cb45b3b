/*
 * Hosts the one-way and round-trip search forms as pages of a ViewPager, and the query button
 * opens the matching result screen. Both fragments are registered in the shopping and shoppingJson
 * arrays, indexed by selectedId, which follows the selected page (0 one-way, 1 round trip).
 * isDomestic is set by the radio group, but each page change or city pick overwrites it with the
 * current fragment's setFlightType result. City codes returned by the picker screen are pushed to
 * both forms, so the two forms share the same departure and arrival.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqShoppingJson;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.viewpagerindicator.TabPageIndicator;
import com.dralanix.sab2b.R;

public class S06TicketSearch extends B2BActivity {
	
	private boolean isDomestic;
	private S06FragmentSingle fSingle;
	private S06FragmentRound fRound;
	private int selectedId;
	/**
	 * Same order as the pager's pages, so selectedId indexes these arrays directly.
	 */
	private IShopping[] shopping;
	private IShoppingTOJson[] shoppingJson;
	
	

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.s06_ticketsearchform);
		showUpMark();
		showLeftText(getString(R.string.global_bookticket));
		hideLeftIcon();
		fSingle=new S06FragmentSingle();
		fRound=new S06FragmentRound();
		
		shopping=new IShopping[]{
			fSingle,fRound	
		};
		shoppingJson=new IShoppingTOJson[]{
			fSingle,fRound	
		};
		
		//默认单程
		selectedId=0;
		//默认国内航线
		isDomestic=true;
		
		Fragment[] fragments={
				fSingle,fRound
		};
		String[] fragmentTitles={
				getString(R.string.s06_tsf_tab_single),getString(R.string.s06_tsf_tab_round)
		};
		FragmentPagerAdapter adapter=new PagerAdapter(getSupportFragmentManager(),fragments,fragmentTitles);
		ViewPager pager=(ViewPager)findViewById(R.id.s06_pager);
		pager.setAdapter(adapter);
		
		TabPageIndicator indicator=(TabPageIndicator)findViewById(R.id.s06_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){


			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}


			@Override
			public void onPageSelected(int arg0) {
				selectedId=arg0;
				// Switching tabs overrides the radio-button choice with the domestic status of the
				// new page's cities.
				setFlightType();
			}


			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		//设置rg状态变更事件
		RadioGroup rg=(RadioGroup)findViewById(R.id.s06_rg_dom_int);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				//判断选择的是国内还是国际标签
				if(arg1==R.id.s06_rb_dom){
					isDomestic=true;
				}else{
					isDomestic=false;
				}
			}
		});
		
		findViewById(R.id.s06_bt_query).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// There are three paths. When agents are not shown, or for self users, only the
				// JSON request is built and handed over through the static Const.json. Otherwise
				// the ReqShopping travels in the intent as shoppingReq, and Const.json is filled
				// as well.
				if(Const.isShowAgent){
					if(Const.isSelf){
						ReqShoppingJson json=shoppingJson[selectedId].getRequestJson();
						if(json==null){
							//弹出解释内容
							PopupBuilder.getDialog(S06TicketSearch.this, "注意！", shoppingJson[selectedId].getReqErrorString(), "确定", null, null, null).show();
						}else{
							//求情内容OK
							Intent i;
							if(selectedId==0){
								//调起单程机票查询界面
								i=new Intent(S06TicketSearch.this,S07SingleTrip.class);
								Const.json=json;
							}else {
								//调起往返机票查询界面
								i=new Intent(S06TicketSearch.this,S08MultipleTrip.class);
								Const.json=json;
							}
							//配置旅行请求参数
							json.setTicketType(isDomestic);
							// true marks a one-way trip, matching page 0.
							json.setTripType((selectedId==0)?true:false);
							//开启Activity
							startActivity(i);
						}
					}else{
						
						ReqShopping req=shopping[selectedId].getRequest();
						if(req==null){
							//弹出解释内容
							PopupBuilder.getDialog(S06TicketSearch.this, "注意！", shopping[selectedId].getReqErrorString(), "确定", null, null, null).show();
						}else{
							//求情内容OK
							Intent i;
							if(selectedId==0){
								//调起单程机票查询界面
								i=new Intent(S06TicketSearch.this,S07SingleTrip.class);
								i.putExtra("shoppingReq", req);
							}else {
								//调起往返机票查询界面
								i=new Intent(S06TicketSearch.this,S08MultipleTrip.class);
								i.putExtra("shoppingReq", req);
							}
							//配置旅行请求参数
							req.setDomestic(isDomestic);
							// S07/S08 and the flight list read the first leg and the domestic flag from Const.json on this path too
							Const.json=shoppingJson[selectedId].getRequestJson();
							Const.json.setTicketType(isDomestic);
							// Passes the page index itself as the flight type: 0 for one-way, 1
							// for round trip.
							req.setFlightType(selectedId);
							//开启Activity
							startActivity(i);
						}
					}
				}else{
					ReqShoppingJson json=shoppingJson[selectedId].getRequestJson();
					if(json==null){
						//弹出解释内容
						PopupBuilder.getDialog(S06TicketSearch.this, "注意！", shoppingJson[selectedId].getReqErrorString(), "确定", null, null, null).show();
					}else{
						//求情内容OK
						Intent i;
						if(selectedId==0){
							//调起单程机票查询界面
							i=new Intent(S06TicketSearch.this,S07SingleTrip.class);
							Const.json=json;
						}else {
							//调起往返机票查询界面
							i=new Intent(S06TicketSearch.this,S08MultipleTrip.class);
							Const.json=json;
						}
						//配置旅行请求参数
						json.setTicketType(isDomestic);
						json.setTripType((selectedId==0)?true:false);
						//开启Activity
						startActivity(i);
					}
				}
			}
		});
	}
	
	private void setFlightType(){
		if(selectedId==0){
			isDomestic=fSingle.setFlightType();
		}else{
			isDomestic=fRound.setFlightType();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=false;
		// Only the home item is handled; other items return false without calling the superclass.
		if(item.getItemId()==android.R.id.home){
			finish();
			result=true;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			// Codes 1 and 2 are the request codes the fragments use when opening the airport list
			// for departure and arrival; the chosen code comes back in the id extra.
			switch (requestCode) {
			case 1:
				setDepartCity(data.getStringExtra("id"));
				break;
			case 2:
				setArriveCity(data.getStringExtra("id"));
				break;
			default:
				break;
			}
			// Runs for any OK result, so isDomestic again follows the current page's cities,
			// overriding the radio buttons.
			setFlightType();
		}
	}
	
	/**
	 * Used by the ReqShopping path; IShoppingTOJson mirrors it for the JSON request, and both
	 * fragments implement both interfaces.
	 */
	interface IShopping{
		public String getReqErrorString();
		public ReqShopping getRequest();
		public void setDepartCity(String cityCode);
		public void setArriveCity(String cityCode);
	}
	interface IShoppingTOJson{
		public String getReqErrorString();
		public ReqShoppingJson getRequestJson();
		public void setDepartCity(String cityCode);
		public void setArriveCity(String cityCode);
	}
	public void setDepartCity(String city){
		// Only the shopping array is walked, but it holds both fragments, so each form receives
		// the city.
		for(IShopping i:shopping){
			i.setDepartCity(city);
		}
	}
	public void setArriveCity(String city){
		for(IShopping i:shopping){
			i.setArriveCity(city);
		}
	}
}
