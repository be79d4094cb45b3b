/*
 * Converts an order list response into Order beans and reports status through ICommRes;
 * parseResponseDocument must run first. isSuccess and isParseSuccess both return the document's
 * isLogo flag.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Order;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResOrderList;

import java.util.ArrayList;
import java.util.List;

public class ResOrderList implements ICommRes {

    private B2BResOrderList res;

    @Override
    public void parseResponseDocument(B2BResDocument resDoc) {
        res = (B2BResOrderList) resDoc;
    }

    public List<Order> getOrderList() {
        List<Order> orders = new ArrayList<Order>();

        // Builds a new list per call in document order, printing the list size once per order; an
        // empty document list gives an empty result.
        for (com.dralanix.b2b.doc.Order order : res.getList()) {
            System.out.println("[ResOrderList]" + res.getList().size());
            orders.add(new Order(order));
        }
        return orders;
    }

    public boolean isSuccess() {
        return res.getIsLogo();
    }

    @Override
    public boolean isParseSuccess() {
        return res.getIsLogo();
    }

    @Override
    public int getStatusCode() {
        return res.getCode();
    }

    @Override
    public String getStatusDesc() {
        return res.getDesc();
    }

}
