/*
 * Collects the constants shared by the B2B service and client code: result codes, protocol version
 * strings, key and session attribute names, service identifier strings grouped by function, and
 * fixed SOAP envelope fragments. Some service identifiers exist twice, once as public string
 * fields and once as B2BServiceType enum constants. A private HashMap translates each enum
 * constant to its identifier string, and getServiceTypeString reads that map. The map is filled
 * once in the static block. Its field is declared above that block, and static initializers run in
 * source order, so the map already exists when the block adds entries to it.
 */
package com.dralanix.b2b.util;

import java.util.HashMap;

/**
 * CWIP端从服务及客户端通用常量
 */
public class CommonConstants {

	/**
	 * AGGREGATOR_KEY and _AGGREGATOR_KEY below hold the same text, so code using either constant
	 * reads or writes the same key.
	 */
	public static final String AGGREGATOR_KEY = "AGGREGATOR_KEY";
	public static final String AGGREGATOR_SESSIONID = "AGGREGATOR_SESSIONID";
	/**
	 * These carry the same values as _SECURITY_TYPE_NOUSE and _SECURITY_TYPE_USE further down.
	 * Comparing against either pair gives the same result.
	 */
	public static final String SECURITY_TYPE_NOTUSE = "0";
	public static final String SECURITY_TYPE_USE = "1";
	/**
	 * Success is the only positive result code (1). Every failure code is negative and lies
	 * between -1 and -6, so a check for a value below zero covers all failure codes defined here.
	 */
	public final static int _RESULT_CODE_ERR_XML = -3;
	public final static int _RESULT_CODE_NO_AUTH = -2;
	public final static int _RESULT_CODE_OUTLIMIT = -1;
	public final static int _RESULT_CODE_SUCCESS = 1;
	public final static int _RESULT_CODE_ERR_PARAMETER = -4;
	public final static int _RESULT_CODE_ERR_BUSINESS = -5;
	public final static int _RESULT_CODE_KEY_EXPIRED = -6;
	public final static String _VERSION_10 = "1.0";
	public final static String _VERSION_101 = "1.01";
	public final static String _VERSION_102 = "1.02";
	public final static String _VERSION_103 = "1.03";
	public final static String _VERSION_11 = "1.1";
	/**
	 * From here on the fields are static but not final. Their values can therefore be reassigned
	 * at run time, unlike the final constants above.
	 */
	public static String CWIP_LOG_SEQ = "CWIP_LOG_SEQ";
	public static String _AGGREGATOR_KEY = "AGGREGATOR_KEY";
	public static String _AGGREGATOR_KEY_EXPDATE = "AGGREGATOR_KEY_EXPDATE";
	public static String _AGGREGATOR_SECURITY_INFO = "AGGREGATOR_SECURITY_INFO";

	// ==============服务群组对应===============
	public static String _SERVER_TYPE_AV = "AV_SERVICE";
	/**
	 * In this group each value drops the SERVER_TYPE part of the field name and ends in _SERVICE.
	 * For example, _SERVER_TYPE_AV holds "AV_SERVICE" and _SERVER_TYPE_COMMON holds
	 * "COMMON_SERVICE".
	 */
	public static String _SERVER_TYPE_CONFIRM = "CONFIRM_SERVICE";
	public static String _SERVER_TYPE_BOOK = "BOOK_SERVICE";
	public static String _SERVER_TYPE_PNR_FARE = "PNR_FARE_SERVICE";
	public static String _SERVER_TYPE_PNR_ORDER = "PNR_ORDER_SERVICE";
	public static String _SERVER_TYPE_PAYMENT_APPLY = "PAYMENT_APPLY_SERVICE";
	public static String _SERVER_TYPE_PAYMENT_CONFIRM = "PAYMENT_CONFIRM_SERVICE";
	public static String _SERVER_TYPE_VPAY = "VPAY_SERVICE";
	public static String _SERVER_TYPE_ISSUE_TICKET = "ISSUE_TICKET_SERVICE";
	public static String _SERVER_TYPE_ORDER_QUERY = "ORDER_QUERY_SERVICE";
	public static String _SERVER_TYPE_ORDER_CANCEL = "ORDER_CANCEL_SERVICE";
	public static String _SERVER_TYPE_GET_KEY = "GET_KEY_SERVICE";
	public static String _SERVER_TYPE_COMMON = "COMMON_SERVICE";

