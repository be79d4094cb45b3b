/*
 * Handles refunds from two entry points that share one progress dialog, one task field and a mode
 * flag. From the order detail screen, processOrder records up to two PNRs and asks for
 * confirmation. onClick (flag 0) then requests refund info for the first PNR, and on success opens
 * S47Refund and closes the detail screen. TwoOnClick (flag 1) requests the same info for a given
 * order and PNR from another activity and reports the result through OnClickPNRListener. Requests
 * go either as TaskAirBookOpenRefund through ConnectionManager or as ReqRefoundInfoJson, whose
 * success callback reuses modifySucceed.
 */
package com.fenlarel.scb2b.dao.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirBookOpenRefund;
import com.fenlarel.scb2b.comm.impl.TaskAirBookOpenRefund;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqRefoundInfoJson;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.fenlarel.scb2b.screens.S47Refund;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 退票操作
 * */
public class Refund implements IOrderProcess, TaskAirBookOpenRefund.IOpenRefund,
		ReqRefoundInfoJson.IRefoundInfoJson , DialogInterface.OnClickListener {

	private ProgressDialog dialog;
	private Order mOrder;
	private S18OrderDetail mActivity;
	private TaskAirBookOpenRefund task;
	/**
	 * 0 for a request started by onClick, 1 for one started by TwoOnClick; it picks the result
	 * route and the toast activity. A new request overwrites it and the dialog, so only one
	 * request should be in flight at a time.
	 */
	private int flag;
	/**
	 * The activity passed to TwoOnClick, used only for flag-1 failure toasts.
	 */
	private Activity activity;
	private Intent intent = null;
	private OnClickPNRListener listener;
	private String pnrOne;
	private String pnrTwo;
	
	

	/**
	 * Receives the results of TwoOnClick requests. It must be registered through
	 * setOnClickPNRListener before TwoOnClick, because flag-1 results call it without a null
	 * check.
	 */
	public interface OnClickPNRListener {
		public void onResSuccess(
				ArrayList<Flight> airPlanesList,
				ArrayList<Passenger> passengersList,
				ArrayList<Ticket> ticketingList, String orderNumber,
				String orderPeople, String refundType, String refundTexe, String pnr);
		public void onResFailed();
	}
	
	public void setOnClickPNRListener(OnClickPNRListener mlistener) {
		this.listener = mlistener;
	}

	@Override
	public int iconResourceId() {

		return 0;
	}

	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_03_return;
	}

	@Override
	public void processOrder(S18OrderDetail activity, Order order) {
		// 弹出确认退票框，并记录订单的PNR
		mActivity = activity;
		mOrder = order;
		PopupBuilder
				.getDialog(activity, "退票", "确定退票？", "确定", this, "取消", null)
				.show();
		// Only orders with one or two PNRs fill pnrOne and pnrTwo; any other count leaves both as
		// they were, which is null on a fresh instance.
		if(mOrder.getPnrList().length==1){
			pnrOne = mOrder.getPnrList()[0].getsPnr();
		}else if(mOrder.getPnrList().length==2){
			pnrOne = mOrder.getPnrList()[0].getsPnr();
			pnrTwo = mOrder.getPnrList()[1].getsPnr();
		}
	}

	@Override
	public boolean isAlwaysShow() {
		return true;
	}

	@Override
	public void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * Starts a flag-1 request for the given order number and PNR, showing the progress dialog over
	 * the caller's activity. Here agent mode always takes the task path, with no isSelf check.
	 */
	public void TwoOnClick(Activity activity, String orderNumber, String pnr) {
		flag = 1;
		dialog = PopupBuilder.getProgressDialog(activity, "数据加载中", false,
				onKeyListener);
		List<String> param = new ArrayList<String>();
		System.out.println(orderNumber);
		param.add(orderNumber);
		this.activity = activity;
		SparseArray<List<String>> params = new SparseArray<List<String>>();
		params.append(0, param);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface canceledDialog) {
				if (task != null && !task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		
		if (Const.isShowAgent) {
			ReqAirBookOpenRefund req = new ReqAirBookOpenRefund(
					ReqAirBookOpenRefund.ModificationType.ORDER_MODIFY_TYPE_DKTP,
					params);
			req.setPNR(pnr);
			task = new TaskAirBookOpenRefund(activity, this);
			ConnectionManager.getConnManager().connect(task, req);
		} else {
			ReqRefoundInfoJson json = new ReqRefoundInfoJson(this, params);
			json.setPNR(pnr);
			json.invoke(activity);
		}
		dialog.show();
	}

	/**
	 * dialog关闭按钮事件监听
	 * */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// 确定以后向服务器发送退票申请
		flag = 0;

		dialog = PopupBuilder.getProgressDialog(mActivity, "退票申请发送中", false,
				onKeyListener);
		List<String> param = new ArrayList<String>();
		param.add(mOrder.getOrderNo());
		SparseArray<List<String>> params = new SparseArray<List<String>>();
		params.append(0, param);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface canceledDialog) {
				if (Const.isShowAgent) {
					if (task != null && !task.isCancelled()) {
						task.cancel(true);
					}
				} else {
					Refund.this.dialog.cancel();
				}
			}
		});
		// Agent non-self mode sends a TaskAirBookOpenRefund with the DKTP type; agent self mode
		// and non-agent mode send ReqRefoundInfoJson. Both carry pnrOne, so a two-PNR order starts
		// from its first PNR.
		if (Const.isShowAgent) {
			if(Const.isSelf){
				ReqRefoundInfoJson json = new ReqRefoundInfoJson(this, params);
				json.setPNR(pnrOne);
				json.invoke(mActivity);
			}else{
				ReqAirBookOpenRefund req = new ReqAirBookOpenRefund(
						ReqAirBookOpenRefund.ModificationType.ORDER_MODIFY_TYPE_DKTP,
						params);
				req.setPNR(pnrOne);
				task = new TaskAirBookOpenRefund(mActivity, this);
				ConnectionManager.getConnManager().connect(task, req);
			}
		} else {
			ReqRefoundInfoJson json = new ReqRefoundInfoJson(this, params);
			json.setPNR(pnrOne);
			json.invoke(mActivity);
		}
		dialog.show();

	}

	/**
	 * Called on success, on task failure and by the back key. dismiss does not run the
	 * OnCancelListener, unlike the cancel in refoundInfoFailureJson.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 向服务器请求数据，数据获取成功
	 * */
	@Override
	public void modifySucceed(ArrayList<Flight> airPlanesList,
			ArrayList<Passenger> passengersList,
			ArrayList<Ticket> ticketingList, String orderNumber, String pnr,
			String orderPeople, String refundType, String refundTexe) {
		
		System.out.println("pnr--"+pnr+"--"+"orderPeople--"+orderPeople+"--"+"refundType--"+refundType+"--"+"refundTexe--"+refundTexe);
		dismissDialog();
		// Flag 0 forwards every result, plus both stored PNRs, to S47Refund and finishes the
		// detail screen. Flag 1 hands the lists and texts to the listener, with the stored pnrTwo
		// in the pnr slot.
		switch (flag) {
		case 0:
			intent = new Intent(mActivity, S47Refund.class);
			intent.putParcelableArrayListExtra("airPlanesList", airPlanesList);
			intent.putParcelableArrayListExtra("passengersList", passengersList);
			intent.putParcelableArrayListExtra("ticketingList", ticketingList);
			intent.putExtra("orderNumber", orderNumber);
			intent.putExtra("pnr", pnr);
			intent.putExtra("orderPeople", orderPeople);
			intent.putExtra("refundType", refundType);
			intent.putExtra("refundTexe", refundTexe);
			intent.putExtra("pnrOne", pnrOne);
			intent.putExtra("pnrTwo", pnrTwo);
			
			
			mActivity.startActivity(intent);
			mActivity.finish();
			break;
		case 1:
			listener.onResSuccess(airPlanesList, passengersList, ticketingList,
					orderNumber, orderPeople, refundType, refundTexe,pnrTwo);
			break;
		}
	}

	@Override
	public void modifyFailed() {
		// This path shows no toast; only flag-1 requests notify the listener.
		dismissDialog();
		if (flag == 1) {
			listener.onResFailed();
		}
	}

	@Override
	public void refoundInfoFailureJson(String errorMsg) {
		dialog.cancel();
		// The toast goes to the activity that started the request: the TwoOnClick caller for flag
		// 1, the detail screen otherwise. A null or empty message falls back to a fixed text.
		Activity toastActivity = flag == 1 ? activity : mActivity;
		if (errorMsg != null && !errorMsg.equals("")) {
			PopupBuilder.getToast(toastActivity, "操作失败", errorMsg).show();
		} else {
			PopupBuilder.getToast(toastActivity, "操作失败", "退票失败").show();
		}
		if (flag == 1) {
			listener.onResFailed();
		}
	}

	@Override
	public void refoundInfoSuccessJson(ArrayList<Flight> airPlanesList,
			ArrayList<Passenger> passengersList,
			ArrayList<Ticket> ticketingList, String orderNumber, String pnr,
			String orderPeople, String refundType, String refundTexe) {
		// JSON success takes the same route as task success, including the flag switch.
		modifySucceed(airPlanesList, passengersList, ticketingList,
				orderNumber, pnr, orderPeople, refundType, refundTexe);
	}
}
