/*
 * Imports a PNR with pricing and hands the parsed booking to an IImportPnr callback. The hooks
 * select the PNR price service and a fresh ResImportPnr. On success seven values are read and
 * passed in one call: flight and passenger arrays, PNR detail, contact, insurance text, insurance
 * rate and tickets. Failure calls importPnrFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.b2b.util.CommonConstants;

import java.util.List;

public class TaskImportPnr extends AbstractConnectionTask {
    public interface IImportPnr {
        /**
         * Parameter positions match the getter order in onTaskSucceed. The PNR string comes from
         * getPnrDetail and the rate from getInsRate.
         */
        void importPnrSucceed(Flight[] flightArray, Passenger[] passengerArray, String pnrCodeStre, Contact contact, String insuranceDesc,float instanceRate,List<Ticket> ticketList);

        void importPnrFailed();
    }

    public TaskImportPnr(Activity activity, IImportPnr pnrDetail) {
        super(activity);
        detail = pnrDetail;
    }

    private IImportPnr detail;

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_PNR_RT_PRICE_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResImportPnr();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResImportPnr response = (ResImportPnr) res;
        detail.importPnrSucceed(response.getFlight(), response.getPassenger(), response.getPnrDetail(),response.getContact(), response.getInsDesc(), response.getInsRate(), response.getTickets());
    }

    @Override
    protected void onTaskFailed() {
        detail.importPnrFailed();
    }


}
