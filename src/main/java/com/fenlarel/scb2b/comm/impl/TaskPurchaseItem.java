/*
 * Submits a ticket payment request and returns the order number from the parsed ResPurchaseItem to
 * an IPurchase callback. The base task is handed the payment service type and a new response
 * holder for each run. A failed request calls purchaseFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskPurchaseItem extends AbstractConnectionTask {
	private IPurchase mPurchase;

	public TaskPurchaseItem(Activity context, IPurchase purchase) {
		super(context);
		mPurchase = purchase;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_TICKET_PAYMENT_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResPurchaseItem();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResPurchaseItem response = (ResPurchaseItem) res;
		// The order number is forwarded without a null or empty check.
		mPurchase.purchaseSucceed(response.getOrderNo());
	}

	@Override
	protected void onTaskFailed() {
		mPurchase.purchaseFailed();
	}

	public interface IPurchase {
		void purchaseSucceed(String orderNo);

		void purchaseFailed();
	}

}
