/*
 * Holds the fixed identity values passed to CWIPHelper plus a choice between two servers. URLS and
 * SOURCES are parallel arrays, and setServer copies the entries at one index into CONST_BASE_URL
 * and CONST_SOURCE.
 */
package com.fenlarel.scb2b.comm;

public class ConnectionConstants {
	public static final String CONST_AIRLINE = "SC"; 
	public static final String CONST_USER_TYPE = "1";

	public static final String CONST_APP_USER_ID = "COMMONGUEST";
	
	public static final String CONST_VERSION = "1.0";
	public static final String CONST_PUBLIC_KEY = "<RSAKeyValue><Modulus>rOb9MKEME82wehdow05ZO2oDh8rCZdsoqztua8lAt1ZC6Q7ydpDlJt+JeAJstr216jaFQKUEOaMFtcHVo9MHcVhgIb2G8D3CS7UEqSQPVgaWX5qFjGygXTzS0YLpTSVyHguRAZ+T3B/DRUGrbIpfEzRgNVxmTWy/RkBHIuAhVss=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

	public static final String CONST_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
	
	public static final String CONST_USER_ID = "SCB2BMOB"; 

	public static final boolean CONST_SECURE_TRANS = false;
	/**
	 * Each host can be replaced through the sab2b.server system property.
	 */
	public static final String[] URLS = {
			System.getProperty("sab2b.server", "http://203.0.113.25") + "/Aggregator/services/CWIPService",
			System.getProperty("sab2b.server", "http://203.0.113.6") + "/Aggregator/services/CWIPService"
	};
	
	public static final String[] SOURCES = {
		"SCB2BMOB",
		"SCANDROID"
	};
	
	public static String CONST_BASE_URL = URLS[0];
	public static String CONST_SOURCE = SOURCES[0];
	
	/**
	 * which must be 0 or 1, or the array access throws. ConnectionManager reads these values only
	 * when it builds its helper, so call its reinit afterwards.
	 */
	public static void setServer(int which) {
		CONST_BASE_URL = URLS[which];
		CONST_SOURCE = SOURCES[which];
	}
}
