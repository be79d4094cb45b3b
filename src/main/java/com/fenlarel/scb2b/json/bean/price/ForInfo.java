/*
 * Holds a single free-text string for an information group.
 */
package com.fenlarel.scb2b.json.bean.price;

public class ForInfo {

	public String text;
}
