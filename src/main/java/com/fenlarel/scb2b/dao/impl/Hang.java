/*
 * Order detail action entry that gives a label string id, no icon (0), and false from
 * isAlwaysShow; processOrder and cancelDialog have empty bodies.
 */
package com.fenlarel.scb2b.dao.impl;

import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.dralanix.sab2b.R;

public class Hang implements IOrderProcess {


	@Override
	public int iconResourceId() {

		return 0;
	}

	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_03_hang;
	}


	@Override
	public void processOrder(S18OrderDetail activity, Order order) {

	}

	@Override
	public boolean isAlwaysShow() {
		return false;
	}

	@Override
	public void cancelDialog() {

	}
}
