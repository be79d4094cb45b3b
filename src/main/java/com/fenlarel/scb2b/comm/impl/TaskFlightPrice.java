/*
 * Fetches flight prices with insurance options and passes them to an IFlightPrice callback. The
 * hooks select the flight-price service and a fresh ResFlightPrice. On success the flights,
 * insurance list, insurance rate and insurance description are read from the response and handed
 * over in one call, and failure calls priceFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.dralanix.b2b.util.CommonConstants;

import java.util.ArrayList;

public class TaskFlightPrice extends AbstractConnectionTask {
    public interface IFlightPrice {
        /**
         * Argument order matches the getters read in onTaskSucceed: flights, insurance list, then
         * the float rate and the description.
         */
        void priceSucceed(ArrayList<Flight> flights,ArrayList<Insurance> insurance,float insuranceRate,String insuranceDesc);

        void priceFailed();
    }

    public TaskFlightPrice(Activity activity, IFlightPrice flightPrice) {
        super(activity);
        mPrice = flightPrice;
    }

    private IFlightPrice mPrice;

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_AIR_FLIGHTPRICE_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResFlightPrice();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResFlightPrice response = (ResFlightPrice) res;
        mPrice.priceSucceed(response.getFlights(),response.getInsurance(),response.getInsuranceRate(),response.getInsuranceDesc());

    }

    @Override
    protected void onTaskFailed() {
        mPrice.priceFailed();
    }


}
