/*
 * Books tickets and reports the payment details to an IAirBook callback. The hooks select the
 * air-book service and a fresh ResInStock response. On success the response's amounts, order
 * number and PNR are copied into a new Payment handed to airBookSucceed, while task failure calls
 * airBookFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.dralanix.b2b.util.CommonConstants;

/**
 * ===================
 * Task: 预定机票
 * ===================
 */
public class TaskAirBookTicket extends AbstractConnectionTask {

    private IAirBook airbook;

    public interface IAirBook{
        void airBookSucceed(Payment payment);
        void airBookFailed();
    }
    public TaskAirBookTicket(Activity activity, IAirBook airbook) {
        super(activity);
        this.airbook = airbook;
    }


    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_AIR_BOOK_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        // Booking reuses ResInStock, the same response type the PNR in-stock task uses, and both
        // fill Payment from it the same way.
        return new ResInStock();
    }
    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResInStock response = (ResInStock) res;
        // The mapping follows the getter names: getProxy feeds the proxy fee, getActual the total
        // fee, getInsuranceFee the total premium fee, and getInstance the total premium.
        Payment p = new Payment();
        p.setOrderNo(response.getOrderNo());
        p.setBaseAndTax(response.getBaseAndTax());
        p.setTaxTotal(response.getTaxTotal());
        p.setPnr(response.getPnr());
        p.setProxyFee(response.getProxy());
        p.setTotalFee(response.getActual());
        p.setTotalPremiumFee(response.getInsuranceFee());
        p.setTotalPremium(response.getInstance());
        airbook.airBookSucceed(p);
    }

    @Override
    protected void onTaskFailed() {
        airbook.airBookFailed();
    }


}
