/*
 * Order search screen: it gathers filters (order status, service type, the order-inter choice,
 * which date the range applies to, a start and end date, departure and arrival airports, and
 * free-text order, ticket, PNR and name fields). On query it packs them into a request and opens
 * S17OrderList with it in the "orderlist" extra. The three selector dialogs write indexes into
 * shared fields that the query handler reads later, and the service-type and order-inter selectors
 * reset each other. Airport codes come back from S05SearchList1 through onActivityResult, which
 * uses changeDepart to decide which side was picked.
 */
package com.fenlarel.scb2b.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.impl.ReqOrderList;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqOrderListJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.dralanix.b2b.doc.Order;
import com.dralanix.sab2b.R;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 订单查询
 */
public class S16OrderFinder extends B2BActivity {

	/* UI */
	private AlertDialog ad, adType, adOrderInter;
	/**
	 * Option labels from string-array resources; the dialogs show them, and the tapped index
	 * becomes selected, selectType or the source of selectIsOrderInter.
	 */
	private String[] statusStr, serviceTypeStr, orderInterStr;
	/**
	 * Indexed with the status dialog's position, so the order of global_orderstatus has to line up
	 * with Order.OrderStatus.values().
	 */
	private Order.OrderStatus[] status;
	private TextView tvOrderStatus, tvServiceType, tvOrderInter;

	/**
	 * True while the order-date radio button is checked; it is passed unchanged into either
	 * request type.
	 */
	private boolean isOrderDate;
	/**
	 * The string "null" marks a side with no airport chosen, and it is what gets sent until a city
	 * is picked.
	 */
	private String departCode, arriveCode;
	/**
	 * Set by whichever city button was tapped last, so onActivityResult knows whether a returned
	 * code is the departure or the arrival.
	 */
	private boolean changeDepart;

