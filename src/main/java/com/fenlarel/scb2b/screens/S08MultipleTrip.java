/*
 * Runs the flight-selection screen for a trip with several legs. On creation it picks where the
 * shopping request comes from, wires up the filter menu, the flight picker and a header, and then
 * fetches flights. Each fetch shows a shared progress dialog. The success callbacks pass all
 * flights to the header, which splits them per leg, and the picker shows only the current leg's
 * list. Each pick saves that leg and either advances to the next leg or opens S11OrderForm with
 * the finished price request. Going up or returning from the order form steps back, and the
 * header's leg index must stay in step with the legs held in req.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqFlightPrice;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.comm.impl.TaskShopping;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqFlightPriceJson;
import com.fenlarel.scb2b.commn.json.impl.ReqShoppingJson;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.widgets.W05FlightPicker;
import com.fenlarel.scb2b.widgets.W05ListAdapter;
import com.dralanix.sab2b.R;

import java.util.Date;
import java.util.List;

/**
 * Implements the callbacks of both request paths: TaskShopping reports to
 * shoppingSucceed/shoppingFailed, and ReqShoppingJson reports to
 * shoppingSuccessJson/shoppingFailureJson.
 */
public class S08MultipleTrip extends B2BActivity implements TaskShopping.IShopping,ReqShoppingJson.IShoppingJson{
	private static final int MENU_ITEM_ID_FILTER=1;
	
	private W05FlightPicker fp;
	private ProgressDialog dialog;
	private MultipleTripHeader header;
	
	private TaskShopping task;
	private ReqShopping reqShopping;
	/**
	 * Collects the chosen legs for the JSON request paths; its last leg is removed whenever the
	 * user backs up a leg or comes back from the order form.
	 */
	private ReqFlightPriceJson req;
	private ReqShoppingJson reqShoppingJson;
	public static final String PARAM_SHOPPING_REQUEST="shoppingReq";
	
