/*
 * Static helpers that turn bytes into hex or Base64 text and back with Bouncy Castle encoders.
 */
package com.tallevia.secure;

public class SecUtil {

	/**
	 * 十六进制编码
	 * 
	 * @param src
	 * @return
	 */
	public static String hexEncode(byte[] src) {
		// An empty encoding yields null rather than an empty string.
		byte[] data = org.bouncycastle.util.encoders.Hex.encode(src);
		if (data != null && data.length > 0) {
			return new String(data);
		}
		return null;
	}

	/**
	 * 十六进制解码
	 * 
	 * @param str
	 * @return
	 */
	public static byte[] hexDecode(String str) {
		// Null or empty text decodes to an empty array; the Base64 methods have no such guard.
		if (str == null || str.length() == 0)
			return new byte[0];
		return org.bouncycastle.util.encoders.Hex.decode(str.getBytes());
	}

	/**
	 * base64编码
	 * 
	 * @param src
	 * @return
	 */
	public static String base64Encode(byte[] src) {
		byte[] data = org.bouncycastle.util.encoders.Base64.encode(src);
		return new String(data);
	}

	/**
	 * base64解码
	 * 
	 * @param str
	 * @return
	 */
	public static byte[] base64Decode(String str) {
		return org.bouncycastle.util.encoders.Base64.decode(str.getBytes());
	}
}
