/*
 * Gson model of an errors block that holds a single error with its short text and code.
 */
package com.fenlarel.scb2b.commn.json.impl;

public class Errors {
	
	public Error error;
	
	public class Error{
		public String shortText;
		public String code;
	}

}
