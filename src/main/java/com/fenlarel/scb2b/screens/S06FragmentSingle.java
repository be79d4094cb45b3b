/*
 * Builds the one-way flight search form and turns its state into either a ReqShopping or a
 * ReqShoppingJson request. The fragment holds departCode, arriveCode, selectedDate and three
 * passenger pickers. City pickers are opened through the hosting activity, whose onActivityResult
 * calls back into setDepartCity and setArriveCity; the date dialog writes selectedDate directly.
 * offDomestic and landDomestic follow those setters and refreshDomestic, and setFlightType turns
 * them into the infant picker's enabled state and the domestic flag the activity reads. getRequest
 * and getRequestJson return null while either city code is empty.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqShoppingJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.widgets.W04NumberPicker;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class S06FragmentSingle extends SherlockFragment implements S06TicketSearch.IShopping, S06TicketSearch.IShoppingTOJson{
	
	private TextView day,month,week;
	private TextView depart,arrive;
	//选择的出发城市和到达城市的代码
	private EditText bigCus;
	/**
	 * An empty string means no city is chosen: both request builders then return null, and the
	 * swap button does nothing while arriveCode is empty.
	 */
	private String departCode,arriveCode;
	//选择的出发日期
	private Date selectedDate;
	private W04NumberPicker adultNum,kidNum,infantNum;
	//新加的vip输入框
	private LinearLayout vipcode;
	
	/**
	 * Both start true and only turn false when a setter or refreshDomestic meets a code outside
	 * the domestic list; setFlightType reports domestic only when both are true.
	 */
	private boolean offDomestic=true,landDomestic=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.s06_tsf_single, null);
		adultNum=(W04NumberPicker)v.findViewById(R.id.s06_single_np_adult);
		//屏蔽掉vip编码输入
		vipcode=(LinearLayout)v.findViewById(R.id.s06_single_vipcode);
		
		if(Const.isSelf){
			vipcode.setVisibility(View.GONE);
		}
		
		adultNum.setMin(1);
		adultNum.setMax(9);
		// Keeps adults plus children at nine or fewer and infants no more than adults: with 3
		// adults, children max becomes 9-3=6 and infants max 3.
		adultNum.setOnNumberChangeListener(new W04NumberPicker.OnNumberChangeListener(){

			@Override
			public void onNumberChange(int num) {
				int res1=9-num;
				if(res1<0){
					res1=0;
				}
				infantNum.setMax(num);
				kidNum.setMax(res1);
			}
			
		});
		kidNum=(W04NumberPicker)v.findViewById(R.id.s06_single_np_kid);
		// These starting caps equal what the adult listener would set for one adult: 9-1=8
		// children and 1 infant.
		kidNum.setMax(8);
		infantNum=(W04NumberPicker)v.findViewById(R.id.s06_single_np_infant);
		kidNum.setIcon(getActivity().getResources().getDrawable(R.drawable.w04_kid_icon2));
		infantNum.setIcon(getActivity().getResources().getDrawable(R.drawable.w04_infant_icon3));
		infantNum.setMax(1);
		infantNum.setEnableStatus(true);
		departCode="PEK";
		arriveCode="TAO";
		day=(TextView)v.findViewById(R.id.s06_single_tv_day);
		month=(TextView)v.findViewById(R.id.s06_single_tv_month);
		week=(TextView)v.findViewById(R.id.s06_single_tv_week);
		depart=(TextView)v.findViewById(R.id.s06_single_tv_citydepart);
		arrive=(TextView)v.findViewById(R.id.s06_single_tv_cityarrive);
		bigCus=(EditText)v.findViewById(R.id.s06_single_et_vip);
		// 初始化默认的出发和到达城市
		depart.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(departCode)));
		arrive.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(arriveCode)));
		Calendar c=Calendar.getInstance();
		c.setTime(new Date());
		// The default departure is three days after today and keeps the current time of day.
		c.add(Calendar.DAY_OF_MONTH, 3);
		day.setText(c.get(Calendar.DAY_OF_MONTH)+"");
		month.setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		week.setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK)-1]);
		// 初始化到now的到3号的日期
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
		selectedDate=c.getTime();
		// 显示时把日期取出来显示
		refreshDateView();
		v.findViewById(R.id.s06_single_bt_citydepart).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 打开S05启动Activity
				Intent i=new Intent(getSherlockActivity(), S05SearchList1.class);
				i.putExtra("type", S05SearchList1.LIST_ALL_AIRPORT);
				i.putExtra("previous",getString(R.string.global_back));
				// Started from the activity rather than the fragment, so the result with request
				// code 1 arrives in S06TicketSearch.onActivityResult, which applies the departure
				// to every form.
				getSherlockActivity().startActivityForResult(i, 1);
			}
		});
		v.findViewById(R.id.s06_single_bt_cityarrive).setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				// 打开S05启动Activity
			   if(!departCode.equals("")){
				   Intent i=new Intent(getSherlockActivity(), S05SearchList1.class);
				   i.putExtra("type", S05SearchList1.LIST_LAND_AIRPORT);
				   i.putExtra("previous",getString(R.string.global_back));
				   i.putExtra("offcode", departCode);
				   i.putExtra("oneway", true);
				   getSherlockActivity().startActivityForResult(i, 2);
			   }
			}
		});
		v.findViewById(R.id.s06_single_bt_choosedate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The allowed range runs from now to five years ahead; the dialog opens on today,
				// not on selectedDate.
				Calendar min=Calendar.getInstance();
				min.setTime(new Date());
				Calendar max=Calendar.getInstance();
				max.setTime(new Date());
				max.add(Calendar.YEAR, 5);
				DatePickerDialog dpd=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year,
							int month, int day) {
						Calendar c=Calendar.getInstance();
						// Only year, month and day are replaced, so the stored Date carries the
						// current time of day.
						c.set(year, month, day);
						selectedDate=c.getTime();
						refreshDateView();
					}
				}, min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
				dpd.setRange(min.getTime(), max.getTime());
				dpd.show(getSherlockActivity().getSupportFragmentManager(), "S06Single");
			}
		});
		
		v.findViewById(R.id.s06_tsf_bt_switch).setOnClickListener(new View.OnClickListener(){      
			@Override
			public void onClick(View arg0){
				// 进行城市切换        
				if ((arriveCode == null) || (arriveCode.equals("")))            return;  
				// Order matters: setDepartCity clears the arrival whenever the departure changes,
				// so the old departure is saved in temp and applied as the arrival only after the
				// new departure is set. Both calls go through the activity, so every registered
				// form is swapped.
				String temp = departCode + "" ;
				((S06TicketSearch) getSherlockActivity()).setDepartCity(arriveCode);        
				((S06TicketSearch) getSherlockActivity()).setArriveCity(temp);        
				// Recomputes the infant picker's enabled state from the swapped codes.
				setFlightType();    
			}
		});
		
		
		return v;
	}
	private void refreshDateView(){
		Calendar c=Calendar.getInstance();
		c.setTime(selectedDate);
		day.setText(c.get(Calendar.DAY_OF_MONTH)+"");
		month.setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK_STRING from 0;
		// MONTH is already 0-based for MONTH_STRING.
		week.setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK)-1]);
	}
	public void setINFUseful(boolean isUseful){
		infantNum.setEnableStatus(isUseful);
	}
	private void refreshDomestic(){
		// A code found in neither list leaves the previous flag as it was.
		if(Const.innerList.contains(departCode)){
			offDomestic=true;
		}else if(Const.outList.contains(departCode)){
			offDomestic=false;
		}
		if(Const.innerList.contains(arriveCode)){
			landDomestic=true;
		}else if(Const.outList.contains(arriveCode)){
			landDomestic=false;
		}
	}
	/**
	 *@see 设置国内国际航线类型 
	 */
	public boolean setFlightType(){
		// Returns true only when both ends are domestic, which is also the only case where infants
		// are enabled; the activity stores this result as its isDomestic.
		boolean result=true;
		refreshDomestic();
		if(offDomestic&&landDomestic){
			setINFUseful(true);
		}else{
			setINFUseful(false);
			result=false;
		}
		return result;
	}
	@Override
	public ReqShopping getRequest() {
		ReqShopping req=null;
		// A null result makes the activity show getReqErrorString's message instead of searching.
		if((!departCode.equals(""))&&(!arriveCode.equals(""))){
			String vip=bigCus.getText().toString();
			if(vip.equals("")||vip==null){
				req=new ReqShopping("");
			}else{
				req=new ReqShopping(vip);
			}
			req.addOriginDestination(departCode, arriveCode, selectedDate);
			req.setPassNumber(adultNum.getNumber(), kidNum.getNumber(), infantNum.getNumber());
		}
		return req;
	}
	@Override
	public void setDepartCity(String cityCode) {
		// Picking the same code again does nothing. A new departure first clears the arrival,
		// because the arrival list was opened with the old departure code.
		if(!departCode.equals(cityCode)){
			setArriveCity("");
			departCode=cityCode;
			// Unlike refreshDomestic, any code outside innerList counts as international here. Its
			// label then comes from the second database, with the words 国际 and 机场 removed.
			if(Const.innerList.contains(cityCode)){  //国内
				offDomestic = true;
				depart.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(cityCode)));
			}else{ 
				//国际 
				offDomestic = false;
				depart.setText(DatabaseManager.getDbMgr3().getAirportByCodeForAirline(cityCode).replaceAll("国际", "").replaceAll("机场", ""));
			}  
		
		}
	}
	@Override
	public void setArriveCity(String cityCode) {
		if(!arriveCode.equals(cityCode)){
			arriveCode=cityCode;
			// An empty code fills the label with four non-breaking spaces and leaves landDomestic
			// unchanged.
			if(!cityCode.equals("")){
				if(Const.innerList.contains(cityCode)){              // 国内        
					landDomestic = true;                
					arrive.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(cityCode)));        
				}else{
					// 国际              
					landDomestic = false;                
					arrive.setText(DatabaseManager.getDbMgr3().getAirportByCodeForAirline(cityCode).replaceAll("国际", "").replaceAll("机场", ""));        
				}
			}else{
				arrive.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"));
			}
		}
	}
	@Override
	public String getReqErrorString() {
		return "目的地选择不完整";
	}
	@Override
	public ReqShoppingJson getRequestJson() {
		ReqShoppingJson req=null;
		if((!departCode.equals(""))&&(!arriveCode.equals(""))){
			req = new ReqShoppingJson();
			String code=bigCus.getText().toString();
			if(code==null||code.equals("")){
				req.setRequestorERSP("");
			}else{
				req.setRequestorERSP(code);
			}
			req.setArrCity(arriveCode);
			req.setDepCity(departCode);
			req.setPassengerType(true);
			// The takeoff date is sent as yyyy-MM-dd text, and the same Date is also attached to
			// the origin-destination leg.
			req.setTakeoffDate(changeDate(selectedDate));
			req.addOriginDestination(departCode, arriveCode, selectedDate);
			req.setPassNumber(adultNum.getNumber(), kidNum.getNumber(), infantNum.getNumber());
		}
		return req;
	}
	private String changeDate(Date d){
		// A new formatter is built on each call; the pattern pads month and day to two digits, so
		// month 3 prints as 03.
		SimpleDateFormat sm=new SimpleDateFormat("yyyy-MM-dd");
		return sm.format(d);
	}
}
