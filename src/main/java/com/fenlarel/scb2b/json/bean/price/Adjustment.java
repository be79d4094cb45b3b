/*
 * Wraps a single Adjust so that lists can carry adjustment entries.
 */
package com.fenlarel.scb2b.json.bean.price;

public class Adjustment {
	/**
	 * 费用调整项...
	 */
	public Adjust adjustment;
}
