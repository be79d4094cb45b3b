/*
 * Issues tickets for an order after the user confirms in a dialog. processOrder saves the activity
 * and order, then shows the confirm dialog. Its positive button calls onClick, which sends the
 * request either as a JSON request or as a TaskAirDemandTicket through ConnectionManager, while a
 * progress dialog is shown. Both result paths come back to modifySucceed, modifyFailed,
 * onSuccessJson or onFailedJson, which close the progress dialog. On success they show a toast and
 * reload the order. processOrder must run before onClick, because onClick reads the fields it
 * sets.
 */
package com.fenlarel.scb2b.dao.impl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirDemandTicket;
import com.fenlarel.scb2b.comm.impl.TaskAirDemandTicket;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqDemandTicketJson;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

public class TicketOut implements IOrderProcess,
		TaskAirDemandTicket.IAirBookModify, DialogInterface.OnClickListener,
		ReqDemandTicketJson.IDemandTicketJson {
	
	private S18OrderDetail mActivity;
	private Order mOrder;
	/**
	 * Set only on the ConnectionManager path, so the progress dialog's cancel listener has a task
	 * to stop only after that path has run.
	 */
	private TaskAirDemandTicket task;
	private ProgressDialog dialog;
	
	public TicketOut() {
	}

	@Override
	public int iconResourceId() {
		return 0;
	}
	
	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_02_ticketout;
	}
	
	@Override
	public void processOrder(S18OrderDetail activity, Order info) {
		mActivity = activity;
		mOrder = info;
		// Passing this as the positive-button listener is what starts onClick; the negative button
		// has no listener and just closes the dialog.
		PopupBuilder.getDialog(activity, "出票", "确定出票？", "确定", TicketOut.this, "取消", null).show();
	}

	@Override
	public boolean isAlwaysShow() {
		return true;
	}
	
	/**
	 * The back key on key-down dismisses the progress dialog. Returning false lets the dialog go
	 * on with its default key handling.
	 */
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
	public void onClick(DialogInterface arg0, int arg1) {
		// The order number is the single entry of a list stored under key 0; this is the shape
		// ReqDemandTicketJson takes.
		List<String> param = new ArrayList<String>();
		param.add(mOrder.getOrderNo());
		SparseArray<List<String>> params = new SparseArray<List<String>>();
		params.append(0, param);
		
		// The progress dialog is built before the request starts, so a fast callback still finds
		// dialog set.
		dialog = PopupBuilder.getProgressDialog(mActivity, "出票请求发送中", false,
				onKeyListener);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancels the network task only if one exists and is not already cancelled.
				if (task != null && !task.isCancelled())
					task.cancel(true);
			}

		});
		// Uses the TaskAirDemandTicket path only when Const.isShowAgent is true and Const.isSelf
		// is false; every other mix of flags sends the JSON request.
		if (Const.isShowAgent) {
			if (Const.isSelf) {
				ReqDemandTicketJson jsonReq = new ReqDemandTicketJson(this, params);
				jsonReq.invoke(mActivity);
			} else {
				ReqAirDemandTicket reqAT = new ReqAirDemandTicket();
				reqAT.setOrderId(mOrder.getOrderNo());
				task = new TaskAirDemandTicket(mActivity, this);
				ConnectionManager.getConnManager().connect(task, reqAT);
			}
		} else {
			ReqDemandTicketJson jsonReq = new ReqDemandTicketJson(this, params);
			jsonReq.invoke(mActivity);
		}
		dialog.show();
	}

	@Override
	public void modifySucceed() {
		// Closing with cancel also fires the cancel listener; it tries to stop the task only if
		// the task is not already cancelled.
		dialog.cancel();
		PopupBuilder.getToast(mActivity, "订单详情", "订单出票成功").show();
		// Reloads the order so the detail screen shows the ticketed state.
		mActivity.updateOrder();
	}

	@Override
	public void modifyFailed() {
		dialog.cancel();
	}

	/**
	 * Uses cancel, so the OnCancelListener fires and stops a running task; dismissDialog uses
	 * dismiss, which in Android skips that listener.
	 */
	@Override
	public void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccessJson() {
		modifySucceed();
	}

	@Override
	public void onFailedJson(String msg) {
		dialog.cancel();
		// A null or empty message falls back to a fixed failure text.
		if (msg != null && !msg.equals(""))
			PopupBuilder.getToast(mActivity, "操作失败", msg).show();
		else
			PopupBuilder.getToast(mActivity, "操作失败", "出票失败").show();
	}
}
