package com.fenlarel.scb2b.json.bean.shopping;

public class OfferGroup {

	/**
	 * Boxed Integer: null when absent, and unboxing null to int throws NullPointerException.
	 */
	public Integer	fareType;//运价类型 1为单程 2为往返
	public String	currencyCode;
	public OriginDestination originDestination;//必包含1, 或2条航线
}
