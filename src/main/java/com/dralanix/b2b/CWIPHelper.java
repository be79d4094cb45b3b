/*
 * Sends one typed request to a remote service and wraps the reply in a matching response document.
 * The constructor fixes the endpoint and the identity fields that invoke copies into every
 * CWIPRequest, and setKeys stores a key pair that is used only when a secure call reports code -6.
 * invoke picks the response class through resDocBuilder and sends the request XML through
 * CWIPInvoker. On -6 it renews the key and resends once. The response document then reads the
 * result code and, on success, parses the returned XML.
 */
package com.dralanix.b2b;

import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResAirBookOpenRefund;
import com.dralanix.b2b.doc.impl.B2BResAirBookPnr;
import com.dralanix.b2b.doc.impl.B2BResAirBookRefound;
import com.dralanix.b2b.doc.impl.B2BResAirBookRefoundRecord;
import com.dralanix.b2b.doc.impl.B2BResAlipay;
import com.dralanix.b2b.doc.impl.B2BResFlightPrice;
import com.dralanix.b2b.doc.impl.B2BResForgetPassCheck;
import com.dralanix.b2b.doc.impl.B2BResLogin;
import com.dralanix.b2b.doc.impl.B2BResModifyNewPass;
import com.dralanix.b2b.doc.impl.B2BResNewsDetail;
import com.dralanix.b2b.doc.impl.B2BResNewsList;
import com.dralanix.b2b.doc.impl.B2BResOTA_AirBook;
import com.dralanix.b2b.doc.impl.B2BResOrderDetail;
import com.dralanix.b2b.doc.impl.B2BResOrderList;
import com.dralanix.b2b.doc.impl.B2BResPNR;
import com.dralanix.b2b.doc.impl.B2BResProfileCreate;
import com.dralanix.b2b.doc.impl.B2BResProfileCreatePerson;
import com.dralanix.b2b.doc.impl.B2BResPurchaseItem;
import com.dralanix.b2b.doc.impl.B2BResRead;
import com.dralanix.b2b.doc.impl.B2BResRegCheckPhone;
import com.dralanix.b2b.doc.impl.B2BResShopping;
import com.dralanix.b2b.doc.impl.B2BResStatistics;
import com.dralanix.b2b.doc.impl.B2BResVersion;
import com.dralanix.b2b.util.CWIPInvoker;
import com.dralanix.b2b.util.CommonConstants;
import com.dralanix.b2b.util.bean.AggregatorKey;
import com.dralanix.b2b.util.bean.CWIPRequest;
import com.dralanix.b2b.util.bean.CWIPResponse;

public class CWIPHelper {
	
	/**
	 * Starting values for retryMax and retryInterval, assigned in the constructor; the private
	 * setters can change them only within their accepted ranges.
	 */
	private static final int DEFAULT_RETRY_TIMES = 0;
	private static final int DEFAULT_RETRY_INTERVAL = 500;
	
	private final String url;
	private final String airline;
	private final String userId;
	private final String appUserId;
	private final String userType;
	private final String version;
	private final String source;
	
	/**
	 * Passed to every CWIPInvoker.invoke call and also gates the key-renewal branch; when false, a
	 * -6 result goes straight to processResult.
	 */
	private final boolean useSecureTransfer;
	
	/**
	 * Stays null until setKeys runs; it is handed to CWIPInvoker.getKey only when renewing an
	 * expired key.
	 */
	private AggregatorKey aggKey = null;
	
	private int retryMax;
	private int retryInterval;
	
	public CWIPHelper(String url, String airline, String userId, 
			String appUserId, String userType, String version, String source,
			boolean useSecureTransfer) {
		this.url = url;
		this.airline = airline;
		this.userId = userId;
		this.appUserId = appUserId;
		this.userType = userType;
		this.version = version;
		this.source = source;
		this.useSecureTransfer = useSecureTransfer;
		
		this.retryMax = DEFAULT_RETRY_TIMES;
		this.retryInterval = DEFAULT_RETRY_INTERVAL;
	}