	// 安全策略
	public static String _SECURITY_TYPE_USE = "1";
	/**
	 * These repeat the values of SECURITY_TYPE_NOTUSE and SECURITY_TYPE_USE near the top.
	 */
	public static String _SECURITY_TYPE_NOUSE = "0";

	// ==============================================
	// ======== VPayment Service =========
	public static String _REFUND_APPLY_SERVICE = "REFUND_APPLY_SERVICE";
	public static String _REFUND_QUERY_SERVICE = "REFUND_QUERY_SERVICE";
	// ============== change services ==============
	public static String _CHANGE_CANCEL_SERVICE = "CHANGE_CANCEL_SERVICE";
	public static String _CHANGE_AV_SERVICE = "CHANGE_AV_SERVICE";
	public static String _CHANGE_ORDER_SERVICE = "CHANGE_ORDER_SERVICE";
	public static String _CHANGE_QUERY_SERVICE = "CHANGE_QUERY_SERVICE";
	public static String _ISSUE_CHANGE_SERVICE = "ISSUE_CHANGE_SERVICE";

	public static String _SERVER_TYPE_ORDERLIST_QUERY = "ORDERLIST_QUERY_SERVICE";
	// Cache while click availability
	public static String _CACHECALSHOPUPDATE_SERVICE = "CACHECALSHOPUPDATE_SERVICE";
	public static String _CACHECALSHOPQUERY_SERVICE = "CACHECALSHOPQUERY_SERVICE";

	public static String _ASRCKI_SEATMAP_SERVICE = "ASRCKI_SEATMAP_SERVICE";
	public static String _ASRCKI_SEATMAPBYSEG_SERVICE = "ASRCKI_SEATMAPBYSEG_SERVICE";
	public static String _ASRCKI_ADDASR_SERVICE = "ASRCKI_ADDASR_SERVICE";
	public static String _ASRCKI_CANCELASR_SERVICE = "ASRCKI_CANCELASR_SERVICE";
	public static String _ASRCKI_MODIFYPSGINFO_SERVICE = "ASRCKI_MODIFYPSGINFO_SERVICE";
	public static String _ASRCKI_RESENDBOARDPASS_SERVICE = "ASRCKI_RESENDBOARDPASS_SERVICE";

	// EBUILD PNR services
	public static String _EBUILD_PNR_AIRBOOK_SERVICE = "EBUILD_PNR_AIRBOOK_SERVICE";
	public static String _EBUILD_PNR_READ_SERVICE = "EBUILD_PNR_READ_SERVICE";
	public static String _EBUILD_PNR_DEMANDTKT_SERVICE = "EBUILD_PNR_DEMANDTKT_SERVICE";
	public static String _EBUILD_PNR_AIRMODIFY_SERVICE = "EBUILD_PNR_AIRMODIFY_SERVICE";
	public static String _EBUILD_PNR_CANCEL_SERVICE = "EBUILD_PNR_CANCEL_SERVICE";
	public static String _EBUILD_PNR_SCREENTEXT_SERVICE = "EBUILD_PNR_SCREENTEXT_SERVICE";
	public static String _EBUILD_PNR_COMMONXML_SERVICE = "EBUILD_PNR_COMMONXML_SERVICE";
	public static String _EBUILD_PNR_AIRAVAIL_SERVICE = "EBUILD_PNR_AIRAVAIL_SERVICE";
	public static String _EBUILD_PNR_AIRPRICE_SERVICE = "EBUILD_PNR_AIRPRICE_SERVICE";
	public static String _EBUILD_PNR_DYNAMICPKGAVAIL_SERVICE = "EBUILD_PNR_DYNAMICPKGAVAIL_SERVICE";
	public static String _EBUILD_PNR_DYNAMICPKGBOOK_SERVICE = "EBUILD_PNR_DYNAMICPKGBOOK_SERVICE";
	public static String _EBUILD_PNR_DYNAMICPKGDETAIL_SERVICE = "EBUILD_PNR_DYNAMICPKGDETAIL_SERVICE";
	public static String _EBUILD_PNR_DYNAMICPKGCANCEL_SERVICE = "EBUILD_PNR_DYNAMICPKGCANCEL_SERVICE";
	public static String _EBUILD_PNR_DYNAMICPKGPAY_SERVICE = "EBUILD_PNR_DYNAMICPKGPAY_SERVICE";
	public static String _EBUILD_PNR_LOWFARESEARCH_SERVICE = "EBUILD_PNR_LOWFARESEARCH_SERVICE";

