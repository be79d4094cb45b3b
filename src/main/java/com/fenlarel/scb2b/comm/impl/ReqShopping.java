/*
 * Collects a flight search and turns it into a shopping request: the domestic flag, VIP code, trip
 * type, passenger counts and an ordered list of segments. Callers build it with setters and
 * addOriginDestination, then call getRequestDocument, which adds the user and vendor ID from
 * ConnectionManager. As a Parcelable it can be passed between Android components. writeToParcel
 * and the Parcel constructor must keep the same field order, and the segment list is written as a
 * count followed by that many triples.
 */
package com.fenlarel.scb2b.comm.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqShopping;

import java.util.ArrayList;
import java.util.Date;

/**
 * 预查询请求处理类
 * @see ICommReq
 *
 */
public class ReqShopping implements ICommReq, Parcelable {
	public final static int TYPE_ONEWAY = 0;
	public final static int TYPE_ROUNDTRIP = 1;
	/**
	 * Trip-type codes stored in flightType. getRequestDocument maps each code to a
	 * B2BReqShopping.FlightType, and any other value makes no setFlightType call.
	 */
	public final static int TYPE_MULTIPLE = 2;
	
	/** 是否国内 */
	private boolean isDomestic;
	/** VIP卡号 */
	private String vipCode;
	/** 行程方向 */
	private int flightType;
	/** 成人数量 */
	private int adtNum;
	/** 儿童数量  */
	private int cnnNum;
	/** 婴儿数量  */
	private int infNum;
	/** 航程列表 */
	private ArrayList<OriginDestination> destList;
	
	/**
	 * 构造方法
	 * @param vip VIP卡号
	 */
	public ReqShopping(String vip) {
		vipCode = vip;
		destList = new ArrayList<OriginDestination>();
	}
	
	/**
	 * 设置是否国内
	 * @param isDomestic 是否国内
	 */
	public void setDomestic(boolean isDomestic) {
		this.isDomestic = isDomestic;
	}
	
	/**
	 * 是否国内
	 * @return 是否国内
	 */
	public boolean getDomestic() {
		return isDomestic;
	}
	
	/**
	 * VIP卡号
	 * @return VIP卡号
	 */
	public String getVipCode() {
		return vipCode;
	}
	
	/**
	 * 航程列表
	 * @return 航程列表
	 */
	public ArrayList<OriginDestination> getDestinations() {
		// Returns the live list, so changes made through it also change what the request and the
		// parcel contain.
		return destList;
	}
	
	/**
	 * 设置行程方向
	 * @param flightType 行程方向
	 */
	public void setFlightType(int flightType) {
		this.flightType = flightType;
	}
	
	/**
	 * 获取行程方向
	 * @return 行程方向
	 */
	public int getFlightType() {
		return flightType;
	}
	
	/**
	 * 添加航程
	 * @param departure 出发地点
	 * @param arrival 到达地点
	 * @param date 日期
	 */
	public void addOriginDestination(String departure, String arrival, Date date) {
		OriginDestination o = new OriginDestination();
		o.departure = departure;
		o.arrival = arrival;
		o.date = date;
		destList.add(o);
	}
	
	/**
	 * 获取航线
	 * @param index 航线序号
	 * @return 航程
	 */
	public OriginDestination getOriginDestination(int index) {
		// An out-of-range index returns null instead of throwing; for example, index 2 with two
		// segments gives null. A negative index still reaches get and throws.
		return destList != null && destList.size() > index ? destList.get(index) : null;
	}
	
	/**
	 * 乘客数设置
	 * @param adtNum 成人数
	 * @param cnnNum 儿童数
	 * @param infNum 婴儿数
	 */
	public void setPassNumber(int adtNum, int cnnNum, int infNum) {
		// The three counts are kept for callers and for parcelling. getRequestDocument does not
		// read them.
		this.adtNum = adtNum;
		this.cnnNum = cnnNum;
		this.infNum = infNum;
	}
	
	/**
	 * 获取成人数量
	 * @return 成人数量
	 */
	public int getAdtNum() {
		return adtNum;
	}
	
	/**
	 * 获取儿童数量
	 * @return 儿童数量
	 */
	public int getCnnNum() {
		return cnnNum;
	}
	
	/**
	 * 获取婴儿数量
	 * @return 婴儿数量
	 */
	public int getInfNum() {
		return infNum;
	}
	
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqShopping req = new B2BReqShopping();
		req.setUserId(ConnectionManager.getConnManager().getUser());
		req.setDutyCode(ConnectionManager.getConnManager().getAirVendorId());
		if (vipCode != null && !vipCode.equals("")) {
			req.setRequestorErsp(vipCode);			
		}
		switch (flightType) {
		case TYPE_ONEWAY:
			req.setFlightType(B2BReqShopping.FlightType.OneWay);
			break;
		case TYPE_ROUNDTRIP:
			req.setFlightType(B2BReqShopping.FlightType.RoundTrip);
			break;
		case TYPE_MULTIPLE:
			req.setFlightType(B2BReqShopping.FlightType.Multiple);
			break;
		}
		// The group type is always requested as true, and nothing in this class changes it.
		req.setGourpType(true);
		req.setSearchType(isDomestic);
		for (OriginDestination dest : destList) {
			req.addOriginDestination(dest.departure, dest.arrival, dest.date);
		}
		return req;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeByte((byte) (isDomestic ? 1 : 0));
		dest.writeString(vipCode);
		dest.writeInt(flightType);
		dest.writeInt(adtNum);
		dest.writeInt(cnnNum);
		dest.writeInt(infNum);
		// The count is written first so that the Parcel constructor knows how many departure,
		// arrival and date triples to read back.
		dest.writeInt(destList.size());
		for (OriginDestination o : destList) {
			dest.writeString(o.departure);
			dest.writeString(o.arrival);
			dest.writeSerializable(o.date);
		}
	}
	
	public ReqShopping(Parcel in) {
		isDomestic = (in.readByte() == 0 ? false : true);
		vipCode = in.readString();
		flightType = in.readInt();
		adtNum = in.readInt();
		cnnNum = in.readInt();
		infNum = in.readInt();
		int size = in.readInt();
		// Builds a new list and restores the segments in their original order.
		destList = new ArrayList<OriginDestination>();
		for (int i = 0; i < size; i++) {
			OriginDestination o = new OriginDestination();
			o.departure = in.readString();
			o.arrival = in.readString();
			o.date = (Date) in.readSerializable();
			destList.add(o);
		}
	}
	
	public static final Parcelable.Creator<ReqShopping> CREATOR = new Parcelable.Creator<ReqShopping>() {
		public ReqShopping createFromParcel(Parcel in) {
			return new ReqShopping(in);
		}

		public ReqShopping[] newArray(int size) {
			return new ReqShopping[size];
		}
	};
	
	/**
	 * 有关航程信息类
	 *
	 */
	public static class OriginDestination {
		/**
		 * A plain mutable holder that is not Parcelable itself, so the outer class writes its
		 * three fields one by one.
		 */
		public String departure;
		public String arrival;
		public Date date;
	}
}