	/* 逻辑 */
	private Date dateStart, dateEnd;
	/**
	 * selected indexes status and statusStr, selectType indexes serviceTypeStr; both start at 0,
	 * the first entry.
	 */
	private int selected, selectType;
	/**
	 * Coded order-inter choice sent with JSON requests: "A" for index 0, "0" for index 1, "1" for
	 * any other index.
	 */
	private String selectIsOrderInter;

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s16_orderfinder);
		showUpMark();
		showLeftText(getString(R.string.global_ordermanage));
		hideLeftIcon();

		// Both dates start as now, so the first range is a single day; they must be set before the
		// refresh calls, which read them.
		dateStart = new Date();
		dateEnd = new Date();
		refreshStartView();
		refreshEndView();
		departCode = "null";
		arriveCode = "null";
		isOrderDate = true;
		selected = 0;
		selectType = 0;
		selectIsOrderInter = "A";

		statusStr = getResources().getStringArray(R.array.global_orderstatus);
		serviceTypeStr = getResources().getStringArray(R.array.global_serviceType);
		orderInterStr = getResources().getStringArray(R.array.global_orderInter);
		status = Order.OrderStatus.values();

		tvOrderStatus = (TextView) findViewById(R.id.s16_tv_orderstatus);
		tvServiceType = (TextView) findViewById(R.id.s16_tv_serviceType);
		tvOrderInter = (TextView) findViewById(R.id.s16_tv_orderinter);
		// 选择订单状态
		ad = PopupBuilder.getSelector(this, statusStr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvOrderStatus.setText(statusStr[which]);
				selected = which;
			}

		}, false);
		adType = PopupBuilder.getSelector(this, serviceTypeStr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvServiceType.setText(serviceTypeStr[which]);
				selectType = which;
				// Any service type other than the first forces the order-inter choice to index 1
				// ("0"), so the two selectors cannot contradict each other.
				if (selectType != 0) {
					selectIsOrderInter = "0";
					tvOrderInter.setText(orderInterStr[1]);
				}
			}

		}, false);
		adOrderInter = PopupBuilder.getSelector(this, orderInterStr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvOrderInter.setText(orderInterStr[which]);
				// Indexes 0 and above 1 also put service type back to its first entry, while index
				// 1 leaves it unchanged, matching what the service-type handler allows.
				if (String.valueOf(which).equals("0")) {
					selectIsOrderInter = "A";
					tvServiceType.setText(serviceTypeStr[0]);
					selectType = 0;
				} else if (String.valueOf(which).equals("1")) {
					selectIsOrderInter = "0";
				} else {
					selectIsOrderInter = "1";
					tvServiceType.setText(serviceTypeStr[0]);
					selectType = 0;
				}
			}

		}, false);

		((RadioGroup) findViewById(R.id.s16_rg_date)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int chechedId) {
				if (chechedId == R.id.s16_rb_orderdate) {
					isOrderDate = true;
				} else {
					isOrderDate = false;
				}
			}

		});

		findViewById(R.id.s16_bt_datestart).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The start picker allows one year ago through today and opens on today.
				Calendar min = Calendar.getInstance();
				min.setTime(new Date());
				min.add(Calendar.YEAR, -1);
				Calendar max = Calendar.getInstance();
				max.setTime(new Date());
				DatePickerDialog dpd = DatePickerDialog.newInstance(//
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePickerDialog datePickerDialog, int y, int m, int d) {
								Calendar c = Calendar.getInstance();
								// Calendar.set(y, m, d) keeps the current time of day, so stored
								// dates carry the clock time of the moment they were picked.
								c.set(y, m, d);
								dateStart = c.getTime();
								refreshStartView();
								// After a new start, the end is first pulled up to the start if it
								// lies before it, then capped at three months after the start;
								// e.g. start 10 Jan with end 20 May gives end 10 Apr.
								if (dateStart.after(dateEnd)) {
									dateEnd = dateStart;
									refreshEndView();
								}
								c.add(Calendar.MONTH, 3);
								Date monthDue = c.getTime();
								if (monthDue.before(dateEnd)) {
									dateEnd = monthDue;
									refreshEndView();
								}
							}

						}, //
						max.get(Calendar.YEAR), //
						max.get(Calendar.MONTH), //
						max.get(Calendar.DAY_OF_MONTH));
				dpd.setRange(min.getTime(), max.getTime());
				dpd.show(getSupportFragmentManager(), "S16Start");
			}
		});
		findViewById(R.id.s16_bt_dateend).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The end picker runs from the start date to three months later, cut back to today
				// if that would be in the future.
				Calendar min = Calendar.getInstance();
				min.setTime(dateStart);
				Calendar max = Calendar.getInstance();
				max.setTime(dateStart);
				max.add(Calendar.MONTH, 3);
				Calendar today = Calendar.getInstance();
				today.setTime(new Date());
				if (max.getTime().after(today.getTime()))
					max.setTime(new Date());
				DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int y, int m, int d) {
						Calendar c = Calendar.getInstance();
						c.set(y, m, d);
						dateEnd = c.getTime();
						refreshEndView();
						// An end chosen before the start moves the start back to the same day.
						if (dateStart.after(dateEnd)) {
							dateStart = dateEnd;
							refreshStartView();
						}
					}
				}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
				dpd.setRange(min.getTime(), max.getTime());
				dpd.show(getSupportFragmentManager(), "S16End");
			}

		});

		findViewById(R.id.s16_bt_citydepart).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				changeDepart = true;
				Intent i = new Intent(S16OrderFinder.this, S05SearchList1.class);
				i.putExtra("type", S05SearchList1.LIST_ALL_AIRPORT);
				i.putExtra("previous", getString(R.string.global_back));
				// Request codes 1 and 2 are not read back; onActivityResult tells the two results
				// apart by changeDepart.
				startActivityForResult(i, 1);
			}
		});
		findViewById(R.id.s16_bt_cityarrive).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				changeDepart = false;
				// Arrival is only offered once departCode is non-null and non-empty, since it is
				// passed to the search list as the "offcode" extra.
				if (departCode == null || departCode.equals(""))
					return;
				Intent i = new Intent(S16OrderFinder.this, S05SearchList1.class);
				i.putExtra("type", S05SearchList1.LIST_LAND_AIRPORT);
				i.putExtra("previous", getString(R.string.global_back));
				i.putExtra("offcode", departCode);
				i.putExtra("oneway", true);
				startActivityForResult(i, 2);
			}
		});

		findViewById(R.id.s16_bt_byorderstatus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ad.show();
			}
		});

		findViewById(R.id.s16_bt_serviceType).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				adType.show();
			}
		});

		findViewById(R.id.s16_bt_orderinter).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				adOrderInter.show();
			}
		});

		findViewById(R.id.s16_bt_query).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(S16OrderFinder.this, S17OrderList.class);
				// Const.isShowAgent and Const.isSelf choose the request type: only the agent case
				// without self sends ReqOrderList, with cities joined as departCode-arriveCode
				// (e.g. "AAA-null" when only departure was picked); every other case sends
				// ReqOrderListJson starting at page 1, with arrival placed before departure in its
				// arguments.
				if (Const.isShowAgent) {
					if (!Const.isSelf) {
						ReqOrderList req = new ReqOrderList(//
								status[selected], //
								dateStart, //
								dateEnd, //
								isOrderDate, //
								((EditText) findViewById(R.id.s16_et_byorderno)).getText().toString(), //
						        ((EditText) findViewById(R.id.s16_et_byticketno)).getText().toString(), //
						        ((EditText) findViewById(R.id.s16_et_bypnr)).getText().toString(), //
						        ((EditText) findViewById(R.id.s16_et_byname)).getText().toString(), //
						        departCode + "-" + arriveCode);
						i.putExtra("orderlist", req);
						startActivity(i);
						// Both codes and their labels go back to the start after each query, so
						// the next query sends no cities unless they are picked again.
						departCode = arriveCode = "null";
					} else {
						ReqOrderListJson json = new ReqOrderListJson(//
								selectType, //
								status[selected], //
								dateStart, //
								dateEnd, //
								isOrderDate, //
								((EditText) findViewById(R.id.s16_et_byorderno)).getText().toString(), //
						        ((EditText) findViewById(R.id.s16_et_byticketno)).getText().toString(), //
						        ((EditText) findViewById(R.id.s16_et_bypnr)).getText().toString(), //
						        ((EditText) findViewById(R.id.s16_et_byname)).getText().toString(), //
						        arriveCode, //
						        departCode, //
						        Order.IsOrderGroup._A_ALL, //
						        selectIsOrderInter);
						json.setPageNo(1);
						i.putExtra("orderlist", json);
						startActivity(i);
						departCode = arriveCode = "null";
					}
				} else {
					ReqOrderListJson json = new ReqOrderListJson(//
							selectType, //
							status[selected], //
							dateStart, //
							dateEnd, //
							isOrderDate, //
							((EditText) findViewById(R.id.s16_et_byorderno)).getText().toString(), //
					        ((EditText) findViewById(R.id.s16_et_byticketno)).getText().toString(), //
					        ((EditText) findViewById(R.id.s16_et_bypnr)).getText().toString(), //
					        ((EditText) findViewById(R.id.s16_et_byname)).getText().toString(), //
					        arriveCode, //
					        departCode, //
					        Order.IsOrderGroup._A_ALL, //
					        selectIsOrderInter);
					json.setPageNo(1);
					i.putExtra("orderlist", json);
					startActivity(i);
					departCode = arriveCode = "null";
				}
				((TextView) findViewById(R.id.s16_tv_citydepart)).setText("");
				((TextView) findViewById(R.id.s16_tv_cityarrive)).setText("");
			}
		});

	}

	/**
	 * Shows dateStart as day number, month label and weekday label; DAY_OF_WEEK runs 1 (Sunday) to
	 * 7, hence the -1 before indexing WEEK_STRING, while MONTH is already 0-based.
	 */
	private void refreshStartView() {
		Calendar c = Calendar.getInstance();
		c.setTime(dateStart);
		((TextView) findViewById(R.id.s16_tv_daystart)).setText(c.get(Calendar.DAY_OF_MONTH) + "");
		((TextView) findViewById(R.id.s16_tv_monthstart)).setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		((TextView) findViewById(R.id.s16_tv_weekstart)).setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	/**
	 * Same steps as refreshStartView, applied to dateEnd and the end labels.
	 */
	private void refreshEndView() {
		Calendar c = Calendar.getInstance();
		c.setTime(dateEnd);
		((TextView) findViewById(R.id.s16_tv_dayend)).setText(c.get(Calendar.DAY_OF_MONTH) + "");
		((TextView) findViewById(R.id.s16_tv_monthend)).setText(com.fenlarel.scb2b.util.Const.MONTH_STRING[c.get(Calendar.MONTH)]);
		((TextView) findViewById(R.id.s16_tv_weekend)).setText(com.fenlarel.scb2b.util.Const.WEEK_STRING[c.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	/**
	 * Starts S05SearchList with all airports and this screen's title as the back label, using
	 * request code 1.
	 */
	private void selectAirport() {
		Intent i = new Intent(this, S05SearchList.class);
		i.putExtra("type", S05SearchList.LIST_ALL_AIRPORT);
		i.putExtra("previous", getString(R.string.s16_odf_tv_title));
		startActivityForResult(i, 1);
	}

	/**
	 * Only the home/up item is handled: it closes the screen and returns true; any other item
	 * returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean b = false;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			b = true;
		}

		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks change nothing. Codes found in Const.innerList get a short city name
		// from one database; other codes get the airline airport name with "国际" and "机场" removed.
		if (resultCode == Activity.RESULT_OK) {
			if (changeDepart) {
				departCode = data.getStringExtra("id");
				if (Const.innerList.contains(departCode)) {
					((TextView) findViewById(R.id.s16_tv_citydepart))
					        .setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(
					                departCode)));
				} else {
					((TextView) findViewById(R.id.s16_tv_citydepart)).setText(DatabaseManager.getDbMgr3()
					        .getAirportByCodeForAirline(departCode).replaceAll("国际", "").replaceAll("机场", ""));
				}
			} else {
				arriveCode = data.getStringExtra("id");
				if (Const.innerList.contains(arriveCode)) {
					((TextView) findViewById(R.id.s16_tv_cityarrive))
					        .setText(com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(
					                arriveCode)));
				} else {
					((TextView) findViewById(R.id.s16_tv_cityarrive)).setText(DatabaseManager.getDbMgr3()
					        .getAirportByCodeForAirline(arriveCode).replaceAll("国际", "").replaceAll("机场", ""));
				}
			}
		}
	}
}
