/*
 * Holds a single warning message as one plain string field.
 */
package com.fenlarel.scb2b.json.bean.reg;

public class Warnings {

	public String  warning;
	
}
