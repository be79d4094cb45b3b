/*
 * Holds the search filters for an order list and turns them into a paged list request. It also
 * implements Android's Parcelable, so the filters and the current page can be passed between
 * components. writeToParcel and the Parcel constructor must handle the same ten fields in the same
 * order. The platform rebuilds instances through CREATOR.
 */
package com.fenlarel.scb2b.comm.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.Order;
import com.dralanix.b2b.doc.impl.B2BReqOrderList;

import java.util.Date;

/**
 * 订单列表请求处理类
 * @see ICommReq
 *
 */
public class ReqOrderList implements ICommReq, Parcelable {
	private int pageNo;
	private Order.OrderStatus orderStatus;
	private Date queryDateBegin;
	private Date queryDateEnd;
	private boolean isOrderDate;
	private String orderRecNo;
	private String ticketNo;
	private String bpnr;
	private String passengerName;
	private String segmentTrip;
	
	/**
	 * 构造方法
	 * @param orderStatus 订单状态
	 * @param dateBegin 
	 * @param dateEnd
	 * @param isOrderDate 是否按照订单日期查询
	 * @param orderNo
	 * @param ticketNo
	 * @param pnrCode
	 * @param name
	 * @param trip
	 */	
	public ReqOrderList(Order.OrderStatus orderStatus, Date dateBegin, Date dateEnd,
			boolean isOrderDate, String orderNo, String ticketNo, String pnrCode,
			String name, String trip) {
		this.orderStatus = orderStatus;
		queryDateBegin = dateBegin;
		queryDateEnd = dateEnd;
		this.isOrderDate = isOrderDate;
		orderRecNo = orderNo;
		this.ticketNo = ticketNo;
		bpnr = pnrCode;
		passengerName = name;
		segmentTrip = trip;
		// A new search always begins at page 1. The Parcel constructor instead restores whatever
		// page was written.
		pageNo = 1;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqOrderList req = new B2BReqOrderList();
		// isOrderDate is encoded as the string code the query expects: true gives "0" and false
		// gives "1".
		String queryDateType = "1";
		if (isOrderDate) queryDateType = "0";
		
		// The group filter is fixed at Order.IsOrderGroup._A_ALL. An empty string and false fill
		// two parameters that this class does not expose.
		req.setQueryCondition(orderStatus, Order.IsOrderGroup._A_ALL, queryDateBegin, queryDateEnd, queryDateType, orderRecNo, ticketNo, bpnr, "", passengerName, false, pageNo, segmentTrip);
		req.setRequestorID(ConnectionManager.getConnManager().getUser());
		req.setSource(ConnectionManager.getConnManager().getAirVendorId());
		
		return req;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The write order sets the layout: three serializables, one byte for the boolean, five
		// strings, then the page number. The Parcel constructor reads them back in exactly this
		// order.
		dest.writeSerializable(orderStatus);
		dest.writeSerializable(queryDateBegin);
		dest.writeSerializable(queryDateEnd);
		dest.writeByte((byte) (isOrderDate ? 1 : 0));
		dest.writeString(orderRecNo);
		dest.writeString(ticketNo);
		dest.writeString(bpnr);
		dest.writeString(passengerName);
		dest.writeString(segmentTrip);
		dest.writeInt(pageNo);
	}
	
	public ReqOrderList(Parcel in) {
		orderStatus = (Order.OrderStatus) in.readSerializable();
		queryDateBegin = (Date) in.readSerializable();
		queryDateEnd = (Date) in.readSerializable();
		// Any nonzero byte restores true, which matches the 1 or 0 written above.
		isOrderDate = (in.readByte() == 0 ? false : true);
		orderRecNo = in.readString();
		ticketNo = in.readString();
		bpnr = in.readString();
		passengerName = in.readString();
		segmentTrip = in.readString();
		pageNo = in.readInt();
	}
	
	public static final Parcelable.Creator<ReqOrderList> CREATOR = new Parcelable.Creator<ReqOrderList>() {
		public ReqOrderList createFromParcel(Parcel in) {
			return new ReqOrderList(in);
		}

		public ReqOrderList[] newArray(int size) {
			return new ReqOrderList[size];
		}
	};

}
