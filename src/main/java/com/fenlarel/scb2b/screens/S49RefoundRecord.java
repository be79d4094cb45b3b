/*
 * Shows the refund records of one booking, split by its one or two PNR codes. onB2BCreated shows a
 * loading dialog, reads the booking number and PNRs from the Intent and sends a record request
 * through ConnectionManager; the task calls getRecordSuccess with the list. That callback sets the
 * layout, sorts records into pnrOne and pnrTwo, draws pnrOne by default and lets the two radio
 * buttons redraw either list. addView, addPassengerView and addTicketView build nested cards: each
 * record, then its passengers, then each passenger's tickets.
 */
package com.fenlarel.scb2b.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirBookRefoundRecord;
import com.fenlarel.scb2b.comm.impl.TaskAirBookRefoundRecord;
import com.fenlarel.scb2b.dao.bean.RefoundRecord;
import com.fenlarel.scb2b.dao.bean.RefoundRecordPassenger;
import com.fenlarel.scb2b.dao.bean.RefoundRecordTicket;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class S49RefoundRecord extends B2BActivity implements
		TaskAirBookRefoundRecord.IRefoundRecord {
	/**
	 * Intent extra keys; callers put the booking number and the PNR codes under these.
	 */
	public static final String REFOUND_BOOKNO = "bookNo";
	public static final String REFOUND_PNRONE = "pnr1";
	public static final String REFOUND_PNRTWO = "pnr2";
	private RadioGroup group;
	private String bookNo;
	private String pnr1;
	private String pnr2;
	private RadioButton pnrOneButton;
	private RadioButton pnrTwoButton;
	/**
	 * Records whose Pnr equals pnr1 or pnr2; filled in getRecordSuccess.
	 */
	private ArrayList<RefoundRecord> pnrOne;
	private ArrayList<RefoundRecord> pnrTwo;
	private LinearLayout recordView;
	private ProgressDialog dialog;

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		showUpMark();
		showLeftText(getString(R.string.global_returnrecord));
		hideLeftIcon();

		// Cancelable loading dialog; no content view is set until the records arrive.
		dialog = PopupBuilder
				.getProgressDialog(S49RefoundRecord.this, "正在加载", true, onKeyListener);
		dialog.show();

		Intent intent = getIntent();
		bookNo = intent.getStringExtra(REFOUND_BOOKNO);
		pnr1 = intent.getStringExtra(REFOUND_PNRONE);
		pnr2 = intent.getStringExtra(REFOUND_PNRTWO);
		taskReq();

	}

	/**
	 * Looks up views in s49_refoundrecord, so it must run after setContentView in
	 * getRecordSuccess.
	 */
	private void initView() {
		pnrOne = new ArrayList<RefoundRecord>();
		pnrTwo = new ArrayList<RefoundRecord>();
		recordView = (LinearLayout) findViewById(R.id.s49_record);
		pnrOneButton = (RadioButton) findViewById(R.id.s49_pnrOne);
		pnrTwoButton = (RadioButton) findViewById(R.id.s49_pnrTwo);
	}

	/**
	 * Only the booking number is sent; the split by PNR happens on the returned records.
	 */
	private void taskReq() {
		ReqAirBookRefoundRecord req = new ReqAirBookRefoundRecord();
		req.setBookNO(bookNo);
		TaskAirBookRefoundRecord task = new TaskAirBookRefoundRecord(
				S49RefoundRecord.this, this);
		ConnectionManager.getConnManager().connect(task, req);
	}

	@Override
	public void getRecordSuccess(ArrayList<RefoundRecord> arrayList) {
		dialog.cancel();
		setContentView(R.layout.s49_refoundrecord);
		initView();
		// Whether the record list or the no-record message shows is read from a static flag on
		// S18OrderDetail, not from the size of arrayList.
		if (S18OrderDetail.isHaveRefoundRecord) {
			findViewById(R.id.s49_scrollview).setVisibility(View.VISIBLE);
			findViewById(R.id.s49_norecord).setVisibility(View.GONE);
		} else {
			findViewById(R.id.s49_scrollview).setVisibility(View.GONE);
			findViewById(R.id.s49_norecord).setVisibility(View.VISIBLE);
		}
		group = (RadioGroup) findViewById(R.id.s49_rg);
		pnrOneButton.setText(pnr1);
		// Without a second PNR the button shows "---" and is made non-clickable, so only pnrOne
		// can be shown.
		if (pnr2!=null&&!pnr2.equals("")) {
			pnrTwoButton.setText(pnr2);
			pnrTwoButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					recordView.removeAllViews();
					addView(pnrTwo);
				}
			});
		} else {
			pnrTwoButton.setClickable(false);
			pnrTwoButton.setText("---");
		}
		// Each record goes to the first list whose PNR matches. A record matching neither PNR is
		// not shown, and if pnr1 equals pnr2 every match lands in pnrOne.
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).getPnr().equals(pnr1)) {
				pnrOne.add(arrayList.get(i));
			} else if (arrayList.get(i).getPnr().equals(pnr2)) {
				pnrTwo.add(arrayList.get(i));
			}
		}
		addView(pnrOne);

		pnrOneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				recordView.removeAllViews();
				addView(pnrOne);
			}
		});

	}

	/**
	 * Appends one card per record to recordView; the button handlers clear recordView before
	 * switching lists. Each card gets the reason, note, refund total, status and reformatted apply
	 * date, then its passenger rows.
	 */
	private void addView(ArrayList<RefoundRecord> pnrList) {
		for (int i = 0; i < pnrList.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View record = inflater.inflate(R.layout.w49_refoundrecord_item,
					null);
			recordView.addView(record);
			((TextView) record.findViewById(R.id.s49_reason)).setText(pnrList
					.get(i).getReason());
			((TextView) record.findViewById(R.id.s49_note)).setText(pnrList
					.get(i).getID_Context());
			((TextView) record.findViewById(R.id.s49_money)).setText(pnrList
					.get(i).getTotalRefund());
			((TextView) record.findViewById(R.id.s49_status)).setText(pnrList
					.get(i).getStatus());
			((TextView) record.findViewById(R.id.s49_date)).setText("申请日 "
					+ forDate(pnrList.get(i).getRefundDate()));
			addPassengerView(record, pnrList.get(i).getPassList(),
					pnrList.get(i));
		}
	}

	private void addPassengerView(View record,
			ArrayList<RefoundRecordPassenger> passList, RefoundRecord refoundRecord) {
		for (int j = 0; j < passList.size(); j++) {
			LinearLayout passenger = (LinearLayout) record
					.findViewById(R.id.w49_people);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View people = inflater.inflate(R.layout.w49_refoundrecord_people,
					null);
			passenger.addView(people);
			((TextView) people.findViewById(R.id.w49_rp_name)).setText(passList
					.get(j).getPassName());
			String rate = "0.0";

			// Passenger type 0, 1 or 2 picks the adult, child or infant fee rate label; any other
			// type keeps "0.0".
			switch (passList.get(j).getPasstype()) {
			case "0":
				rate = "成人退票手续费率 " + refoundRecord.getAdtRefundFeeRate();
				break;
			case "1":
				rate = "儿童退票手续费率 " + refoundRecord.getChdRefundFeeRate();
				break;
			case "2":
				rate = "婴儿退票手续费率 " + refoundRecord.getInfRefundFeeRate();
				break;
			}
			addTicketView(people, passList.get(j).getTicketList(), rate);
			// The divider is shown under every passenger except the last one.
			if (j != passList.size() - 1) {
				people.findViewById(R.id.w49_tv).setVisibility(View.VISIBLE);
			}

		}
	}

	private void addTicketView(View people,
			ArrayList<RefoundRecordTicket> ticketList, String rate) {

		for (int i = 0; i < ticketList.size(); i++) {
			LinearLayout ticketView = (LinearLayout) people
					.findViewById(R.id.w49_ticket);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View ticket = inflater.inflate(R.layout.w49_refoundrecord_ticket,
					null);
			ticketView.addView(ticket);
			((TextView) ticket.findViewById(R.id.w49_rp_tickno))
					.setText(ticketList.get(i).getTicketNo());
			// A rate label containing NULL hides the rate field. The label is built per passenger,
			// so every ticket of that passenger shows the same rate.
			if (rate.contains("NULL")) {
				((TextView) ticket.findViewById(R.id.w49_rate))
						.setVisibility(View.GONE);
			} else {
				((TextView) ticket.findViewById(R.id.w49_rate)).setText(rate);
			}

			// Flight numbers are joined with a space after each, so two numbers give both followed
			// by a trailing space.
			String flightNos = "";
			for (int j = 0; j < ticketList.get(i).getFlightNos().size(); j++) {
				flightNos = flightNos + ticketList.get(i).getFlightNos().get(j)
						+ " ";
			}
			((TextView) ticket.findViewById(R.id.w49_rp_plane))
					.setText(flightNos);
		}
	}

	@Override
	public void getRecordFailure() {

	}

	/**
	 * Turns a yyyy-MM-dd value into yyyy/MM/dd. Null, empty or unparsable input gives an empty
	 * string. parse reads from the start and ignores trailing text, so a value with a time after
	 * the date still converts.
	 */
	@SuppressLint("SimpleDateFormat")
	private String forDate(String date) {
		if (date != null && !date.equals("")) {
			try {
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sdf.parse(date);
				DateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
				return sdf2.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return "";

	}
	/**
	 * Called from the dialog's key listener; does nothing when the activity is finishing or the
	 * dialog is missing or hidden.
	 */
	public void dismissDialog() {
		if (!S49RefoundRecord.this.isFinishing() && dialog != null
				&& dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 在这里重写ActionBar回退
		boolean handled = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;
		}
		return handled;
	}
}
