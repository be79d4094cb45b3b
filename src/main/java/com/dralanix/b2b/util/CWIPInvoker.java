/*
 * Sends CWIP requests as SOAP-wrapped XML by HTTP POST and keeps two static values shared by every
 * call: the session cookie and a Base64 triple-DES key. getKey(url, request, aggKey) must run
 * before any secure call. It makes and stores the key and sends it RSA-encrypted with the
 * aggregator public key. The public invoke either sends the request as it is, or copies it,
 * encrypts it through AggSecurityHelper and decrypts a successful reply. Both paths end in the
 * private invoke, which does the HTTP exchange.
 */
package com.dralanix.b2b.util;

import android.os.RemoteException;

import com.tallevia.secure.SecUtil;
import com.tallevia.secure.des.DesUtil;
import com.dralanix.b2b.doc.impl.B2BReqCipher;
import com.dralanix.b2b.doc.impl.B2BResCipher;
import com.dralanix.b2b.util.bean.AggregatorKey;
import com.dralanix.b2b.util.bean.CWIPRequest;
import com.dralanix.b2b.util.bean.CWIPResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.List;

import javax.crypto.SecretKey;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CWIPInvoker {

	/**
	 * SOAP电文头
	 */
	static String SOAP_HEADER_TAG = "";

	// 请求后获得的JSESSIONID
	private static String jsessionId = null;

	// 保存密钥用的私有变量
	private static String key = null;

	/**
	 * 
	 * @param url
	 *            CWIP服务地址
	 * @param cwipRequest
	 *            请求
	 * @return CWIP返回的Response对象
	 * @throws Exception
	 */
	public static CWIPResponse invoke(String url, CWIPRequest cwipRequest,
			boolean useSecureConnection) throws Exception {
		CWIPResponse cwipResponse;
		if (useSecureConnection) {
			// 如果使用密文返回，先核对一下客户端有无密钥
			if (getKey() == null) {
				cwipResponse = new CWIPResponse();
				cwipResponse.setResultCode(-6);
				cwipResponse.setErrorDesc("[CWIPInvoker] 密钥失效");
				cwipResponse.setServiceType(cwipRequest.getServiceType());
				cwipResponse.setVersion(cwipRequest.getVersion());
				cwipResponse.setResponseXML("");
			} else {
				// 获取密钥
				String key = getKey();
				// 对请求进行一次Java拷贝
				CWIPRequest request = new CWIPRequest();
				request.setAirline(cwipRequest.getAirline());
				request.setAppUserId(cwipRequest.getAppUserId());
				request.setConnectionTimeout(cwipRequest.getConnectionTimeout());
				request.setRequestXML(cwipRequest.getRequestXML());
				request.setServiceType(cwipRequest.getServiceType());
				request.setSocketTimeout(cwipRequest.getSocketTimeout());
				request.setUserId(cwipRequest.getUserId());
				request.setUserType(cwipRequest.getUserType());
				request.setVersion(cwipRequest.getVersion());

				// 利用密钥加密
				request = AggSecurityHelper.getEncryptRequest(request,
						key);
				// 发起请求
				cwipResponse = invoke(url, request);
				// 服务端如果正确返回，此处应当获取解密后的xml进行解析
				if (cwipResponse.getResultCode() == CommonConstants._RESULT_CODE_SUCCESS) {
					cwipResponse = AggSecurityHelper.getDecryptResponse(cwipResponse,
							key);
				}
			}
		} else {
			cwipResponse = invoke(url, cwipRequest);
		}
		return cwipResponse;
	}

	/**
	 * 使用RSA算法及聚合商生成的密钥从服务端获取3DES密钥
	 * 
	 * @param url
	 *            CWIP服务地址
	 * @param cwipRequest
	 *            请求
	 * @param aggKey
	 *            聚合商私钥和公钥
	 * @return CWIP返回的Response对象
	 * @throws Exception
	 */
	public static CWIPResponse getKey(String url, CWIPRequest cwipRequest,
			AggregatorKey aggKey) throws Exception {
		try {
			// 1.首先拼装包含用户ID等信息的消息体
			String params = CWIPInvoker.getData(cwipRequest);

			// 2.然后生成3DES密钥，并附加在消息体末尾，将消息体加密后发送给服务端
			SecretKey secretKey = null;
			try {
				// 168 is the DESede key length in bits. If generation throws, the exception is
				// only printed.
				secretKey = DesUtil.generateDesKey(168, "DESede");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 将密钥BASE64编码（便于传输）
			String base64Key = SecUtil.base64Encode(secretKey.getEncoded());
			// The key is stored before the exchange, so it stays set even when the server later
			// refuses it or the call throws.
			setKey(base64Key);
			// 附加在请求报文体末尾
			params += base64Key;
			String data = SecurityHelper
					.getRSAEncryptData(params, aggKey.getPublicKey());
			// 将加密数据放入请求密文对象
			B2BReqCipher rq = new B2BReqCipher();
			rq.setB2BRequestCiphertext(data);
			cwipRequest.setRequestXML(rq.getXmlDocument());

			// 3.发起请求
			CWIPResponse response = invoke(url, cwipRequest);
			// 4.判断密钥是否获取成功，服务端返回的密文消息需用聚合商私钥解密，若解密结果为SUCCESS则表示获取密钥成功
			if (CommonConstants._RESULT_CODE_SUCCESS == response.getResultCode()) {
				B2BResCipher par = new B2BResCipher();
				par.setXmlString(response.getResponseXML());
				String message = par.getB2BResponseCiphertext();
				System.out.println("[CWIPInvoker] Encoded Res Msg: " + message);
				// 用聚合商私钥解密
				message = SecurityHelper.getRSADecryptData(message,
						aggKey.getPrivateKey());
				System.out.println("[CWIPInvoker] Decoded Res Msg: " + message);
				if (!"SUCCESS".equals(message)) {
					// 取key值出错
					response.setResultCode(-5);
					response.setErrorDesc("[CWIPInvoker] 获取密钥失败");
				}
			}
			return response;
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 发送请求
	 * 
	 * 
	 * @param url
	 *            CWIP服务地址
	 * @param cwipRequest
	 *            请求
	 * @return CWIP返回的Response对象
	 * @throws Exception
	 */
	private static CWIPResponse invoke(String url,
			CWIPRequest cwipRequest) throws Exception {
		CWIPResponse cwipResponse = new CWIPResponse();
		String userId = cwipRequest.getUserId();

		DefaultHttpClient httpClient = null;
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("User-Agent", "IBE WebServices/1.0");
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setHeader("Pragma", "no-cache");
			httppost.setHeader("Cache-Control", "no-cache");
			httppost.setHeader("SoapAction", "\"\"");
			httppost.setHeader("Connection", "Keep-Alive");

			StringEntity xmlentity;

			// The user ID is checked before any network work; null, empty or whitespace-only IDs
			// throw.
			if (userId == null || "".equals(userId.trim())) {
				throw new Exception("[CWIPInvoker] UserID不能为空");
			}

			// 获取已存的Cookie并放入消息头
			String jsessionid = getJsessionId();
			// A session cookie from an earlier call is replayed, so later requests carry the same
			// session.
			if (jsessionid != null)
				httppost.setHeader("Cookie", jsessionid);

			StringBuffer sb = new StringBuffer();
			// The envelope is the XML declaration, CommonConstants.SOAP_HEADER_TAG, the serialized
			// request, and then closing tags for Body and Envelope, so the header tag must open
			// both.
			String message = sb
					.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
					.append(CommonConstants.SOAP_HEADER_TAG)
					.append(cwipRequest.serialization())
					.append("</soapenv:Body></soapenv:Envelope>").toString();

			xmlentity = new StringEntity(message);
			httppost.setEntity(xmlentity);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					cwipRequest.getConnectionTimeout());
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters,
					cwipRequest.getSocketTimeout());

			httpClient = new DefaultHttpClient(httpParameters);

			HttpResponse httpResponse = httpClient.execute(httppost);

			StatusLine httpStatus = httpResponse.getStatusLine();
			// Any status other than 200 throws with the status line as its message; the finally
			// block still shuts the client down.
			if (httpStatus.getStatusCode() != 200) {
				throw new Exception(httpStatus.toString());
			}
			// 获取服务端返回的Cookie并存于本地
			CookieStore cookieStore = httpClient.getCookieStore();
			List<Cookie> cookieList = cookieStore.getCookies();
			// Every JSESSIONID cookie found overwrites the stored value, so the last one wins. If
			// none is present, the earlier value stays.
			for (int i = 0; i < cookieList.size(); i++) {
				Cookie cookie = cookieList.get(i);
				if ("JSESSIONID".equals(cookie.getName())) {
					setJsessionId("JSESSIONID=" + cookie.getValue());
					System.out.println("**[CWIPInvoker] JSESSIONID received");
				}
			}

			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				System.out.println("**[CWIPInvoker] Response content length: "
						+ entity.getContentLength());
			}

			// 解析，各行之间以换行符连接
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					entity.getContent(), "UTF-8"));
			// Lines are joined with "\n" and their terminators dropped. An empty body gives the
			// text "null", since append(null) writes that.
			String str = reader.readLine();
			StringBuffer responseTmp = new StringBuffer();
			responseTmp.append(str);
			if (str != null) {
				while ((str = reader.readLine()) != null) {
					responseTmp.append("\n" + str);
				}
			}
			String returnContent = responseTmp.toString();
			System.out.println("**[CWIPInvoker] Return Content:"
					+ returnContent);
			// 在返回的时候会自动释放链接
			if (entity != null) {
				entity.consumeContent();
			}
			// unSerialization builds the result from the body text and replaces the empty response
			// made at the start.
			cwipResponse = cwipResponse.unSerialization(returnContent);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// 在出错的情况下也会自动释放链接
			if (httpClient != null) {
				// A new client is made for each call, and shutting down its connection manager
				// here frees its connections after success and failure alike.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return cwipResponse;
	}

	/**
	 * 获得拼装好的数据
	 */
	private static String getData(CWIPRequest req) {
		// Seven fields, each followed by "&", including the last. A null field appears as "null".
		StringBuffer buff = new StringBuffer();
		buff.append(req.getSource());
		buff.append("&");
		buff.append(req.getAirline());
		buff.append("&");
		buff.append(req.getServiceType());
		buff.append("&");
		buff.append(req.getUserId());
		buff.append("&");
		buff.append(req.getAppUserId());
		buff.append("&");
		buff.append(req.getUserType());
		buff.append("&");
		buff.append(req.getVersion());
		buff.append("&");
		return buff.toString();
	}

	private static String getJsessionId() {
		return CWIPInvoker.jsessionId;
	}

	private static void setJsessionId(String jsessionId) {
		CWIPInvoker.jsessionId = jsessionId;
	}

	private static String getKey() {
		return key;
	}

	private static void setKey(String key) {
		CWIPInvoker.key = key;
	}
}