	// Print Receipt
	public static String _RECEIPT_PRINT = "RECEIPT_PRINT";
	public static String _GENERAL_SERVICE = "GENERAL_SERVICE";

	public static String _CKI_DETR_SERVICE = "CKI_DETR_SERVICE";

	/**
	 * The value leaves out the CKI_ prefix that appears in the field name, so the string to match
	 * is "CUSS_CHECK_HANDLER_SERVICE".
	 */
	public static String _CKI_CUSS_CHECK_HANDLER_SERVICE = "CUSS_CHECK_HANDLER_SERVICE";

	// ================ B2B service ==================
	public static String _B2B_AIR_LOGIN_SERVICE = "B2B_AIR_LOGIN_SERVICE";
	/**
	 * Each B2B field holds its own name without the leading underscore. Several of these strings
	 * are also produced by the enum table below. There is no enum constant for
	 * "B2B_PNR_RT_SERVICE". The nearest one, B2B_PNR_RT_PRICE_SERVICE, maps to
	 * "B2B_PNR_RT_PRICE_SERVICE", which is a different string.
	 */
	public static String _B2B_PNR_RT_SERVICE = "B2B_PNR_RT_SERVICE";
	public static String _B2B_AIR_PRICE_SERVICE = "B2B_AIR_PRICE_SERVICE";
	public static String _B2B_AIR_READ_SERVICE = "B2B_AIR_READ_SERVICE";
	public static String _B2B_AIR_BOOK_SERVICE = "B2B_AIR_BOOK_SERVICE";
	public static String _B2B_AIR_TICKET_SERVICE = "B2B_AIR_TICKET_SERVICE";
	public static String _B2B_TICKET_PAYMENT_SERVICE = "B2B_TICKET_PAYMENT_SERVICE";
	public static String _B2B_QUERY_ORDER_DETAIL_SERVICE ="B2B_QUERY_ORDER_DETAIL_SERVICE";
	public static String _B2B_QUERY_ORDER_LIST_SERVICE ="B2B_QUERY_ORDER_LIST_SERVICE";
	public static String _B2B_CREATE_USER_SERVICE = "B2B_CREATE_USER_SERVICE";
	public static String _B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE = "B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE";
	
	public static String _B2B_SEND_VC_SERVICE = "B2B_SEND_VC_SERVICE";
	public static String _B2B_USER_CHANGE_PWD_SERVICE ="B2B_USER_CHANGE_PWD_SERVICE";
	public static String _B2B_USER_FORGOT_PWD_SERVICE ="B2B_USER_FORGOT_PWD_SERVICE";
	public static String _B2B_AIR_PAYSETTING_SERVICE = "B2B_AIR_PAYSETTING_SERVICE";

