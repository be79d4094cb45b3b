/*
 * Booking reference entry: id, type, instance and context strings, plus a nested company name.
 */
package com.fenlarel.scb2b.json.bean.book;

public class BookingReferenceID {

	public String id;
	public String type;
	public String instance;
	public String idcontext;
	public CompanyName companyName;
	
	/**
	 * Non-static inner class, so in Java each instance is tied to an enclosing BookingReferenceID.
	 */
	public class CompanyName {
		public String code;
		public String codeContext;
		public String companyShortName;
	}
}
