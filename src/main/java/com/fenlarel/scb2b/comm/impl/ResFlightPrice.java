/*
 * Wraps a flight price response and turns its flight and insurance arrays into bean lists, along
 * with an insurance rate parsed from text. The status message is offered as the insurance
 * description. Every method reads priceRes, so parseResponseDocument comes first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResFlightPrice;

import java.util.ArrayList;

public class ResFlightPrice implements ICommRes {
	private B2BResFlightPrice priceRes;

	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		priceRes = (B2BResFlightPrice) resDoc;
	}

	public ArrayList<Flight> getFlights() {
		
		B2BResFlightPrice.Flight[] oriFlights = priceRes.getFlights();
		ArrayList<Flight> flights = new ArrayList<Flight>();
		// Makes one bean per array element, in order; a null array makes this loop throw
		// NullPointerException.
		for (B2BResFlightPrice.Flight oldF : oriFlights) {
			Flight f = new Flight(oldF);
			flights.add(f);
		}
		return flights;
	}
	
	public ArrayList<Insurance> getInsurance() {
		ArrayList<Insurance> insurances = new ArrayList<Insurance>();
		for (B2BResFlightPrice.Insurance i : priceRes.getInsurance()) {
			insurances.add(new Insurance(i));
		}
		return insurances;
	}
	
	public String getInsuranceDesc() {
		return priceRes.getStatusMessage();
	}
	
	public Float getInsuranceRate() {
		// Float.parseFloat throws NumberFormatException for text that is not a number and
		// NullPointerException for null; "0.05" becomes 0.05f.
		return Float.parseFloat(priceRes.getInsuranceRate()); 
	}
	
	@Override
	public boolean isParseSuccess() {
		return priceRes.isParseSuccess();
	}

	@Override
	public int getStatusCode() {
		return priceRes.getCode();
	}

	@Override
	public String getStatusDesc() {
		return priceRes.getDesc();
	}

}
