/*
 * Collects credit-card details for one order and submits them as a purchase request. The order
 * comes in as a ReqPurchaseItem parcelable under PARAM_REQUEST, and its id and total are shown on
 * the form. A bank is picked from a selector, and the chosen index is used to read a parallel
 * array of bank codes. Submit checks six text fields, fills the same request object with them and
 * hands it to ConnectionManager with a TaskPurchaseItem. The result arrives in purchaseSucceed or
 * purchaseFailed, which close the progress dialog and re-enable the submit button that was
 * disabled while the request ran.
 */
package com.fenlarel.scb2b.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqPurchaseItem;
import com.fenlarel.scb2b.comm.impl.TaskPurchaseItem;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

public class S45Pay extends B2BActivity implements TaskPurchaseItem.IPurchase {

	/**
	 * 支付请求，需要传递过来的信息 contains: orderId: 订单id, total: 订单总价
	 */
	public static final String PARAM_REQUEST = "request";

	/**
	 * Index into both banks and bankCodes. It starts at 0, so the first bank code is sent if the
	 * user never opens the selector.
	 */
	private int selectedBank;
	private AlertDialog ad;
	private String[] banks;
	private String[] bankCodes;
	private ProgressDialog dialog;

	private ReqPurchaseItem reqPurchaseItem;


	/**
	 * Submit makes the progress dialog non-cancelable, so this listener is what lets the back key
	 * close it. Returning false passes the key event on as well.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener()
	{

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN)
			{
				dismissDialog();
			}
			return false;
		}
	};
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s45_pay);
		showUpMark();
		showLeftText(getString(R.string.global_back));
		hideLeftIcon();
		dialog = PopupBuilder.getProgressDialog(this,getString(R.string.s45_popup_paying),false,onKeyListener);
		// The same object is reused: submit writes the card fields into it, so what is sent is the
		// caller's order id and total plus the form data.
		reqPurchaseItem = getIntent().getExtras().getParcelable(PARAM_REQUEST);

		selectedBank = 0;
		((TextView) findViewById(R.id.s45_tv_orderno)).setText(reqPurchaseItem.getOrderId());
		((TextView) findViewById(R.id.s45_tv_totalpay)).setText(reqPurchaseItem.getTotal());

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		banks = this.getResources().getStringArray(R.array.global_banks);
		// bankCodes must match banks in length and order, because the index picked in banks is
		// used to read bankCodes on submit.
		bankCodes = this.getResources().getStringArray(R.array.global_bankcodes);

		ad = PopupBuilder.getSelector(S45Pay.this, banks, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				((TextView)findViewById(R.id.s45_tv_bank)).setText(banks[which]);
				selectedBank = which;

			}
		},false);


		findViewById(R.id.s45_bt_bank).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ad.show();
			}

		});
		findViewById(R.id.s45_bt_submit).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				EditText et_cardno = ((EditText)findViewById(R.id.s45_et_cardno));
				EditText et_expire = ((EditText)findViewById(R.id.s45_et_expire));
				EditText et_cvv2 = ((EditText)findViewById(R.id.s45_et_cvv2));
				EditText et_name = ((EditText)findViewById(R.id.s45_et_name));
				EditText et_id = ((EditText)findViewById(R.id.s45_et_id));
				EditText et_phone = ((EditText)findViewById(R.id.s45_et_phone));

				// Fields are checked top to bottom, and only the first empty one shows a toast.
				// Nothing is sent until all six are non-empty. Only length is tested, so a field
				// of spaces passes.
				if(et_cardno.getText().length()==0){
					PopupBuilder.getToast(S45Pay.this, "", "请输入信用卡卡号").show();
				} else if (et_expire.getText().length()==0){
					PopupBuilder.getToast(S45Pay.this, "", "请输入有效期").show();
				}else if (et_cvv2.getText().length()==0){
					PopupBuilder.getToast(S45Pay.this, "", "").show();
				}else if (et_name.getText().length()==0){
					PopupBuilder.getToast(S45Pay.this, "", "").show();
				}else if (et_id.getText().length()==0){
					PopupBuilder.getToast(S45Pay.this, "", "").show();
				}else if (et_phone.getText().length()==0){
					PopupBuilder.getToast(S45Pay.this, "", "").show();
				}else{
					// Disabling the button before the request keeps a second tap from sending a
					// duplicate purchase. Both callbacks re-enable it.
					disablePay();
					dialog.setCancelable(false);
					dialog.show();
					// The activity implements TaskPurchaseItem.IPurchase, so the task's outcome
					// comes back through purchaseSucceed or purchaseFailed.
					TaskPurchaseItem task = new TaskPurchaseItem(S45Pay.this, S45Pay.this);
					reqPurchaseItem.setBankId(bankCodes[selectedBank]);
					reqPurchaseItem.setCardNo(et_cardno.getText().toString());
					reqPurchaseItem.setExpireDate(et_expire.getText().toString());
					reqPurchaseItem.setSeriesCode(et_cvv2.getText().toString());
					reqPurchaseItem.setId(et_id.getText().toString());
					reqPurchaseItem.setName(et_name.getText().toString());
					reqPurchaseItem.setPhone(et_phone.getText().toString());
					ConnectionManager.getConnManager().connect(task, reqPurchaseItem);
				}

			}

		});

	}

	private void incompleteToast(){
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		boolean flag = false;
		if (itemid == android.R.id.home) {
			finish();
			flag = true;
		}
		return flag;
	}


	@Override
	public void purchaseSucceed(String id) {
		Intent intent = new Intent(this, S18OrderDetail.class);
		intent.putExtra("orderno", id);
		intent.putExtra("control", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		dialog.cancel();
		enablePay();
		startActivity(intent);
		// Finishing removes the payment form, so going back from the order detail does not return
		// to an order that is already paid.
		finish();
	}

	@Override
	public void purchaseFailed() {
		enablePay();
		dialog.cancel();
	}

	private void disablePay(){
		findViewById(R.id.s45_bt_submit).setClickable(false);
		findViewById(R.id.s45_bt_submit).setFocusable(false);
	}

	private void enablePay(){
		findViewById(R.id.s45_bt_submit).setClickable(true);
		findViewById(R.id.s45_bt_submit).setFocusable(true);
	}

	@Override
	public void onBackPressed() {
		// While the progress dialog shows, back only cancels the dialog instead of leaving the
		// screen.
		if (dialog!=null&&dialog.isShowing()) {
			dialog.cancel();
		}else{
			super.onBackPressed();
		}
	}
	public void dismissDialog()
	{
		if(!isFinishing()&&dialog!= null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

}
