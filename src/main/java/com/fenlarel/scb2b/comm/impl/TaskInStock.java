/*
 * Puts a PNR into stock and reports the resulting payment details to an IInStock callback. The
 * hooks select the in-stock service and a fresh ResInStock. On success eight response values are
 * copied into a new Payment passed to inStockSucceed, and task failure calls inStockFailed.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.dralanix.b2b.util.CommonConstants;

/**
 * ===================
 * Task: PNR 入库
 * ===================
 */
public class TaskInStock extends AbstractConnectionTask {
    public interface IInStock {
        void inStockSucceed(Payment p);

        void inStockFailed();
    }

    public TaskInStock(Activity activity, IInStock inStock) {
        super(activity);
        this.inStock = inStock;
    }

    private IInStock inStock;

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_PNR_IN_STOCK_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResInStock();
    }

    @Override
    protected void onTaskSucceed(ICommRes res) {
        // Uses the same field mapping as the air-book task, which reads the same response type,
        // though the setters are called in a different order here.
        ResInStock response = (ResInStock) res;
        Payment p = new Payment();
        p.setOrderNo(response.getOrderNo());
        p.setBaseAndTax(response.getBaseAndTax());
        p.setPnr(response.getPnr());
        p.setProxyFee(response.getProxy());
        p.setTotalFee(response.getActual());
        p.setTotalPremiumFee(response.getInsuranceFee());
        p.setTotalPremium(response.getInstance());
        p.setTaxTotal(response.getTaxTotal());
        inStock.inStockSucceed(p);
    }

    @Override
    protected void onTaskFailed() {
        inStock.inStockFailed();
    }

}
