/*
 * Requests payment of an order with the ALIPAY payment type and turns the reply into an Allpay for
 * an IPayJson listener. The caller sets the order fields and the listener through the setters
 * before the request runs, because processInvoke and every callback read them. onSuccess copies
 * the order, payment and voucher sections into Allpay, leaving fields null where a section is
 * missing. Any exception while reading becomes payFailureJson with an empty message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Allpay;
import com.fenlarel.scb2b.json.bean.pay.OTAPurchaseItemRS;
import com.fenlarel.scb2b.json.bean.pay.PaymentInformation;
import com.fenlarel.scb2b.json.bean.pay.PurchaseItemInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

/**
 * 支付申请（支付宝）。The JSON counterpart of ReqAlipay/TaskAllpay: the reply fills an Allpay
 * whose remark is the Alipay order string or a pay link.
 */
public class ReqPayJson extends JsonReq {
	private IPayJson json;
	private String orderId;
	private String pnr;
	private String serviceType;

	public ReqPayJson() {
		super();
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	/**
	 * "0" for this airline's own flights, "1" for others.
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setJson(IPayJson json) {
		this.json = json;
	}

	@Override
	public String processInvoke(Context c, JSONObject o) {
		o.put("sysName", "SCCDP");
		o.put("userId", Const.userID);
		o.put("orderId", orderId);
		o.put("pnr", pnr);
		o.put("serviceType", serviceType);
		o.put("paymentType", "ALIPAY");
		o.put("clientType", "ANDROID");
		return url;
	}

	@Override
	public void onSuccess(String res) {
		Type t = new TypeToken<Res>() {
		}.getType();
		Gson g = new Gson();
		try {
			Res r = g.fromJson(res, t);
			// A usable reply needs the purchase response, its success marker and its item info.
			// The error shortText is forwarded only when it is present; otherwise "" is sent.
			if (r == null || r.data == null || r.data.oTAPurchaseItemRS == null
					|| r.data.oTAPurchaseItemRS.success == null
					|| r.data.oTAPurchaseItemRS.purchaseItemInfo == null) {
				if (r != null && r.data != null && r.data.errors != null && r.data.errors.error != null
						&& r.data.errors.error.shortText != null) {
					json.payFailureJson(r.data.errors.error.shortText);
				} else {
					json.payFailureJson("");
				}
				return;
			}
			// Filled field by field as TaskAllpay does from ResAlipay.
			PurchaseItemInfo info = r.data.oTAPurchaseItemRS.purchaseItemInfo;
			Allpay a = new Allpay();
			// The order section supplies the order id, and its vendor purchase order id becomes
			// the PNR.
			if (info.orders != null) {
				a.setOrderID(info.orders.orderID);
				a.setPnr(info.orders.vendorPurchaseOrderID);
			}
			PaymentInformation pay = info.paymentInformation;
			if (pay != null) {
				a.setPaymentType(pay.paymentType);
				a.setRemark(pay.remark);
				// Amount and currency are copied as the server's text; no number conversion
				// happens here.
				if (pay.paymentAmount != null) {
					a.setAmount(pay.paymentAmount.amount);
					a.setCurrencyCode(pay.paymentAmount.currencyCode);
				}
				if (pay.voucher != null) {
					a.setBillingNumber(pay.voucher.billingNumber);
				}
			}
			json.paySuccessJson(a);
		} catch (Exception e) {
			e.printStackTrace();
			json.payFailureJson("");
		}
	}

	@Override
	public void onFailed(int code, String msg) {
		// msg is passed on unchanged.
		json.payFailureJson(msg);
	}

	private static final String url = "airPay.do?method=airPay";

	public interface IPayJson {
		void paySuccessJson(Allpay allpay);

		void payFailureJson(String error);
	}

	private class Res {
		int code;
		String message;
		Data data;
	}

	private class Data {
		Errors errors;
		/**
		 * Default Gson matches this field name exactly, so the reply key must be
		 * "oTAPurchaseItemRS" for it to fill.
		 */
		OTAPurchaseItemRS oTAPurchaseItemRS;
	}
}
