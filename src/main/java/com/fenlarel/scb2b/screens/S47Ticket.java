/*
 * Builds a vertical list for one ticket: a header row with the ticket number and a select-all
 * checkbox, then one row per flight segment the ticket references. The list is later read to fill
 * a refund request with the ticked segments. setData must run first; it stores the flights and
 * ticket and calls customLayout, which fills cb and flight as parallel lists of the selectable
 * rows. The two getData overloads walk cb, collect the ticked segments' Rph values and pass them
 * with the ticket to the request. getIscheck reports whether any were found.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.comm.impl.ReqAirBookRefound;
import com.fenlarel.scb2b.commn.json.impl.ReqRefoundJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.util.Const;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class S47Ticket extends LinearLayout{
	private View view;
	private ArrayList<Flight> flights;
	private Ticket tickets;
	private CheckBox ticketNumberCb;
	/**
	 * Checkboxes of the selectable segment rows only; the box at index i belongs to the Flight at
	 * index i in flight.
	 */
	private List<CheckBox> cb = new ArrayList<CheckBox>();
	/**
	 * Set true by getData once a ticked row is seen and never set back to false here, so
	 * getIscheck gives a useful answer only after a getData call.
	 */
	boolean isSelect = false;
	/**
	 * One true is appended for each checked event from the listener on the last row; its size is
	 * compared with cb.size().
	 */
	private List<Boolean> isChecked = new ArrayList<Boolean>();
	private ArrayList<Flight> flight = new ArrayList<Flight>();
	public S47Ticket(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public S47Ticket(Context context) {
		this(context,null);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Must be called before the view is used; customLayout only appends, so a second call adds
	 * another header and another set of rows and extends cb.
	 */
	public void setData(ArrayList<Flight> flights,Ticket tickets) {
		this.flights = flights;
		this.tickets = tickets;
		customLayout();
	}

	public boolean getIscheck(){
		System.out.println("isSelect"+isSelect);
		return isSelect;
	}
	/**
	 * Joins the Rph of every ticked row with a space after each, e.g. Rph values 1 and 3 give "1 3
	 * ". The HashMap drops duplicate Rph values, and the order follows HashMap iteration, not row
	 * order. The request is filled only when isSelect is true.
	 */
	public void getData(ReqAirBookRefound refound){
		System.out.println("getDatacb.size()="+cb.size());
			//遍历cb
			HashMap<String,Boolean> hash = new HashMap<String,Boolean>();
			
			for (int i = 0; i<cb.size();i++) {
				boolean isCheck = cb.get(i).isChecked();
				System.out.println("isCheck="+isCheck);
				if (isCheck) {
					hash.put(flight.get(i).getRph(), false);
					isSelect=true;
				}
			}
			if(isSelect){
			String s = "";

			Set<String> set = hash.keySet();
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String str = it.next();
				s = s + str+" " ;
			}
		    refound.setTickets(tickets, s);
		  }
			
		
	}
	
	/**
	 * Same walk as the other overload, but it joins with '#' and cuts the last character, so Rph
	 * values 1 and 3 give "1#3".
	 */
	public void getData(ReqRefoundJson refound){
		System.out.println("getDatacb.size()="+cb.size());
			//遍历cb
			HashMap<String,Boolean> hash = new HashMap<String,Boolean>();
			
			for (int i = 0; i<cb.size();i++) {
				boolean isCheck = cb.get(i).isChecked();
				System.out.println("isCheck="+isCheck);
				if (isCheck) {
					hash.put(flight.get(i).getRph(), false);
					isSelect=true;
				}
			}
			if(isSelect){
			String s = "";

			Set<String> set = hash.keySet();
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String str = it.next();
				s = s + str+"#" ;
			}
			
			
		    refound.setTickets(tickets, s.substring(0, s.length()-1));
		  }
			
		
	}
	/**
	 * Called by setData, which has already set tickets and flights.
	 */
	public void customLayout() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/**
		 * 添加票号
		 */

		View v = inflater
				.inflate(R.layout.s47refund_ticket,
						this, false);

		TextView ticketNumber = (TextView) v
				.findViewById(R.id.s47_ticket_number);

		ticketNumber.setText(tickets.getTicketDocumentNbr());

		ticketNumberCb = (CheckBox) v
				.findViewById(R.id.s47_ticket_check);
		
		// Ticking or unticking the header applies the same state to every selectable row; disabled
		// rows are not in cb and are left untouched.
		ticketNumberCb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ticketNumberCb.isChecked()){

					for (CheckBox se : cb) {
						se.setChecked(true);
						
					}
				}else{
					
					for (CheckBox se : cb) {
						se.setChecked(false);
					
					}
				}
			}
		});

		addView(v);

		/**
		 * 添加航段
		 */

		String[] temp = tickets.getFlightSegmentRefNumber().split(" ");
		//过滤是否有不能退票的航班
		List<String> ten = new ArrayList<String>();
		// Segment refs are space-separated and coupon statuses are comma-separated; context is
		// indexed by k2, the flight's position in flights, when a row's status is checked.
		String[] context = tickets.getCodeContext().split(",");
		for (int k = 0; k < temp.length; k++) {
			ten.add(temp[k]);
		}

		
		String[] temp1 = tickets.getCodeContext().split(",");
		List<String> ten1 = new ArrayList<String>();

		for (int k = 0; k < temp1.length; k++) {
			ten1.add(temp1[k]);
		}
		// Rows follow the order of the ticket's segment refs. A ref that matches no flight's Rph
		// adds no row, and a ref that matches several flights adds one row for each.
		for (int k = 0; k < ten.size(); k++) {
			for (int k2 = 0; k2 < flights.size(); k2++) {
				if (ten.get(k).equals(flights.get(k2).getRph())) {

					view = inflater.inflate(R.layout.s47refund_flight,
							this, false);

					((TextView) view.findViewById(R.id.s47_flight_number))
							.setText(flights.get(k2).flightNo);

					((TextView) view.findViewById(R.id.s47_flight_airport))
							.setText(Const.getCityShortName(DatabaseManager
									.getDbMgr().getAirportByCode(
											flights.get(k2).locDepartShort))
									+ "-"

									+ Const.getCityShortName(DatabaseManager
											.getDbMgr()
											.getAirportByCode(
													flights.get(k2).locArriveShort)));

					((TextView) view.findViewById(R.id.s47_flight_time))
							.setText(flights.get(k2).timeDepart + "--"
									+ flights.get(k2).timeArrive);
					
					
					((TextView) view.findViewById(R.id.s47_flight_date))
							.setText(flights.get(k2).date);

					CheckBox box = (CheckBox) view
							.findViewById(R.id.s47_flight_check);

					// Only these three statuses leave the checkbox enabled and add the segment to
					// cb and flight at matching indexes. Any other status disables the box and
					// greys all four texts.
					if(context[k2].equals("OPEN FOR USE") || context[k2].equals("AIRP CNTL") || context[k2].equals("CPN NOTE")){
						
							
							( (CheckBox)view
								.findViewById(R.id.s47_flight_check))
								.setEnabled(true);
							
							 cb.add(box);
							 flight.add(flights.get(k2));

					
						
					}else {

						

						( (CheckBox)view
								.findViewById(R.id.s47_flight_check))
								.setEnabled(false);

						((TextView) view.findViewById(R.id.s47_flight_number))
						.setTextColor(Color.GRAY);

						((TextView) view.findViewById(R.id.s47_flight_airport))
						.setTextColor(Color.GRAY);

						((TextView) view.findViewById(R.id.s47_flight_time))
								.setTextColor(Color.GRAY);
						
						
						((TextView) view.findViewById(R.id.s47_flight_date))
						.setTextColor(Color.GRAY);
						
					}
					System.out.println("集合长度---"+cb.size());

					addView(view);
				}
			}

		}
		
		// With no refundable segment the header checkbox is disabled, so select-all cannot be
		// used.
		if(cb.size()==0){
			ticketNumberCb.setEnabled(false);
		}
		

		// view holds the last row inflated, so this listener is attached to that row's checkbox
		// only. It is skipped when no row was added.
		if (view != null)
		( (CheckBox) view
				.findViewById(R.id.s47_flight_check))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							
							S47Ticket.this.isChecked
									.add(isChecked);
							// Example: with three selectable rows, the third checked event makes
							// the list size 3 and ticks the header.
							if (S47Ticket.this.isChecked
									.size() == cb.size()) {
								ticketNumberCb.setChecked(true);
							}
						}
					}
				});

	}

	/**
	 * Ticks the header only when cb is not empty and every box in it is checked; an empty cb
	 * leaves the header as it is. It never unticks the header.
	 */
	public void checkButton() {
		boolean ischecked =!cb.isEmpty();
		for (CheckBox c : cb) {
			ischecked&=c.isChecked();
		}
		if(ischecked){
			ticketNumberCb.setChecked(true);
		}
		
	}

}
