/*
 * Turns order records from two JSON shapes and a doc model into one display model: each
 * constructor maps the status onto OrderStatus, copies amounts and contact fields, and rebuilds
 * the trip text by looking up each airport code through DatabaseManager and replacing it with a
 * city short name. Callers then read the result: getOrderInfo composes a summary text,
 * getStatusStringId picks a string resource for the status, and getProcess lists the IOrderProcess
 * actions allowed in that status, narrowed further by the isShowAgent and isSelf flags. PNRs
 * gather in a list that addPnr creates on first use.
 */
package com.fenlarel.scb2b.dao.bean;

import android.annotation.SuppressLint;

import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.impl.BanishOrder;
import com.fenlarel.scb2b.dao.impl.CancelInstock;
import com.fenlarel.scb2b.dao.impl.Pay;
import com.fenlarel.scb2b.dao.impl.Refund;
import com.fenlarel.scb2b.dao.impl.RefundDetail;
import com.fenlarel.scb2b.dao.impl.TicketOut;
import com.fenlarel.scb2b.json.bean.orderdetail.B2BOrderInfo;
import com.fenlarel.scb2b.json.bean.orderdetail.OrderListItemJson;
import com.fenlarel.scb2b.util.Const;
import com.dralanix.sab2b.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Order {

	/**
	 * The string codes "1" to "7", "10", "11" and "12" read by the JSON constructors map onto
	 * these constants; no string code produces _00_WAIT_INSTOCK.
	 */
	public enum OrderStatus {
		/**
		 * 等待入库 0
		 */
		_00_WAIT_INSTOCK,
		/**
		 * 待支付的订单 1
		 */
		_01_WAIT_PAYMENT,
		/**
		 * 待出票的订单 2
		 */
		_02_WAIT_TICKET,
		/**
		 * 已完成的订单 3
		 */
		_03_DONE_TICKET,
		/**
		 * 放弃订单 4
		 */
		_04_ORDER_BANISHED,
		/**
		 * 取消入库5
		 */
		_05_CANCEL_INSTOCK,
		/**
		 * _06_DONE_PAYMENT:已支付 6
		 */
		_06_DONE_PAYMENT,
		/**
		 * _07_REFUND:退款 7
		 */
		_07_REFUND,
		
		/**
		 * _10_DISCUSS_PRICE  10协议价格
		 */
		_10_DISCUSS_PRICE,
		
		/**
		 * _11_WAIT_DISCUSS_INSTOCK  11 入库协议订单
		 */
		_11_WAIT_DISCUSS_INSTOCK,
		_12_NO
	}
	
	/**
	 * Kept apart from orderNo: the B2BOrderInfo and doc constructors fill both from the same
	 * record number, while the OrderListItemJson constructor fills only orderNo.
	 */
	private String OrderRecNo;

	private String tripInfo;
	private String flightNo;
	private String orderNo;
	private String totalAmount;
	/**
	 * Read by getOrderInfo for the booking date; every constructor that sets it uses the same
	 * source as OrderCreateTime.
	 */
	private Date createDate;
	private OrderStatus status;
	/**
	 * Null until addPnr or setPnrList runs, so a new Order has no list at all rather than an empty
	 * one.
	 */
	private List<Pnr> pnrList;
	private List<Flight> flightList;
	private List<Passenger> passList;
	private List<Insurance> insuranceList;
	private float insuranceFee;//保险份额
	
	private String isOrderRefund;//是否退款

	
	public String getIsOrderRefund() {
		return isOrderRefund;
	}

	public void setIsOrderRefund(String isOrderRefund) {
		this.isOrderRefund = isOrderRefund;
	}

	/**
	 * Set only by the OrderListItemJson constructor, and there is no setter.
	 */
	private String airline; 
	
	public String getAirLine() {
		return airline;
	}

	public float getInsuranceFee() {
		return insuranceFee;
	}

	public void setInsuranceFee(float insuranceFee) {
		this.insuranceFee = insuranceFee;
	}

	private String totalPrice;
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	private String totalTaxAmount;
	public String getTotalTaxAmount() {
		return totalTaxAmount;
	}

	public void setTotalTaxAmount(String totalTaxAmount) {
		this.totalTaxAmount = totalTaxAmount;
	}

	private String totalAgentFee;
	public String getTotalAgentFee() {
		return totalAgentFee;
	}

	public void setTotalAgentFee(String totalAgentFee) {
		this.totalAgentFee = totalAgentFee;
	}

	private String OrderContactorMobile;
	
	public String getOrderContactorMobile() {
		return OrderContactorMobile;
	}

	public void setOrderContactorMobile(String orderContactorMobile) {
		OrderContactorMobile = orderContactorMobile;
	}

	private String OrderContactorName;
	public String getOrderContactorName() {
		return OrderContactorName;
	}

	public void setOrderContactorName(String orderContactorName) {
		OrderContactorName = orderContactorName;
	}

	private Date OrderCreateTime;
	public Date getOrderCreateTime() {
		return OrderCreateTime;
	}

	public void setOrderCreateTime(Date orderCreateTime) {
		OrderCreateTime = orderCreateTime;
	}
	public String getOrderRecNo() {
		return OrderRecNo;
	}

	public void setOrderRecNo(String orderRecNo) {
		OrderRecNo = orderRecNo;
	}
	public List<Flight> getFlightList() {
		return flightList;
	}

	public void setFlightList(List<Flight> flightList) {
		this.flightList = flightList;
	}

	public List<Passenger> getPassList() {
		return passList;
	}

	public void setPassList(List<Passenger> passList) {
		this.passList = passList;
	}

	public void setPnrList(List<Pnr> pnrList) {
		this.pnrList = pnrList;
	}

	public List<Insurance> getInsuranceList() {
		return insuranceList;
	}

	public void setInsuranceList(List<Insurance> insuranceList) {
		this.insuranceList = insuranceList;
	}

	

	/**
	 * Leaves every field unset, status included, so setStatus is needed before getStatusStringId
	 * or getProcess, which switch on status and throw NullPointerException when it is null.
	 */
	public Order() {
	};

	 @SuppressLint("SimpleDateFormat")
	public Order(B2BOrderInfo order) {
		
		// A null code or one not listed leaves status null, with the same consequence as the empty
		// constructor.
		if (order.orderStatus != null) {
			switch (order.orderStatus) {
			case "1":
				this.status =OrderStatus._01_WAIT_PAYMENT;
				break;
			case "2":
				this.status = OrderStatus._02_WAIT_TICKET;
				break;
			case "3":
				this.status = OrderStatus._03_DONE_TICKET;
				break;
			case "4":
				this.status =  OrderStatus._04_ORDER_BANISHED;
				break;
			case "5":
				this.status = OrderStatus._05_CANCEL_INSTOCK;
				break;	
			case "6":
				this.status = OrderStatus._06_DONE_PAYMENT;
				break;
			case "7":
				this.status = OrderStatus._07_REFUND;
				break;
			case "10":
				this.status = OrderStatus._10_DISCUSS_PRICE;
				break;
			case "11":
				this.status = OrderStatus._11_WAIT_DISCUSS_INSTOCK;
				break;
			case "12":
				this.status = OrderStatus._11_WAIT_DISCUSS_INSTOCK;
				break;

			default:
				break;
			}
		} 
		if(order.isOrderRefund != null){
			this.isOrderRefund = order.isOrderRefund;
		}
		if (order.orderContactorMobile != null) {
			this.OrderContactorMobile = order.orderContactorMobile;
		}
		if (order.orderContactorName != null) {
			this.OrderContactorName = order.orderContactorName;
		}
		if (order.orderRecNo != null) {
			this.orderNo = order.orderRecNo;
		}
		// Parses to minute precision; a string that fails to parse is only logged, leaving
		// createDate and OrderCreateTime null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			this.createDate = sdf.parse(order.orderCreateTime);
			this.OrderCreateTime = sdf.parse(order.orderCreateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Needs pnrInfo non-null with at least one entry; only the first entry's flight numbers
		// are kept, and this constructor adds no Pnr objects, so pnrList stays null.
		if (order.pnrInfo.get(0).flightNos != null) {
			this.flightNo = order.pnrInfo.get(0).flightNos;
		}
		// The trip string is airport codes joined by '-': each code becomes a city short name from
		// the domestic table when isInterOrder is "0" and from the international table otherwise,
		// each followed by '-', and the last '-' is cut off, so "AAA-BBB" becomes
		// city(AAA)-city(BBB). isInterOrder must be non-null whenever tripInfo is non-empty.
		if(order.tripInfo != null&& !order.tripInfo.equals("")){
			String[] infos = order.tripInfo.split("-");
			String info = "";
			for(int i = 0;i<infos.length;i++){
				if(order.isInterOrder.equals("0")){
					info =  info+Const.getCityShortName(DatabaseManager.getDbMgr()
							.getAirportByCode(infos[i])) + "-";
				}else{
					info =  info+Const.getCityShortNameInternational(DatabaseManager.getDbMgr3()
							.getAirportByCodeForOrderList(infos[i])) + "-";
				}
			}
			this.tripInfo = info.substring(0, info.length()-1);
		}else{
			this.tripInfo = "";
		}
		if (order.totalPayAmount != null) {
			this.totalAmount = order.totalPayAmount;
		}
		if (order.orderRecNo != null) {
			this.OrderRecNo = order.orderRecNo;
		}
		if (order.totalAgentFee != null) {
			this.totalAgentFee = order.totalAgentFee;
		}
		if (order.totalTaxAmount != null) {
			this.totalTaxAmount = order.totalTaxAmount;
		}
		if (order.totalPrice != null) {
			this.totalPrice = order.totalPrice;
		}
		if(order.isOrderRefund != null){
			this.isOrderRefund = order.isOrderRefund;
		}
	}

	/**
	 * Unlike the B2BOrderInfo constructor, this one turns every pnrInfo entry into a Pnr, sets
	 * airline, and copies the amount fields without null checks, so nulls from the JSON pass
	 * through; contact name, mobile and OrderRecNo stay unset.
	 */
	public Order(OrderListItemJson order) {
		if (order.orderStatus != null) {
			switch (order.orderStatus) {
			case "1":
				this.status = OrderStatus._01_WAIT_PAYMENT;
				break;
			case "2":
				this.status = OrderStatus._02_WAIT_TICKET;
				break;
			case "3":
				this.status = OrderStatus._03_DONE_TICKET;
				break;
			case "4":
				this.status =  OrderStatus._04_ORDER_BANISHED;
				break;
			case "5":
				this.status = OrderStatus._05_CANCEL_INSTOCK;
				break;	
			case "6":
				this.status = OrderStatus._06_DONE_PAYMENT;
				break;
			case "7":
				this.status = OrderStatus._07_REFUND;
				break;
			case "10":
				this.status = OrderStatus._10_DISCUSS_PRICE;
				break;
			case "11":
				this.status = OrderStatus._11_WAIT_DISCUSS_INSTOCK;
				break;
			case "12":
				this.status = OrderStatus._11_WAIT_DISCUSS_INSTOCK;
				break;

			default:
				break;
			}
		} 
		
		this.orderNo = order.orderRecNo;
		if (order.pnrInfo != null) {
			for (int i = 0; i < order.pnrInfo.size(); i++) {
				addPnr(new Pnr(order.pnrInfo.get(i)));
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			this.createDate = sdf.parse(order.orderCreateTime);
			this.OrderCreateTime = sdf.parse(order.orderCreateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.flightNo = order.flightNos;
		if(order.tripInfo != null&& !order.tripInfo.equals("")){
			String[] infos = order.tripInfo.split("-");
			String info = "";
			for(int i = 0;i<infos.length;i++){
				// A segment containing "//" lists several airports; each is looked up in the
				// domestic table only, whatever isInterOrder says, and rejoined with "//". An
				// unknown code adds an empty name but keeps its separator: "AAA//ZZZ" with ZZZ
				// unknown builds "city(AAA)////", which is trimmed to "city(AAA)//" before the '-'
				// is added.
				if(infos[i].contains("//")){
					String[] infosTemp = infos[i].split("//");
					for(int j = 0;j<infosTemp.length;j++){
						if(DatabaseManager.getDbMgr().getAirportByCode(infosTemp[j]) != null){
							info= info + Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(infosTemp[j]))+"//";
						}else{
							info = info+"//";
						}
					}
					// Drops the "//" written after the last airport of the segment, so only the
					// segment separator follows it.
					info = info.substring(0,info.length()-2);
					info = info + "-";
				}else{
					// Plain segments choose their table by isInterOrder as in the other
					// constructor, but an unknown code adds only the separator: "AAA-ZZZ" with ZZZ
					// unknown builds "city(AAA)--", which becomes "city(AAA)-" after the final
					// trim.
					if(order.isInterOrder.equals("0")){
						if(DatabaseManager.getDbMgr().getAirportByCode(infos[i]) != null){
							info =  info+Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(infos[i])) + "-";
						}else{
							info =  info+"-";
						}
					}else{
						if(DatabaseManager.getDbMgr3().getAirportByCodeForOrderList(infos[i]) != null){
							info =  info+Const.getCityShortNameInternational(DatabaseManager.getDbMgr3()
									.getAirportByCodeForOrderList(infos[i])) + "-";
						}else{
							info =  info+ "-";
						}
					}
				}
			}
			// Strips the '-' written after the last segment.
			this.tripInfo = info.substring(0, info.length()-1);
		}else{
			this.tripInfo = "";
		}
		// The amounts stay strings exactly as received; nothing here parses or sums them.
		this.airline = order.airline;
		this.totalAmount = order.totalPayAmount;
		this.totalPrice = order.totalPrice;
		this.totalAgentFee = order.totalAgentFee;
		this.totalTaxAmount = order.totalTaxAmount;
		this.isOrderRefund = order.isOrderRefund;
	}

	/**
	 * Maps the doc model's own status constants one by one, its _12_NO again becoming
	 * _11_WAIT_DISCUSS_INSTOCK. getTripInfo must be non-null, and airport lookups are handed to
	 * Const.getCityShortName without a null check.
	 */
	public Order(com.dralanix.b2b.doc.Order order) {
		if (order.getOrderStatus() != null) {
			switch (order.getOrderStatus()) {
			case _01_WAIT_PAYMENT:
				this.status = OrderStatus._01_WAIT_PAYMENT;
				break;
			case _02_WAIT_TICKET:
				this.status = OrderStatus._02_WAIT_TICKET;
				break;
			case _03_DONE_TICKET:
				this.status = OrderStatus._03_DONE_TICKET;
				break;
			case _04_ORDER_BANISHED:
				this.status = OrderStatus._04_ORDER_BANISHED;
				break;
			case _05_CANCEL_INSTOCK:
				this.status = OrderStatus._05_CANCEL_INSTOCK;
				break;
			case _06_DONE_PAYMENT:
				this.status = OrderStatus._06_DONE_PAYMENT;
				break;
			case _07_REFUND:
				this.status = OrderStatus._07_REFUND;
				break;
			case _10_DISCUSS_PRICE:
				this.status = OrderStatus._10_DISCUSS_PRICE;
				break;
			case _11_WAIT_DISCUSS_INSTOCK:
				this.status = OrderStatus._11_WAIT_DISCUSS_INSTOCK;
				break;
			case _12_NO:
				this.status = OrderStatus._11_WAIT_DISCUSS_INSTOCK;
				break;

			default:
				break;
			}
		}
		this.orderNo = order.getOrderRecNo();
		if (order.getPnrList() != null) {
			for (com.dralanix.b2b.doc.Order.PnrInfo pnr : order.getPnrList()) {
				addPnr(new Pnr(pnr));
			}
		}
		// The doc model supplies Date values, so no parsing is needed here.
		this.createDate = order.getOrderCreateTime();
		this.flightNo = order.getFlightNos();
		// Same '-' and "//" splitting and trimming as the list-item constructor, but every code
		// goes through the domestic table.
		String[] infos = order.getTripInfo().split("-");
		String info = "";
		for(int i = 0;i<infos.length;i++){
			if(infos[i].contains("//")){
				String[] infosTemp = infos[i].split("//");
				for(int j = 0;j<infosTemp.length;j++){
					info= info + Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(infosTemp[j]))+"//";
				}
				info = info.substring(0,info.length()-2);
				info = info + "-";
			}else{
				info =  info+Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(infos[i])) + "-";
			}
		}
		this.tripInfo = info.substring(0, info.length()-1);
		
		this.totalAmount = order.getTotalPayAmount();
		this.OrderContactorMobile = order.getOrderContactorMobile();
		this.OrderContactorName = order.getOrderContactorName();
		this.OrderCreateTime = order.getOrderCreateTime();
		this.OrderRecNo = order.getOrderRecNo();
		this.totalPrice = order.getTotalPrice();
		this.totalAgentFee = order.getTotalAgentFee();
		this.totalTaxAmount = order.getTotalTaxAmount();
		this.isOrderRefund = order.getIsOrderRefund();
	
	}

	/**
	 * Creates the list on first use, so callers can add PNRs to any Order without setting a list
	 * first.
	 */
	public void addPnr(Pnr pnr) {
		if (pnrList == null) {
			pnrList = new ArrayList<Pnr>();
		}
		pnrList.add(pnr);
	}

	/**
	 * Returns an array rather than the live list; a null or empty list gives a new zero-length
	 * array, otherwise toArray fills an array sized exactly to the list.
	 */
	public Pnr[] getPnrList() {
		if (pnrList == null || pnrList.size() == 0) {
			return new Pnr[0];
		} else {
			Pnr[] temp = new Pnr[pnrList.size()];
			return pnrList.toArray(temp);
		}
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Builds the trip text and a newline, then each PNR code followed by a space, then the
	 * booking-date label with the date as yyyy-MM-dd. The loop needs a non-null pnrList; a null
	 * createDate only omits the date part.
	 */
	public String getOrderInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(tripInfo).append("\n");
		for (Pnr pnr : pnrList) {
			sb.append(pnr.getPnrCode()).append(" ");
		}
		// Locale.US keeps the formatted digits in ASCII whatever the device locale is.
		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		if (this.createDate != null) {
			sb.append("订票日期：").append(parseFormat.format(createDate));
		}
		return sb.toString();
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getTripInfo() {
		return tripInfo;
	}

	public void setTripInfo(String tripInfo) {
		this.tripInfo = tripInfo;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public OrderStatus getStatus() {
		return status;
	}

	public void setStatus(OrderStatus status) {
		this.status = status;
	}

	/**
	 * Each OrderStatus constant has its own case, so -1 comes back only for a constant added later
	 * without a case; status must be non-null.
	 */
	public int getStatusStringId() {
		int id = -1;
		switch (status) {
		case _00_WAIT_INSTOCK:
			id = R.string.type_orderstatus_00;
			break;
		case _01_WAIT_PAYMENT:
			id = R.string.type_orderstatus_01;
			break;
		case _02_WAIT_TICKET:
			id = R.string.type_orderstatus_02;
			break;
		case _03_DONE_TICKET:
			id = R.string.type_orderstatus_03;
			break;
		case _04_ORDER_BANISHED:
			id = R.string.type_orderstatus_04;
			break;
		case _05_CANCEL_INSTOCK:
			id = R.string.type_orderstatus_05;
			break;
		case _06_DONE_PAYMENT:
			id = R.string.type_orderstatus_06;
			break;
		case _07_REFUND:
			id = R.string.type_orderstatus_07;
			break;
		case _10_DISCUSS_PRICE:
			id = R.string.type_orderstatus_10;
			break;
		case _11_WAIT_DISCUSS_INSTOCK:
			id = R.string.type_orderstatus_11;
			break;
		 case _12_NO:
			 id = R.string.type_orderstatus_12;
			 break;

		}
		return id;
	}

	/**
	 * Each call builds fresh action objects for the current status. When isShowAgent and isSelf
	 * are both true the choices shrink: waiting payment offers only Pay, and done-ticket and
	 * cancel-instock offer nothing; with any other combination of the flags the fuller lists
	 * apply.
	 */
	public IOrderProcess[] getProcess() {
		IOrderProcess[] temp;
		switch (status) {
		case _00_WAIT_INSTOCK:
			temp = new IOrderProcess[0];

			break;
		case _01_WAIT_PAYMENT:
			if (com.fenlarel.scb2b.commn.json.Const.isShowAgent) {
				if (com.fenlarel.scb2b.commn.json.Const.isSelf) {
					temp = new IOrderProcess[] { new Pay() };
				} else {
					temp = new IOrderProcess[] { new CancelInstock(),
							new BanishOrder(), new Pay() };

				}
			} else {
				temp = new IOrderProcess[] { new CancelInstock(),
						new BanishOrder(), new Pay() };
			}
			break;
		// Waiting for ticketing offers TicketOut whatever the flags are.
		case _02_WAIT_TICKET:
			temp = new IOrderProcess[] { new TicketOut() };
			break;
		case _03_DONE_TICKET:
			if (com.fenlarel.scb2b.commn.json.Const.isShowAgent) {
				if (com.fenlarel.scb2b.commn.json.Const.isSelf) {
					temp = new IOrderProcess[] {};
				} else {
					temp = new IOrderProcess[] { new Refund() };
				}
			} else {
				temp = new IOrderProcess[] { new Refund() };
			}
			break;
		case _04_ORDER_BANISHED:
			temp = new IOrderProcess[] {};
			break;
		case _05_CANCEL_INSTOCK:
			if (com.fenlarel.scb2b.commn.json.Const.isShowAgent) {
				if (com.fenlarel.scb2b.commn.json.Const.isSelf) {
					temp = new IOrderProcess[] {};
				} else {
					temp = new IOrderProcess[] { new BanishOrder() };
				}
			} else {
				temp = new IOrderProcess[] { new BanishOrder() };
			}
			break;
		case _07_REFUND:
			temp = new IOrderProcess[] { new RefundDetail() };
			break;
		// _06_DONE_PAYMENT, _10_DISCUSS_PRICE, _11_WAIT_DISCUSS_INSTOCK and _12_NO land here and
		// offer no actions.
		default:
			temp = new IOrderProcess[] {};
			break;
		}
		return temp;
	}
}