	/**
	 * Negative values are ignored and the previous count is kept, so 0, the default, is the
	 * smallest accepted maximum.
	 */
	private void setRetryMaximunTimes(int max) {
		if (max >= 0) {
			this.retryMax = max;
		}
	}
	
	/**
	 * Values under 100 are ignored: setRetryInterval(50) leaves the interval at its current value,
	 * 500 by default, while 100 or more replaces it.
	 */
	private void setRetryInterval(int interval) {
		if (interval >= 100) {
			this.retryInterval = interval;
		}
	}
	
	/**
	 * Builds a new AggregatorKey on each call, replacing any earlier one; invoke reads it only
	 * when a secure call returns -6.
	 */
	public void setKeys(String publicKey, String privateKey) {
		aggKey = new AggregatorKey();
		aggKey.setPrivateKey(privateKey);
		aggKey.setPublicKey(publicKey);
	}
	
	/**
	 * A null request throws NullPointerException before anything is sent; exceptions from sending,
	 * processResult or setXmlString are caught and reported through the returned document's
	 * status.
	 */
	public B2BResDocument invoke(B2BReqDocument request, CommonConstants.B2BServiceType serviceType) 
			throws Exception{
		if (request == null) {
			throw new NullPointerException("[CWIPHelper] 请求不能为空");
		}
		
		// Built before sending so the outer catch has a document to mark as connection-failed; a
		// service type with no case in resDocBuilder yields null here.
		B2BResDocument response = resDocBuilder(serviceType);
		
		// Identity fields come from the constructor, so every call from one helper carries the
		// same airline, user and source values; only the service type and XML vary.
		CWIPRequest cwipReq = new CWIPRequest();
		cwipReq.setAirline(this.airline);
		cwipReq.setServiceType(CommonConstants.getServiceTypeString(serviceType));
		cwipReq.setUserId(this.userId);
		cwipReq.setAppUserId(this.appUserId);
		cwipReq.setUserType(this.userType);
		cwipReq.setVersion(this.version);
		cwipReq.setSource(this.source);
		
		System.out.println("[CWIPHelper] Request:" + request.getXmlDocument());
		
		cwipReq.setRequestXML(request.getXmlDocument());

		try {
			CWIPResponse cwipRes = CWIPInvoker.invoke(this.url, cwipReq, useSecureTransfer);    //发送请求
			
			// -6: key expired, fetch a new key and resend once
			if (this.useSecureTransfer && cwipRes.getResultCode() == -6) {
				System.out.println("[CWIPHelper] 密钥过期！重新获取...");
				// The key request copies the original's identity fields and service type but
				// carries no request XML; the original cwipReq is reused unchanged for the resend.
				CWIPRequest keyReq = new CWIPRequest();
				keyReq.setAirline(this.airline);
				keyReq.setServiceType(CommonConstants.getServiceTypeString(serviceType));
				keyReq.setUserId(this.userId);
				keyReq.setAppUserId(this.appUserId);
				keyReq.setUserType(this.userType);
				keyReq.setVersion(this.version);
				keyReq.setSource(this.source);
				
				try {
					// cwipRes is overwritten here, so a failed renewal passes the key request's
					// own code and message to processResult; if getKey throws, cwipRes still holds
					// the -6 reply.
					cwipRes = CWIPInvoker.getKey(url, keyReq, aggKey);
					
					// Only one resend is made; if it returns -6 again, that code goes to
					// processResult without another renewal.
					if (cwipRes.getResultCode() == CommonConstants._RESULT_CODE_SUCCESS)
						cwipRes = CWIPInvoker.invoke(this.url, cwipReq, useSecureTransfer);
				
					System.out.println(cwipRes.getResultCode());
					System.out.println(cwipRes.getErrorDesc());
					System.out.println(cwipRes.getResponseXML());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			response.processResult(cwipRes.getResultCode(), cwipRes.getErrorDesc());
			
			// XML is parsed only on success; on any other code the document keeps only the status
			// and message set by processResult.
			if (cwipRes.getResultCode() == CommonConstants._RESULT_CODE_SUCCESS) {
				response.setXmlString(cwipRes.getResponseXML());
			}
				
		}catch(Exception e) {
			// Reached when the first send, processResult or setXmlString throws; any status
			// already set by processResult is overwritten with connection-failed.
			e.printStackTrace();
			response.setConnectionFailStatus();
		}
		
		return response;
	}
	
	/**
	 * Maps each listed service type to a new, empty instance of its response class. Two pairs
	 * share a class: the in-stock and air-book types both get B2BResAirBookPnr, and the
	 * book-modify and ticket types both get B2BResOTA_AirBook. Any type without a case falls to
	 * default and leaves res null.
	 */
	private B2BResDocument resDocBuilder(CommonConstants.B2BServiceType serviceType) {
		B2BResDocument res = null;
		switch (serviceType) {
			case B2B_AIR_LOGIN_SERVICE:
				res = new B2BResLogin();
				break;

			case B2B_PNR_RT_PRICE_SERVICE:
				res = new B2BResPNR();
				break;

			case B2B_PNR_IN_STOCK_SERVICE:
				res = new B2BResAirBookPnr();
				break;

			case B2B_TICKET_PAYMENT_SERVICE:
				res = new B2BResPurchaseItem();
				break;

			case B2B_QUERY_ORDER_LIST_SERVICE:
				res = new B2BResOrderList();
				break;

			case B2B_QUERY_ORDER_DETAIL_SERVICE:
				res = new B2BResOrderDetail();
				break;

			case B2B_SHOPPING_SERVICE:
				res = new B2BResShopping();
				break;
				
			case B2B_AIR_FLIGHTPRICE_SERVICE:
			    res = new B2BResFlightPrice();
                 break;

            case B2B_AIR_BOOK_SERVICE:
                    res = new B2BResAirBookPnr();
                break;

            case B2B_AIR_READ_CACHELIST_SERVICE:
            		res = new B2BResRead();
                break;

            case B2B_CREATE_USER_SERVICE:
            		res = new B2BResProfileCreate();
                 break;

            case B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE:
            		res = new B2BResProfileCreatePerson();
                 break;

            case B2B_SEND_VC_SERVICE:
            		res = new B2BResRegCheckPhone();
                 break;

            case B2B_USER_FORGOT_PWD_SERVICE:
            		res = new B2BResForgetPassCheck();
                 break;

            case B2B_USER_CHANGE_PWD_SERVICE:
                	res = new B2BResModifyNewPass();
                 break;

            case B2B_AIR_BOOKMODIFY_SERVICE:
                 res = new B2BResOTA_AirBook();
                 break;

            case NEWS_LIST_SERVICE:
                    res = new B2BResNewsList();
                    break;

            case NEWS_DETAIL_SERVICE:
                    res = new B2BResNewsDetail();
                    break;

            case B2B_AIR_TICKET_SERVICE:
                    res = new B2BResOTA_AirBook();
                    break;
			case  B2B_MOBILE_CLIENT_VERSION_SERVICE:
                    res = new B2BResVersion();
                    break;
			 case  B2B_INSTALL_SERVICE:
                    res = new B2BResStatistics();
                    break;
			 case B2B_AIR_PAYAPPLY_SERVICE :
                   res = new B2BResAlipay();
                   break;
                   
			  case  B2B_REFUND_BRFORE_SERVICE:   //退票前预览请求
                  res = new B2BResAirBookOpenRefund();
                  break;
				 
			  case B2B_TICKET_REFUND_SERVICE:  //执行退票
                    res =new B2BResAirBookRefound();
					break;
					
			  case B2B_REFUND_DETAIL_SERVICE:  //退款单请求
				    res=new B2BResAirBookRefoundRecord();
					break;
			  
			default:
				break;
		}
		
		return res;
	}
}
