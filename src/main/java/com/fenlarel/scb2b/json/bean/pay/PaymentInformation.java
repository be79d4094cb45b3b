/*
 * Payment type and remark, plus amount, currency and billing voucher held in non-static inner
 * classes.
 */
package com.fenlarel.scb2b.json.bean.pay;

public class PaymentInformation {

	public String	paymentType;
	public String	remark;
	public PaymentAmount	paymentAmount;
	public Voucher	voucher;
	public class Voucher{
		public String	billingNumber;
	}
	public class PaymentAmount{
		public String	amount;
		public String	currencyCode;
	}
}
