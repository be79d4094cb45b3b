/*
 * Adapts a flight shopping response, converting the document's flight entries into app Flight
 * beans. parseResponseDocument stores the document, and getFlights and the status getters read it
 * afterward. Parse success comes from the document's own isParseSuccess.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResShopping;

import java.util.ArrayList;

/**
 * 机票获取Response
 */
public class ResShopping implements ICommRes {
    private B2BResShopping shoppingRes;

    @Override
    public void parseResponseDocument(B2BResDocument resDoc) {
        shoppingRes = (B2BResShopping) resDoc;
    }

    /**
     * 获取机票数据
     */
    public ArrayList<Flight> getFlights() {
        // Each call wraps every document flight in a fresh Flight, so callers get a new list in
        // document order. No flights gives an empty list.
        ArrayList<Flight> flights = new ArrayList<Flight>();
        for (B2BResShopping.Flight f : shoppingRes.getFlights()) {
            Flight flight = new Flight(f);
            flights.add(flight);
        }
        return flights;
    }

    @Override
    public boolean isParseSuccess() {
        return shoppingRes.isParseSuccess();
    }

    @Override
    public int getStatusCode() {
        return shoppingRes.getCode();
    }

    @Override
    public String getStatusDesc() {
        return shoppingRes.getDesc();
    }
}
