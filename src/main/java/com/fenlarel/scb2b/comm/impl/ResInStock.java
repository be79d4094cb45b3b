/*
 * Reads the order number, the PNR and several money amounts from a booking response, parsing each
 * amount text into a Float. parseResponseDocument must run first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResAirBookPnr;

public class ResInStock implements ICommRes{
	private B2BResAirBookPnr inStock;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		inStock = (B2BResAirBookPnr)resDoc;
	}
	
	public String getOrderNo(){
		return inStock.getOrderNumber();
	}
	
	public String getPnr(){
		return inStock.getPNRID();
	}
	
	public Float getBaseAndTax(){
		// Each of these parsers throws NumberFormatException on text that is not a number and
		// NullPointerException on null.
		return Float.parseFloat(inStock.getActualAmount());
	}
	
	public Float getTaxTotal(){
		return Float.parseFloat(inStock.getTaxesAmount());
	}
	
	public Float getProxy(){
		return Float.parseFloat(inStock.getAgencyFee());
	}
	
	public Float getInsuranceFee(){
		return Float.parseFloat(inStock.getInsuranceFee());
	}
	
	public Float getInstance(){
		return Float.parseFloat(inStock.getInstance());
	}
	
	public Float getActual(){
		// A null ticket or insured amount counts as 0. Ticket "800" with no insured amount gives
		// 800.0, and "800" plus "20" gives 820.0.
		float a = 0,b = 0;
		if(inStock.getTicketAmount() != null){
			a = Float.parseFloat((inStock.getTicketAmount()));
		}
		
		if(inStock.getInsuredAmount() != null){
			b = Float.parseFloat(inStock.getInsuredAmount());
		}
		
		return a+b;
	}
	
	@Override
	public boolean isParseSuccess() {
		return inStock.isLogo();
	}

	@Override
	public int getStatusCode() {
		return inStock.getCode();
	}

	@Override
	public String getStatusDesc() {
		return inStock.getDesc();
	}

}
