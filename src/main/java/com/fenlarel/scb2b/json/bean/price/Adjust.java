/*
 * Holds one fee adjustment's type, input and result as strings, all of which toString prints.
 */
package com.fenlarel.scb2b.json.bean.price;

public class Adjust {

	public String type;
	public String input;
	public String result;
	

	@Override
	public String toString() {
		return "Adjustment [input=" + input + ", result=" + result + ", type=" + type + "]";
	}


}
