/*
 * Plain holder for one passenger's given name, surname, contact number, reference number, document
 * id, type and insurance fee, with unchecked getters and setters. The nested PassType enum is also
 * the passenger category used by Ticket, Ticketing and B2BReqAirBookPnr.
 */
package com.dralanix.b2b.doc;

public class Passenger {
	private String givename;
	/**
	 * Read and written only through getIns and setIns, and stays 0 until setIns is called.
	 */
	private float insurance = 0;// 保险费用
	private String rph;
	private String telephone;
	private PassType passengerTypeQuantity;// 乘客类型
	private String surname;
	private String docID;

	public String getGivename() {
		return givename;
	}

	public void setGivename(String givename) {
		this.givename = givename;
	}

	public float getIns() {
		return insurance;
	}

	public void setIns(float ins) {
		this.insurance = ins;
	}
	
	public String getRph() {
		return rph;
	}
	public void setRph(String rph) {
		this.rph = rph;
	}
	
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public PassType getPassengerTypeQuantity() {
		return passengerTypeQuantity;
	}
	public void setPassengerTypeQuantity(PassType passengerTypeQuantity) {
		this.passengerTypeQuantity = passengerTypeQuantity;
	}
	
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	
	public String getDocID() {
		return docID;
	}
	public void setDocID(String docID) {
		this.docID = docID;
	}
	
	public enum PassType {
		TYPE_ADULT, // 成人
		TYPE_CHILD,// 儿童
		TYPE_INFANT// 婴儿
	}
	public enum IdType
	{
		TYPE_CIVILLIAN,TYPE_OFFICER,TYPE_PASSPORT
	}
}
