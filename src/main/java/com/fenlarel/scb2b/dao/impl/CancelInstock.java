/*
 * Sends a cancel-stock-in request for an order from the detail screen, with the same
 * confirm-then-send flow as the other dialog-driven actions. processOrder stores the screen and
 * the order and shows a confirmation dialog. On confirm, onClick shows a progress dialog and sends
 * the order number, either as a TaskAirBookModify through ConnectionManager or as a
 * ReqCancelGoDownJson. The callbacks close the dialog and show a toast, and on success they
 * refresh the screen with updateOrder.
 */
package com.fenlarel.scb2b.dao.impl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirBookModify;
import com.fenlarel.scb2b.comm.impl.TaskAirBookModify;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqCancelGoDownJson;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

public class CancelInstock implements IOrderProcess, TaskAirBookModify.IAirBookModify,
		DialogInterface.OnClickListener,ReqCancelGoDownJson.ICancelGoDownJson {

	private Order mOrder;
	private S18OrderDetail mActivity;
	private ProgressDialog dialog;
	private TaskAirBookModify task;

	/**
	 * On back key press-down the dialog is dismissed without consuming the event; dismiss does not
	 * run the OnCancelListener set in onClick.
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
	public void processOrder(S18OrderDetail activity, Order order) {
		mActivity = activity;
		mOrder = order;
		PopupBuilder
				.getDialog(activity, "取消入库", "确定取消入库？", "确定", this, "取消", null)
				.show();
	}

	@Override
	public int iconResourceId() {
		return 0;
	}

	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_01_cancel;
	}

	@Override
	public boolean isAlwaysShow() {
		return true;
	}

	@Override
	public void modifySucceed() {
		// cancel, unlike dismiss, fires the OnCancelListener, which calls cancel on the task if it
		// exists and is not already marked cancelled.
		dialog.cancel();
		PopupBuilder.getToast(mActivity, "订单详情", "取消入库成功").show();
		// 停留在本页面，刷新
		mActivity.updateOrder();
	}

	@Override
	public void modifyFailed() {
		dialog.cancel();
		PopupBuilder.getToast(mActivity, "订单详情", "取消入库失败").show();
	}

	@Override
	public void onClick(DialogInterface dialogue, int which) {
		// 确定

		List<String> param = new ArrayList<String>();
		// The order number goes under key 0 of the params, which requires processOrder to have set
		// mOrder.
		param.add(mOrder.getOrderNo());
		SparseArray<List<String>> params = new SparseArray<List<String>>();
		params.append(0, param);

		dialog = PopupBuilder.getProgressDialog(mActivity, "取消入库请求发送中", false,
				onKeyListener);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface canceledDialog) {
				// dialog被关闭，连接也停止
				if (task != null && !task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		
		// Here every agent mode, self or not, takes the TaskAirBookModify path with the QXRK
		// modification type; only non-agent mode uses ReqCancelGoDownJson.
		if (Const.isShowAgent) {
			ReqAirBookModify req = new ReqAirBookModify(
					ReqAirBookModify.ModificationType.ORDER_MODIFY_TYPE_QXRK,
					params);
			task = new TaskAirBookModify(mActivity, this);
			ConnectionManager.getConnManager().connect(task, req);
		} else {
			ReqCancelGoDownJson json = new ReqCancelGoDownJson(this, params);
			json.invoke(mActivity);
		}
		
		dialog.show();
	}

	@Override
	public void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	
	public void dismissDialog(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccessJson() {
		modifySucceed();
	}

	@Override
	public void onFailedJson(String errorMsg) {
		dialog.cancel();
		// A null or empty server message falls back to the fixed failure text.
		if (errorMsg != null && !errorMsg.equals("")) {
			PopupBuilder.getToast(mActivity, "订单详情", errorMsg).show();
		} else {
			PopupBuilder.getToast(mActivity, "订单详情", "取消入库失败").show();
		}
	}
}
