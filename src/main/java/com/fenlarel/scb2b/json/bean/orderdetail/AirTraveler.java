/*
 * One traveler: passenger type, name, phone, identity document, reference number and loyalty data.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class AirTraveler
{
	public String passengerTypeCode;
	public String CurrencyCode;
	public PersonName personName;
	public Telephone telephone;
	public Document document;
	public TravelerRefNumber travelerRefNumber;
	public PNRCustLoyalty custLoyalty;
	
	public class TravelerRefNumber
	{
		public String rph;
	}
	
	/**
	 * Surname and given name are kept apart rather than as one full name.
	 */
	public class PersonName
	{
		public String surname;
		public String givenName;
	}
	
	public class Telephone
	{
		public String phoneNumber;
	}
	
	public class Document
	{
		public String docID;
		public String docHolderNationality;
		public String Remark;
		public String docType;
	}
}