	public static String _B2B_MODIFY_USEROPERATOR_SERVICE = "B2B_MODIFY_USEROPERATOR_SERVICE";
	public static String _B2B_MODIFY_USERPW_SERVICE = "B2B_MODIFY_USERPW_SERVICE";
	public static String _B2B_AIR_BOOKMODIFY_SERVICE = "B2B_AIR_BOOKMODIFY_SERVICE";
	public static String _B2B_QUERY_USEROPERATOR_SERVICE = "B2B_QUERY_USEROPERATOR_SERVICE";
	public static String _B2B_CREATE_ACCOUNT_SERVICE = "B2B_CREATE_ACCOUNT_SERVICE";
	public static String _B2B_MODIFY_B2BUSER_SERVICE = "B2B_MODIFY_B2BUSER_SERVICE";
	public static String _B2B_MODIFY_USER_FORGOTPW_SERVICE = "B2B_MODIFY_USER_FORGOTPW_SERVICE";
	
	public static String _B2B_MODIFY_USER_SERVICE = "B2B_MODIFY_USER_SERVICE";
	
	// shopping
	public static String _B2B_SHOPPING_SERVICE = "B2B_SHOPPING_SERVICE";
	public static String _B2B_AIR_FLIGHTPRICE_SERVICE = "B2B_AIR_FLIGHTPRICE_SERVICE";
	
