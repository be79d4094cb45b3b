/*
 * A round-trip flight search form: it fills in default cities and dates, and keeps departure and
 * return dates, city codes and passenger counts in fields that are updated by pickers, dialogs and
 * the hosting activity. Changing the departure city clears the arrival city. Picking a departure
 * date moves the return date to the next day, and picking a return date that falls before
 * departure pulls the departure date back to it. The domestic flags decide whether the infant
 * picker is enabled. getRequest and getRequestJson read all this state into a request with an
 * outbound leg and a return leg, or return null while either city code is empty.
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

public class S06FragmentRound extends SherlockFragment implements S06TicketSearch.IShopping,
		S06TicketSearch.IShoppingTOJson {

	private W04NumberPicker adultNum;
	private W04NumberPicker kidNum;
	private W04NumberPicker infantNum;
	/**
	 * Airport codes for each end of the trip; an empty string means no city is chosen, and the
	 * request builders check for that.
	 */
	private String departCode;
	private String arriveCode;
	/**
	 * Selected outbound and return dates; the two refresh methods render them into the day, month
	 * and weekday labels.
	 */
	private Date dateStart;
	private Date dateEnd;
	private TextView dayDepart;
	private TextView monthDepart;
	private TextView weekDepart;
	private TextView dayArrive;
	private TextView monthArrive;
	private TextView weekArrive;
	private TextView depart;
	private TextView arrive;
	private EditText bigCus;
	private boolean offDomestic = true;	//起飞地是否为国内。
	private boolean landDomestic = true;	//降落地是否为国内。
	private LinearLayout vipcode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.s06_tsf_round, null);
		
		adultNum = (W04NumberPicker) v.findViewById(R.id.s06_round_np_adult);
		
		vipcode = (LinearLayout) v.findViewById(R.id.s06_round_vipcode);
		// When Const.isSelf is set, the layout holding the customer code field is hidden.
		if(Const.isSelf){
			vipcode.setVisibility(View.GONE);
		}
		
		adultNum.setMin(1);
		adultNum.setMax(9);
		// Keeps the totals within nine: kids may fill what adults leave, and infants may not
		// outnumber adults; for example, 3 adults allow up to 6 kids and 3 infants.
		adultNum.setOnNumberChangeListener(new W04NumberPicker.OnNumberChangeListener() {
			
			@Override
			public void onNumberChange(int num) {
				int res1 = 9 - num;
				if(res1 < 0) res1 = 0;
				infantNum.setMax(num);
				kidNum.setMax(res1);
			}
		});
		
		kidNum = (W04NumberPicker) v.findViewById(R.id.s06_round_np_kid);
		kidNum.setMax(8);
		
		infantNum = (W04NumberPicker) v.findViewById(R.id.s06_round_np_infant);
		
		kidNum.setIcon(getActivity().getResources().getDrawable(R.drawable.w04_kid_icon2));
		infantNum.setIcon(getActivity().getResources().getDrawable(R.drawable.w04_infant_icon3));
		
		infantNum.setMax(1);
		
		infantNum.setEnableStatus(true);
		
		// Default route shown before the user picks any city.
		departCode = "PEK";
		arriveCode = "TAO";
		
		dayDepart = (TextView) v.findViewById(R.id.s06_round_tv_dayaway);
		monthDepart = (TextView) v.findViewById(R.id.s06_round_tv_monthaway);
		weekDepart = (TextView) v.findViewById(R.id.s06_round_tv_weekaway);
		
		dayArrive = (TextView) v.findViewById(R.id.s06_round_tv_dayback);
		monthArrive = (TextView) v.findViewById(R.id.s06_round_tv_monthback);
		weekArrive = (TextView) v.findViewById(R.id.s06_round_tv_weekback);
		
		depart = (TextView) v.findViewById(R.id.s06_round_tv_citydepart);
		arrive = (TextView) v.findViewById(R.id.s06_round_tv_cityarrive);
		
		bigCus = (EditText) v.findViewById(R.id.s06_round_et_vip);
		
		depart.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(departCode)));
		arrive.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(arriveCode)));
		
		// The default departure is three days from today and the return is one day after that;
		// Calendar.add handles month rollover, so a departure on the 31st returns on the 1st of
		// the next month.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE,3);
		dayDepart.setText(c.get(Calendar.DAY_OF_MONTH)+"");
		monthDepart.setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		// DAY_OF_WEEK runs from 1 for Sunday, so subtracting one gives a zero-based index into
		// WEEK_STRING; MONTH is already zero-based.
		weekDepart.setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK) - 1]);
		
		dateStart = c.getTime();
		
		c.add(Calendar.DATE, 1);
		dayArrive.setText(c.get(Calendar.DAY_OF_MONTH)+"");
		monthArrive.setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		weekArrive.setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK) - 1]);
		
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
		
		dateEnd = c.getTime();
		
		v.findViewById(R.id.s06_round_bt_citydepart).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The picker is started on the activity, so its result with request code 1 reaches
				// the activity, not this fragment.
				Intent i = new Intent(S06FragmentRound.this.getSherlockActivity(),S05SearchList1.class);
				i.putExtra("type", S05SearchList1.LIST_ALL_AIRPORT);
				i.putExtra("previous",getString(R.string.global_back));
				S06FragmentRound.this.getSherlockActivity().startActivityForResult(i, 1);
			}
		});
		
		v.findViewById(R.id.s06_round_bt_cityarrive).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The arrival list depends on the departure airport, so it opens only once a
				// departure code is set; it passes that code and marks the search as round-trip,
				// using request code 2.
				if(!departCode.equals("")){
					Intent i = new Intent(S06FragmentRound.this.getSherlockActivity(),S05SearchList1.class);
					i.putExtra("type", S05SearchList1.LIST_LAND_AIRPORT);
					i.putExtra("previous",getString(R.string.global_back));
					i.putExtra("offcode", departCode);
					i.putExtra("oneway", false);
					S06FragmentRound.this.getSherlockActivity().startActivityForResult(i, 2);
				}
			}
		});
		
		v.findViewById(R.id.s06_round_bt_choosedateaway).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Departure may be picked from today up to five years ahead.
				Calendar min = Calendar.getInstance();
				min.setTime(new Date());
				
				Calendar max = Calendar.getInstance();
				max.setTime(new Date());
				max.add(Calendar.YEAR, 5);
				
				
				DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year,
							int month, int day) {
						
						Calendar c = Calendar.getInstance();
						c.set(year, month, day);
						
						dateStart = c.getTime();
						refreshDepartDateView();
						
						//返程日期设为出发日期后一天
						c.add(Calendar.DATE, 1);
						dateEnd = c.getTime();
						refreshArriveDateView();
					}
				}, min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
				
				dpd.setRange(min.getTime(), max.getTime());
				dpd.show(S06FragmentRound.this.getSherlockActivity().getSupportFragmentManager(), "S06RndStart");
			}
		});
		
		v.findViewById(R.id.s06_round_bt_choosedateback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The return range starts at the current departure date, not today, and spans five
				// years from it.
				Calendar min = Calendar.getInstance();
				min.setTime(dateStart);
				
				Calendar max = Calendar.getInstance();
				max.setTime(dateStart);
				max.add(Calendar.YEAR, 5);
				
				Calendar today = Calendar.getInstance();
				today.setTime(new Date());
				
				DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year,
							int month, int day) {
						
						Calendar c = Calendar.getInstance();
						c.set(year, month, day);
						
						dateEnd = c.getTime();
						refreshArriveDateView();
						//如果结束时间在开始时间之前，则开始时间设为结束时间。
						if(dateStart.after(dateEnd)){
							dateStart = dateEnd;
							refreshDepartDateView();
						}
						
					}
				}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
				
				dpd.setRange(min.getTime(), max.getTime());
				dpd.show(S06FragmentRound.this.getSherlockActivity().getSupportFragmentManager(), "S06RndEnd");
			}
		});
		
		v.findViewById(R.id.s06_round_bt_switch).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Swapping needs both ends; with no arrival chosen, nothing changes.
				if(arriveCode == null || arriveCode.equals("")) return;
				
				// The old departure code is saved first, because setting the new departure through
				// the activity changes departCode before the arrival is set.
				String temp = departCode + "";
				((S06TicketSearch)getSherlockActivity()).setDepartCity(arriveCode);
				((S06TicketSearch)getSherlockActivity()).setArriveCity(temp);
				
				// After swapping, the domestic flags and the infant picker are recomputed for the
				// new route.
				setFlightType();
				
			}
		});
		
		return v;
	}
	
	private void setINFUseful(boolean isUseful){
		infantNum.setEnableStatus(isUseful);
	}
	
	/**
	 * 
	 * @return 如果航程属于国际或地区航程，返回false，否则返回true。
	 */
	public boolean setFlightType(){
		refreshDomestic();
		if(offDomestic && landDomestic){
			setINFUseful(true);
			return true;
		}else{
			setINFUseful(false);
			return false;
		}
	}
	

	@Override
	public ReqShopping getRequest() {
		// Null signals an incomplete route; getReqErrorString gives the matching message.
		if(departCode.equals("") || arriveCode.equals("")) return null;
		
		String vip = bigCus.getText().toString();
		ReqShopping req = null;
		if(vip == null || vip.equals("") ){
			req = new ReqShopping("");
		}else{
			req= new ReqShopping(vip);
		}
		
		req = new ReqShopping(vip);
		// Builds two legs: the outbound leg on dateStart and the reversed route on dateEnd,
		// followed by the three passenger counts.
		req.addOriginDestination(departCode, arriveCode, dateStart);
		req.addOriginDestination(arriveCode, departCode, dateEnd);
		req.setPassNumber(adultNum.getNumber(), kidNum.getNumber(), infantNum.getNumber());
		
		return req;
	}
	
	
	/**
	 * 设置起飞城市
	 * @param cityCode
	 */

	@Override
	public void setDepartCity(String cityCode) {
		// Picking the same city again returns early, so the chosen arrival is kept.
		if(departCode.equals(cityCode)) {
			return;
		}
		
		//切换起飞城市后，则将目的地清空
		setArriveCity("");
		
		departCode = cityCode;
		// Codes in innerList are shown with the short city name; any other code is labelled from
		// the airline airport lookup, with the substrings "国际" and "机场" removed.
		if(Const.innerList.contains(cityCode)){
			offDomestic = true;
			depart.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(cityCode)));
		}else{
			offDomestic = false;
			depart.setText(DatabaseManager.getDbMgr3().getAirportByCodeForAirline(cityCode).replaceAll("国际", "").replaceAll("机场", ""));
		}
	}
	
	/**
	 * 设置降落城市
	 * @param cityCode
	 */

	@Override
	public void setArriveCity(String cityCode) {
		if(arriveCode.equals(cityCode)) {
			return;
		}
		
		arriveCode = cityCode;
		// An empty code shows four non-breaking spaces instead of a name and leaves landDomestic
		// at its previous value.
		if(!cityCode.equals("")){
			if(Const.innerList.contains(cityCode)){
				landDomestic = true;
				arrive.setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(cityCode)));
			}else{
				landDomestic = false;
				arrive.setText(DatabaseManager.getDbMgr3().getAirportByCodeForAirline(cityCode).replaceAll("国际", "").replaceAll("机场", ""));
			}
		}else{
			arrive.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"));
		}
		
	}

	/**
	 * 根据dateStart的日期信息，刷新出发日期。
	 */
	private void refreshDepartDateView() {
		// Uses the same label format as the defaults set up in onCreateView.
		Calendar c = Calendar.getInstance();
		c.setTime(dateStart);
		
		dayDepart.setText(c.get(Calendar.DAY_OF_MONTH)+"");
		monthDepart.setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		weekDepart.setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK) - 1]);
	}
	
	/**
	 * 根据dateEnd的日期信息，刷新返回日期。
	 */
	private void refreshArriveDateView() {
		Calendar c = Calendar.getInstance();
		c.setTime(dateEnd);
		
		dayArrive.setText(c.get(Calendar.DAY_OF_MONTH)+"");
		monthArrive.setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		weekArrive.setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	@Override
	public String getReqErrorString() {
		
		return "目的地选择不完整";
	}
	
	@Override
	public ReqShoppingJson getRequestJson() {
		
		// Has the same guard as getRequest; the JSON form also carries both cities and both dates
		// as strings, along with the two legs.
		if(departCode.equals("") || arriveCode.equals("")) return null;
		
		ReqShoppingJson req= new ReqShoppingJson();
		
		String code = bigCus.getText().toString();
		if(code == null || code.equals("") ){
			req.setRequestorERSP("");
		}else{
			req.setRequestorERSP(code);
		}
		
		req.setArrCity(arriveCode);
		req.setDepCity(departCode);
		// Sets the passenger type to true for every request built here.
		req.setPassengerType(true);
		req.setTakeoffDate(changeDate(dateStart));
		req.setReturnDate(changeDate(dateEnd));
		req.addOriginDestination(departCode, arriveCode, dateStart);
		req.addOriginDestination(arriveCode, departCode, dateEnd);
		req.setPassNumber(adultNum.getNumber(), kidNum.getNumber(), infantNum.getNumber());
		return req;
	}
	
	private String changeDate(Date d){
		// Formats as year-month-day with two-digit month and day, so the fifth of March becomes
		// its year followed by -03-05.
		SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
		return sm.format(d);
	}
	
	//根据出发地和目的地，刷新国内外线信息
	private void refreshDomestic(){
		// A code found in neither list, such as an empty arrival, leaves its flag at the previous
		// value.
		if(Const.innerList.contains(departCode)){
			offDomestic = true;
		}else if(Const.outList.contains(departCode)){
			offDomestic = false;
		}
		if(Const.innerList.contains(arriveCode)){
			landDomestic = true;
		}else if(Const.outList.contains(arriveCode)){
			landDomestic = false;
		}
	}
}
