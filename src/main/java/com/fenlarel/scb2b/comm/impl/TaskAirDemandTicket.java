/*
 * Sends a ticket-demand request and reports the outcome to its own IAirBookModify callback. It
 * mirrors the order-change task and reuses ResAirBookModify as its response, but targets the
 * air-ticket service. On success a null error message means success; otherwise a toast shows the
 * message and modifyFailed runs.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

/**
 * =======
 * Task: 需求用票
 * =======
 */
public class TaskAirDemandTicket extends AbstractConnectionTask {
    /**
     * Because this interface is nested in this class, it is a different type from
     * TaskAirBookModify.IAirBookModify despite having the same name and methods.
     */
    public interface IAirBookModify {
        void modifySucceed();

        void modifyFailed();
    }
    public TaskAirDemandTicket(Activity activity, IAirBookModify modify) {
        super(activity);
        mModify = modify;
    }

    private IAirBookModify mModify;

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_AIR_TICKET_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResAirBookModify();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResAirBookModify response = (ResAirBookModify) res;
        // Only a null error message leads to modifySucceed; any non-null message takes the failure
        // route.
        if (response.getErrorMessage() == null) {
            mModify.modifySucceed();

        } else {
            makeToast("操作失败", response.getErrorMessage());
            mModify.modifyFailed();
        }
    }

    @Override
    protected void onTaskFailed() {
        mModify.modifyFailed();
    }
}