	// ===========for refund================
	public static String _B2B_REFUND_BRFORE_SERVICE ="B2B_REFUND_BRFORE_SERVICE";
	/**
	 * The value spells BRFORE the same way as the enum constant and its map entry, so all three
	 * agree only while that exact spelling is kept.
	 */
	public static String _B2B_TICKET_REFUND_SERVICE ="B2B_TICKET_REFUND_SERVICE";
	public static String _B2B_REFUND_DETAIL_SERVICE = "B2B_REFUND_DETAIL_SERVICE";
	// ============end refund===========
	protected static final String SOAP_END_TAG = "</soapenv:Body></soapenv:Envelope>";
	protected static final String XML_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	/**
	 * The opening tag is built once, when the class is initialized. It declares the SOAP encoding,
	 * SOAP envelope, XML Schema and schema-instance namespaces, then adds an empty Header and
	 * opens the Body. A payload placed between this string and SOAP_END_TAG therefore forms a
	 * complete envelope, and XML_TAG can go in front as the declaration. These three fields are
	 * protected, so code outside the package can reach them only through a subclass.
	 */
	protected static final String SOAP_HEADER_TAG = new StringBuffer()
			.append("<soapenv:Envelope ")
			.append(
					"xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" ")
			.append(
					"xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
			.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ").append(
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"> ")
			.append("<soapenv:Header/>").append("<soapenv:Body>").toString();

	// service name strings by service type
	private final static HashMap<B2BServiceType, String> serviceTypeTable = new HashMap<B2BServiceType, String>();
	
	/**
	 * Looks up the identifier string in the table filled by the static block. Every enum constant
	 * has an entry, so any non-null argument returns a string. A null argument returns null,
	 * because HashMap.get(null) finds no key. The table is only written during class
	 * initialization, so later lookups read a map that is already complete.
	 */
	public final static String getServiceTypeString(
			B2BServiceType serviceType) {

		return serviceTypeTable.get(serviceType);
	}
	
	/**
	 * All 25 constants have a matching put in the static block. Adding a constant without adding a
	 * put makes getServiceTypeString return null for the new constant.
	 */
	public enum B2BServiceType {
		B2B_AIR_LOGIN_SERVICE,
		B2B_CREATE_USER_SERVICE,
		B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE,
		B2B_SEND_VC_SERVICE,
		B2B_USER_CHANGE_PWD_SERVICE,
		B2B_USER_FORGOT_PWD_SERVICE,
		B2B_AIR_READ_CACHELIST_SERVICE,
		B2B_QUERY_ORDER_LIST_SERVICE,
		B2B_QUERY_ORDER_DETAIL_SERVICE,
		B2B_PNR_RT_PRICE_SERVICE,
		B2B_SHOPPING_SERVICE,
		B2B_AIR_FLIGHTPRICE_SERVICE,
		B2B_PNR_IN_STOCK_SERVICE,
		B2B_AIR_BOOK_SERVICE,
		B2B_TICKET_PAYMENT_SERVICE,
		B2B_AIR_BOOKMODIFY_SERVICE,
		NEWS_LIST_SERVICE,
		NEWS_DETAIL_SERVICE,
		
		B2B_AIR_TICKET_SERVICE,
		B2B_MOBILE_CLIENT_VERSION_SERVICE,
		
		B2B_INSTALL_SERVICE,
		
		//FOR REFUND
		B2B_AIR_PAYAPPLY_SERVICE, 
		B2B_REFUND_BRFORE_SERVICE,
		B2B_TICKET_REFUND_SERVICE,
		B2B_REFUND_DETAIL_SERVICE
	}
	
	static {
		
		// Each put maps an enum constant to the string equal to its own name, with one exception.
		// B2B_PNR_IN_STOCK_SERVICE maps to the booking string instead.
		serviceTypeTable.put(B2BServiceType.B2B_AIR_LOGIN_SERVICE,
				"B2B_AIR_LOGIN_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_CREATE_USER_SERVICE,
				"B2B_CREATE_USER_SERVICE");
		serviceTypeTable.put(B2BServiceType.B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE,
				"B2B_FRONT_USER_MANAGER_ADD_OPERATOR_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_SEND_VC_SERVICE,
				"B2B_SEND_VC_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_USER_CHANGE_PWD_SERVICE,
				"B2B_USER_CHANGE_PWD_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_USER_FORGOT_PWD_SERVICE,
				"B2B_USER_FORGOT_PWD_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_AIR_READ_CACHELIST_SERVICE,
				"B2B_AIR_READ_CACHELIST_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_QUERY_ORDER_LIST_SERVICE,
				"B2B_QUERY_ORDER_LIST_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_QUERY_ORDER_DETAIL_SERVICE,
				"B2B_QUERY_ORDER_DETAIL_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_PNR_RT_PRICE_SERVICE,
				"B2B_PNR_RT_PRICE_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_SHOPPING_SERVICE,
				"B2B_SHOPPING_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_AIR_FLIGHTPRICE_SERVICE,
				"B2B_AIR_FLIGHTPRICE_SERVICE");
		
		// Because of this entry, both B2B_PNR_IN_STOCK_SERVICE and B2B_AIR_BOOK_SERVICE resolve to
		// "B2B_AIR_BOOK_SERVICE". A string looked up in this table therefore cannot be traced back
		// to a single enum constant.
		serviceTypeTable.put(B2BServiceType.B2B_PNR_IN_STOCK_SERVICE,
				"B2B_AIR_BOOK_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_AIR_BOOK_SERVICE,
				"B2B_AIR_BOOK_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_TICKET_PAYMENT_SERVICE,
				"B2B_TICKET_PAYMENT_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_AIR_BOOKMODIFY_SERVICE,
				"B2B_AIR_BOOKMODIFY_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.NEWS_LIST_SERVICE,
				"NEWS_LIST_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.NEWS_DETAIL_SERVICE,
				"NEWS_DETAIL_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_AIR_TICKET_SERVICE,
				"B2B_AIR_TICKET_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_MOBILE_CLIENT_VERSION_SERVICE,
				"B2B_MOBILE_CLIENT_VERSION_SERVICE");
		
		serviceTypeTable.put(B2BServiceType.B2B_INSTALL_SERVICE,
				"B2B_INSTALL_SERVICE");
		
		//FOR REFUND
		serviceTypeTable.put(B2BServiceType.B2B_AIR_PAYAPPLY_SERVICE,
				"B2B_AIR_PAYAPPLY_SERVICE");
		serviceTypeTable.put(B2BServiceType.B2B_REFUND_BRFORE_SERVICE,
				"B2B_REFUND_BRFORE_SERVICE");
		serviceTypeTable.put(B2BServiceType.B2B_TICKET_REFUND_SERVICE,
				"B2B_TICKET_REFUND_SERVICE");
		serviceTypeTable.put(B2BServiceType.B2B_REFUND_DETAIL_SERVICE,
				"B2B_REFUND_DETAIL_SERVICE");
		//END REFUND
		
	}

}
