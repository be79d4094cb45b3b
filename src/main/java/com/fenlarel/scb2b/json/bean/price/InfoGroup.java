/*
 * Wraps one ForInfo, whose text field carries the message.
 */
package com.fenlarel.scb2b.json.bean.price;

public class InfoGroup {

	public ForInfo forInfo;//舱位可售信息
}
