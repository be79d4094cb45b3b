/*
 * Queries the details of an order and spreads the parsed ResOrderDetail across the seven list
 * arguments of IOrderDetail.orderDetailSuccess. The base task is handed the order detail service
 * type and a fresh response holder. A failed request calls orderDetailFailed instead.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Pnr;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.util.CommonConstants;

import java.util.List;

/**
 * 订单详情
 */
public class TaskOrderDetail extends AbstractConnectionTask {

	private IOrderDetail orderDetail;
	/**
	 * Holds the most recent successful response and stays null until onTaskSucceed runs.
	 */
	private ResOrderDetail detail;

	public TaskOrderDetail(Activity activity, IOrderDetail orderDetail) {
		super(activity);
		this.orderDetail = orderDetail;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_QUERY_ORDER_DETAIL_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResOrderDetail();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		detail = (ResOrderDetail) res;

		// The argument order must match the interface: orders, PNR list, flights, nested passenger
		// lists, tickets, insurance entries, then PsgerIdNo entries.
		orderDetail.orderDetailSuccess(detail.getOrders(), detail.getPnrList(),
				detail.getAirPlanes(), detail.getPassengers(),
				detail.gettiTickets(), detail.getInfos(), detail.getPsgerIdNo());
	}

	@Override
	protected void onTaskFailed() {
		orderDetail.orderDetailFailed();
	}

	public interface IOrderDetail {
		void orderDetailFailed();

		void orderDetailSuccess(List<Order> orders, List<Pnr> pnrList,
				List<Flight> airPlanes, List<List<Passenger>> passengers,
				List<Ticket> tiTickets, List<Insurance> infos,
				List<Insurance.PsgerIdNo> psgerIdno);
	}

}
