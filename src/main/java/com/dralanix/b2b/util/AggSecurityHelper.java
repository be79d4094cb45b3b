/*
 * Encrypts an outgoing request and decrypts an incoming response with one shared key.
 * SecurityHelper first turns that key into a DES key. On the way out, the request XML is encrypted
 * and Base64-encoded, and a SHA1 digest of the raw cipher bytes becomes the signature. Both are
 * packed into a cipher XML document that replaces the request XML. Decryption reverses this: it
 * checks the digest before it decrypts with DesEde.
 */
package com.dralanix.b2b.util;

import android.util.Base64;

import com.tallevia.secure.SecUtil;
import com.tallevia.secure.des.DesEde;
import com.tallevia.secure.digest.MessDigest;
import com.dralanix.b2b.doc.impl.B2BReqCipher;
import com.dralanix.b2b.doc.impl.B2BResCipher;
import com.dralanix.b2b.util.bean.CWIPRequest;
import com.dralanix.b2b.util.bean.CWIPResponse;

class AggSecurityHelper {
	/**
	 * 获得加密后的请求报文
	 * 
	 * @param req：请求报文
	 * @param key：秘钥
	 * @return
	 * @throws Exception
	 */
	public static CWIPRequest getEncryptRequest(CWIPRequest req,
			String key) throws Exception {
		// DES加密处理过程
		// 1.根据客户端所得秘钥，生成DES密钥
		String desKey = SecurityHelper.getDESKey(key);
		// 2.客户端使用所得DES密钥直接加密请求数据
		String requestXML = req.getRequestXML();
		byte[] avInfo = SecurityHelper.getDESEncryptData(requestXML,
				desKey);
		String avInfoStr = Base64.encodeToString(avInfo, Base64.DEFAULT);
		// 3.客户端对密文进行摘要运算
		byte[] digest = MessDigest.digest(avInfo, "SHA1");
		String md5InfoBase64 = SecUtil.base64Encode(digest);
		B2BReqCipher rq = new B2BReqCipher();
		rq.setB2BRequestCiphertext(avInfoStr);
		rq.setB2BRequestSignature(md5InfoBase64);
		req.setRequestXML(rq.getXmlDocument());

		return req;
	}

	/**
	 * 获得解密后的响应报文
	 * 
	 * @param res:响应报文
	 * @param key：秘钥
	 * @return
	 * @throws Exception
	 */
	public static CWIPResponse getDecryptResponse(CWIPResponse res,
			 String key)
			throws Exception {
		// DES加密处理过程
		// 1.根据客户端所得秘钥，生成DES密钥
		String desKey = SecurityHelper.getDESKey(key);
		// 2.获取服务器端的返回结果，包含了秘文和摘要
		B2BResCipher rs = new B2BResCipher();
		rs.setXmlString(res.getResponseXML());
		final String resXmlStr = rs.getB2BResponseCiphertext();
		String resMd5Str = rs.getB2BResponseSignature();
		// 3.base64解码
		byte[] resXmlInfo = Base64.decode(resXmlStr, Base64.DEFAULT);
		// 4.验证摘要是否正确
		byte[] digest = MessDigest.digest(resXmlInfo, "SHA1");
		String digestInfo = SecUtil.base64Encode(digest);
		// The check ignores case. On a mismatch, or when the computed digest is null, it throws,
		// so the response XML is only replaced after the check passes.
		if (digestInfo != null && digestInfo.equalsIgnoreCase(resMd5Str)) {
			// 5.利用秘钥，解密秘文
			DesEde des = new DesEde(desKey);
			byte[] data2 = des.decrypt(resXmlInfo);
			res.setResponseXML(new String(data2));
		} else {
			throw new Exception("验签失败！");
		}

		return res;
	}
}
