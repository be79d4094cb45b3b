/*
 * Holds one PNR's details for display: status, ticketing deadline and time, departure and payment
 * times, fee and price totals kept as strings, flight numbers, and lists of flights and
 * passengers. Three constructors fill it from different source types. PnrInfo copies only non-null
 * values and parses four date strings. PNR copies its values directly. Order.PnrInfo fills just
 * the code and the multi-leg flight numbers and departure date. The flight and passenger lists
 * start null, are created on the first add, and are read back as arrays that are empty when
 * nothing was added.
 */
package com.fenlarel.scb2b.dao.bean;

import com.fenlarel.scb2b.json.bean.orderdetail.PnrInfo;
import com.dralanix.b2b.doc.PNR;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pnr {
	/**
	 * Set from bpnr by the PnrInfo and Order.PnrInfo constructors but not by the PNR constructor,
	 * which fills only sPnr; so which of pnrCode and sPnr is present depends on the constructor
	 * used.
	 */
	private String pnrCode;   
	   
		private String sPnr;   //PNR编码
		private String status;   //PNR状态
	 	private Date  orderEtdzLimitTime;  //开票时限
		private Date orderEtdzTime;       //开票时间
		private Date departureDates;      //起飞时间
		private Date payTime;              //支付时间
		private String totalAgentFee;  //代理费                   
		private String totalPayAmount; //实付款                   
		private String totalTaxAmount; //总税金                 
		private String totalPrice;     //总票面价              
		/**
		 * Flight numbers from the PNR-level source (PnrInfo.flightNos or PNR.getFlightNos), kept
		 * apart from flightNos, which only the Order.PnrInfo constructor sets.
		 */
		private String pnrflightNos; //pnr的航班号
		private  String cBase;
	    private  String cAddt;
	    private  String curreny;   //币种
		
	   //多航程
	private   String flightNos;
    private   Date departureDate;
	   
	   
	/**
	 * Both lists stay null until the first addFlight or addPassenger call; the array getters
	 * handle that null case.
	 */
	private List<Flight> flights ;
	private List<Passenger> passengers ;

	
	public Pnr(){
		
   }
		/**
		 * Fields whose source value is null keep their default null, and bpnr fills both pnrCode
		 * and sPnr.
		 */
		public Pnr(PnrInfo pnr){
			
			if(pnr.bpnr!=null){
				this.pnrCode=pnr.bpnr;
				this.sPnr=pnr.bpnr;
			}
			if(pnr.status!=null){
				this.status=pnr.status;                   
			}
			// The pattern has no seconds; DateFormat.parse(String) reads from the start and
			// ignores trailing text, so a value that also carries seconds still parses and the
			// seconds are dropped.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// All four parses share one try: a ParseException on one leaves that date and every
			// later date in this block null, prints the trace, and construction continues with the
			// amounts below.
			try{
				if(pnr.orderEtdzLimitTime!=null){
					this.orderEtdzLimitTime=sdf.parse(pnr.orderEtdzLimitTime);                           
				}
				
				// Only this field also skips an empty string; an empty value in the other three
				// reaches parse and throws, ending the block.
				if(pnr.orderEtdzTime!=null&&(!pnr.orderEtdzTime.equals(""))){
					this.orderEtdzTime=sdf.parse(pnr.orderEtdzTime);                            
				}
				if(pnr.departureDates!=null){
					this.departureDates=sdf.parse(pnr.departureDates);                       
				}
				if(pnr.payTime!=null){
					this.payTime=sdf.parse(pnr.payTime);
				}
			}catch(ParseException e){
				e.printStackTrace();
			}
			
			// Amounts are copied as strings with no numeric check or conversion.
			if(pnr.totalAgentFee!=null){
				this.totalAgentFee=pnr.totalAgentFee;       
			}
			if(pnr.totalPayAmount!=null){
				this.totalPayAmount=pnr.totalPayAmount;         
		    }
			if(pnr.totalTaxAmount!=null){
				this.totalTaxAmount=pnr.totalTaxAmount;        
		    }
			if(pnr.totalPrice!=null){
				this.totalPrice=pnr.totalPrice;         
		    }
			if(pnr.flightNos!=null){
		    	this.pnrflightNos=pnr.flightNos;                		                             
		    }
			
			if(pnr.cbase!=null){
				this.cBase=pnr.cbase;         
		    }
			if(pnr.caddt!=null){
				this.cAddt=pnr.caddt;         
		    }
			if(pnr.curreny!=null){
				this.curreny=pnr.curreny;         
		    }
			
		}
		
		
		/**
		 * Fills only pnrCode and the multi-leg flightNos and departureDate; every other field,
		 * including sPnr and status, stays null.
		 */
		public Pnr(com.dralanix.b2b.doc.Order.PnrInfo pnr){
			this.pnrCode=pnr.getBpnr();
			//大航程PNR信息
			this.flightNos=pnr.getPnrInfoFlightNos();
			this.departureDate=pnr.getPnrInfoDepartureDates();
		}
		
		/**
		 * Copies each value directly with no null checks, so nulls in the source pass through;
		 * pnrCode is not set here.
		 */
		public Pnr(PNR pnr){
			this.sPnr=pnr.getsPNR();
			this.status=pnr.getStatus();
			this.orderEtdzLimitTime=pnr.getOrderEtdzLimitTime(); 
			this.orderEtdzTime=pnr.getOrderEtdzTime();
			this.totalAgentFee=pnr.getTotalAgentFee();
			this.totalPayAmount=pnr.getTotalPayAmount();
			this.totalTaxAmount=pnr.getTotalTaxAmount();
			this.totalPrice=pnr.getTotalPrice();
			this.pnrflightNos=pnr.getFlightNos();
			this.departureDates=pnr.getDepartureDates();
			this.cBase=pnr.getcBase();
			this.cAddt=pnr.getcAddt();
			this.curreny=pnr.getCurreny();
			this.payTime=pnr.getPayTime();
		}
		
		public String getPnrCode() {
			return pnrCode;
		}
		public void setPnrCode(String pnrCode) {
			this.pnrCode = pnrCode;
		}
		
		public void addFlight(Flight flight){
			if(this.flights==null){
				flights=new ArrayList<Flight>();
			}
			flights.add(flight);
		}
		/**
		 * Returns a new array on each call, so changing it does not change the stored list;
		 * toArray fills the exactly sized array and returns it.
		 */
		public Flight[] getFlights(){
	    	if(this.flights==null||this.flights.size()==0)
	    		return new Flight[0];
	    	else{
	    		Flight[] flights=new Flight[this.flights.size()];
	    		return this.flights.toArray(flights);
	    	}
		}
		public void addPassenger(Passenger pass){
			if(this.passengers==null){
				this.passengers=new ArrayList<Passenger>();
			}
			this.passengers.add(pass);
		}
		/**
		 * Same pattern as getFlights: an empty array rather than null when no passenger was added.
		 */
		public Passenger[] getPassenger(){
			if(this.passengers==null||this.passengers.size()==0){
				return new Passenger[0];
			}
			else{
				Passenger[] pass=new Passenger[this.passengers.size()];
				return this.passengers.toArray(pass);
			}
		}
		
		public String getFlightNos() {
			return flightNos;
		}
		public void setFlightNos(String flightNos) {
			this.flightNos = flightNos;
		}
		public Date getDepartureDate() {
			return departureDate;
		}
		public void setDepartureDate(Date departureDate) {
			this.departureDate = departureDate;
		}
		
		//PNR编号
		public String getsPnr() {
			return sPnr;
		}
		public void setsPnr(String sPnr) {
			this.sPnr = sPnr;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}   
		public Date getOrderEtdzTime() {
			return orderEtdzTime;
		}
		public void setOrderEtdzTime(Date orderEtdzTime) {
			this.orderEtdzTime = orderEtdzTime;
		}
		
		public Date getOrderEtdzLimitTime() {
			return orderEtdzLimitTime;
		}
		public void setOrderEtdzLimitTime(Date orderEtdzLimitTime) {
			this.orderEtdzLimitTime = orderEtdzLimitTime;
		}
		
		public String getTotalAgentFee() {
			return totalAgentFee;
		}
		public void setTotalAgentFee(String totalAgentFee) {
			this.totalAgentFee = totalAgentFee;
		}
		public String getTotalPayAmount() {
			return totalPayAmount;
		}
		public void setTotalPayAmount(String totalPayAmount) {
			this.totalPayAmount = totalPayAmount;
		}
		public String getTotalTaxAmount() {
			return totalTaxAmount;
		}
		public void setTotalTaxAmount(String totalTaxAmount) {
			this.totalTaxAmount = totalTaxAmount;
		}
		public String getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
		public String getPnrflightNos() {
			return pnrflightNos;
		}
		public void setPnrflightNos(String pnrflightNos) {
			this.pnrflightNos = pnrflightNos;
		}
		
		public Date getDepartureDates() {
			return departureDates;
		}
		public void setDepartureDates(Date departureDates) {
			this.departureDates = departureDates;
		}
		public String getcBase() {
			return cBase;
		}
		public void setcBase(String cBase) {
			this.cBase = cBase;
		}  
		public String getcAddt() {
			return cAddt;
		}
		public void setcAddt(String cAddt) {
			this.cAddt = cAddt;
		}
		public String getCurreny() {
			return curreny;
		}
		public void setCurreny(String curreny) {
			this.curreny = curreny;
		}
		public Date getPayTime() {
			return payTime;
		}
		public void setPayTime(Date payTime) {
			this.payTime = payTime;
		}
}
