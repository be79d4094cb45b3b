/*
 * Hashes a string with MD5 and returns a 32-character lowercase hex digest, or an empty string if
 * MD5 is unavailable.
 */
package com.fenlarel.scb2b.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/**
	 * 对字符串md5加密(小写+字母)
	 */
	public static String encoder(String passwrod) {
		String s="";
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 获得密文
			byte[] md = mdInst.digest(passwrod.getBytes());
			// 把密文转换成十六进制的字符串形式
			StringBuffer buffer = new StringBuffer();
			for (byte b : md) {
				int number = b & 0xff;// 转为无符号数
				String numStr = Integer.toHexString(number);
				// Pads one-digit values such as 0x0a to two characters.
				if (numStr.length() == 1) {
					buffer.append("0");
				}
				buffer.append(numStr);
			}
			s = buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return s;
	}
}
