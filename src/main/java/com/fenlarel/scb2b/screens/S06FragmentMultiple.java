/*
 * Multi-segment tab of the ticket search: it shows adult, child and infant number pickers and a
 * button that opens S15TripPlanner. As an S06TicketSearch.IShopping it builds no request:
 * getRequest returns null, the city setters ignore their codes, and getReqErrorString returns a
 * message that the feature is not supported.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.widgets.W04NumberPicker;
import com.dralanix.sab2b.R;

public class S06FragmentMultiple extends SherlockFragment implements
		S06TicketSearch.IShopping {

	private W04NumberPicker adultNum;
	private W04NumberPicker kidNum;
	private W04NumberPicker infantNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.s06_tsf_multiple, null);
		adultNum=(W04NumberPicker) v.findViewById(R.id.s06_multiple_np_adult);
		kidNum=(W04NumberPicker) v.findViewById(R.id.s06_multiple_np_kid);
		infantNum=(W04NumberPicker) v.findViewById(R.id.s06_multiple_np_infant);
		// Only the child and infant pickers get icons set here; the adult picker keeps its
		// default.
		kidNum.setIcon(getActivity().getResources().getDrawable(R.drawable.w04_kid_icon2));
		infantNum.setIcon(getActivity().getResources().getDrawable(R.drawable.w04_infant_icon3));
		v.findViewById(R.id.s06_multiple_bt_choosetrip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The planner is started as a plain activity, not for a result, so nothing comes
				// back to this fragment.
				Intent i=new Intent(getSherlockActivity(),S15TripPlanner.class);
				getSherlockActivity().startActivity(i);
			}
		});
		return v;
	}

	@Override
	public ReqShopping getRequest() {
		return null;
	}

	@Override
	public void setDepartCity(String cityCode) {		
		
	}

	@Override
	public void setArriveCity(String cityCode) {		
		
	}

	@Override
	public String getReqErrorString() {
		return "不支持该功能";
	}

}
