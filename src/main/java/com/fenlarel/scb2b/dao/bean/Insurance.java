/*
 * Holds insurance pricing for one passenger type, built from one of four source shapes. The
 * price-adjust and flight-price constructors fill base fee, insure-fee text and passenger type.
 * The two detail-info constructors fill total premium and pay amount instead, leaving the other
 * fields at their defaults.
 */
package com.fenlarel.scb2b.dao.bean;

import com.fenlarel.scb2b.json.bean.orderdetail.B2BInsuranceInfo;
import com.fenlarel.scb2b.json.bean.price.Adjust;
import com.dralanix.b2b.doc.InsuranceDetaiInfo;
import com.dralanix.b2b.doc.impl.B2BResFlightPrice;

public class Insurance {

	private String psgerIdNo;

	private String totalPremium;

	private float payAmount;

	private float baseFee;
	private String insureFee;
	private Passenger.PassType type;

	public float getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public String getTotalPremium() {
		return totalPremium;
	}

	public void setTotalPremium(String totalPremium) {
		this.totalPremium = totalPremium;
	}

	public Insurance() {

	}

	public Insurance(Adjust adjust) {
		// Null or empty input gives a base fee of 0; other text must parse as a float or
		// NumberFormatException is thrown, so "30.5" gives 30.5f.
		if (adjust.input != null && !adjust.input.equals("")) {
			baseFee = Float.parseFloat(adjust.input);
		} else {
			baseFee = 0;
		}
		insureFee = adjust.result;
		// A code other than the three listed leaves type null; a null code throws
		// NullPointerException from the string switch.
		switch (adjust.type) {
		case "ADT":
			type = Passenger.PassType.TYPE_ADULT;
			break;
		case "CNN":
			type = Passenger.PassType.TYPE_CHILD;
			break;
		case "INF":
			type = Passenger.PassType.TYPE_INFANT;
			break;
		}
	}

	public Insurance(B2BResFlightPrice.Insurance insurance) {
		// With no empty check here, a null fee throws NullPointerException and an empty one throws
		// NumberFormatException.
		baseFee = Float.parseFloat(insurance.fee);
		insureFee = insurance.result;
		switch (insurance.type) {
		case Adult:
			type = Passenger.PassType.TYPE_ADULT;
			break;
		case Child:
			type = Passenger.PassType.TYPE_CHILD;
			break;
		case Infant:
			type = Passenger.PassType.TYPE_INFANT;
			break;
		}
	}

	public Insurance(InsuranceDetaiInfo insuranceDetaiInfo) {
		this.totalPremium = insuranceDetaiInfo.getTotalPremium();
		this.payAmount = insuranceDetaiInfo.getPayAmount();
	}

	public Insurance(B2BInsuranceInfo insuranceDetaiInfo) {
		// A missing total premium becomes the text "0", while a missing pay amount leaves the
		// float at 0.0f.
		if (insuranceDetaiInfo.totalPremium != null) {
			this.totalPremium = insuranceDetaiInfo.totalPremium;
		} else {
			this.totalPremium = "0";
		}
		if (insuranceDetaiInfo.payAmount != null) {
			this.payAmount = Float.valueOf(insuranceDetaiInfo.payAmount);
		}
	}

	public float getBaseFee() {
		return baseFee;
	}

	public void setBaseFee(float baseFee) {
		this.baseFee = baseFee;
	}

	public String getInsureFee() {
		return insureFee;
	}

	public void setInsureFee(String insureFee) {
		this.insureFee = insureFee;
	}

	public Passenger.PassType getType() {
		return type;
	}

	public void setType(Passenger.PassType type) {
		this.type = type;
	}

	/**
	 * Wraps one passenger id string; toString returns it unchanged, so it may return null.
	 */
	public static class PsgerIdNo {
		private String psgerIdNo;

		public PsgerIdNo(InsuranceDetaiInfo.PsgerIdNo p) {
			this.psgerIdNo = p.getPsgerIdNo();
		}

		public PsgerIdNo(com.fenlarel.scb2b.json.bean.orderdetail.InsuranceDetaiInfo psgerIdNo) {
			this.psgerIdNo = psgerIdNo.psgerIdNo;
		}

		public String getPsgerIdNo() {
			return psgerIdNo;
		}

		public void setPsgerIdNo(String psgerIdNo) {
			this.psgerIdNo = psgerIdNo;
		}

		public String toString() {
			return this.psgerIdNo;
		}
	}
}
