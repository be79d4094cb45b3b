/*
 * Holds an insurance payment amount, a premium string and a growing list of passenger ID entries,
 * with no computation between them.
 */
package com.dralanix.b2b.doc;

import java.util.ArrayList;
import java.util.List;

public  class InsuranceDetaiInfo {
	private float payAmount;
	private  String  totalPremium;
	private List<PsgerIdNo> idNoList;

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

	/**
	 * Creates the list on first use, so getIdNoList returns null until an entry is added;
	 * duplicates and null entries are accepted, and the live list is returned.
	 */
	public void addPsgerIdNo(PsgerIdNo idNo){
		if( idNoList == null )
			idNoList = new ArrayList<PsgerIdNo>();
		idNoList.add( idNo );
	}


	public List<PsgerIdNo> getIdNoList() {
		return idNoList ;
	}

	public static class PsgerIdNo{
		private  String psgerIdNo;

		public String getPsgerIdNo() {
			return psgerIdNo;
		}

		public void setPsgerIdNo(String psgerIdNo) {
			this.psgerIdNo = psgerIdNo;
		}
	}

}
