/*
 * Carries fare data for one passenger type: discount, percentages, quote id, currency, booking
 * class code, base fare, two named amounts and an endorsement. It also holds a list of Tax entries
 * built up by the addTaxes overloads. Each addTaxes call creates the list on first use and appends
 * one entry, so the entries keep call order.
 */
package com.dralanix.b2b.doc;

import java.util.ArrayList;

public class Ticket {
	private Passenger.PassType passengerTypeQuantity;
	private String discount;// 打折
	/**
	 * Public as well as exposed through a getter and setter, so callers may also write it
	 * directly.
	 */
	public String basePercent;// 价格百分比
	public String additionPercent;// 价格百分比附加
	private String quoteID;// 每个航班的quoteid
	private String currencyCode;// 货币类型
	private ArrayList<Tax> taxes;
	private String resBookDesigCode;
	private String baseFareAmount;
	private String CNAmount;
	private String YQAmount;
	private String endorsement;
	/**
	 * Ticket-level value, kept apart from the per-entry Tax.proxyFeeFloat that the four-argument
	 * addTaxes fills.
	 */
	public String proxyFeeFloat;
	private ArrayList<Taxs> taxess;
	private ArrayList<Fee> fee;

	public Passenger.PassType getPassengerTypeQuantity() {
		return passengerTypeQuantity;
	}

	public void setPassengerTypeQuantity(Passenger.PassType passengerTypeQuantity) {
		this.passengerTypeQuantity = passengerTypeQuantity;
	}

	/**
	 * Appends a Tax with both percentages and the quote id, leaving its proxyFeeFloat null.
	 * getTaxes returns null until some addTaxes or setTaxes call has run.
	 */
	public void addTaxes(String basePercent, String additionPercent, String quoteId) {
		if (this.taxes == null) {
			this.taxes = new ArrayList<>();
		}
		Tax t = new Tax();
		t.additionPercent = additionPercent;
		t.basePercent = basePercent;
		t.quoteID = quoteId;
		this.taxes.add(t);
	}

	/**
	 * The flag decides where basePercent lands: with isFix true it becomes the entry's
	 * proxyFeeFloat and basePercent stays null; otherwise it becomes basePercent. For example
	 * addTaxes(true, "5", "1", q) gives proxyFeeFloat "5", additionPercent "1" and basePercent
	 * null.
	 */
	public void addTaxes(boolean isFix, String basePercent, String additionPercent, String quoteId) {
		if (this.taxes == null) {
			this.taxes = new ArrayList<>();
		}
		Tax t = new Tax();
		if (isFix) {
			t.proxyFeeFloat = basePercent;
		} else {
			t.basePercent = basePercent;
		}
		t.additionPercent = additionPercent;
		t.quoteID = quoteId;
		this.taxes.add(t);
	}

	public String getProxyFeeFloat() {
		return this.proxyFeeFloat;
	}

	public void setProxyFeeFloat(String proxyFeeFloat) {
		this.proxyFeeFloat = proxyFeeFloat;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getBasePercent() {
		return basePercent;
	}

	public void setBasePercent(String basePercent) {
		this.basePercent = basePercent;
	}

	public String getAdditionPercent() {
		return additionPercent;
	}

	public void setAdditionPercent(String additionPercent) {
		this.additionPercent = additionPercent;
	}

	public String getQuoteID() {
		return quoteID;
	}

	public void setQuoteID(String quoteID) {
		this.quoteID = quoteID;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public ArrayList<Tax> getTaxes() {
		return taxes;
	}

	public void setTaxes(ArrayList<Tax> taxes) {
		this.taxes = taxes;
	}

	public String getResBookDesigCode() {
		return resBookDesigCode;
	}

	public void setResBookDesigCode(String resBookDesigCode) {
		this.resBookDesigCode = resBookDesigCode;
	}

	public String getBaseFareAmount() {
		return baseFareAmount;
	}

	public void setBaseFareAmount(String baseFareAmount) {
		this.baseFareAmount = baseFareAmount;
	}

	public String getCNAmount() {
		return CNAmount;
	}

	public void setCNAmount(String cNAmount) {
		CNAmount = cNAmount;
	}

	public String getYQAmount() {
		return YQAmount;
	}

	public void setYQAmount(String yQAmount) {
		YQAmount = yQAmount;
	}

	public String getEndorsement() {
		return endorsement;
	}

	public void setEndorsement(String endorsement) {
		this.endorsement = endorsement;
	}

	public static class Taxs {
		public String amount;
		public String taxCode;
	}

	public static class Fee {
		public String amount;
		public String taxCode;
	}

	/**
	 * One entry of the taxes list; whether basePercent or proxyFeeFloat is set depends on which
	 * addTaxes overload and flag built it.
	 */
	public static class Tax {
		public String additionPercent;
		public String basePercent;
		public String proxyFeeFloat;
		public String quoteID;
	}
}
