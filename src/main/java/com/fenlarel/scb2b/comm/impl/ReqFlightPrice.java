/*
 * Describes a fare-pricing query and builds the B2B pricing document from it: segments, passenger
 * counts, trip type, domestic flag and VIP code. It is Parcelable, so the whole query can move
 * between Android components and be rebuilt by the Parcel constructor. That includes each
 * segment's depart and arrive times. Callers add segments with addOriginDestination and can drop
 * the latest with removeLastOriginDestination. getDestinations returns the live list itself, so
 * changes made through it affect this query.
 */
package com.fenlarel.scb2b.comm.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqFlightPrice;
import com.dralanix.b2b.doc.impl.B2BReqFlightPrice.PriceFareType;
import com.dralanix.b2b.doc.impl.B2BReqFlightPrice.PriceOfferType;
import com.dralanix.b2b.doc.impl.B2BReqFlightPrice.ServiceType;

import java.util.ArrayList;

public class ReqFlightPrice implements ICommReq, Parcelable {

	private boolean isDomestic;
	private String vipCode;
	/**
	 * 0 is one way, 1 round trip, 2 multiple segments. Any other value leaves the service id unset
	 * in getRequestDocument.
	 */
	private int flightType;
	
	private int adtNum;
	private int cnnNum;
	private int infNum;
	
	public void setDomestic(boolean isDomestic) {
		this.isDomestic = isDomestic;
	}
	
	/**
	 * Set by this initializer and again by both constructors, so it is never null after
	 * construction.
	 */
	private ArrayList<OriginDestination> destList = new ArrayList<OriginDestination>();
	
	public ArrayList<OriginDestination> getDestinations() {
		return destList;
	}
	
	public void setFlightType(int flightType) { this.flightType = flightType; }
	
	public int getFlightType() { return this.flightType; }
	
	public boolean isDomestic() { return isDomestic; }

	public String getVipCode() {
		return vipCode;
	}
	
	public void setVipCode(String code) {
		vipCode = code;
	}
	
	public void addOriginDestination(String id, String cabin, String timeDepart, String timeArrive) {
		OriginDestination o = new OriginDestination();
		o.id = id;
		o.cabin = cabin;
		o.departTime = timeDepart;
		o.arriveTime = timeArrive;
		destList.add(o);
	}
	
	/**
	 * Removes only the most recently added segment, and does nothing on an empty list.
	 */
	public void removeLastOriginDestination() {
		if(destList != null && destList.size() > 0) {
			destList.remove(destList.size() - 1);
		}
	}
	
	public void setPassNumber(int adtNum, int cnnNum, int infNum) {
		this.adtNum = adtNum;
		this.cnnNum = cnnNum;
		this.infNum = infNum;
	}
	
	public int getAdtNum() {
		return adtNum;
	}
	
	public int getCnnNum() {
		return cnnNum;
	}
	
	public int getInfNum() {
		return infNum;
	}

	/**
	 * Only each segment's id and cabin are sent, each wrapped in its own one-element list; depart
	 * and arrive times stay out. Passenger counts go in as set, so setPassNumber(2, 1, 0) sends
	 * two adults, one child and no infants.
	 */
	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqFlightPrice req = new B2BReqFlightPrice();
		req.setAggregatorId(ConnectionManager.getConnManager().getUser());
		// The duty code pairs the vendor id from the connection manager with the VIP code. The VIP
		// code is null if setVipCode was never called.
		req.setDutyCode(ConnectionManager.getConnManager().getAirVendorId(), vipCode);
		req.setJcdFlight(isDomestic);
		req.setPriceFareId(PriceFareType.Self);
		req.setPriceOfferId(PriceOfferType.Single);
		switch(flightType) {
		case 0:
			req.setServiceId(ServiceType.OneWay);
			break;
		case 1:
			req.setServiceId(ServiceType.RoundTrip);
			break;
		case 2:
			req.setServiceId(ServiceType.Multiple);
			break;
		default:
			break;
		}
		
		req.setTravelerNumber(adtNum, cnnNum, infNum);
		
		for(OriginDestination od : destList) {
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> cabins = new ArrayList<String>();
			ids.add(od.id);
			cabins.add(od.cabin);
			req.addOriginDestination(ids, cabins);
		}
		return req;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the boolean as one byte, then the five scalars, then the segment count followed by
	 * four strings per segment. The Parcel constructor reads them back in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeByte((byte) (isDomestic ? 1 : 0));
		dest.writeString(vipCode);
		dest.writeInt(flightType);
		dest.writeInt(adtNum);
		dest.writeInt(cnnNum);
		dest.writeInt(infNum);
		dest.writeInt(destList.size());
		for(OriginDestination o : destList) {
			dest.writeString(o.id);
			dest.writeString(o.cabin);
			dest.writeString(o.departTime);
			dest.writeString(o.arriveTime);
		}
	}
	
	 public static final Parcelable.Creator<ReqFlightPrice> CREATOR = new Creator<ReqFlightPrice>() {

	        @Override
	        public ReqFlightPrice createFromParcel(Parcel in) {
	            return new ReqFlightPrice(in);
	        }

	        @Override
	        public ReqFlightPrice[] newArray(int size) {
	            return new ReqFlightPrice[size];
	        }
	    };
	
	public ReqFlightPrice(Parcel in)
    {
		// Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
		isDomestic  = (in.readByte() != 0) ? true : false;
		vipCode     = in.readString();
		flightType  = in.readInt();
		adtNum      = in.readInt();
		cnnNum      = in.readInt();
		infNum      = in.readInt();
		// The count written before the segments tells how many groups of four strings follow.
		int size = in.readInt();
		destList = new ArrayList<ReqFlightPrice.OriginDestination>();
		for(int i = 0; i < size; i++) {
			OriginDestination o = new OriginDestination();
			o.id         = in.readString();
			o.cabin      = in.readString();
			o.departTime = in.readString();
			o.arriveTime = in.readString();
			destList.add(o);
		}
    }
	
	/**
	 * Starts with an empty segment list, zero passenger counts, flight type 0 (one way) and
	 * isDomestic false.
	 */
	public ReqFlightPrice() {
		destList = new ArrayList<ReqFlightPrice.OriginDestination>();
	}
	
	/**
	 * One priced segment: the depart and arrive times are kept for callers and the parcel, but are
	 * not sent in the document.
	 */
	public static class OriginDestination {
		public String id;
		public String cabin;
		public String departTime;
		public String arriveTime;
	}
}
