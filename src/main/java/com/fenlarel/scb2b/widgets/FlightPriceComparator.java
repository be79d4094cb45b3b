/*
 * Orders flights by minimum price, ascending, or descending when isDesc is set, by negating the
 * difference between the two prices.
 */
package com.fenlarel.scb2b.widgets;

import com.fenlarel.scb2b.dao.bean.Flight;

import java.util.Comparator;

public class FlightPriceComparator implements Comparator<Flight> {
	
	private boolean isDesc;
	public FlightPriceComparator(boolean isDesc) {
		this.isDesc = isDesc;
	}

	@Override
	public int compare(Flight lhs, Flight rhs) {
		int minPriceSubtract = lhs.getMinPrice() - rhs.getMinPrice(); 
		return (isDesc ? -1 : 1) * minPriceSubtract;
	}

}
