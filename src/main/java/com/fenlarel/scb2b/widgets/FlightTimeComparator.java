package com.fenlarel.scb2b.widgets;

import com.fenlarel.scb2b.dao.bean.Flight;

import java.util.Comparator;

public class FlightTimeComparator implements Comparator<Flight> {
	
	private boolean isDesc;
	public FlightTimeComparator(boolean isDesc) {
		this.isDesc = isDesc;
	}

	@Override
	public int compare(Flight lhs, Flight rhs) {
		// Flights follow the natural order of timeDepart, reversed when isDesc is set. A missing
		// timeDepart sorts as "".
		int flag = (lhs.timeDepart == null ? "" : lhs.timeDepart).compareTo(rhs.timeDepart == null ? "" : rhs.timeDepart);
		return (isDesc ? -1 : 1) * flag;
	}
}
