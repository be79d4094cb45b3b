/*
 * Opens the refund-record screen for an order when this action is chosen on the order detail
 * screen. It shows no icon, is not always shown, and has no dialog for cancelDialog to close.
 */
package com.fenlarel.scb2b.dao.impl;

import android.content.Intent;

import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.fenlarel.scb2b.screens.S49RefoundRecord;
import com.dralanix.sab2b.R;

/**
 * Order action whose only work is in processOrder, which hands the order number and its PNRs to
 * S49RefoundRecord through Intent extras.
 */
public class RefundDetail implements IOrderProcess {
	
	public RefundDetail() {
	}

	@Override
	public int iconResourceId() {
		return 0;
	}

	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_07_refunddetail;
	}

	@Override
	public void processOrder(S18OrderDetail activity, Order info) {
		// The order's refund records, by its first and (if any) second PNR.
		Intent i = new Intent(activity, S49RefoundRecord.class);
		i.putExtra(S49RefoundRecord.REFOUND_BOOKNO, info.getOrderNo());
		// Precondition: getPnrList() must hold at least one entry, or this line throws.
		i.putExtra(S49RefoundRecord.REFOUND_PNRONE, info.getPnrList()[0].getsPnr());
		// The second PNR extra is added only when there are two or more PNRs; any beyond the
		// second are not passed.
		if (info.getPnrList().length > 1)
			i.putExtra(S49RefoundRecord.REFOUND_PNRTWO, info.getPnrList()[1].getsPnr());
		activity.startActivity(i);
	}

	@Override
	public boolean isAlwaysShow() {
		return false;
	}

	@Override
	public void cancelDialog() {
		// do nothing
	}


}
