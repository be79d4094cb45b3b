/*
 * Runs a flight shopping query and hands the flights it finds to an IShopping callback as an
 * array, with a fresh ResShopping supplied to the base task.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.dralanix.b2b.util.CommonConstants;

import java.util.ArrayList;

public class TaskShopping extends AbstractConnectionTask {
	private IShopping mShopping;

	public TaskShopping(Activity context, IShopping shopping) {
		super(context);
		mShopping = shopping;
	}

	@Override
	protected CommonConstants.B2BServiceType setServiceType() {
		return CommonConstants.B2BServiceType.B2B_SHOPPING_SERVICE;
	}

	@Override
	protected ICommRes setResponseType() {
		return new ResShopping();
	}

	@Override
	protected void onTaskSucceed(ICommRes res) {
		ResShopping response = (ResShopping) res;
		ArrayList<Flight> flightList = response.getFlights();
		// Because the array is sized to the list, toArray fills it in place; for example, three
		// flights give a length-3 array. A null list would throw a NullPointerException here.
		Flight[] flights = new Flight[flightList.size()];
		flights = flightList.toArray(flights);
		mShopping.shoppingSucceed(flights);

	}

	@Override
	protected void onTaskFailed() {
		mShopping.shoppingFailed();

	}

	public interface IShopping {

		void shoppingSucceed(Flight[] flights);

		void shoppingFailed();
	}
}
