/*
 * Gson model of the standard reply envelope: code, message and a GlobalData payload.
 */
package com.fenlarel.scb2b.commn.json.impl;

public class GlobalSuccess {

	public int code;
	public String message;
	public GlobalData data;
}
