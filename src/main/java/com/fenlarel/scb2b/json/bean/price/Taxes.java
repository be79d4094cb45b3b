/*
 * A total tax amount as text, with the individual Tax entries behind it.
 */
package com.fenlarel.scb2b.json.bean.price;

import java.util.List;

public class Taxes {

	public String amount;
	public List<Tax> tax;
}
