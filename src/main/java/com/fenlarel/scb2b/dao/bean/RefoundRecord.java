/*
 * Builds a display form of a source refund record. The identity and request fields are copied, the
 * status code is turned into a Chinese label, and the three fee rates are normalized. Each source
 * passenger is wrapped in a RefoundRecordPassenger, which in turn wraps its tickets. After
 * construction the bean is a plain holder with getters and setters, and the one constructor is its
 * only way to be created.
 */
package com.fenlarel.scb2b.dao.bean;

import java.util.ArrayList;

public class RefoundRecord {
	private String pnr;
	private String publicKey;
	private String orderId;
	private String type; // 乘客类别
	private String code; // 证件类别
	private String name; // 乘客姓名
	private String refoundId; // 退票单编号
	private String ID_Context; // 乘客名证件号
	private String reason; // 退票原因
	private String refundDate; // 申请时间
	private String payment; // 退款方式
	private String status; // 退费单状态
	private boolean Issameday; //是否当天退
	private String AdtRefundFeeRate; //成人退票手续费
	private String ChdRefundFeeRate;//儿童退票手续费
	private String InfRefundFeeRate;//婴儿退票手续费
	private String TotalRefund;//退款总价
	private String SubRefundStatus;//子退票单状态	
	/**
	 * Created empty at declaration, so getPassList is non-null unless setPassList is given null;
	 * the constructor appends to it.
	 */
	private ArrayList<RefoundRecordPassenger> passList = new ArrayList<RefoundRecordPassenger>();

	/**
	 * There is no null check on record, so a null argument throws NullPointerException at the
	 * first getter.
	 */
	public RefoundRecord(com.dralanix.b2b.doc.RefoundRecord record) {
		
		this.pnr        =  record.getPnr();
		this.publicKey  =  record.getPublicKey();
		this.orderId    =  record.getOrderId();
		this.type       =  record.getType();
		this.code       =  record.getCode();
		this.name       =  record.getName();
		this.refoundId  =  record.getRefoundId();
		this.ID_Context = record.getID_Context();
		this.reason     =  record.getReason();
		this.refundDate =  record.getRefundDate();
		this.payment    =  record.getPayment();
		
		// 将状态码转换为显示文字
		switch (record.getStatus()) {
		// By their labels, the letters mark the first review (F), second review (S), refund (T)
		// and refund result (R) stages. For F, S and T the digit 0 means waiting, 1 refused and 2
		// waiting again. A code not listed here leaves status null, and a null code makes the
		// String switch throw NullPointerException.
		case "F0":
			this.status = "等待一审";
			break;
		case "F1":
			this.status = "一审拒绝";
			break;
		case "F2":
			this.status = "等待重新一审";
			break;

		case "S0":
			this.status = "等待二审";
			break;
		case "S1":
			this.status = "二审拒绝";
			break;
		case "S2":
			this.status = "等待重新二审";
			break;

		case "T0":
			this.status = "等待退款";
			break;
		case "T1":
			this.status = "退款拒绝";
			break;
		case "T2":
			this.status = "等待重新退款";
			break;
			
			
		case "R0":
			this.status = "退款处理中";
			break;
		case "R1":
			this.status = "已退款";
			break;
		case "R2":
			this.status = "退款异常";
			break;
			
		// R2 and E1 map to the same label, so the displayed status cannot tell them apart.
		case "E1":
			this.status = "退款异常";
			break;	
		case "E0":
			this.status = "自动退款请求异常";
			break;
		}
		this.Issameday     =  record.isIssameday();
		// Each fee rate follows the same rule: a null source value becomes the literal string
		// "NULL", an empty string becomes "0.0", and anything else is kept as is; for example ""
		// gives "0.0" and "5" stays "5".
		if(record.getAdtRefundFeeRate()!=null){
			this.AdtRefundFeeRate   =  record.getAdtRefundFeeRate().equals("")?"0.0":record.getAdtRefundFeeRate();
		}
		else{
			this.AdtRefundFeeRate   =  "NULL";
		}
		if(record.getChdRefundFeeRate()!=null){
			this.ChdRefundFeeRate   =  record.getChdRefundFeeRate().equals("")?"0.0":record.getChdRefundFeeRate();
		}
		else{
			this.ChdRefundFeeRate   =  "NULL";
		}
		if(record.getInfRefundFeeRate()!=null){
			this.InfRefundFeeRate   =  record.getInfRefundFeeRate().equals("")?"0.0":record.getInfRefundFeeRate();
		}
		else{
			this.InfRefundFeeRate   =  "NULL";
		}
		
		// TotalRefund and SubRefundStatus are copied without the normalization applied to the fee
		// rates.
		this.TotalRefund        =  record.getTotalRefund();	
		this.SubRefundStatus    =  record.getSubRefundStatus();
		// Each source passenger is wrapped in a new RefoundRecordPassenger.
		for (int i = 0; i < record.getPassList().size(); i++) {
			// The index-based get keeps the source order, and getPassList is called again for
			// every check and every pass.
			this.passList.add(new RefoundRecordPassenger(record
					.getPassList().get(i)));
		}
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRefoundId() {
		return refoundId;
	}

	public void setRefoundId(String refoundId) {
		this.refoundId = refoundId;
	}

	public String getID_Context() {
		return ID_Context;
	}

	public void setID_Context(String iD_Context) {
		ID_Context = iD_Context;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isIssameday() {
		
		return Issameday;
	}

	public void setIssameday(boolean issameday) {
		this.Issameday = issameday;
	}

	public String getAdtRefundFeeRate() {
		return AdtRefundFeeRate;
	}

	public void setAdtRefundFeeRate(String adtRefundFeeRate) {
		this.AdtRefundFeeRate = adtRefundFeeRate;
	}

	public String getChdRefundFeeRate() {
		return ChdRefundFeeRate;
	}

	public void setChdRefundFeeRate(String chdRefundFeeRate) {
		this.ChdRefundFeeRate = chdRefundFeeRate;
	}

	public String getInfRefundFeeRate() {
		return InfRefundFeeRate;
	}

	public void setInfRefundFeeRate(String infRefundFeeRate) {
		this.InfRefundFeeRate = infRefundFeeRate;
	}

	public String getTotalRefund() {
		return TotalRefund;
	}

	public void setTotalRefund(String totalRefund) {
		this.TotalRefund = totalRefund;
	}

	public String getSubRefundStatus() {
		return SubRefundStatus;
	}

	public void setSubRefundStatus(String subRefundStatus) {
		this.SubRefundStatus = subRefundStatus;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter this record.
	 */
	public ArrayList<RefoundRecordPassenger> getPassList() {
		return passList;
	}

	public void setPassList(ArrayList<RefoundRecordPassenger> passList) {
		this.passList = passList;
	}

}
