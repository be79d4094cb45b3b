/*
 * Header view for a two-leg trip that splits one result set into outbound and return flights. It
 * tracks which leg is showing through an index of 0 or 1 and keeps the chosen legs in its own
 * ReqFlightPrice. It shows the current leg's direction label, icon, airport names and date.
 * Redrawing reads the stored legs and dates, so setOriginalDestination has to come first.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarel.scb2b.comm.impl.ReqFlightPrice;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class S08RoundTripHeader extends FrameLayout implements S08MultipleTrip.MultipleTripHeader {
	
	/**
	 * flights0 holds the first flight's route and flights1 holds the reverse route.
	 */
	private ArrayList<Flight> flights0,flights1;
	/**
	 * Only ever 0 for outbound or 1 for return; moveToNext and moveToPrevious switch between the
	 * two.
	 */
	private int index;
	private ReqFlightPrice req;
	private Date[] dates;

	public S08RoundTripHeader(Context context) {
		this(context, null);
	}
	
	public S08RoundTripHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.s08_round_header, this);
		index=0;
		req=new ReqFlightPrice();
		// Placeholder dates that setOriginalDestination replaces.
		dates=new Date[]{new Date(),new Date()};
	}
	@Override
	public void setData(Flight[] flights) {
		flights0=new ArrayList<Flight>();
		flights1=new ArrayList<Flight>();
		// Empty input leaves both lists empty and skips the redraw.
		if(flights.length==0)return;
		// The first flight sets the direction: if it flies AAA to BBB, code0 is AAABBB and code1
		// is BBBAAA. Flights on any other route go into neither list.
		String code0=flights[0].locDepart+flights[0].locArrive;
		String code1=flights[0].locArrive+flights[0].locDepart;
		for (Flight flight : flights) {
			String routeCode=flight.locDepart+flight.locArrive;
			if (routeCode.equals(code0)) {
				flights0.add(flight);
			} else if(routeCode.equals(code1)) {
				flights1.add(flight);
			}
		}
		refreshTop();
	}

	@Override
	public void setOriginalDestination(List<ReqShopping.OriginDestination> ods) {
		// Needs at least two legs; only the first two are read.
		dates[0]=ods.get(0).date;
		dates[1]=ods.get(1).date;
		odList=ods;
	}
	private List<ReqShopping.OriginDestination> odList;
	
	@Override
	public boolean hasNext() {
		return index<1;
	}

	@Override
	public boolean hasPrevious() {
		return index>0;
	}

	@Override
	public void saveCurrentOD(String flightId, String cabin, String timeDepart, String timeArrive) {
		ArrayList<ReqFlightPrice.OriginDestination> ods=req.getDestinations();
		// When the current index has no saved leg yet, the leg is appended; for example, the first
		// pick at index 0 finds an empty list.
		if (index<ods.size()) {
			// overwrite the leg already chosen for this direction
			ReqFlightPrice.OriginDestination od=ods.get(index);
			od.id=flightId;
			od.cabin=cabin;
			od.departTime=timeDepart;
			od.arriveTime=timeArrive;
		} else {
			req.addOriginDestination(flightId, cabin, timeDepart, timeArrive);
		}
	}

	@Override
	public List<Flight> getCurrentFlights() {
		return index==0?flights0:flights1;
	}

	@Override
	public ReqFlightPrice getRequest() {
		return req;
	}

	@Override
	public void moveToNext() {
		if (index==0) {
			index=1;
		}
		refreshTop();
	}

	@Override
	public void moveToPrevious() {
		if (index==1) {
			index=0;
		}
		refreshTop();
	}

	private void refreshTop(){
		if (index==0) {
			((TextView)findViewById(R.id.s08_rnd_indicator)).setText("去程");
			((ImageView)findViewById(R.id.s08_rnd_icon)).setImageResource(R.drawable.s08_flight_wangfan_go);
		} else {
			((TextView)findViewById(R.id.s08_rnd_indicator)).setText("返程");
			((ImageView)findViewById(R.id.s08_rnd_icon)).setImageResource(R.drawable.s08_flight_wangfan_back);
		}
		ReqShopping.OriginDestination od=odList.get(index);
		((TextView)findViewById(R.id.s08_rnd_tv_locdepart)).setText(getOrShowString(od.departure));
		((TextView)findViewById(R.id.s08_rnd_tv_locarrive)).setText(getOrShowString(od.arrival));
		// Formats the date with a two-digit year and the weekday name in the Chinese locale.
		SimpleDateFormat sdf=new SimpleDateFormat("yy年M月d日 EEE",Locale.CHINA);
		((TextView)findViewById(R.id.s08_rnd_tv_date)).setText(sdf.format(dates[index]));
	}
	
	public interface OnDateChangeListener{
		public void onDateChange(int odIndex,Date date);
	}
	private OnDateChangeListener mListener;
	public void setOnDateChangeListener(OnDateChangeListener listener){
		mListener=listener;
	}
	
	/**
	 * Looks the code up in the airline database first and then in the general one, and removes the
	 * substrings 机场 and 国际. Returns an empty string when neither database has a name.
	 */
	private String getOrShowString(String airportCode){
		String showString="";
		DatabaseManager mgr=DatabaseManager.getDbMgr();
		DatabaseManager mgr3=DatabaseManager.getDbMgr3();
		if(!TextUtils.isEmpty(mgr3.getAirportByCodeForAirline(airportCode))){
			showString=mgr3.getAirportByCodeForAirline(airportCode).replace("机场", "").replace("国际", "");
		}else if(!TextUtils.isEmpty(mgr.getAirportByCode(airportCode))){
			showString=mgr.getAirportByCode(airportCode).replace("机场", "").replace("国际", "");
		}
		return showString;
	}
}
