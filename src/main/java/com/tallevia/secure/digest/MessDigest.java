/*
 * Hashes a whole byte array in one call with the named MessageDigest algorithm and returns the raw
 * digest.
 */
package com.tallevia.secure.digest;

import java.security.MessageDigest;

public class MessDigest {

	/**
	 * 摘要运算
	 * 
	 * @param data
	 * @param algorithm
	 *            如 "SHA1"、"MD5"
	 */
	public static byte[] digest(byte[] data, String algorithm) throws Exception {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		return md.digest(data);
	}
}