	private S07SlidingMenu mSlidingMenu;
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s08_multiple);
		showUpMark();
		showLeftText("航班筛选");
		hideLeftIcon();
		
		Intent i=getIntent();
		// reqShopping is read from the intent's parcel only when isShowAgent is true and isSelf is
		// false; every other case uses Const.json, and later code reads the matching object under
		// the same flag checks.
		if (Const.isShowAgent) {
			if (!Const.isSelf) {
				reqShopping=(ReqShopping) i.getExtras().getParcelable(PARAM_SHOPPING_REQUEST);
			} else {
				reqShoppingJson=Const.json;
			}
		} else {
			reqShoppingJson=Const.json;
		}
		// One dialog is shared by every fetch; its key listener closes the screen when back is
		// pressed while it shows.
		dialog=PopupBuilder.getProgressDialog(this, getString(R.string.s070809_popup_fetching), false ,onKeyListener);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The filter menu is one third of the screen width, in integer pixels: 1080 gives 360 and
        // 1000 gives 333.
        mSlidingMenu=new S07SlidingMenu(this,dm.widthPixels*1/3);
        mSlidingMenu.attachToActivity(this, 0);
        mSlidingMenu.setOnFilterChangeListener(new S07SlidingMenu.OnFilterChangeListener() {
			@Override
			public void onFilterChanged(int filterType) {
				fp.filter(filterType);
			}
		});
		
		fp=(W05FlightPicker) findViewById(R.id.s08_flightpicker);
		req=new ReqFlightPriceJson();
		// Every pick first saves the leg in the header; if another leg follows, the picker reloads
		// with that leg's flights and slides in from the right.
		fp.setOnFightSelectListener(new W05ListAdapter.OnFlightSelectListener() {
			@Override
			public void onFlightSelect(Flight flight,Ticket ticket,String companyStr,String flightId, String cabin,
					String timeDepart, String timeArrive,String departDate,String arriveDate) {
				if (Const.isShowAgent) {
					if (!Const.isSelf) {
						header.saveCurrentOD(flightId, cabin, timeDepart, timeArrive);
						if (header.hasNext()) {
							header.moveToNext();
							prepareFlights(header.getCurrentFlights());
							fp.animateFromRight();
						} else {
							// This path takes the legs collected by the header's own request, then
							// copies trip type, passenger counts and related fields from
							// reqShopping.
							ReqFlightPrice req=header.getRequest();
							req.setDomestic(reqShopping.getDomestic());
							req.setVipCode(reqShopping.getVipCode());
							req.setFlightType(reqShopping.getFlightType());
							req.setPassNumber(reqShopping.getAdtNum(),reqShopping.getCnnNum(),reqShopping.getInfNum());
							Intent i=new Intent(S08MultipleTrip.this,S11OrderForm.class);
							i.putExtra("priceReq", req);
							startActivityForResult(i, 0);
						}
					} else {
						header.saveCurrentOD(flightId, cabin, timeDepart, timeArrive);
						// JSON paths record the leg in both the header and req; setFlight stores
						// the earlier choice as id&cabin, so flightId 123 with cabin Y gives
						// 123&Y.
						req.addOriginDestination(flightId, cabin, timeDepart, timeArrive,departDate,arriveDate);
						if (header.hasNext()) {
							header.moveToNext();
							prepareFlights(header.getCurrentFlights());
							fp.animateFromRight();
							req.setFlight(flightId+"&"+cabin);
						} else {
							// The final leg is stored as the return flight; the service type is
							// true only when the flight's company string equals SC.
							req.setReturnFlight(flightId+"&"+cabin);
							req.setOrderType(true);
							req.setPassengerType(true);
							req.setServiceType(flight.companyStr.equals("SC"));
							req.setTripType(reqShoppingJson.isTripType());
							req.setTicketType(reqShoppingJson.isTicketType());
							// Only this branch copies the vip code from the request's ERSP value.
							req.setVipcode(reqShoppingJson.getRequestorERSP());
							req.setPassNumber(reqShoppingJson.getAdtNum(),reqShoppingJson.getCnnNum(),reqShoppingJson.getInfNum());
							Intent i=new Intent(S08MultipleTrip.this,S11OrderForm.class);
							i.putExtra("priceReq", req);
							startActivityForResult(i, 0);
						}
					}
				}else{
					header.saveCurrentOD(flightId, cabin, timeDepart, timeArrive);
					req.addOriginDestination(flightId, cabin, timeDepart, timeArrive,departDate,arriveDate);
					if (header.hasNext()) {
						header.moveToNext();
						prepareFlights(header.getCurrentFlights());
						fp.animateFromRight();
						req.setFlight(flightId+"&"+cabin);
					} else {
						req.setReturnFlight(flightId+"&"+cabin);
						req.setOrderType(true);
						req.setPassengerType(true);
						req.setServiceType(flight.companyStr.equals("SC"));
						req.setTripType(reqShoppingJson.isTripType());
						req.setTicketType(reqShoppingJson.isTicketType());
						req.setPassNumber(reqShoppingJson.getAdtNum(),reqShoppingJson.getCnnNum(),reqShoppingJson.getInfNum());
						Intent i=new Intent(S08MultipleTrip.this,S11OrderForm.class);
						i.putExtra("priceReq", req);
						startActivityForResult(i, 0);
					}
				}
			}
		});
		// A header is built, and a date listener attached, when flight type is 1 on the parcel
		// path or isTripType is false on the JSON paths.
		if (Const.isShowAgent) {
			if (!Const.isSelf) {
				if (reqShopping.getFlightType()==1) {
					header=new S08RoundTripHeader(this);
					header.setOriginalDestination(reqShopping.getDestinations());
					((LinearLayout)findViewById(R.id.s08_header)).addView((S08RoundTripHeader)header);
					((S08RoundTripHeader) header).setOnDateChangeListener(new S08RoundTripHeader.OnDateChangeListener() {
						@Override
						public void onDateChange(int odIndex, Date d) {
							// Changes the leg's date in place on the request object, so the
							// following sendRequest searches the new date and the new results
							// replace the header's lists.
							ReqShopping.OriginDestination od=reqShopping.getOriginDestination(odIndex);
							od.date=d;
							sendRequest();
						}
					});
				} else if (reqShopping.getFlightType()==2) {
				}
			} else {
				if (!reqShoppingJson.isTripType()) {
					header=new S08RoundTripHeader(this);
					header.setOriginalDestination(reqShoppingJson.getDestinations());
					((LinearLayout)findViewById(R.id.s08_header)).addView((S08RoundTripHeader)header);
					((S08RoundTripHeader) header).setOnDateChangeListener(new S08RoundTripHeader.OnDateChangeListener() {
						@Override
						public void onDateChange(int odIndex, Date d) {
							ReqShopping.OriginDestination od=reqShoppingJson.getOriginDestination(odIndex);
							od.date=d;
							sendRequest();
							//端口发送请求-从新下载数据
						}
					});
				} else {
					if (reqShopping.getFlightType()==2) {
					}
				}
			}
		} else {
			if (!reqShoppingJson.isTripType()) {
				header=new S08RoundTripHeader(this);
				header.setOriginalDestination(reqShoppingJson.getDestinations());
				((LinearLayout)findViewById(R.id.s08_header)).addView((S08RoundTripHeader)header);
				((S08RoundTripHeader) header).setOnDateChangeListener(new S08RoundTripHeader.OnDateChangeListener() {
					@Override
					public void onDateChange(int odIndex, Date d) {
						ReqShopping.OriginDestination od=reqShoppingJson.getOriginDestination(odIndex);
						od.date=d;
						sendRequest();
						//端口发送请求-从新下载数据
					}
				});
			} else {
				if (reqShopping.getFlightType()==2) {
				}
			}
		}
		// Cancelling the dialog, whether by the user or by shoppingFailed, closes the screen.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
		sendRequest();
	}

	@Override
	public void shoppingSucceed(Flight[] flights) {
		header.setData(flights);
		
		prepareFlights(header.getCurrentFlights());
		dialog.dismiss();
	}
	
	/**
	 * toArray with an array of exactly the list's size fills that array and returns it; the picker
	 * takes an array.
	 */
	private void prepareFlights(List<Flight> flights) {
		Flight[] array = new Flight[flights.size()];
		Flight[] result = flights.toArray(array); 
		fp.setDataSet(result);
	}

	/**
	 * Every call shows the dialog before the request starts, and each success or failure callback
	 * dismisses or cancels it.
	 */
	private void sendRequest(){
		if (Const.isShowAgent) {
			if (!Const.isSelf) {
				dialog.show();
				task=new TaskShopping(this, this);
				ConnectionManager.getConnManager().connect(task, reqShopping);
			} else {
				dialog.show();
              	reqShoppingJson.setJson(this);
              	reqShoppingJson.invoke(this);
			}
		} else {
			dialog.show();
          	reqShoppingJson.setJson(this);
          	reqShoppingJson.invoke(this);
		}
	}
	@Override
	public void shoppingFailed() {
		dialog.cancel();
		finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item=menu.add(Menu.NONE,MENU_ITEM_ID_FILTER,Menu.NONE,getString(R.string.global_filter));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret=true;
		// The up arrow on a later leg steps back one leg and drops the last leg from req so both
		// stay aligned; on the first leg it closes the screen.
		if (item.getItemId()==android.R.id.home) {
			if (header.hasPrevious()) {
				header.moveToPrevious();
				req.removeLastOriginDestination();
				prepareFlights(header.getCurrentFlights());
				fp.animateFromLeft();
			}else{
				finish();
			}
		} else if (item.getItemId()==MENU_ITEM_ID_FILTER) {
			mSlidingMenu.toggle();
		} else {
			ret=false;
		}
		return ret;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CODE_FINISH from the order form closes this screen too. Any other result on a
		// JSON path removes the final leg that the last pick added, so picking again does not
		// append a duplicate.
		if (resultCode==S07SingleTrip.RESULT_CODE_FINISH) {
			finish();
		} else if (!Const.isShowAgent || Const.isSelf) {
			req.removeLastOriginDestination();
		}
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
				finish();
			}
			// Returning false leaves the key event to the dialog's normal handling.
			return false;
		}
	};
	
	@Override
	public void onBackPressed() {
		// While a fetch is showing its dialog, back cancels whichever request object is set and
		// closes the screen instead of stepping back.
		if (null != dialog && dialog.isShowing()) {
			dialog.cancel();
			if (reqShopping != null){
				 task.cancel(true);
			}
			if(reqShoppingJson != null){
				reqShoppingJson.onCancel();
			}
			finish();
		}else {
			super.onBackPressed();
		}
	}
	public void dismissDialog() {
		if (!isFinishing() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * The header owns the current leg index. setOriginalDestination must come before setData,
	 * because setData and the move methods redraw from the stored legs.
	 */
	public interface MultipleTripHeader{
		public void setData(Flight[] flights);
		public void setOriginalDestination(List<ReqShopping.OriginDestination> ods);
		public boolean hasNext();
		public boolean hasPrevious();
		public void saveCurrentOD(String flightId,String cabin,String timeDepart,String timeArrive);
		public List<Flight> getCurrentFlights();
		public ReqFlightPrice getRequest();
		public void moveToNext();
		public void moveToPrevious();
	}
	@Override
	public void shoppingSuccessJson(Flight[] flights) {
		// The dialog is dismissed before the header and picker are filled from the JSON result.
		dialog.dismiss();
		header.setData(flights);
		prepareFlights(header.getCurrentFlights());
	}
	@Override
	public void shoppingFailureJson(String msg) {
		// An empty or null message falls back to a generic failure text before the screen closes.
		if(TextUtils.isEmpty(msg)){
			PopupBuilder.getToast(this, "操作失败", "获取数据失败").show();
		}else{
			PopupBuilder.getToast(this, "操作失败", msg).show();
		}
		dialog.dismiss();
		finish();
		System.out.println("请求失败"+msg);
	}
}
