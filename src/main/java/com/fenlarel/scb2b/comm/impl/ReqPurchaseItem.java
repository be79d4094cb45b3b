/*
 * Carries one card payment between screens as a Parcelable and, once it is filled in, turns it
 * into a B2BReqPurchaseItem. getRequestDocument combines the stored order and card fields with the
 * vendor id and login read from ConnectionManager at that moment. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package com.fenlarel.scb2b.comm.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.Passenger;
import com.dralanix.b2b.doc.impl.B2BReqPurchaseItem;

/**
 * 信用卡支付请求。S14PaymentForm fills the order, S45Pay the card.
 */
public class ReqPurchaseItem implements ICommReq, Parcelable {

	private String orderId; // 订单号
	private String pnr;
	private String total; // 支付总额
	private String bankId; // 发卡行代码
	private String cardNo; // 卡号
	private String expireDate; // 有效期
	private String seriesCode; // CVV2
	private String id; // 持卡人身份证号
	private String name; // 持卡人姓名
	private String phone; // 持卡人电话

	public ReqPurchaseItem() {

	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setSeriesCode(String seriesCode) {
		this.seriesCode = seriesCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqPurchaseItem req = new B2BReqPurchaseItem();
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		// User and password are fetched when the document is built, not when the fields are set,
		// so the current sign-in is the one sent.
		req.setRequestorID(ConnectionManager.getConnManager().getUser(), ConnectionManager.getConnManager().getPassword());
		req.setOrders(orderId, pnr);
		req.setPaymentCard(cardNo, expireDate, seriesCode);
		req.setCardHolderName(name);
		req.setCardIssuerName(bankId);
		req.setTelephone(phone);
		// The holder's id is an identity card number, the only id S45Pay asks for.
		req.setMagneticStripe(Passenger.IdType.TYPE_CIVILLIAN, id);
		return req;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public ReqPurchaseItem(Parcel in) {
		// Any field added to writeToParcel must be read here at the same position, or every later
		// field shifts by one.
		orderId = in.readString();
		pnr = in.readString();
		total = in.readString();
		bankId = in.readString();
		cardNo = in.readString();
		expireDate = in.readString();
		seriesCode = in.readString();
		id = in.readString();
		name = in.readString();
		phone = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(pnr);
		dest.writeString(total);
		dest.writeString(bankId);
		dest.writeString(cardNo);
		dest.writeString(expireDate);
		dest.writeString(seriesCode);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
	}

	/**
	 * Android finds this public static CREATOR by name to rebuild the object from a Parcel;
	 * newArray supplies typed arrays.
	 */
	public static final Parcelable.Creator<ReqPurchaseItem> CREATOR = new Creator<ReqPurchaseItem>() {
		@Override
		public ReqPurchaseItem createFromParcel(Parcel in) {
			return new ReqPurchaseItem(in);
		}

		@Override
		public ReqPurchaseItem[] newArray(int size) {
			return new ReqPurchaseItem[size];
		}
	};
}
