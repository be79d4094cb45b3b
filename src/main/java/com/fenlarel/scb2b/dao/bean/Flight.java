/*
 * Turns flight data from several sources (order-detail segments, AirPlane documents, shopping
 * JSON, B2B shopping and price responses, and flights with seat prices) into one display model
 * that Android can pass between components as a Parcelable. Each constructor handles one source:
 * it formats date and times, resolves airport names through the DatabaseManager singletons, and
 * builds the flight number and airline icon id. The shopping-style constructors also build one
 * Ticket per cabin, record the lowest bookable fare and compute a filter bitmask used to filter
 * lists. writeToParcel and Flight(Parcel) must keep the same field order, and only the fields they
 * both handle survive a Parcel round trip.
 */
package com.fenlarel.scb2b.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.json.bean.orderdetail.FlightSegment;
import com.fenlarel.scb2b.json.bean.price.FareInfo;
import com.fenlarel.scb2b.json.bean.price.RelatedSegment;
import com.fenlarel.scb2b.json.bean.price.TravelerGroup;
import com.fenlarel.scb2b.json.bean.shopping.FlightByShoppingJson;
import com.fenlarel.scb2b.json.bean.shopping.TicketByShoppingJson;
import com.fenlarel.scb2b.json.bean.shopping.WsFlightWithPriceAndCommision;
import com.fenlarel.scb2b.json.bean.shopping.WsSeatWithPriceAndComisionItem;
import com.dralanix.b2b.doc.AirPlane;
import com.dralanix.b2b.doc.impl.B2BResFlightPrice;
import com.dralanix.b2b.doc.impl.B2BResShopping;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class Flight implements Parcelable {
	
	// 航空公司图标
	public static final int COMPANY_3U = R.drawable._3u;
	public static final int COMPANY_8L = R.drawable._8l;
	public static final int COMPANY_BK = R.drawable.bk;
	public static final int COMPANY_CA = R.drawable.ca;
	public static final int COMPANY_CN = R.drawable.cn;
	public static final int COMPANY_CZ = R.drawable.cz;
	public static final int COMPANY_DR = R.drawable.dr;
	public static final int COMPANY_DZ = R.drawable.dz;
	public static final int COMPANY_EU = R.drawable.eu;
	public static final int COMPANY_FM = R.drawable.fm;
	public static final int COMPANY_FU = R.drawable.fu;
	public static final int COMPANY_G5 = R.drawable.g5;
	public static final int COMPANY_GJ = R.drawable.gj;
	public static final int COMPANY_GS = R.drawable.gs;
	public static final int COMPANY_GX = R.drawable.gx;
	public static final int COMPANY_NS = R.drawable.ns;
	public static final int COMPANY_HO = R.drawable.ho;
	public static final int COMPANY_HU = R.drawable.hu;
	public static final int COMPANY_JD = R.drawable.jd;
	public static final int COMPANY_JR = R.drawable.jr;
	public static final int COMPANY_KN = R.drawable.kn;
	public static final int COMPANY_KY = R.drawable.ky;
	public static final int COMPANY_MF = R.drawable.mf;
	public static final int COMPANY_MU = R.drawable.mu;
	public static final int COMPANY_OQ = R.drawable.oq;
	public static final int COMPANY_PN = R.drawable.pn;
	public static final int COMPANY_QW = R.drawable.qw;
	public static final int COMPANY_SC = R.drawable.sc;
	public static final int COMPANY_TV = R.drawable.tv;
	public static final int COMPANY_UQ = R.drawable.uq;
	public static final int COMPANY_VD = R.drawable.vd;
	public static final int COMPANY_YL = R.drawable.yl;
	public static final int COMPANY_ZH = R.drawable.zh;
	
	// 日期
	public String 	date;
	// 航空公司
	public String 	companyStr;
	
	/**
	 * Holds one of the COMPANY_ drawable ids chosen by companyStrToId; a code outside its switch
	 * gets the COMPANY_SC id.
	 */
	public int 		companyId;	// 公司ID
	public String 	timeDepart;	// 起飞时间
	public String 	timeArrive;	// 降落时间
	
	public String 	dateDepart;	// 起飞日期
	public String 	dateArrive;	// 降落日期
	
	public boolean 	isVia;		// 是否经停
	public boolean 	haveMeal;	// 是否有餐食
	
	/**
	 * Lowest qualifying base fare, truncated to int. The list constructors start it at
	 * Integer.MAX_VALUE, and it stays there when no cabin qualifies; other constructors leave it
	 * at 0.
	 */
	private int 	minPrice;
	/**
	 * The list constructors set it from the base fare of the cabin coded "Y". writeToParcel stores
	 * null as 0, so a Parcel copy never holds null.
	 */
	public Float 	moneyY;		// Y舱票价
	
	/**
	 * Each slot is filled from a Ticket whose passenger type matches it; a slot with no matching
	 * ticket stays null, and writeParcelable/readParcelable carry that null through.
	 */
	public Ticket 	adultTicket; // 成人
	public Ticket 	childTicket; // 儿童
	public Ticket 	infantTicket; // 婴儿
	
	public String 	codeContextArrive;
	public String 	codeContextDepart;
	public String 	TerminalArrive;
	public String 	TerminalDepart;
	
	public String 	flightNo; 	 // 航班号,如 MU0347
	public String 	jetType;  	 // 机型,如 747
	
	public String ei; 
	private String division;
	public String  getDivision() {
		return this.division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	
	/**
	 * Set by the FlightSegment and AirPlane constructors and written to the Parcel, unlike
	 * division, cabin and gongbuyunjia.
	 */
	private String resBookDesigCode;
	public String  getResBookDesigCode() {
		return this.resBookDesigCode;
	}
	public void setResBookDesigCode(String resBookDesigCode) {
		this.resBookDesigCode = resBookDesigCode;
	}
	
	private String rph;
	public String  getRph() {
		return this.rph;
	}
	public void setRph(String rph) {
		this.rph = rph;
	}
	private String gongbuyunjia;
	public String getGongbuyunjia() {
		return gongbuyunjia;
	}
	public void setGongbuyunjia(String gongbuyunjia) {
		this.gongbuyunjia = gongbuyunjia;
	}
	
	private String cabin;

	public String  getCabin() {
		return this.cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	
	public Float getMoneyY() {
		return moneyY;
	}
	public void setMoneyY(Float moneyY) {
		this.moneyY = moneyY;
	}
	
	// 起飞时段、机型、经停过滤字段
	private int filter; 	// 项对应位为1表示满足
	
	/**
	 * Android rebuilds a Flight from a Parcel through this creator, which calls Flight(Parcel);
	 * newArray only allocates the array.
	 */
	public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
			@Override
		public Flight createFromParcel(Parcel in) {
			return new Flight(in);
		}

		@Override
		public Flight[] newArray(int size) {
			return new Flight[size];
		} 
	};
	
	/**
	 * Leaves every field at its Java default, so minPrice and getFilter() are 0 and the tickets
	 * and ticketList are null until a caller assigns them.
	 */
	public Flight() {}
	
	/**
	 * Reads departureDateTime and arrivalDateTime as epoch-millisecond strings in the default time
	 * zone. If either is null the empty string is kept, and Long.valueOf then throws
	 * NumberFormatException. Only the departure sets the date; the arrival only supplies
	 * timeArrive.
	 */
	public Flight(FlightSegment plane) {
		String timeBeginStr = "";
		String timeEndStr = "";
		if (plane.equipment.airEquipType != null) {
			jetType = "" + plane.equipment.airEquipType;
		}
		else {
			jetType = "--";
		}
		if (plane.departureDateTime != null) {
			timeBeginStr = plane.departureDateTime;
		}
		if (plane.arrivalDateTime != null) {
			timeEndStr = plane.arrivalDateTime;
		}

		Calendar c = Calendar.getInstance();
		
		c.setTimeInMillis(Long.valueOf(timeBeginStr));
		// Calendar months start at 0, hence the +1, so March shows as 3月; an hour of 8 and minute
		// of 5 become "08:05" through timeToString.
		date = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
		timeDepart = timeToString(c.get(Calendar.HOUR_OF_DAY)) + ":" + timeToString(c.get(Calendar.MINUTE));
		c.setTimeInMillis(Long.valueOf(timeEndStr));
		timeArrive = timeToString(c.get(Calendar.HOUR_OF_DAY)) + ":" + timeToString(c.get(Calendar.MINUTE));
		// A null or empty codeContext falls back to DatabaseManager.getAirportByCode for the
		// airport's locationCode.
		if(plane.arrivalAirport.codeContext!=null&&!plane.arrivalAirport.codeContext.equals("")){
			codeContextArrive = plane.arrivalAirport.codeContext;
		}else{
			
			codeContextArrive = DatabaseManager.getDbMgr().getAirportByCode(plane.arrivalAirport.locationCode);
		}
		
		if(plane.departureAirport.codeContext!=null&&!plane.departureAirport.codeContext.equals("")){
			codeContextDepart = plane.departureAirport.codeContext;
		}else{
			
			codeContextDepart = DatabaseManager.getDbMgr().getAirportByCode(plane.departureAirport.locationCode);
		}
		if(plane.arrivalAirport != null && plane.arrivalAirport.terminal != null){
			TerminalArrive = plane.arrivalAirport.terminal;
		}
		if(plane.departureAirport != null && plane.departureAirport.terminal != null){
			TerminalDepart = plane.departureAirport.terminal;
		}
		
		
		// Prefers marketing airline code plus number, e.g. "MU" + "0347"; if only one part exists,
		// that part alone becomes flightNo, and with neither it stays null.
		if(plane.marketingAirline != null && plane.marketingAirline.code != null && plane.flightNumber != null){			
			flightNo = plane.marketingAirline.code + plane.flightNumber;
		}else if(plane.flightNumber != null){
			flightNo = plane.flightNumber;
		}else if(plane.marketingAirline != null && plane.marketingAirline.code != null){
			flightNo = plane.marketingAirline.code; 
		}
		if(plane.resBookDesigCode!=null){
			this.resBookDesigCode = plane.resBookDesigCode;
		}
		
		if(plane.rph!=null){
			this.rph=plane.rph;
		}
		// The short codes are copied as given, with no upper-casing or placeholder.
		if(plane.departureAirport!=null&&plane.departureAirport.locationCode!=null){
			locDepartShort = plane.departureAirport.locationCode;
		}
		if(plane.arrivalAirport!=null&&plane.arrivalAirport.locationCode!=null){
			locArriveShort = plane.arrivalAirport.locationCode;
		}
	}	
	
	/**
	 * Converts an AirPlane document and copies cabin onto each passenger ticket that exists.
	 * Missing values become dash placeholders, so date, times, flightNo, jetType, the four
	 * location fields and companyStr are always set here; the codeContext and terminal fields are
	 * not.
	 */
	public Flight(AirPlane plane, String cabin) {
		
		System.out.println("[Flight] Cabin:" + cabin);
		// A Date never equals the string "", so only a null departure time leads to the
		// placeholders; otherwise the arrival time must be non-null too, since Calendar.setTime is
		// called on it.
		if (plane.getDepartureTime() != null && !plane.getDepartureTime().equals("")) {
			Date timeBegin = plane.getDepartureTime();
			Date timeEnd = plane.getArrivalTime();
			Calendar c = Calendar.getInstance();
			c.setTime(timeBegin);
			date = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
			timeDepart = timeToString(c.get(Calendar.HOUR_OF_DAY)) + ":" + timeToString(c.get(Calendar.MINUTE));
			c.setTime(timeEnd);
			timeArrive = timeToString(c.get(Calendar.HOUR_OF_DAY)) + ":" + timeToString(c.get(Calendar.MINUTE));
		} else {
			date = "----年--月--日";
			timeDepart = "--:--";
			timeArrive = "--:--";
		}
		if (plane.getFlightNumber() != null && !plane.getFlightNumber().equals("")) {
			flightNo = "" + plane.getFlightNumber();
		} else {
			flightNo = "----";
		}
		if (plane.getAirEquipType() != null && !plane.getAirEquipType().equals("")) {
			jetType = "" + plane.getAirEquipType();
		} else {
			jetType = "--";
		}
		if (plane.getDepartureContext() != null && !plane.getDepartureContext().equals("")) {
			locDepart = "" + plane.getDepartureContext();
		} else {
			locDepart = "--";
		}
		if (plane.getDepartureAirport() != null && !plane.getDepartureAirport().equals("")) {
			locDepartShort = "" + plane.getDepartureAirport();
		} else
		{
			locDepartShort = "--";
		}
		if (plane.getArrivalContext() != null && !plane.getArrivalContext().equals("")) {
			locArrive = "" + plane.getArrivalContext();
		} else {
			locArrive = "--";
		}
		if (plane.getArrivalAirport() != null && !plane.getArrivalAirport().equals("")) {
			locArriveShort = "" + plane.getArrivalAirport();
		} else {
			locArriveShort = "--";
		}
		if (plane.getMarketingAirline() != null && !plane.getMarketingAirline().equals("")) {
			companyStr = "" + plane.getMarketingAirline();
		} else {
			companyStr = "--";
		}
		// "0" gives false and any other non-empty value such as "1" gives true; a null or empty
		// stop count gives false.
		if (plane.getStopQuantity() != null && !plane.getStopQuantity().equals("")) {
			isVia = !plane.getStopQuantity().equals("0");
		}
		else
		{
			isVia = false;
		}
		haveMeal = false;
		adultTicket = setTicket(plane.getAdtTicket(), cabin);
		childTicket = setTicket(plane.getCnnTicket(), cabin);
		infantTicket = setTicket(plane.getInfTicket(), cabin);
		// A missing gongbuyunjia is stored as the text "0" rather than null.
		if (plane.getGongbuyujia() != null && !plane.getGongbuyujia().equals("")) {
			gongbuyunjia = plane.getGongbuyujia();
		} else {
			gongbuyunjia = "0";
		}
		
	}
	
	/**
	 * Copies an AirPlane without placeholders. Both times must be non-null because they go
	 * straight into Calendar.setTime. flightNo is airline code and number joined, e.g. "MU" and
	 * "0347" give "MU0347"; a null part turns into the text "null" through string concatenation.
	 */
	public Flight(AirPlane plane) 
	{
		Date timeBegin = plane.getDepartureTime();
		Date timeEnd = plane.getArrivalTime();
		Calendar c = Calendar.getInstance();
		c.setTime(timeBegin);
		date = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
		timeDepart = timeToString(c.get(Calendar.HOUR_OF_DAY)) + ":" + timeToString(c.get(Calendar.MINUTE));
		c.setTime(timeEnd);
		timeArrive = timeToString(c.get(Calendar.HOUR_OF_DAY)) + ":" + timeToString(c.get(Calendar.MINUTE));
		codeContextArrive = plane.getArrivalContext();
		codeContextDepart = plane.getDepartureContext();
		TerminalArrive = plane.getArrivalTerminal();
		TerminalDepart = plane.getDepartureTerminal();
		gongbuyunjia = plane.getGongbuyujia();
		flightNo = plane.getMarketingAirline()+plane.getFlightNumber();
		System.out.println("sc---"+plane.getMarketingAirline()+plane.getFlightNumber());
		resBookDesigCode = plane.getResBookDesigCode();
		rph = plane.getRph();
		locDepartShort = plane.getDepartureAirport();
		locArriveShort = plane.getArrivalAirport();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Each value is written in a fixed order that Flight(Parcel) reads back one to one, so a field
	 * added here must be read at the same position there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(companyStr);
		dest.writeString(timeDepart);
		dest.writeString(timeArrive);
		dest.writeString(dateDepart);
		dest.writeString(dateArrive);
		// Parcel has no nullable float, so a null moneyY is written as 0 and comes back as 0f.
		if (moneyY != null) {
			dest.writeFloat(moneyY);
		}
		else {
			dest.writeFloat(0);
		}
		dest.writeInt(isVia ? 1 : 0);
		dest.writeInt(minPrice);
		dest.writeInt(haveMeal ? 1 : 0);
		dest.writeParcelable(adultTicket, flags);
		dest.writeParcelable(childTicket, flags);
		dest.writeParcelable(infantTicket, flags);
		dest.writeString(codeContextArrive);
		dest.writeString(codeContextDepart);
		dest.writeString(TerminalArrive);
		dest.writeString(TerminalDepart);
		dest.writeString(flightNo);
		dest.writeString(jetType);
		dest.writeString(resBookDesigCode);
		dest.writeString(rph);
		dest.writeString(locDepartShort);
		dest.writeString(locArriveShort);
		
	}
	
	/**
	 * Restores only what writeToParcel stores. id, filter, ticketList, companyId, locDepart,
	 * locArrive, minProxyFee, ei, cabin, division and gongbuyunjia keep Java defaults, so
	 * getFilter() on such a copy returns 0.
	 */
	public Flight(Parcel in) {
		this.date = in.readString();
		this.companyStr = in.readString();
		this.timeDepart = in.readString();
		this.timeArrive = in.readString();
		this.dateDepart = in.readString();
		this.dateArrive = in.readString();
		// 读取顺序与 writeToParcel 的写入顺序一致
		this.moneyY = in.readFloat();
		this.isVia = in.readInt() == 1;
		this.minPrice = in.readInt();
		this.haveMeal = in.readInt() == 1;
		// Ticket's class loader lets readParcelable find the Ticket class; a ticket written as
		// null reads back as null.
		this.adultTicket = in.readParcelable(Ticket.class.getClassLoader());
		this.childTicket = in.readParcelable(Ticket.class.getClassLoader());
		this.infantTicket = in.readParcelable(Ticket.class.getClassLoader());
		this.codeContextArrive = in.readString();
		this.codeContextDepart = in.readString();
		this.TerminalArrive = in.readString();
		this.TerminalDepart = in.readString();
		this.flightNo = in.readString();
		this.jetType = in.readString();
		this.resBookDesigCode = in.readString();
		this.rph = in.readString();
		this.locDepartShort = in.readString();
		this.locArriveShort = in.readString();
	}
	
	private String id;
	/**
	 * One Ticket per priced cabin, in the order of the source's cabin list; built by the list
	 * constructors and handed out by getTicketList.
	 */
	public ArrayList<Ticket> ticketList;
	public ArrayList<Ticket> ticketTemp;
	public String locDepartShort;//出发机场code
	public String locArriveShort;//到达机场code
	public String locArrive;
	public String locDepart;
	/**
	 * Tax of the cabin that last lowered minPrice; stays 0 when no cabin qualifies, and the
	 * WsFlightWithPriceAndCommision constructor never sets it.
	 */
	private float minProxyFee;
	/**
	 * Builds a list-row Flight from shopping JSON. It resolves airport names, formats times, turns
	 * each cabin that has a ticket entry into a Ticket, records the lowest bookable fare and its
	 * tax, and computes the filter bits. f.carrier, f.equipment, f.cabinlist and f.ticket must be
	 * non-null because they are read without checks.
	 */
	public Flight(FlightByShoppingJson f)
	{
		DatabaseManager mgr = DatabaseManager.getDbMgr();
		DatabaseManager mgr3 = DatabaseManager.getDbMgr3();
		companyStr  = f.carrier.airlineCode;
		flightNo = f.carrier.flightNumber;//航班號
		//出发地
		if(f.departure!=null&&f.departure.airportCode!=null && f.departure.terminal !=null){
			 
			// The lookup tries mgr3's airline lookup first, then mgr's code lookup, then the raw
			// code, each on the upper-cased code. "机场" and "国际" are cut from the name and "--" is
			// cut from the terminal, so a terminal of "--" adds nothing while "T2" is appended
			// after the name.
			if(mgr3.getAirportByCodeForAirline(f.departure.airportCode.toUpperCase())!=null){
				this.locDepart = mgr3.getAirportByCodeForAirline(f.departure.airportCode.toUpperCase()).replace("机场", "").replace("国际", "")+f.departure.terminal.replace("--", "") ;
			}else if(mgr.getAirportByCode(f.departure.airportCode.toUpperCase())!=null){
				String airport = mgr.getAirportByCode(f.departure.airportCode.toUpperCase()).replace("机场", "").replace("国际", "");
				this.locDepart = airport+ f.departure.terminal.replace("--", ""); 
			}else{
				this.locDepart = f.departure.airportCode+ f.departure.terminal.replace("--", ""); 
			}
		}else if(f.departure!=null&&f.departure.airportCode!=null ){
			if(mgr3.getAirportByCodeForAirline(f.departure.airportCode.toUpperCase())!=null){
				this.locDepart = mgr3.getAirportByCodeForAirline(f.departure.airportCode.toUpperCase()).replace("机场", "").replace("国际", "");
			}else if(mgr.getAirportByCode(f.departure.airportCode.toUpperCase())!=null){
				this.locDepart = mgr.getAirportByCode(f.departure.airportCode.toUpperCase()).replace("机场", "").replace("国际", "");
			}else{
				this.locDepart = f.departure.airportCode;
			}			
		}else if(f.departure!=null&&f.departure.terminal !=null ){
			if(f.departure.airportCode!=null&&mgr3.getAirportByCode(f.departure.airportCode.toUpperCase())!=null){
				this.locDepart = f.departure.terminal.replace("--", ""); 
			}
		}
		//目的地
		
		if(f.arrival!=null&&f.arrival.airportCode!=null && f.arrival.terminal !=null){
			if(mgr3.getAirportByCodeForAirline(f.arrival.airportCode.toUpperCase())!=null){
				this.locArrive = mgr3.getAirportByCodeForAirline(f.arrival.airportCode.toUpperCase()).replace("机场", "").replace("国际", "")+f.arrival.terminal.replace("--", "") ;
			}else if(mgr.getAirportByCode(f.arrival.airportCode.toUpperCase())!=null){
				String airport = mgr.getAirportByCode(f.arrival.airportCode.toUpperCase()).replace("机场", "").replace("国际", "");
				this.locArrive = airport+ f.arrival.terminal.replace("--", ""); 
			}else{
				this.locArrive = f.arrival.airportCode+f.arrival.terminal.replace("--", ""); 
			}
		}else if(f.arrival!=null&&f.arrival.airportCode!=null ){
			if(mgr3.getAirportByCodeForAirline(f.arrival.airportCode.toUpperCase())!=null){
				this.locArrive = mgr3.getAirportByCodeForAirline(f.arrival.airportCode.toUpperCase()).replace("机场", "").replace("国际", "");
			}else if(mgr.getAirportByCode(f.arrival.airportCode.toUpperCase())!=null){
				this.locArrive = mgr.getAirportByCode(f.arrival.airportCode.toUpperCase()).replace("机场", "").replace("国际", "");
			}else{
				this.locArrive = f.arrival.airportCode;
			}			
			
		}else if(f.arrival!=null&&f.arrival.terminal !=null ){
			if(f.arrival.airportCode!=null&&mgr.getAirportByCode(f.arrival.airportCode.toUpperCase())!=null){
				this.locArrive = f.arrival.terminal.replace("--", ""); 
			}
		}
		//机型
		jetType = f.equipment.code;
		id = f.flightID;
		//公司ID
		companyId = companyStrToId(f.carrier.airlineCode.toUpperCase());
		System.out.println(companyId);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		//起飞降落时间
		String lr ;
		// When Const.json.isTicketType() is false, the time field holds date and time separated by
		// a space, and the part before the space becomes dateDepart. Otherwise f.departure.date is
		// read as epoch milliseconds and formatted yyyy-MM-dd.
		if(f.departure!=null&&f.departure.time!=null&&!f.departure.time.equals("")){
							
							lr = f.departure.time;				
							if(!Const.json.isTicketType()){
								lr = f.departure.time.split(" ")[1];
								dateDepart = f.departure.time.split(" ")[0];
							}else{
								dateDepart = sdf.format(new Date(Long.parseLong(f.departure.date)));
							}
							
							// A seconds part is dropped: "08:35:00" splits into three pieces and
							// becomes "08:35", while "08:35" is kept whole.
							String s[] = lr.split(":");
							if(s.length==3){							
								
								timeDepart = s[0]+":"+s[1];
								
							}else{
								timeDepart = lr;
							}
							
							
						}
		if(f.arrival!=null&&f.arrival.time!=null&&!f.arrival.time.equals("")){			
			lr = f.arrival.time;			
			if(!Const.json.isTicketType()){
				lr = f.arrival.time.split(" ")[1];
				dateArrive=f.arrival.time.split(" ")[0];
			}else{				
				dateArrive = sdf.format(new Date(Long.parseLong(f.arrival.date)));
			}							
			String s[] = lr.split(":");
			if(s.length==3){						
				timeArrive = s[0]+":"+s[1];	
			}else{
				timeArrive=lr;
			}
			
		}
						
		//经停
		isVia= f.isVia;
		//是否有餐食
		if(f.meals!=null){
			// Any non-empty meals text counts as having a meal.
			haveMeal = !f.meals.equals("");
		}else {
			haveMeal = false;
		}
		
		ticketList = new ArrayList<Ticket>();
		ticketTemp =  new ArrayList<Ticket>();
		System.out.println(flightNo+" *** "+id+" ----- "+f.numberOfStops+" +++ "+isVia+" ==== "+f.cabinlist.size()+"@@@"+f.ticket.size());
		// Starting at Integer.MAX_VALUE lets the first qualifying cabin always win the comparison
		// below.
		minPrice = Integer.MAX_VALUE;
		for(String cabin : f.cabinlist){
			TicketByShoppingJson oldT = null;
			// The entry scan only finds out whether the cabin has a ticket entry; a cabin without
			// one gets no Ticket and is left out of ticketList.
			for(Map.Entry<String, TicketByShoppingJson> map:f.ticket.entrySet()){
				
				if(map.getKey().equals(cabin)){
					oldT = f.ticket.get(cabin);
				}
			}
				if(oldT!=null){
					System.out.println("[Flight] " + oldT.baseFare+oldT.cabin+oldT.remain);
				}
				
				Ticket t = new Ticket();
				t.setCabin(cabin);
				if(oldT!=null){
					if(oldT.baseFare!=null&&!oldT.baseFare.equals("")){
						t.setBaseFee(Float.parseFloat(oldT.baseFare));
					}else{
						t.setBaseFee(0.0f);
					}
					
					t.setRemain(oldT.remain);
					t.setMoneyY(null);
					if(t.getCabin().equals("Y")){
						moneyY = t.getBaseFee();
					}
					ticketList.add(t);
					
					// A cabin qualifies with a positive fare and a remain status other than Q, S,
					// L or R. For example, Y 1200 with status "A", K 560 with status "Q" and M 680
					// with status "9" give minPrice 680, because K is excluded by its status.
					if(t.getBaseFee()<minPrice&&t.getBaseFee()>0&&
							!t.getRemain().equals("Q")&&
							!t.getRemain().equals("S")&&
							!t.getRemain().equals("L")&&
							!t.getRemain().equals("R")){
						minPrice = (int) t.getBaseFee();
						// tax must be numeric text, since Float.parseFloat throws on anything
						// else, including null.
						minProxyFee=Float.parseFloat(oldT.tax);
					}				
			} 
		}
		
		
		
		//过滤字段整理
		int stop = (isVia ? 16777216 : 0);
		int jetTypeFilter = 1;
		
		int timeTypeFilter=0;
		// Times are compared as strings, which follows clock order for zero-padded "HH:mm" values.
		// A null time and any time outside 06:00–17:59 fall into the last bucket.
		if (timeDepart == null) {
			timeTypeFilter = 1048576;
		} else if (timeDepart.compareTo("06:00") >= 0 && timeDepart.compareTo("11:00") < 0) {
			timeTypeFilter = 256;
		} else if (timeDepart.compareTo("11:00") >= 0 && timeDepart.compareTo("13:00") < 0) {
			timeTypeFilter = 4096;
		} else if (timeDepart.compareTo("13:00") >= 0 && timeDepart.compareTo("18:00") < 0) {
			timeTypeFilter = 65536;
		} else
		{
			timeTypeFilter = 1048576;
		}
		// For example, a flight with a stop departing at "07:30" gives 16777216 | 1 | 256 =
		// 16777473.
		filter = stop | jetTypeFilter | timeTypeFilter;
	} 
	
	/**
	 * Builds a priced Flight from a price response. Each response ticket becomes a Ticket in the
	 * slot for its passenger type, so a later ticket of the same type replaces an earlier one, and
	 * other types are ignored. The date pattern zero-pads month and day, unlike the Calendar-built
	 * dates.
	 */
	public Flight(B2BResFlightPrice.Flight f)
	{
		companyStr = f.airlineCode;
		locArrive = f.arriveLoc;
		locArriveShort = f.arriveLocCode;
		locDepart = f.departLoc;
		locDepartShort = f.departLocCode;
		jetType = f.equipment;
		flightNo = f.flightNumber;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		date = sdf.format(f.departDate);
		adultTicket = null;
		childTicket = null;
		infantTicket = null;
		ei = f.ei;
		for (B2BResFlightPrice.Ticket t : f.tickets)
		{
			Ticket _t = new Ticket(t);
			switch (_t.getPassengerTypeCode())
			{
			case TYPE_ADULT:
				adultTicket = _t;
				break;
			case TYPE_CHILD:
				childTicket = _t;
				break;
			case TYPE_INFANT:
				infantTicket = _t;
				break;
			}
		}
	}
	
	/**
	 * Copies route, airline, flight number, jet type and date from an existing Flight and puts t
	 * in the slot for its passenger type. Times, prices, ticketList and filter are not copied.
	 * flight.ticketList must be non-null because its size is read.
	 */
	public Flight(Flight flight, Ticket t) 
	{
		companyStr = flight.companyStr;
		locArrive = flight.locArrive;
		locArriveShort = flight.locArriveShort;
		locDepart = flight.locDepart;
		locDepartShort = flight.locDepartShort;
		jetType = flight.jetType;
		flightNo = flight.flightNo;
		date = flight.date;
		adultTicket = null;
		childTicket = null;
		infantTicket = null;
		
		for (int i = 0;i<flight.ticketList.size();i++) {
			if(flight.ticketList.get(i).getCabin().equals(t.getCabin())) {
				flight.ticketList.get(i).getBaseFee();
			}
		}
		switch (t.getPassengerTypeCode())
		{
		case TYPE_ADULT:
			adultTicket = t;
			break;
		case TYPE_CHILD:
			childTicket = t;
			break;
		case TYPE_INFANT:
			infantTicket = t;
			break;
		}
	}
	
	/**
	 * Builds a Flight for one priced segment and one traveler group. departureDate is epoch
	 * milliseconds as text. One Ticket is made from the group's price and fare components and
	 * placed by typePriced; a value other than ADT, CNN or INF leaves all three slots null. Both
	 * location fields hold the raw airport codes.
	 */
	public Flight(RelatedSegment segment, String ei, FareInfo fareInfo,
			TravelerGroup travelerGroup, Ticket.ProxyFee proxyFee, String proxyFee2, boolean ticketType) {
		companyStr = segment.airlineCode;
		locArrive = segment.arrivalCode;
		locArriveShort = segment.arrivalCode;
		locDepart = segment.departureCode;
		locDepartShort = segment.departureCode;
		jetType = segment.marriedSegment;
		flightNo = segment.flightNumber;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(segment.departureDate));
		date = sdf.format(calendar.getTime());
		adultTicket = null;
		childTicket = null;
		infantTicket = null;
		this.ei = ei;
		cabin = segment.cabin;
		Ticket t = new Ticket(travelerGroup.price, fareInfo.fareComponent, ei, proxyFee, proxyFee2, ticketType);
		t.setCabin(segment.cabin);
		if (travelerGroup.typePriced.equals("ADT"))
		{
			adultTicket = t;
		} else if (travelerGroup.typePriced.equals("CNN"))
		{
			childTicket = t;
		} else if (travelerGroup.typePriced.equals("INF"))
		{
			infantTicket = t;
		}
	}
	
	/**
	 * The same list-row conversion as the shopping JSON constructor, with names resolved only
	 * through airportName. Every cabin in cabinList must have an entry in tickets, because oldT is
	 * used without a null check. airlineCode needs at least two characters for the substring.
	 */
	public Flight(B2BResShopping.Flight f) {
		DatabaseManager mgr = DatabaseManager.getDbMgr();
		companyStr = f.airlineCode;
		flightNo = f.flightNumber;
		locDepart = airportName(mgr, f.departLoc)+f.departTeminal ;
		locArrive = airportName(mgr, f.arriveLoc)+f.arriveTeminal ;
		jetType = f.equipment;
		id = f.id;
		//公司ID
		companyId = companyStrToId(f.airlineCode.toUpperCase().substring(0, 2));
		System.out.println(companyId);
		// The times are formatted with a zero-padded "HH:mm" pattern in the default time zone, so
		// the string comparisons in the filter step below see clock order.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		timeDepart = sdf.format(f.departDate);
		timeArrive = sdf.format(f.arriveDate);
		//经停
		isVia= f.isStop;
		//是否有餐食
		haveMeal= f.isMeal;
		ticketList = new ArrayList<Ticket>();
		minPrice = Integer.MAX_VALUE;
		for(String cabin : f.cabinList){
			B2BResShopping.Ticket oldT = f.tickets.get(cabin);
				System.out.println("[Flight] " + oldT.baseFare+oldT.cabin+oldT.remain);
				Ticket t = new Ticket();
				t.setCabin(cabin);
				if(oldT.baseFare!=null&&!oldT.baseFare.equals(""))
					t.setBaseFee(Float.parseFloat(oldT.baseFare));
				else
				{
					t.setBaseFee(0.0f);
				}
				t.setRemain(oldT.remain);
				t.setMoneyY(null);
				if(t.getCabin().equals("Y")){
					moneyY = t.getBaseFee();
				}
				ticketList.add(t);
				if(t.getBaseFee()<minPrice&&t.getBaseFee()>0&&
						!t.getRemain().equals("Q")&&
						!t.getRemain().equals("S")&&
						!t.getRemain().equals("L")&&
						!t.getRemain().equals("R")){
					minPrice = (int) t.getBaseFee();
					// tax must be integer text here: Integer.parseInt accepts "50" but throws on
					// "50.5".
					minProxyFee=Integer.parseInt(oldT.tax);
				} 
			}
		
		//过滤字段整理
		int stop = (isVia ? 16777216 : 0);
		int jetTypeFilter = 1;
		int timeTypeFilter=0;
		if (timeDepart.compareTo("06:00") >= 0 && timeDepart.compareTo("11:00") < 0)
			timeTypeFilter = 256;
		else if (timeDepart.compareTo("11:00") >= 0 && timeDepart.compareTo("13:00") < 0)
			timeTypeFilter = 4096;
		else if (timeDepart.compareTo("13:00") >= 0 && timeDepart.compareTo("18:00") < 0)
			timeTypeFilter = 65536;
		else
			timeTypeFilter = 1048576;
		filter = stop | jetTypeFilter | timeTypeFilter;
	}
	
	/**
	 * Builds a list-row Flight from a flight with seat prices and commission. The airline name and
	 * icon come from the first two letters of flightNo. Times are normalised from several formats.
	 * Each seat item becomes a Ticket, the lowest qualifying fare is recorded, and the filter bits
	 * are computed as in the other list constructors.
	 */
	public Flight(WsFlightWithPriceAndCommision f) 
	{
		DatabaseManager mgr = DatabaseManager.getDbMgr();
		// The first two characters of f.flightNo pick a short Chinese airline name; any code
		// outside companyStrTo's list gets the same name as "CA".
		companyStr = companyStrTo(f.flightNo.substring(0, 2));
		System.out.println("companyStr="+companyStr+" flightNo= "+flightNo);
		flightNo = f.flightNo;
		locDepart = airportName(mgr, f.orgCity) + f.orgJetquay;
		locDepartShort = f.orgCity;
		locArriveShort = f.dstCity;
		locArrive = airportName(mgr, f.dstCity)+f.dstJetquay;
		jetType = f.planeType;
		id = f.flightId;
		//公司ID
		companyId = companyStrToId(f.flightNo.toUpperCase().substring(0, 2));
		System.out.println(companyId+" companyId ");
		// A value with a space is taken as date plus time, and the hour and minute after the space
		// are kept; the arrival must then have a space too. Without a space, "0835" becomes
		// "08:35", a value with a colon is kept, and other lengths are kept as given.
		if(f.depTime.contains(" ")){
			String dd[] = f.depTime.split(" ")[1].split(":");
			String ss[] = f.arriTime.split(" ")[1].split(":");
			timeDepart =dd[0]+":"+dd[1];
			timeArrive =ss[0]+":"+ss[1];
		}else{
			if(f.depTime.contains(":")){
				timeDepart =f.depTime;
			}else{
				if(f.depTime.length()==4){
					timeDepart =f.depTime.substring(0, 2)+":"+f.depTime.substring(2, 4);
				}else{
					timeDepart =f.depTime;
				}
			}
			if(f.arriTime.contains(":")){
				timeArrive =f.arriTime;
			}else{
				if(f.arriTime.length()==4){
					timeArrive =f.arriTime.substring(0, 2)+":"+f.arriTime.substring(2, 4);
				}else{
					timeArrive =f.arriTime;
				}
			}
		}
		
		//经停
		System.out.println(f.stopnum+"   -------------  "+f.flightNo+f.orgCity+"-"+f.dstCity+"  共享？"+f.codeShare);
		
		// No stop is shown when stopnum is "0", or when stopnum is "1" and the origin and
		// destination match the first entry of Const.json.getDestinations() in either direction;
		// any other case sets isVia.
		if(f.stopnum.equals("1")&&f.orgCity.equals(Const.json.getDestinations().get(0).departure)&&f.dstCity.equals(Const.json.getDestinations().get(0).arrival)||
				f.stopnum.equals("1")&&f.orgCity.equals(Const.json.getDestinations().get(0).arrival)&&f.dstCity.equals(Const.json.getDestinations().get(0).departure)||f.stopnum.equals("0")){
			isVia= false;
		}else{
			isVia= true;
		}
		//是否有餐食
		if(f.meal!=null){
			haveMeal = !f.meal.equals("");
		}else {
			haveMeal = true;
		}
		ticketList = new ArrayList<Ticket>();
		minPrice = Integer.MAX_VALUE;
		for(WsSeatWithPriceAndComisionItem cabin : f.seatItems)
		{
			// If either fee override is missing, the seat becomes a list Ticket only, with airport
			// and fuel taxes taken from the flight, and the date and passenger slots are left as
			// they were.
			if (f.param2 == null || f.param3 == null)
			{
				Ticket t = new Ticket();
				t.setContructionFee(f.airportTax != null ? Float.valueOf(f.airportTax) : 0f);
				t.setOilFee(f.fuelTax != null ? Float.valueOf(f.fuelTax) : 0f);
				t.setCabin(cabin.seatCode);
				if (cabin.parPrice != null && !cabin.parPrice.equals(""))
				{
					t.setBaseFee(Float.valueOf("" + cabin.parPrice));
				}	
				else
				{
					t.setBaseFee(0f);
				}
				t.setRemain(cabin.seatStatus);
				// The ticket's moneyY is the flight-wide basePrice, while the Flight's own moneyY
				// is the Y cabin's base fare.
				if(f.basePrice!=null&&!f.basePrice.equals("")){
					t.setMoneyY(Float.valueOf("" + f.basePrice));
				}else{
					t.setMoneyY(null);
				}
				if(t.getCabin().equals("Y")){
					moneyY = t.getBaseFee();
				}
				ticketList.add(t);
				
				//筛选最低价格,用于显示    
				if(t.getBaseFee()<minPrice&&
						t.getBaseFee()>0&&
						!t.getRemain().equals("Q")&&
						!t.getRemain().equals("S")&&
						!t.getRemain().equals("L")&&
						!t.getRemain().equals("R")){
					minPrice = (int) t.getBaseFee();				
				} 
				continue;
			}
			// param1 is read as yyyy-MM-dd and rebuilt as year年month月day日; it needs at least three
			// pieces after the split, and without a dash date becomes empty.
			if(f.param1!=null&&!f.param1.equals("")&&f.param1.contains("-")){
				String pp[] = f.param1.split("-");
				date = pp[0]+"年"+pp[1]+"月"+pp[2]+"日";
			}else{
				date = "";
			}
			this.jetType = f.planeType;
			Ticket t = new Ticket();		
			if(f.airportTax!=null){
				t.setContructionFee(Float.valueOf(f.airportTax));
			}else{
				t.setContructionFee(0f);
			}
			if(f.fuelTax!=null){
				t.setOilFee(Float.valueOf(f.fuelTax));
			}else{
				t.setOilFee(0f);
			}
		    t.setCabin(cabin.seatCode);
			if(cabin.parPrice!=null&&!cabin.parPrice.equals("")){
				t.setBaseFee(Float.valueOf("" + cabin.parPrice));
			}else{
				t.setBaseFee(0f);
			}
			t.setRemain(cabin.seatStatus);
			if(f.basePrice!=null&&!f.basePrice.equals("")){
				t.setMoneyY(Float.valueOf("" + f.basePrice));
			}else{
				t.setMoneyY(null);
			}
			if(t.getCabin().equals("Y")){
				moneyY = t.getBaseFee();
			}
			ticketList.add(t);
			//筛选最低价格,用于显示
			if(t.getBaseFee()<minPrice&&
					t.getBaseFee()>0&&
					!t.getRemain().equals("Q")&&
					!t.getRemain().equals("S")&&
					!t.getRemain().equals("L")&&
					!t.getRemain().equals("R")){
				minPrice = (int) t.getBaseFee();
			}
			adultTicket = t;
			if (cabin.param2 != 0)
				t.setContructionFee(cabin.param2);
			else
				t.setContructionFee(Float.valueOf(f.param2));
			if (cabin.param3 != 0)
				t.setOilFee(cabin.param3);
			else
				t.setOilFee(Float.valueOf(f.param3));
			childTicket = t;
			t.setContructionFee(0f);
			t.setOilFee(0f);
			infantTicket = t;
		}
		
		//过滤字段整理
		int stop = (isVia ? 16777216 : 0);
		int jetTypeFilter = 1;
		int timeTypeFilter=0;
		if (timeDepart.compareTo("06:00") >= 0 && timeDepart.compareTo("11:00") < 0)
			timeTypeFilter = 256;
		else if (timeDepart.compareTo("11:00") >= 0 && timeDepart.compareTo("13:00") < 0)
			timeTypeFilter = 4096;
		else if (timeDepart.compareTo("13:00") >= 0 && timeDepart.compareTo("18:00") < 0)
			timeTypeFilter = 65536;
		else
			timeTypeFilter = 1048576;
		filter = stop | jetTypeFilter | timeTypeFilter;
	}
	
	public String getId() 
	{
		return id;
	}
	
	/**
	 * Returns the field itself, so changes by a caller show up in this Flight; it is null for
	 * constructors that never build the list.
	 */
	public ArrayList<Ticket> getTicketList() 
	{
		return ticketList;
	}
	
	/**
	 * Integer.MAX_VALUE means no cabin had a positive fare with a status outside Q, S, L and R; 0
	 * means this Flight was built without that calculation.
	 */
	public int getMinPrice() 
	{
		return minPrice;
	}
	
	public float getMinProxyFee() {
		return minProxyFee;
	}
	
	/**
	 * Only the three list constructors set these bits; any other Flight, including one read from a
	 * Parcel, returns 0.
	 */
	public int getFilter() 
	{
		return filter;
	}
	
	/**
	 * Returns null when the document has no ticket of that type. A null cabin is stored as the
	 * text "null" because of the string concatenation.
	 */
	private Ticket setTicket(com.dralanix.b2b.doc.Ticket docTicket, String cabin)
	{
		Ticket t = null;
		if (docTicket != null)
		{
			t = new Ticket(docTicket);
			t.setCabin("" + cabin);
			System.out.println("[Flight] Ticket Cabin:" + t.getCabin());
		}
		return t;
	}

	/**
	 * Keeps the last two characters of "0" + i, so 5 gives "05" and 12 gives "12" (from "012").
	 */
	private String timeToString(int i) 
	{
		String temp = "0" + i;
		return temp.substring(temp.length() - 2); 
	}
	
	/**
	 * code must be non-null. The upper-cased code is looked up, and the code as passed comes back
	 * when no name is stored.
	 */
	private static String airportName(DatabaseManager mgr, String code)
	{
		String name = mgr.getAirportByCode(code.toUpperCase());
		return name != null ? name.replace("机场", "").replace("国际", "") : code;
	}
	
	//航空公司string to id
	private int companyStrToId(String companyStr){ 
		// Matches the exact upper-case two-letter code; callers upper-case before calling. Any
		// other code returns COMPANY_SC, the same id as "SC".
		int temp ;
		switch (companyStr) {
		case "3U":
			temp = COMPANY_3U;
			break;
		case "8L":
			temp = COMPANY_8L;
			break;
		case "BK":
			temp = COMPANY_BK;
			break;
		case "CA":
			temp = COMPANY_CA;
			break;
		case "CN":
			temp = COMPANY_CN;
			break;
		case "CZ":
			temp = COMPANY_CZ;
			break;
		case "DR":
			temp = COMPANY_DR;
			break;
		case "DZ":
			temp = COMPANY_DZ;
			break;
		case "EU":
			temp = COMPANY_EU;
			break;
		case "FM":
			temp = COMPANY_FM;
			break;
		case "FU":
			temp = COMPANY_FU;
			break;
		case "G5":
			temp = COMPANY_G5;
			break;
		case "GJ":
			temp = COMPANY_GJ; 
			break;
		case "GS":
			temp = COMPANY_GS; 
			break;
		case "GX":
			temp = COMPANY_GX;
			break;
		case "NS":
			temp = COMPANY_NS; 
			break;
		case "HO":			
			temp = COMPANY_HO;
			break;
		case "HU":
			temp = COMPANY_HU;
			break;
		case "JD":
			temp = COMPANY_JD;
			break;
		case "JR":
			temp = COMPANY_JR;
			break;
		case "KN":
			temp = COMPANY_KN;
			break;
		case "KY":
			temp = COMPANY_KY;
			break;
		case "MF":
			temp = COMPANY_MF;
			break;
		case "MU":
			temp = COMPANY_MU;
			break;		
		case "OQ":
			temp = COMPANY_OQ;
			break;		
		case "PN":
			temp = COMPANY_PN;
			break;
		case "QW":
			temp = COMPANY_QW;
			break;
		case "SC":
			temp = COMPANY_SC;
			break;
		case "TV":
			temp = COMPANY_TV;
			break;
		case "UQ":
			temp = COMPANY_UQ;
			break;
		case "VD":
			temp = COMPANY_VD;    
			break;
		case "YL":
			temp = COMPANY_YL;
			break;
		case "ZH":
			temp = COMPANY_ZH;
			break;
		default:
			temp = COMPANY_SC;
			break;
		}
		return temp; 
	}

	/**
	 * Maps six codes to short Chinese airline names; every other code returns the same name as
	 * "CA".
	 */
	private String companyStrTo(String companyStr) {
		String s;
		if (companyStr.equals("CA")) {
			System.out.println("[Flight]CA");
			s="国航";
		}
		else if (companyStr.equals("HO")) {
			System.out.println("[Flight]HO");
			s="吉祥";
		}
		else if (companyStr.equals("HU"))  {
			System.out.println("[Flight]HU");
			s="海航";
		}
		else if (companyStr.equals("MU"))  {
			System.out.println("[Flight]MU");
			s="东航";
		}
		else if (companyStr.equals("ZH"))  {
			System.out.println("[Flight]ZH");
			s="深航";
		}
		else if (companyStr.equals("SC"))  {
			System.out.println("[Flight]SC");
			s="山航";
		}
		else                                        
		{
			System.out.println("[Flight]CA2");
			s="国航";
		}
		return s;
	}
}
