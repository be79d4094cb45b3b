/*
 * One fare segment: its endpoints, its Price, the related flight segment and a discount string.
 */
package com.fenlarel.scb2b.json.bean.price;

public class FareInfo {

	public String departureCode;
	public String arrivalCode;
	public Price fareComponent;
	public RelatedSegment relatedSegment;
	public String		discount;
}
