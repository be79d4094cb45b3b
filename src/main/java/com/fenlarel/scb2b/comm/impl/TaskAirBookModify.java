/*
 * Sends an order-change request and reports the outcome to an IAirBookModify callback. The
 * overridden hooks name the book-modify service and supply a fresh ResAirBookModify to be filled.
 * On success the response's error message decides between modifySucceed and modifyFailed, and a
 * failed task goes straight to modifyFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

/**
 * ===================
 * Task: 更改订单
 * ===================
 */
public class TaskAirBookModify extends AbstractConnectionTask {
    public interface IAirBookModify {
        void modifySucceed();

        void modifyFailed();
    }

    /**
     * The callback must not be null, because both result handlers call it without a check.
     */
    public TaskAirBookModify(Activity activity, IAirBookModify modify) {
        super(activity);
        mModify = modify;
    }

    private IAirBookModify mModify;

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_AIR_BOOKMODIFY_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResAirBookModify();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResAirBookModify response = (ResAirBookModify) res;
        // A succeeded task can still carry an error message. Only a null message counts as
        // success; otherwise the message is shown in a toast with a failure title and then the
        // failure callback runs.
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
