/*
 * Converts order statuses between the local bean enum and the interface Order enum, one method per
 * direction. Each mapping pairs constants of the same name, so a constant added to either enum
 * must be added to both switches.
 */
package com.fenlarel.scb2b.util;

import com.dralanix.b2b.doc.Order;

/** 本地订单状态与b2b接口订单状态之间的转换 */
public class EnumTranslator {

	/**
	 * Maps a local status to the interface status of the same name; a status not listed in the
	 * switch returns null, and a null argument throws NullPointerException when the switch reads
	 * it.
	 */
	public static Order.OrderStatus getOrderStatusC2B(
			com.fenlarel.scb2b.dao.bean.Order.OrderStatus status) {
		Order.OrderStatus status1;
		switch (status) {
		case _01_WAIT_PAYMENT:
			status1 = Order.OrderStatus._01_WAIT_PAYMENT;
			break;
		case _02_WAIT_TICKET:
			status1 = Order.OrderStatus._02_WAIT_TICKET;
			break;
		case _03_DONE_TICKET:
			status1 = Order.OrderStatus._03_DONE_TICKET;
			break;
		case _04_ORDER_BANISHED:
			status1 = Order.OrderStatus._04_ORDER_BANISHED;
			break;
		case _05_CANCEL_INSTOCK:
			status1 = Order.OrderStatus._05_CANCEL_INSTOCK;
			break;
		case _06_DONE_PAYMENT:
			status1 = Order.OrderStatus._06_DONE_PAYMENT;
			break;
		case _07_REFUND:
			status1 = Order.OrderStatus._07_REFUND;
			break;
		case _10_DISCUSS_PRICE:
			status1 = Order.OrderStatus._10_DISCUSS_PRICE;
			break;
		case _11_WAIT_DISCUSS_INSTOCK:
			status1 = Order.OrderStatus._11_WAIT_DISCUSS_INSTOCK;
			break;
		// Callers must handle null for any status without a counterpart.
		default:
			status1 = null;
			break;
		}
		return status1;
	}

	/**
	 * Inverse of getOrderStatusC2B with the same null rules; C2B followed by B2C returns the
	 * original value for each of the nine listed statuses.
	 */
	public static com.fenlarel.scb2b.dao.bean.Order.OrderStatus getOrderStatusB2C(Order.OrderStatus status) {
		com.fenlarel.scb2b.dao.bean.Order.OrderStatus status1;
		switch (status) {
		case _01_WAIT_PAYMENT:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._01_WAIT_PAYMENT;
			break;
		case _02_WAIT_TICKET:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._02_WAIT_TICKET;
			break;
		case _03_DONE_TICKET:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._03_DONE_TICKET;
			break;
		case _04_ORDER_BANISHED:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._04_ORDER_BANISHED;
			break;
		case _05_CANCEL_INSTOCK:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._05_CANCEL_INSTOCK;
			break;
		case _06_DONE_PAYMENT:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._06_DONE_PAYMENT;
			break;
		case _07_REFUND:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._07_REFUND;
			break;
		case _10_DISCUSS_PRICE:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._10_DISCUSS_PRICE;
			break;
		case _11_WAIT_DISCUSS_INSTOCK:
			status1 = com.fenlarel.scb2b.dao.bean.Order.OrderStatus._11_WAIT_DISCUSS_INSTOCK;
			break;
		default:
			status1 = null;
			break;
		}
		return status1;
	}

}
