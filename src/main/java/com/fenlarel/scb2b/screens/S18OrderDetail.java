/*
 * Shows the detail screen for one order. It requests the order named in the intent, either as a
 * task on the connection manager or as a JSON request, and implements both callback interfaces;
 * the JSON success callback hands off to orderDetailSuccess. On success it fills the order header,
 * a computed total and the PNR times, then renders the passenger and flight lists. With two PNRs a
 * radio group switches between them, and each switch rebuilds both lists and the summary strings.
 * When controls are shown, the order is kept so the options menu can list and run its processes.
 * The progress dialog built in onB2BCreated must exist before updateOrder shows it; the callbacks
 * or the back key close it.
 */
package com.fenlarel.scb2b.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqOrderDetail;
import com.fenlarel.scb2b.comm.impl.TaskOrderDetail;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqOrderDetailJson;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Pnr;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.DRALANIXProgressDialog;
import com.fenlarel.scb2b.widgets.S18FlightWidget;
import com.dralanix.sab2b.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Activity for one order, and the callback target for both the task-based and the JSON
 * order-detail requests.
 */
@SuppressLint("SimpleDateFormat")
public class S18OrderDetail extends B2BActivity implements TaskOrderDetail.IOrderDetail,
		ReqOrderDetailJson.IOrderDetailJson {

	private Context context;
	/**
	 * Intent extra keys: the order number, the airline code that picks the JSON service type, and
	 * a boolean that hides the order-process menu when true.
	 */
	public static final String PARAM_ORDER_NO = "orderno";
	public static final String PARAM_ORDER_AIRLINE = "airline";
	public static final String PARAM_HIDE_CONTROL = "control";

	/**
	 * Loading dialog, created in onB2BCreated, so updateOrder must not run before it exists.
	 */
	private ProgressDialog dialog;
	/**
	 * True unless the hide-control extra is true. Only when it is true is mOrder kept and the menu
	 * filled.
	 */
	private boolean showControl;
	/**
	 * Static, so every instance in the process shares it. This class only ever sets it to true,
	 * when the order's refund flag is "1".
	 */
	public static boolean isHaveRefoundRecord = false;
	/**
	 * Order with its flights, first passenger list, insurances and PNRs attached. It stays null
	 * until a successful load with controls shown, and while null the options menu stays empty.
	 */
	private Order mOrder;
	/**
	 * Last inflated passenger row (v) and flight row (vw); each loop writes into these before
	 * filling them.
	 */
	private View v;
	private View vw;
	/**
	 * Scratch flag for the per-passenger insurance match. Every passenger's check resets it to
	 * false afterwards, so the next passenger starts clear.
	 */
	private boolean isflase = false;
	private boolean isOver = false;
	private String message;
	private DRALANIXProgressDialog proDialog;
	/**
	 * Process items keyed by their name string resource id, which is also their menu item id.
	 * Rebuilt on each onCreateOptionsMenu.
	 */
	private SparseArray<IOrderProcess> processMap;
	/**
	 * Last process run from the menu, kept so a back press can close its dialog.
	 */
	private IOrderProcess currentProcess;
	/**
	 * showMessage collects ticket number, name and id per passenger, and flightInfo collects one
	 * text entry per leg. flightAndPass joins them with flights first.
	 */
	private String showMessage;
	private String flightAndPass;
	private String flightInfo;

	/**
	 * A back key-down closes the loading dialog. Returning false leaves the event unconsumed, so
	 * the dialog's own handling still runs.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	/**
	 * Starts loading the order named by the order-number extra, then shows the loading dialog; the
	 * callbacks close it later. The intent must carry extras, because getString is called on
	 * getExtras() directly.
	 */
	@SuppressLint("DefaultLocale")
	public void updateOrder(){
		// Only Const.isShowAgent set together with Const.isSelf clear uses ReqOrderDetail through
		// the shared connection manager, with a TaskOrderDetail reporting back here. Every other
		// case invokes a ReqOrderDetailJson with the order id.
		if (Const.isShowAgent) {
			if (!Const.isSelf) {
				String orderno = (getIntent().getExtras())
						.getString(PARAM_ORDER_NO);
				ReqOrderDetail req = new ReqOrderDetail(orderno);
				TaskOrderDetail task = new TaskOrderDetail(this, this);
				ConnectionManager.getConnManager().connect(task, req);
			}else{
				String orderno = (getIntent().getExtras())
						.getString(PARAM_ORDER_NO);
				String airline = (getIntent().getExtras())
						.getString(PARAM_ORDER_AIRLINE);
				ReqOrderDetailJson json = new ReqOrderDetailJson(this, this);
				json.setOrderId(orderno);

				// An airline code starting with "SC" in any case gives service type true, any
				// other code gives false, and a missing or empty code gives true. For example "sc"
				// becomes "SC" and gives true, while "AB" gives false.
				if (airline != null && !airline.equals("")) {
					json.setServiceType((airline.toUpperCase())
							.startsWith("SC") ? true : false);
				} else {
					json.setServiceType(true);
				}
				json.invoke(this);
			}
		} else {
			String orderno = (getIntent().getExtras()).getString(PARAM_ORDER_NO);
			String airline = (getIntent().getExtras())
					.getString(PARAM_ORDER_AIRLINE);
			ReqOrderDetailJson json = new ReqOrderDetailJson(this, this);
			json.setOrderId(orderno);
			if (airline != null && !airline.equals("")) {
				json.setServiceType((airline.toUpperCase()).startsWith("SC") ? true
						: false);
			} else {
				json.setServiceType(true);
			}
			json.invoke(this);

		}
		// Shown after the request is dispatched. The success path cancels it at its end, and both
		// failure paths close it before finishing.
		dialog.show();
	}
	
	/**
	 * Sets the action bar text, reads whether controls are hidden, builds the loading dialog with
	 * the back-key listener, and then starts the load. The dialog has to exist before updateOrder
	 * calls show().
	 */
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		context = this;
		showUpMark();
		showLeftText(getString(R.string.global_orderdetail));
		hideLeftIcon();

		showControl = true;
		// getBoolean returns false when the key is absent, so controls are shown by default.
		if ((getIntent().getExtras()).getBoolean(PARAM_HIDE_CONTROL)) {
			showControl = false;
		}
		this.dialog = PopupBuilder.getProgressDialog(this, "订单详情获取中", false,
				onKeyListener);
		updateOrder();
	}
	

	/**
	 * Replaces the content view with the detail layout, fills it from the first order and first
	 * PNR, then renders passengers and legs. orders, pnrs and passengers must each hold at least
	 * one entry; with two PNRs a second passenger list is also needed. When controls are shown it
	 * stores the order and calls supportInvalidateOptionsMenu, so onCreateOptionsMenu runs again
	 * with mOrder set.
	 */
	@Override
	public void orderDetailSuccess(final List<Order> orders, final List<Pnr> pnrs,
			final List<Flight> flights, final List<List<Passenger>> passengers,
			final List<Ticket> tickets, final List<Insurance> insurances,final List<Insurance.PsgerIdNo> psgerIdNo) {

		// Each success call swaps in a fresh layout, so every view below is looked up in it.
		setContentView(R.layout.s18_orderdetail);
		if (showControl) {
			// Only the first passenger list goes on the stored order, even when there are two
			// PNRs.
			mOrder = orders.get(0);
			mOrder.setFlightList(flights);
			mOrder.setPassList(passengers.get(0));
			mOrder.setInsuranceList(insurances);
			mOrder.setPnrList(pnrs);
			supportInvalidateOptionsMenu();
		}

		((TextView) findViewById(R.id.s18_odd_tv_orderno)).setText(orders.get(
				0).getOrderNo());
		((TextView) findViewById(R.id.s18_odd_tv_orderstatus)).setText(orders
				.get(0).getStatusStringId());
		// Both views get the creation time in ConverToString format; only the first adds a label
		// prefix.
		if (orders.get(0).getOrderCreateTime() != null
				&& !orders.get(0).getOrderCreateTime().equals("")) {
			((TextView) findViewById(R.id.s18_odd_tv_orderdate)).setText("订票日期："
					+ ConverToString(orders.get(0).getOrderCreateTime()));
		}
		if (orders.get(0).getOrderCreateTime() != null
				&& !orders.get(0).getOrderCreateTime().equals("")) {
			((TextView) findViewById(R.id.s18_odd_tv_ordergentime)).setText(ConverToString(orders
					.get(0).getOrderCreateTime()));
		}

		// Only the exact string "1" shows the refund notice and sets the static flag; null and
		// empty are ruled out first.
		if (orders.get(0).getIsOrderRefund() != null
				&& !orders.get(0).getIsOrderRefund().equals("")
				&& orders.get(0).getIsOrderRefund().equals("1")) {
			findViewById(R.id.s18_odd_tv_isorderrefund).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.s18_odd_tv_isorderrefund))
					.setText("订单内有退票，请到官网查看");
			isHaveRefoundRecord = true;

		}
		// Total is price plus tax minus agent fee, plus the first insurance's pay amount when any
		// insurance exists. It is shown rounded half up to one decimal through BigDecimal. The
		// strings are parsed as floats, so non-numeric text throws NumberFormatException. Example:
		// price "1000", tax "50", fee "20" give 1030.0, and a pay amount of 30 makes it 1060.0.
		// The next two views show the raw total price and the raw agent fee.
		float ticketstatus;
		
		if(insurances.size() == 0){
			ticketstatus = Float.parseFloat(orders.get(0).getTotalPrice())+Float.parseFloat(orders.get(0).getTotalTaxAmount())-Float.parseFloat((orders.get(0).getTotalAgentFee()));
		}else{
			ticketstatus = Float.parseFloat(orders.get(0).getTotalPrice())+Float.parseFloat(orders.get(0).getTotalTaxAmount())-Float.parseFloat((orders.get(0).getTotalAgentFee()))+insurances.get(0).getPayAmount();
		}
		
		((TextView) findViewById(R.id.s18_odd_tv_ticketstatus)).setText(""+new BigDecimal(ticketstatus).setScale(1,BigDecimal.ROUND_HALF_UP));
		((TextView) findViewById(R.id.s18_odd_tv_insurance)).setText(orders.get(0).getTotalPrice());
		((TextView) findViewById(R.id.s18_odd_tv_ticketno)).setText(orders.get(0).getTotalAgentFee());
		// getOrderEtdzLimitTime, getPayTime and getOrderEtdzTime come from the first PNR only.
		// Each one is skipped when null or empty.
		if (pnrs.get(0).getOrderEtdzLimitTime() != null
				&& !pnrs.get(0).getOrderEtdzLimitTime().equals("")) {
			((TextView) findViewById(R.id.s18_odd_tv_ticketgenlimit)).setText(ConverToString(pnrs
					.get(0).getOrderEtdzLimitTime()));
		}
		if (pnrs.get(0).getPayTime() != null
				&& !pnrs.get(0).getPayTime().equals("")) {
			((TextView) findViewById(R.id.s18_odd_tv_donepayment)).setText(ConverToString(pnrs
					.get(0).getPayTime()));
		}

		if (pnrs.get(0).getOrderEtdzTime() != null
				&& !pnrs.get(0).getOrderEtdzTime().equals("")) {
			((TextView) findViewById(R.id.s18_odd_tv_ticketout)).setText(ConverToString(pnrs
					.get(0).getOrderEtdzTime()));
		}


		// Hidden before either branch below fills passengers and flights.
		findViewById(R.id.s18_posttravellist).setVisibility(View.GONE);
		// With exactly two PNRs, both radio buttons are labelled with their PNR codes and a
		// listener rebuilds the screen for the chosen one. Any other count labels radio0 with the
		// first PNR, disables radio1, and renders all flights and the first passenger list once.
		// After either branch radio0 is clicked; in the two-PNR case that fires this listener for
		// the first PNR, provided radio0 was not already checked.
		if (pnrs.size() == 2) {

			((RadioButton) findViewById(R.id.radio0)).setText(pnrs.get(0)
					.getsPnr());
			((RadioButton) findViewById(R.id.radio1)).setText(pnrs.get(1)
					.getsPnr());
			RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// First PNR: the three summary strings are cleared, passenger rows are rebuilt
					// from passengers.get(0), and flight rows from the first half of flights.
					if (checkedId == ((RadioButton) findViewById(R.id.radio0))
							.getId()) {
						showMessage="";
						flightAndPass = "";
						flightInfo = "";
						LinearLayout pass = (LinearLayout) findViewById(R.id.s18_odd_passengers);
						LayoutInflater iInflater = (LayoutInflater)S18OrderDetail.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						
						// Clearing before inflating stops rows from an earlier selection from
						// piling up.
						pass.removeAllViews();
						int i = 0;
						for (; i < passengers.get(0).size(); i++) {
							v = iInflater.inflate(R.layout.s18_orderdetail_pass,
									null);
							pass.addView(v);
							String name ;
							// A non-null given name shows as "surname/givenname"; otherwise the
							// plain name field is used.
							if (passengers.get(0).get(i).getGivename() != null) {
								name = (passengers.get(0).get(i).getSurname())
										+ "/"
										+ passengers.get(0).get(i).getGivename();
								((TextView) v
										.findViewById(R.id.s18_odd_tv_name)).setText(name);
							} else {
								name = passengers.get(0).get(i).name;
								((TextView) v
										.findViewById(R.id.s18_odd_tv_name)).setText(name);
							}
							System.out.println("姓名 "+name);
							// Passenger type sets the type label and icon. Unknown types leave the
							// row's layout defaults.
							switch (passengers.get(0).get(i).passType) {
							case TYPE_ADULT: {
								((TextView) v
										.findViewById(R.id.s18_odd_tv_passtype))
										.setText("成人");
								((ImageView)v.findViewById(R.id.s18_odd_iv_icon)).setImageResource(R.drawable.w04_adult_icon1);
								break;
							}
								
							case TYPE_CHILD: {
								((TextView) v
										.findViewById(R.id.s18_odd_tv_passtype))
										.setText("儿童");
								((ImageView)v.findViewById(R.id.s18_odd_iv_icon)).setImageResource(R.drawable.w04_kid_icon2);
								break;
							}
							case TYPE_INFANT: {
								((TextView) v
										.findViewById(R.id.s18_odd_tv_passtype))
										.setText("婴儿");
								((ImageView)v.findViewById(R.id.s18_odd_iv_icon)).setImageResource(R.drawable.w04_infant_icon3);
								break;

							}
							default:
								break;
							}
							((TextView) v
									.findViewById(R.id.s18_odd_tv_ticketstatus))
									.setText("");
								// The insurance column shows "1" when any PsgerIdNo's toString()
								// equals this passenger's id, and "0" otherwise. An empty list
								// gives "0" without searching.
								if (psgerIdNo.size()!=0) {
						    	    	for(int j = 0;j<psgerIdNo.size();j++){
						    	    		Insurance.PsgerIdNo str = psgerIdNo.get(j);
						    	    		if(str.toString() != null && str.toString().equals(passengers.get(0).get(i).id)){
						    	    			isflase = true;
						    	    		}
						    	    	}
						    	    	if(isflase){
						    	    		((TextView) v
													.findViewById(R.id.s18_odd_tv_insurance))
													.setText("1");
						    	    		isflase = false;
						    	    	}else{
											((TextView) v
													.findViewById(R.id.s18_odd_tv_insurance))
													.setText("0");
											isflase = false;
						    	    	}
						    	    	
					    	    	}else{
										((TextView) v
												.findViewById(R.id.s18_odd_tv_insurance))
												.setText("0");
					    		}
						     	
							// Built afresh for each passenger from all tickets. The key is the
							// first character of the type label plus the traveler reference
							// number, and each key collects every ticket document number filed
							// under it. For example, two adult tickets with reference 1 both land
							// under key "成1".
							HashMap<String, List<String>> tick = new HashMap<String, List<String>>();
							if (tickets.size() >= 0) {
								for (int k = 0; k < tickets.size(); k++) {
									String strpass = "";
									switch (tickets.get(k)
											.getPassengerTypeCode()) {
									case TYPE_ADULT:
										strpass = "成人";
										break;
									case TYPE_CHILD:
										strpass = "儿童";
										break;
									case TYPE_INFANT:
										strpass = "婴儿";
										break;
									}
									String str = strpass.substring(0, 1)
											+ tickets.get(k)
													.getTravelerRefNumber()
													.toString();
									System.out.println(str+"!!!!!");
									insertTicket(tick, str, tickets.get(k)
											.getTicketDocumentNbr());
								}
							}

							// Looks the passenger up by the first character of getType() plus
							// getReferenceId(). It matches only when getType() starts with the
							// same character the ticket label used.
							String str = passengers.get(0).get(i).getType()
									.substring(0, 1)
									+ passengers.get(0).get(i).getReferenceId();
							// Matched numbers are shown one per line, and no match shows "-----".
							// Either way an entry of ticket text, name and id is appended to
							// showMessage, with ";" after every passenger but the last.
							if (tick.get(str) != null) {
								String temp = "";
							
								for (String no : tick.get(str)) {

									temp += no + "\n";
								}
								((TextView) v
										.findViewById(R.id.s18_odd_tv_ticketno))
										.setText(temp);
								if (i != passengers.get(0).size() - 1) {
									showMessage += "票号："
											+ temp
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(0).get(i).getId()
											+ ";";
								} else {
									showMessage += "票号："
											+ temp
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(0).get(i).getId();
								}
							}else{
								((TextView) v
										.findViewById(R.id.s18_odd_tv_ticketno))
										.setText("-----");
								if (i != passengers.get(0).size() - 1) {
									showMessage += "票号："
											+ "-----"
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(0).get(i).getId()
											+ ";";
								} else {
									showMessage += "票号："
											+ "-----"
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(0).get(i).getId();
								}
							}
						}

						LinearLayout flightWidget = (LinearLayout) findViewById(R.id.s18_odd_flights);
						// The raw PNR flight list is slash-separated, and only flight numbers (a
						// two-character airline code and three or four digits) are kept. The leading
						// slash is then dropped when anything matched.
						String PnrflightNoss = pnrs.get(0).getPnrflightNos();
						String PnrflightNos[] = PnrflightNoss.split("/");
						String newPnrflightNoss = "";
						for (String flightNo : PnrflightNos) {
							if (flightNo.matches("[0-9A-Z]{2}[\\d]{3,4}")) {
								newPnrflightNoss += "/" + flightNo;
							}
						}
						if (!newPnrflightNoss.equals("")) {
							newPnrflightNoss = newPnrflightNoss.substring(1,
									newPnrflightNoss.length());
						}
						String[] matchedFlightNos = newPnrflightNoss.split("/");
						flightWidget.removeAllViews();
						// the first half of the flights belongs to the first PNR
						for (i = 0; i<flights.size()/2; i++) {
							vw = iInflater.inflate(
									R.layout.s18_orderdetail_flight, null);
							flightWidget.addView(vw);
							// A leg gets a flight number and a flightInfo entry only when a
							// matched number exists at its index. The entry uses the first four
							// characters of each airport text plus the terminal.
							if (i<matchedFlightNos.length) {
								((S18FlightWidget) vw
										.findViewById(R.id.s18_flight_flightno))
										.setText(matchedFlightNos[i]);
								flightInfo = flightInfo
										+ flights.get(i).codeContextDepart
												.substring(0, 4)
										+ flights.get(i).TerminalDepart
										+ "机场-"
										+ flights.get(i).codeContextArrive
												.substring(0, 4)
										+ flights.get(i).TerminalArrive
										+ "机场；航班号/起飞时间："
										+ matchedFlightNos[i]
										+ "/" + flights.get(i).date + ";";
							} 
							// A raw value with no slash is shown unchanged on every leg, replacing
							// the matched number.
							if (!PnrflightNoss.contains("/")) {
								((S18FlightWidget) vw.findViewById(R.id.s18_flight_flightno))
										.setText(PnrflightNoss);
							}
				
							((TextView) vw.findViewById(R.id.s18_flight_index_cn)).setText("第"+(i+1)+"程");
							((TextView) vw
									.findViewById(R.id.s18_flight_index)).setText(""
									+ (i + 1));

							((TextView) vw
									.findViewById(R.id.s18_flight_date_dine))
									.setText(flights.get(i).date);
							((TextView) vw
									.findViewById(R.id.s18_flight_tv_timedepart))
									.setText(flights.get(i).timeDepart);
							((TextView) vw
									.findViewById(R.id.s18_flight_tv_timearrive))
									.setText(flights.get(i).timeArrive);

							// Location text drops "国际" and "机场" and appends the terminal, and
							// "烟台莱山" is shown as "烟台蓬莱". codeContextDepart must be non-null.
							if (flights.get(i).codeContextDepart
									.contains("烟台莱山")) {

								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locdapart))
										.setText(flights.get(i).codeContextDepart
												.replace("国际", "")
												.replace("机场", "")
												.replace("烟台莱山", "烟台蓬莱")
												+ flights.get(i).TerminalDepart);
							} else {
								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locdapart))
										.setText(flights.get(i).codeContextDepart
										.replace("国际", "").replace("机场", "") + flights
										.get(i).TerminalDepart);
							}
							if (flights.get(i).codeContextArrive
									.contains("烟台莱山")) {

								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locarrive))
										.setText(flights.get(i).codeContextArrive
												.replace("国际", "")
												.replace("机场", "")
												.replace("烟台莱山", "烟台蓬莱")
												+ flights.get(i).TerminalArrive);
							} else {
								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locarrive))
										.setText(flights.get(i).codeContextArrive
												.replace("国际", "").replace(
														"机场", "")
												+ flights.get(i).TerminalArrive);
							}
						

						}
						
						((TextView) findViewById(
								R.id.s18_odd_tv_contact)).setText(orders
								.get(0).getOrderContactorName());
						((TextView) findViewById(
								R.id.s18_odd_tv_tel)).setText(orders.get(0)
								.getOrderContactorMobile());
						// flightAndPass was cleared above, so it ends up as this selection's
						// flights followed by its passengers.
						flightAndPass = flightAndPass +flightInfo+ showMessage;
					} else if (checkedId == ((RadioButton) findViewById(R.id.radio1))
							.getId()) {
						// Second PNR: same steps using passengers.get(1) and the second half of
						// flights, with legs numbered from 1 again. Type labels are set here but
						// no icons.
						showMessage="";
						flightAndPass = "";
						flightInfo = "";
						LinearLayout pass = (LinearLayout) findViewById(R.id.s18_odd_passengers);
						LayoutInflater iInflater = (LayoutInflater)S18OrderDetail.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						
						pass.removeAllViews();
						int i = 0;
						for (; i < passengers.get(1).size(); i++) {
							v = iInflater.inflate(R.layout.s18_orderdetail_pass,
									null);
							pass.addView(v);

							String name ;
							if (passengers.get(1).get(i).getGivename() != null) {
								name = (passengers.get(1).get(i).getSurname())
										+ "/"
										+ passengers.get(1).get(i).getGivename();
								((TextView) v
										.findViewById(R.id.s18_odd_tv_name))
										.setText(name);
							} else {
								name = passengers.get(1).get(i).name;
								((TextView) v
										.findViewById(R.id.s18_odd_tv_name))
										.setText(name);
							}
							
							switch (passengers.get(1).get(i).passType) {
							case TYPE_ADULT: {
								((TextView) v
										.findViewById(R.id.s18_odd_tv_passtype))
										.setText("成人");
								break;
							}
							case TYPE_CHILD: {
								((TextView) v
										.findViewById(R.id.s18_odd_tv_passtype))
										.setText("儿童");
								break;
							}
							case TYPE_INFANT: {
								((TextView) v
										.findViewById(R.id.s18_odd_tv_passtype))
										.setText("婴儿");
								break;

							}
							default:
								break;
							}
							((TextView) v
									.findViewById(R.id.s18_odd_tv_ticketstatus))
									.setText("");
							// Same insurance rule as the first-PNR branch, checked against
							// passengers.get(1).
							if (psgerIdNo.size()!=0) {
					    	    	for(int j = 0;j<psgerIdNo.size();j++){
					    	    		Insurance.PsgerIdNo str = psgerIdNo.get(j);
					    	    		if(str.toString() != null && str.toString().equals(passengers.get(1).get(i).id)){
					    	    			isflase = true;
					    	    		}
					    	    	}
					    	    	if(isflase){
					    	    		((TextView) v
													.findViewById(R.id.s18_odd_tv_insurance))
													.setText("1");
					    	    		isflase = false;
					    	    	}else{
										((TextView) v
												.findViewById(R.id.s18_odd_tv_insurance))
												.setText("0");
										isflase = false;
					    	    		
					    	    	}
					    	    	
				    	    	}else{
									((TextView) v
											.findViewById(R.id.s18_odd_tv_insurance))
											.setText("0");
				    		}
						     	
							HashMap<String, List<String>> tick = new HashMap<String, List<String>>();
							if (tickets.size() >= 0) {
								for (int k = 0; k < tickets.size(); k++) {
									String strpass = "";
									switch (tickets.get(k)
											.getPassengerTypeCode()) {
									case TYPE_ADULT:
										strpass = "成人";
										break;
									case TYPE_CHILD:
										strpass = "儿童";
										break;
									case TYPE_INFANT:
										strpass = "婴儿";
										break;
									}
									String str = strpass.substring(0, 1)
											+ tickets.get(k)
													.getTravelerRefNumber()
													.toString();
									insertTicket(tick, str, tickets.get(k)
											.getTicketDocumentNbr());
								}
							}

							String str = passengers.get(1).get(i).getType()
									.substring(0, 1)
									+ passengers.get(1).get(i).getReferenceId();
							if (tick.get(str) != null) {
								String temp = "";
								for (String no : tick.get(str)) {

									temp += no + "\n";
								}
								((TextView) v
										.findViewById(R.id.s18_odd_tv_ticketno))
										.setText(temp);
								if (i != passengers.get(1).size() - 1) {
									showMessage += "票号："
											+ temp
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(1).get(i).getId()
											+ ";";
								} else {
									showMessage += "票号："
											+ temp
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(1).get(i).getId();
								}
							}else{
								((TextView) v
										.findViewById(R.id.s18_odd_tv_ticketno))
										.setText("-----");
								if (i != passengers.get(1).size() - 1) {
									showMessage += "票号："
											+ "-----"
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(1).get(i).getId()
											+ ";";
								} else {
									showMessage += "票号："
											+ "-----"
											+ "，旅客姓名/证件号码："
											+ name
											+ "/"
											+ passengers.get(1).get(i).getId();
								}
							}
							
						}
						LinearLayout flightWidget = (LinearLayout) findViewById(R.id.s18_odd_flights);
						// Flight numbers are read from the second PNR here. Legs in the
						// second half index them from zero by subtracting flights.size()/2.
						String PnrflightNoss = pnrs.get(1).getPnrflightNos();
						String PnrflightNos[] = PnrflightNoss.split("/");
						String newPnrflightNoss = "";
						for (String flightNo : PnrflightNos) {
							if (flightNo.matches("[0-9A-Z]{2}[\\d]{3,4}")) {
								newPnrflightNoss += "/" + flightNo;
							}
						}
						if (!newPnrflightNoss.equals("")) {
							newPnrflightNoss = newPnrflightNoss.substring(1,
									newPnrflightNoss.length());
						}
						String[] matchedFlightNos = newPnrflightNoss.split("/");
						flightWidget.removeAllViews();
						// the second half of the flights belongs to the second PNR
						for (i =flights.size()/2; i < flights.size(); i++) {
							vw = iInflater.inflate(
									R.layout.s18_orderdetail_flight, null);
							flightWidget.addView(vw);
							// Subtracting flights.size()/2 maps the leg to its position in this
							// PNR's flight numbers. With 4 flights, i runs over 2 and 3, shown as
							// legs 1 and 2 and reading indexes 0 and 1. With 3 flights the half is
							// 1, so indexes 1 and 2 become legs 1 and 2.
							if(i-flights.size()/2<matchedFlightNos.length){
								((S18FlightWidget) vw
										.findViewById(R.id.s18_flight_flightno))
										.setText(matchedFlightNos[i-flights.size()/2]);
							}
							if (!PnrflightNoss.contains("/")) {
								((S18FlightWidget) vw.findViewById(R.id.s18_flight_flightno))
										.setText(PnrflightNoss);
							}

							((TextView) vw
									.findViewById(R.id.s18_flight_index_cn)).setText("第"+(i+1-flights.size()/2)+"程");
							((TextView) vw
									.findViewById(R.id.s18_flight_index)).setText(""
									+ (i + 1-flights.size()/2));

							((TextView) vw
									.findViewById(R.id.s18_flight_date_dine))
									.setText(flights.get(i).date);
							((TextView) vw
									.findViewById(R.id.s18_flight_tv_timedepart))
									.setText(flights.get(i).timeDepart);
							((TextView) vw
									.findViewById(R.id.s18_flight_tv_timearrive))
									.setText(flights.get(i).timeArrive);
							if (flights.get(i).codeContextDepart
									.contains("烟台莱山")) {
								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locdapart))
										.setText(flights.get(i).codeContextDepart
												.replace("国际", "")
												.replace("机场", "")
												.replace("烟台莱山", "烟台蓬莱")
												+ flights.get(i).TerminalDepart);
							} else {
								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locdapart))
										.setText(flights.get(i).codeContextDepart
										.replace("国际", "").replace("机场", "") + flights
										.get(i).TerminalDepart);
							}
							if (flights.get(i).codeContextArrive
									.contains("烟台莱山")) {
								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locarrive))
										.setText(flights.get(i).codeContextArrive
												.replace("国际", "")
												.replace("机场", "")
												.replace("烟台莱山", "烟台蓬莱")
												+ flights.get(i).TerminalArrive);
							} else {
								((TextView) vw
										.findViewById(R.id.s18_flight_tv_locarrive))
										.setText(flights.get(i).codeContextArrive
												.replace("国际", "").replace(
														"机场", "")
												+ flights.get(i).TerminalArrive);
							}
							// Unlike the first-PNR branch, every leg adds an entry here, with an
							// empty flight number when none matched.
							flightInfo = flightInfo
									+ flights.get(i).codeContextDepart
											.substring(0, 4)
									+ flights.get(i).TerminalDepart
									+ "机场-"
									+ flights.get(i).codeContextArrive.substring(
											0, 4) + flights.get(i).TerminalArrive
									+ "机场；航班号/起飞时间："
									+ (i-flights.size()/2<matchedFlightNos.length ? matchedFlightNos[i-flights.size()/2] : "") + "/" + flights.get(i).date + ";";
						
						}
						
						((TextView) findViewById(R.id.s18_odd_tv_contact)).setText(orders
								.get(0).getOrderContactorName());
						((TextView) findViewById(R.id.s18_odd_tv_tel)).setText(orders
								.get(0).getOrderContactorMobile());
						flightAndPass = flightAndPass + flightInfo + showMessage;
					}
				}
			});
		} else {
			((RadioButton) findViewById(R.id.radio1)).setClickable(false);
			((RadioButton) findViewById(R.id.radio1)).setFocusable(false);
			((RadioButton) findViewById(R.id.radio0)).setText(pnrs.get(0)
					.getsPnr());
			// setFliget writes flightInfo and setPass writes showMessage, so both must run before
			// flightAndPass is built from them.
			setFliget(pnrs, flights);
			setPass(passengers.get(0),psgerIdNo,tickets);
			flightAndPass = flightInfo + showMessage;
			((TextView) findViewById(R.id.s18_odd_tv_contact)).setText(orders
					.get(0).getOrderContactorName());
			((TextView) findViewById(R.id.s18_odd_tv_tel)).setText(orders
					.get(0).getOrderContactorMobile());
		}
		((RadioButton)findViewById(R.id.radio0)).performClick();
		// Cancelled only after the layout is filled and radio0 has been clicked.
		dialog.cancel();
	}

	/**
	 * Appends value to the list under key, creating the list on first use, so a repeated key keeps
	 * every value in arrival order.
	 */
	private void insertTicket(
			HashMap<String, List<String>> map,
			String key, String value) {
		List<String> temp = map.get(key);
		if (temp == null) {
			temp = new ArrayList<String>();
			map.put(key, temp);
		}
		temp.add(value);
	}

	/**
	 * Renders one row per passenger for the single-PNR case and appends each one to showMessage.
	 * The name and ticket text are read back from the row just filled.
	 */
	private void setPass(List<Passenger> passengers,List<Insurance.PsgerIdNo> psgerIdNo,List<Ticket> tickets) {
		LinearLayout pass = (LinearLayout) findViewById(R.id.s18_odd_passengers);
		LayoutInflater iInflater = (LayoutInflater) S18OrderDetail.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pass.removeAllViews();
		int i = 0;
		for (; i < passengers.size(); i++) {
			v = iInflater.inflate(R.layout.s18_orderdetail_pass, null);
			pass.addView(v);

			if (passengers.get(i).getGivename() != null) {
				((TextView) v.findViewById(R.id.s18_odd_tv_name))
						.setText((passengers.get(i).getSurname())
								+ "/" + passengers.get(i).getGivename());
			} else {
				((TextView) v.findViewById(R.id.s18_odd_tv_name))
						.setText(passengers.get(i).name);
			}

			switch (passengers.get(i).passType) {
			case TYPE_ADULT: {
				((TextView) v.findViewById(R.id.s18_odd_tv_passtype))
						.setText("成人");
				((ImageView)v.findViewById(R.id.s18_odd_iv_icon)).setImageResource(R.drawable.w04_adult_icon1);
				break;
			}
			case TYPE_CHILD: {
				((TextView) v.findViewById(R.id.s18_odd_tv_passtype))
						.setText("儿童");
				((ImageView)v.findViewById(R.id.s18_odd_iv_icon)).setImageResource(R.drawable.w04_kid_icon2);
				break;
			}
			case TYPE_INFANT: {
				((TextView) v.findViewById(R.id.s18_odd_tv_passtype))
						.setText("婴儿");
				((ImageView)v.findViewById(R.id.s18_odd_iv_icon)).setImageResource(R.drawable.w04_infant_icon3);
				break;

			}
			default:
				break;
			}
			
			
			((TextView) v.findViewById(R.id.s18_odd_tv_ticketstatus))
					.setText("");
			
			
			
			
	    	    // An empty insurance list gives "0" for every passenger.
	    	    if(psgerIdNo.size() == 0|| passengers.size() == 0){
	    	    	((TextView) v
							.findViewById(R.id.s18_odd_tv_insurance))
							.setText("0");
	    	    }else{
	    	    	// Stops at the first entry whose toString() equals the passenger id. A null
	    	    	// entry text or null id clears the flag, but only before a match, because the
	    	    	// loop ends on a match.
	    	    	for (int j = 0; j < psgerIdNo.size(); j++) {
						String str = psgerIdNo.get(j).toString();
						if (passengers.get(i).id != null && str != null) {
							if (str.equals(passengers.get(i).id
									.toString())) {
								isflase = true;
								break;
							}
						} else {
							isflase = false;
						}
					}
	    	    	if (isflase) {
	    	    		((TextView) v
							.findViewById(R.id.s18_odd_tv_insurance))
							.setText("1");
						isflase = false;
	    	    	}else{
						((TextView) v
								.findViewById(R.id.s18_odd_tv_insurance))
								.setText("0");
						isflase = false;
	    	    	}
	    	    }
	     	
		
			HashMap<String, List<String>> tick = new HashMap<String, List<String>>();
			// Tickets are indexed only when the first ticket carries a type code. Otherwise the
			// map stays empty and every row shows "-----".
			if (tickets.size() > 0 && tickets.get(0).getPassengerTypeCode() != null) {
				for (int k = 0; k < tickets.size(); k++) {
					String strpass = "";
					switch (tickets.get(k).getPassengerTypeCode()) {
					case TYPE_ADULT:
						strpass = "成人";
						break;
					case TYPE_CHILD:
						strpass = "儿童";
						break;
					case TYPE_INFANT:
						strpass = "婴儿";
						break;
					}
					String str = strpass.substring(0, 1)
							+ tickets.get(k).getTravelerRefNumber()
									.toString();
					insertTicket(tick, str, tickets.get(k)
							.getTicketDocumentNbr());
				}
			}

			String str = passengers.get(i).getType().substring(0, 1)
					+ passengers.get(i).getReferenceId();
			if (tick.get(str) != null) {
				String temp = "";
				for (String no : tick.get(str)) {
					// Each number rewrites the column. Blank, empty or "null" sets "-----", and a
					// real number sets the running list of real numbers, so the column shows the
					// last entry's outcome. For example, "A" then "null" ends as "-----", while
					// "null" then "A" ends as "A".
					if(no == null || no.equalsIgnoreCase("") || no.equalsIgnoreCase("null")){
						((TextView) v.findViewById(R.id.s18_odd_tv_ticketno))
						.setText("-----");
					}else{
						temp += no + "\n";
						((TextView) v
								.findViewById(R.id.s18_odd_tv_ticketno))
								.setText(temp);
					}
				}
			} else {
				((TextView) v.findViewById(R.id.s18_odd_tv_ticketno))
						.setText("-----");
			}
			// Uses the full-width "；" between passengers, unlike ";" in the two-PNR branches; the
			// last passenger gets no separator.
			if (i != passengers.size() - 1) {
				showMessage += "票号："
						+ ((TextView) v
								.findViewById(R.id.s18_odd_tv_ticketno))
								.getText()
						+ "，旅客姓名/证件号码："
						+ ((TextView) v
								.findViewById(R.id.s18_odd_tv_name))
								.getText()
						+ "/"
						+ passengers.get(i).getId()
						+ "；";
			} else {
				showMessage += "票号："
						+ ((TextView) v
								.findViewById(R.id.s18_odd_tv_ticketno))
								.getText()
						+ "，旅客姓名/证件号码："
						+ ((TextView) v
								.findViewById(R.id.s18_odd_tv_name))
								.getText()
						+ "/"
						+ passengers.get(i).getId();
			}
			
		}

	}

	/**
	 * Renders every flight for the single-PNR case. Like the two-PNR branches, it skips the
	 * leading-slash trim when nothing matched, leaving matchedFlightNos as one empty entry.
	 */
	private void setFliget(final List<Pnr> pnrs,
			final List<Flight> flights) {
		int i;
		LinearLayout flightWidget = (LinearLayout) findViewById(R.id.s18_odd_flights);
		LayoutInflater iInflater = (LayoutInflater) S18OrderDetail.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Raw flight-number string of the first PNR. It must be non-null, since it is split
		// directly.
		String PnrflightNoss = pnrs.get(0).getPnrflightNos();
		String PnrflightNos[] = PnrflightNoss.split("/");
		String newPnrflightNoss = "";
		for (String flightNo : PnrflightNos) {
			if (flightNo.matches("[0-9A-Z]{2}[\\d]{3,4}")) {
				newPnrflightNoss += "/" + flightNo;
			}
		}
		if (newPnrflightNoss != null && !newPnrflightNoss.equals("")) {
			newPnrflightNoss = newPnrflightNoss.substring(1,
					newPnrflightNoss.length());
		}
		String[] matchedFlightNos = newPnrflightNoss.split("/");
		
		flightWidget.removeAllViews();
		// Every leg is rendered and numbered from 1, showing the matched flight number at the same
		// index when one exists.
		for (i = 0; i < flights.size() ; i++) {
			vw = iInflater.inflate(
					R.layout.s18_orderdetail_flight, null);
			flightWidget.addView(vw);
			if (i<matchedFlightNos.length) {
				((S18FlightWidget) vw
						.findViewById(R.id.s18_flight_flightno))
						.setText(matchedFlightNos[i]);
			}
			if (!PnrflightNoss.contains("/")) {
				((S18FlightWidget) vw.findViewById(R.id.s18_flight_flightno))
						.setText(PnrflightNoss);
			}

			((TextView) vw.findViewById(R.id.s18_flight_index_cn)).setText("第"+(i+1)+"程");
			((TextView) vw
					.findViewById(R.id.s18_flight_index)).setText(""
					+ (i + 1));

			((TextView) vw.findViewById(R.id.s18_flight_date_dine))
					.setText(flights.get(i).date);
			((TextView) vw
					.findViewById(R.id.s18_flight_tv_timedepart))
					.setText(flights.get(i).timeDepart);
			((TextView) vw
					.findViewById(R.id.s18_flight_tv_timearrive))
					.setText(flights.get(i).timeArrive);
			// The departure check looks at the text after "国际" and "机场" have been dropped; the
			// arrival check below looks at the raw text.
			if (flights.get(i).codeContextDepart
					.replace("国际", "").replace("机场", "").contains("烟台莱山")) {
				((TextView) vw
						.findViewById(R.id.s18_flight_tv_locdapart))
						.setText(flights.get(i).codeContextDepart
								.replace("国际", "")
								.replace("机场", "")
								.replace("烟台莱山", "烟台蓬莱")
								+ flights.get(i).TerminalDepart);
			} else {
				((TextView) vw
						.findViewById(R.id.s18_flight_tv_locdapart))
						.setText((flights.get(i).codeContextDepart
										.replace("国际", "")
										.replace("机场", "")
										+ flights.get(i).TerminalDepart));
			}

			if (flights.get(i).codeContextArrive
					.contains("烟台莱山")) {
				((TextView) vw
						.findViewById(R.id.s18_flight_tv_locarrive))
						.setText(flights.get(i).codeContextArrive
								.replace("国际", "")
								.replace("机场", "")
								.replace("烟台莱山", "烟台蓬莱")
								+ flights.get(i).TerminalArrive);
			} else {
				((TextView) vw
						.findViewById(R.id.s18_flight_tv_locarrive))
						.setText((flights.get(i).codeContextArrive
										.replace("国际", "")
										.replace("机场", "")
								+ flights.get(i).TerminalArrive));
			}
			
			// Unlike the two-PNR branches, the entry reuses the displayed location text, already
			// renamed and with its terminal, instead of the first four characters.
			flightInfo = flightInfo
					+ ((TextView) vw
							.findViewById(R.id.s18_flight_tv_locdapart))
							.getText() + "机场-"
					+ ((TextView) vw
							.findViewById(R.id.s18_flight_tv_locarrive))
							.getText() + "机场；航班号/起飞时间：" + (i<matchedFlightNos.length ? matchedFlightNos[i] : "") + "/"
					+ flights.get(i).date + ";";
			
		}

	}

	/**
	 * Formats the date as year-month-day and 24-hour hour:minute. Each call also sets the
	 * process-wide default time zone to GMT+8, which affects all later default-zone date handling
	 * in the app.
	 */
	public String ConverToString(Date date) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TimeZone time = TimeZone.getTimeZone("GMT+8");
		TimeZone.setDefault(time);
		return df.format(date);

	}

	/**
	 * Same time-zone side effect as ConverToString, with a month-day-time pattern that ends in a
	 * space.
	 */
	public String ConverToStringStr(Date date) {

		DateFormat df = new SimpleDateFormat("MM月dd日HH:mm ");
		TimeZone time = TimeZone.getTimeZone("GMT+8");
		TimeZone.setDefault(time);
		return df.format(date);

	}

	/**
	 * Task failure closes the loading dialog and leaves the screen without a message.
	 */
	@Override
	public void orderDetailFailed() {
		dialog.cancel();
		finish();
	}

	/**
	 * Always returns true, but items are added only once mOrder is set. Each process becomes an
	 * item whose id and title both come from its name string resource id. Always-show processes go
	 * straight to the action bar, and the rest show with text. If two processes share a name id,
	 * the map keeps the last one.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		if (mOrder != null) {

			IOrderProcess[] processes = mOrder.getProcess();
			processMap = new SparseArray<IOrderProcess>();
			for (IOrderProcess i : processes) {
				processMap.put(i.getProcessNameId(), i);
				menu.add(0, i.getProcessNameId(), 0,
						(getString(i.getProcessNameId())))
				.setShowAsAction(
						i.isAlwaysShow() ? MenuItem.SHOW_AS_ACTION_ALWAYS
								: MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}
		return true;
	}

	/**
	 * Home finishes the screen. Other items look up their process by item id, run it against
	 * mOrder and remember it for back handling. Unknown ids return false, so other handlers can
	 * take them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			IOrderProcess i = processMap.get(item.getItemId());
			if (i != null) {
				i.processOrder(this, mOrder);
				currentProcess = i;
			} else {
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// The running process's dialog is closed first. Then a showing loading dialog absorbs the
		// back press; otherwise normal back handling runs.
		if (currentProcess != null) {
			currentProcess.cancelDialog();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Does nothing while the activity is finishing. Otherwise it dismisses the loading dialog only
	 * when it exists and is showing.
	 */
	public void dismissDialog() {
		if (!isFinishing()) {
			if(null!=dialog && dialog.isShowing()){
				dialog.dismiss();
			}
			
		}
	}

	/**
	 * JSON success reuses the same rendering path as the task callback.
	 */
	@Override
	public void orderdetailSuccessJson(List<Order> orders, List<Pnr> pnrs,
			List<Flight> flights, List<List<Passenger>> passengers,
			List<Ticket> tickets, List<Insurance> insurances,
			List<Insurance.PsgerIdNo> psgerIdNo) {
		orderDetailSuccess(orders, pnrs, flights, passengers, tickets, insurances, psgerIdNo);
	}

	/**
	 * Closes the dialog and shows a "操作失败" toast with the server message, or with that same text
	 * when the message is null or empty, then finishes.
	 */
	@Override
	public void orderdetailFailedJson(String msg) {
		dialog.dismiss();
		if (msg != null && !msg.equals("")) {
			PopupBuilder.getToast(S18OrderDetail.this, "操作失败", msg).show();
		} else {
			PopupBuilder.getToast(S18OrderDetail.this, "操作失败", "操作失败").show();
		}
		finish();
	}
}
