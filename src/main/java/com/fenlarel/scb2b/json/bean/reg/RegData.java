/*
 * An untyped success value, held as Object, alongside a Warnings holder with a single text field.
 */
package com.fenlarel.scb2b.json.bean.reg;

public class RegData {

	public Object success;
	public Warnings warnings;
}
