/*
 * Holds the fields of one CWIP call and turns them into a flat XML fragment of eight tags. Setters
 * can fill it in any order, because serialization reads the fields only when it is called. The two
 * timeouts are kept for the code that sends the request.
 */
package com.dralanix.b2b.util.bean;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * One call to the CWIP service: the caller identity, the service type and the request document.
 * serialization() gives the content of the SOAP Body; CWIPInvoker wraps it in the envelope.
 */
public class CWIPRequest {
	private String airline;

	private String serviceType;

	private String userId;

	private String appUserId;

	private String userType;

	private String version;

	private String source;

	private String requestXML;

	// 毫秒，0 表示不限时
	private int connectionTimeout = 30000;

	/**
	 * Defaults are 30 s to connect and 60 s to wait for data, both in milliseconds.
	 */
	private int socketTimeout = 60000;

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRequestXML() {
		return requestXML;
	}

	public void setRequestXML(String requestXML) {
		this.requestXML = requestXML;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	/**
	 * Each property becomes a bare tag of its own name, the counterpart of the tags
	 * CWIPResponse.unSerialization reads. Values are XML-escaped; escapeXml also turns every
	 * character above 0x7F into a numeric entity, so the body survives the Latin-1 StringEntity.
	 * A null value gives an empty tag.
	 */
	public String serialization() {
		// Tag order is fixed: airline, serviceType, userId, appUserId, userType, version, source,
		// requestXML. requestXML is escaped like the rest, so the request document arrives as the
		// text content of its tag, not as child elements; "<a>" is sent as "&lt;a&gt;".
		StringBuffer sb = new StringBuffer();
		appendTag(sb, "airline", airline);
		appendTag(sb, "serviceType", serviceType);
		appendTag(sb, "userId", userId);
		appendTag(sb, "appUserId", appUserId);
		appendTag(sb, "userType", userType);
		appendTag(sb, "version", version);
		appendTag(sb, "source", source);
		appendTag(sb, "requestXML", requestXML);
		return sb.toString();
	}

	private static void appendTag(StringBuffer sb, String name, String value) {
		// Example: appendTag(sb, "userId", "a&b") appends "<userId>a&amp;b</userId>". The tag name
		// itself is not escaped, so it must already be a valid name.
		sb.append("<").append(name).append(">");
		if (value != null) {
			sb.append(StringEscapeUtils.escapeXml(value));
		}
		sb.append("</").append(name).append(">");
	}
}
