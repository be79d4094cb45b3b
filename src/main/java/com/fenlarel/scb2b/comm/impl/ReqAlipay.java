/*
 * Holds an order id, PNR and pay type and builds the matching B2B payment document from them. It
 * is Parcelable, so it can be passed between Android components. The Parcel constructor reads the
 * three strings in the order writeToParcel writes them, and CREATOR joins the two.
 */
package com.fenlarel.scb2b.comm.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqAlipay;

public class ReqAlipay  implements ICommReq, Parcelable {

	private String orderId; //订单号
	private String pnr;
	private String payType;
	
	/**
	 * Used when the fields are filled one by one through the setters.
	 */
	public ReqAlipay(){

	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public void setOrderId(String id) {
		orderId = id;
	}
	
	public String getPnr() {
		return pnr;
	}
	
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	
	
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * Only the user name is sent as requestor, with no password. Order id and PNR go in together,
	 * and the pay type becomes the payment information.
	 */
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqAlipay req = new B2BReqAlipay();
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		req.setRequestorID(ConnectionManager.getConnManager().getUser());
		System.out.println(orderId+"----"+pnr+"----"+payType);
		req.setOrders(orderId, pnr);
		req.setPaymentInformation(payType);
		return req;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The reads must follow writeToParcel's order; swapping two of them would, for example, put
	 * the PNR into orderId.
	 */
	public ReqAlipay(Parcel in)
    {
    	orderId  = in.readString();
    	pnr = in.readString();
    	payType = in.readString();
    }
	
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(orderId);
		dest.writeString(pnr);
		dest.writeString(payType);
	}
	
	public static final Parcelable.Creator<ReqAlipay> CREATOR = new Creator<ReqAlipay>() {
        @Override
        public ReqAlipay createFromParcel(Parcel in) {
            return new ReqAlipay(in);
        }

        @Override
        public ReqAlipay[] newArray(int size) {
            return new ReqAlipay[size];
        }
    };
}
