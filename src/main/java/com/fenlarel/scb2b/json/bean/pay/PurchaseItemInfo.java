/*
 * Links an order ID and a vendor purchase order ID to their payment information.
 */
package com.fenlarel.scb2b.json.bean.pay;

public class PurchaseItemInfo {

	public PayOrders orders;
	public PaymentInformation paymentInformation;
	
	public class PayOrders{
		public String orderID;
		public String vendorPurchaseOrderID;
		
		
	}
}
