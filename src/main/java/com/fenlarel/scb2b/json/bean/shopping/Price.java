/*
 * Base fare and taxes, each an inner class with a text amount.
 */
package com.fenlarel.scb2b.json.bean.shopping;

public class Price {

	public BaseFare baseFare;
	public Taxes taxes;
	public class Taxes {
		public String amount;
	}
	public class BaseFare{
		public String	amount;
	}
}
