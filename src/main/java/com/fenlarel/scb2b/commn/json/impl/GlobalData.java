/*
 * Gson model of a reply's data: an errors block, or a success marker of any shape.
 */
package com.fenlarel.scb2b.commn.json.impl;

public class GlobalData {
	
	public Errors errors;
	public Object success;

}
