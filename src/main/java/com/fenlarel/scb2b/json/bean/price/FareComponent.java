/*
 * Groups a base fare with its taxes for one fare component.
 */
package com.fenlarel.scb2b.json.bean.price;

public class FareComponent {

	public BaseFare baseFare;//票面价
	public Taxes taxes;//税金
}
