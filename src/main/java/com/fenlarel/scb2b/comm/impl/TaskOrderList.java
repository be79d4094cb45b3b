/*
 * Requests the order list and delivers it to an IOrderList callback, with the order list service
 * type and a new ResOrderList supplied to the base task.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Order;
import com.dralanix.b2b.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单列表
 */
public class TaskOrderList extends AbstractConnectionTask {
	private IOrderList orderList;

	public TaskOrderList(B2BActivity activity, IOrderList orderList) {
		super(activity);
		this.orderList = orderList;
	}
	
	
	
	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_QUERY_ORDER_LIST_SERVICE;
	}


	@Override
	protected ICommRes setResponseType() {
		return new ResOrderList();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResOrderList response = (ResOrderList)res;
		// An empty list is reported through orderListFailed, the same call used when the request
		// itself fails, so the callback cannot tell the two apart.
		if(response.getOrderList().size() < 1){
			orderList.orderListFailed();
		}else{
			// The callback gets a new ArrayList, so adding or removing entries there does not
			// alter the response's own list.
			List<Order> orders= new ArrayList<Order>();
			orders.addAll(response.getOrderList());
			orderList.orderListSuccess(orders);
		}
	}

	@Override
	protected void onTaskFailed() {
		orderList.orderListFailed();
	}
	public interface IOrderList{
		void orderListSuccess(List<Order> order);
		void orderListFailed();
	}
}
