/*
 * Submits a ticket refund and relays the result to an IRefund callback. The hooks pick the refund
 * service and a fresh ResAirBookRefound. On success the response's error code is printed and
 * passed to modifySucceed, so the callback decides what that code means. Task failure calls
 * modifyFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

public class TaskAirBookRefound extends AbstractConnectionTask {

    public TaskAirBookRefound(Activity activity, IRefund refund) {
        super(activity);
        this.refund = refund;
    }

    private IRefund refund;
    private ResAirBookRefound res;
    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_TICKET_REFUND_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResAirBookRefound();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResAirBookRefound refound = (ResAirBookRefound)res;
        System.out.println("cuowu-----"+refound.geterrorCode());
        refund.modifySucceed(refound.geterrorCode());
    }

    @Override
    protected void onTaskFailed() {
        refund.modifyFailed();
    }

    /**
     * modifySucceed receives the response's error code unchanged, since this task does not
     * interpret it.
     */
    public interface IRefund{
        public void modifySucceed(String errorCode);
        public void modifyFailed();
    }
}
