/*
 * Voids an order from the order detail screen. processOrder stores the screen and the order, then
 * shows a confirmation dialog with this object as its confirm listener. On confirm, onClick shows
 * a progress dialog and sends the order number, either as a TaskAirBookModify through
 * ConnectionManager or as a ReqOrderCancelJson. The result callbacks close the dialog and show a
 * toast; on success they also refresh the screen through updateOrder.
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
import com.fenlarel.scb2b.commn.json.impl.ReqOrderCancelJson;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面里面的废单操作
 * */
public class BanishOrder implements IOrderProcess,
		TaskAirBookModify.IAirBookModify, DialogInterface.OnClickListener,
		ReqOrderCancelJson.IOrderCancelJson{

	private Order mOrder;
	private S18OrderDetail mActivity;
	private ProgressDialog dialog;
	/**
	 * Set only on the TaskAirBookModify path, and read by the progress dialog's cancel listener.
	 */
	private TaskAirBookModify task;

	@Override
	public int iconResourceId() {
		
		return 0;
	}

	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_0105_banish;
	}

	@Override
	public void processOrder(S18OrderDetail activity, Order order) {
		// 弹出一个确定框
		mActivity = activity;
		mOrder = order;
		PopupBuilder
				.getDialog(activity, "订单作废", "确定作废该订单？", "确定", this, "取消", null)
				.show();
	}

	@Override
	public boolean isAlwaysShow() {
		return true;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// 确定之后向服务器发送废单申请
		List<String> param = new ArrayList<String>();
		// The parameters map key 0 to a one-element list holding the order number. processOrder
		// must run first, or mOrder is still null here.
		param.add(mOrder.getOrderNo());
		SparseArray<List<String>> params = new SparseArray<List<String>>();
		params.append(0, param);

		// The dialog is built before the request is dispatched, so the field is set before any
		// result callback calls cancel on it.
		dialog = PopupBuilder.getProgressDialog(mActivity, "订单作废请求发送中", false, onKeyListener);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface canceledDialog) {
				// Cancelling the dialog also cancels the network task, if one was started and is
				// not already cancelled; on the JSON paths task stays null.
				if (task != null && !task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		// Only agent mode with isSelf false uses the TaskAirBookModify path with the void
		// modification type; agent self mode and non-agent mode both send ReqOrderCancelJson.
		if (Const.isShowAgent) {
			if(!Const.isSelf){
				ReqAirBookModify req = new ReqAirBookModify(
						ReqAirBookModify.ModificationType.ORDER_MODIFY_TYPE_DDZF,
						params);
				task = new TaskAirBookModify(mActivity, this);
				ConnectionManager.getConnManager().connect(task, req);
			}else{
				ReqOrderCancelJson json = new ReqOrderCancelJson(this, params);
				json.invoke(mActivity);
			}
		} else {
			ReqOrderCancelJson json = new ReqOrderCancelJson(this, params);
			json.invoke(mActivity);
		}
		dialog.show();

	}

	@Override
	public void modifySucceed() {
		dialog.cancel();
		// 停留在本页面，刷新本页面
		PopupBuilder.getToast(mActivity, "订单详情", "订单作废成功").show();
		mActivity.updateOrder();
	}

	@Override
	public void modifyFailed() {
		dialog.cancel();
		PopupBuilder.getToast(mActivity, "订单详情", "订单作废失败").show();
	}

	@Override
	public void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * dialog关闭按钮事件监听
	 * */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		// On back key press-down the progress dialog is dismissed; returning false leaves the key
		// event unconsumed.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	/**
	 * Uses dismiss, which, unlike cancel, does not run the OnCancelListener set in onClick.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccessJson() {
		// JSON success shares the task path's dialog close, toast and screen refresh.
		modifySucceed();
	}

	@Override
	public void onFailedJson(String errorMsg) {
		dialog.cancel();
		// A non-empty server message is shown as is; a null or empty one falls back to a fixed
		// failure text.
		if (errorMsg != null && !errorMsg.equals("")) {
			PopupBuilder.getToast(mActivity, "操作失败", errorMsg).show();
		} else {
			PopupBuilder.getToast(mActivity, "操作失败", "订单作废失败").show();
		}
	}

}
