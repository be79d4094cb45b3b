package com.dralanix.b2b.util.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CWIPResponseTest {
	private static String envelope(String body) {
		return "<soapenv:Envelope><soapenv:Body><invokeResponse>" + body + "</invokeResponse></soapenv:Body></soapenv:Envelope>";
	}

	@Test
	public void readsResultAndUnescapesInnerXml() {
		CWIPResponse res = new CWIPResponse().unSerialization(envelope("<resultCode>1</resultCode><errorDesc></errorDesc>"
				+ "<serviceType>B2B_AIR_LOGIN_SERVICE</serviceType><version>1.0</version>"
				+ "<responseXML>&lt;OTA_ProfileReadRS&gt;&lt;Success/&gt;&lt;/OTA_ProfileReadRS&gt;</responseXML>"));
		assertEquals(1, res.getResultCode());
		assertEquals("<OTA_ProfileReadRS><Success/></OTA_ProfileReadRS>", res.getResponseXML());
		assertEquals("", res.getErrorDesc());
	}

	@Test
	public void selfClosingTagsGiveTheirDefaults() {
		CWIPResponse res = new CWIPResponse().unSerialization(envelope("<resultCode/><errorDesc>SESSION_EXPIRD_USERINFO</errorDesc>"
				+ "<serviceType/><version/><responseXML/>"));
		assertEquals(-1, res.getResultCode());
		assertEquals("SESSION_EXPIRD_USERINFO", res.getErrorDesc());
		assertNull(res.getResponseXML());
		assertEquals("1.0", res.getVersion());
	}
}
