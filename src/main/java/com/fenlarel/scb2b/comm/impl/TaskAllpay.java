/*
 * Requests payment application details for an order and passes them to an IAllpay callback. The
 * hooks select the pay-apply service and a fresh ResAlipay. On success seven response fields are
 * copied into a new Allpay for allpaySucceed, and task failure calls allpayFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Allpay;
import com.dralanix.b2b.util.CommonConstants;

public class TaskAllpay extends AbstractConnectionTask {
    public interface IAllpay {
        void allpaySucceed(Allpay allpay);

        void allpayFailed();
    }

    private IAllpay iallpay;

    public TaskAllpay(Activity activity, IAllpay allpay) {
        super(activity);
        iallpay = allpay;
    }


    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_AIR_PAYAPPLY_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResAlipay();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        // The response type here is ResAlipay, so this cast must stay in step with
        // setResponseType.
        ResAlipay allpay = (ResAlipay) res;
        // A new Allpay is built for each success and handed over, so the callback receives its own
        // object.
        Allpay a = new Allpay();
        a.setOrderID(allpay.getOrderID());
        a.setPnr(allpay.getPNR());
        a.setPaymentType(allpay.getPaymentType());
        a.setRemark(allpay.getRemarl());
        a.setAmount(allpay.getAmount());
        a.setCurrencyCode(allpay.getCurrencyCode());
        a.setBillingNumber(allpay.getBillingNumber());
        iallpay.allpaySucceed(a);
    }

    @Override
    protected void onTaskFailed() {
        iallpay.allpayFailed();
    }
}
