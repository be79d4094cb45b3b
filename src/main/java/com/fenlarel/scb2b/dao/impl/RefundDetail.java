package com.fenlarel.scb2b.dao.impl;

import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.dralanix.sab2b.R;

/**
 * Order action listed under its string resource name; isAlwaysShow returns false, so it is not
 * shown unconditionally.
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
