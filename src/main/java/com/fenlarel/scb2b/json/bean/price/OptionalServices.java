/*
 * Wraps the optional insurance service from a price reply, with its rate, description and per-copy
 * price, as nested read-only beans.
 */
package com.fenlarel.scb2b.json.bean.price;

/**
 * 附加服务（保险）
 */
public class OptionalServices {
	private Service service;

	public Service getService() {
		return service;
	}

	/**
	 * Any of the three fields is null when the reply omits it.
	 */
	public static class Service {
		private String method; // 保险费率（%），文本
		private String description; // 保险说明
		private ServicePrice servicePrice; // 每份价格与保额

		public String getMethod() {
			return method;
		}

		public String getDescription() {
			return description;
		}

		public ServicePrice getServicePrice() {
			return servicePrice;
		}
	}
}
