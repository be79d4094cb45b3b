/*
 * Exposes the fields of a payment response document, such as order ID, amount, currency and
 * billing number, through plain getters and the ICommRes status methods. parseResponseDocument
 * must run first, since all of them read allpay.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResAlipay;

public class ResAlipay implements ICommRes{
	private B2BResAlipay allpay;
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		allpay = (B2BResAlipay)resDoc;
	}
	
	public String getOrderID(){
		return allpay.getOrderID();
	}
	
	public String getPNR(){
		// The PNR comes from the document's vendor purchase order ID.
		return allpay.getVendorPurchaseOrderID();
	}
	
	public String getPaymentType(){
		return allpay.getPaymentType();
	}
	
	public String getRemarl(){
		return allpay.getRemark();
	}
	
	public String getAmount(){
		return allpay.getAmount();
	}
	public String getCurrencyCode(){
		return allpay.getCurrencyCode();
	}
	public String getBillingNumber(){
		return allpay.getBillingNumber();
	}

	public String getError(){
		return allpay.getError();
	}
	
	@Override
	public boolean isParseSuccess() {
		return allpay.isLogo();
	}

	@Override
	public int getStatusCode() {
		// Uses the integer form of the document's code.
		return allpay.getCodeInt();
	}

	@Override
	public String getStatusDesc() {
	
		return allpay.getDesc();
	}

}
