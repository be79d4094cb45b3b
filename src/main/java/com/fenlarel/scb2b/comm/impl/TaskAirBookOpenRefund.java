/*
 * Requests refund-preparation data for an order and hands it to an IOpenRefund callback. The hooks
 * select the pre-refund service and a fresh ResAirBookOpenRefund. On success, eight values read
 * from that response go to the callback in one call: flights, passengers, tickets, order number,
 * PNR, orderer, refund type and refund text. Task failure calls modifyFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.util.CommonConstants;

import java.util.ArrayList;

public class TaskAirBookOpenRefund extends AbstractConnectionTask {
    public interface IOpenRefund {
        /**
         * Arguments arrive in the same order the response getters are read in onTaskSucceed. If
         * either side changes, the positions must stay matched.
         */
        void modifySucceed(ArrayList<Flight> airPlanes, ArrayList<Passenger> resPassengers, ArrayList<Ticket> ticketList, String orderNumber, String pnr,String orderPeople,String refundType,String refundText);

        void modifyFailed();
    }



    public TaskAirBookOpenRefund(Activity activity, IOpenRefund openRefund) {
        super(activity);
        this.openRefund = openRefund;
    }

    private IOpenRefund openRefund;
    /**
     * Holds the last successful response, and stays set after the callback returns.
     */
    private ResAirBookOpenRefund refund;

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_REFUND_BRFORE_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResAirBookOpenRefund();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        refund =(ResAirBookOpenRefund) res;
        openRefund.modifySucceed(refund.getAirPlanes(), refund.getPassengers(),refund.gettiTickets(),refund.getOrderNumber(), refund.getPnr(),refund.getOrderPeople(),refund.getRefundType(),refund.getRefundTexe());
    }

    @Override
    protected void onTaskFailed() {
        openRefund.modifyFailed();
    }


}
