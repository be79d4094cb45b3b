package com.fenlarel.scb2b.json.bean.price;

public class FareGroup {

	public String currencyCode;//报价货币
	/**
	 * The count arrives as text; parse it before any numeric use.
	 */
	public String	travelerCount;//旅客数量
	public String fareType;//运价类型
	public TravelerGroup travelerGroup;//乘机人
}
