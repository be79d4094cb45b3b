/*
 * Runs the forgotten-password check and passes a caller-supplied flag back through ICheck. The
 * flag is stored at construction and passed unchanged to checkSuccess or checkFailure, so one
 * callback can tell which kind of check it started. The response content is not read.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.util.CommonConstants;

/**
 * 找回密码验证, isCheckInfo 原样传回给回调
 */
public class TaskForgetPassCheck extends AbstractConnectionTask {

    private ICheck check;
    private boolean isCheckInfo;

    public interface ICheck{
        public void checkSuccess(boolean isCheckInfo);
        public void checkFailure(boolean isCheckInfo);
    }
    public TaskForgetPassCheck(boolean isCheckInfo,Activity activity,ICheck forget) {
        super(activity);
        check = forget;
        this.isCheckInfo =isCheckInfo;
    }


    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_USER_FORGOT_PWD_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResForgetPassCheck();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        // Success here depends only on the task succeeding; nothing in the ResForgetPassCheck
        // response is inspected.
        check.checkSuccess(isCheckInfo);
    }

    @Override
    protected void onTaskFailed() {
        check.checkFailure(isCheckInfo);
    }
}
