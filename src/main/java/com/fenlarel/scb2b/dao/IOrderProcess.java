/*
 * Contract for one order action: label and icon resource ids, whether it always shows, and
 * handling on a detail screen.
 */
package com.fenlarel.scb2b.dao;

import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.screens.S18OrderDetail;

public interface IOrderProcess
{
	public int getProcessNameId();

	public int iconResourceId();

	public boolean isAlwaysShow();

	public void processOrder(final S18OrderDetail screen, Order order);

	public void cancelDialog();
}
