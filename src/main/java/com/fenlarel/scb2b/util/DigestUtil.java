/*
 * Computes HMAC-MD5 signatures as lower-case hex strings, built directly on MessageDigest rather
 * than javax.crypto.Mac.
 */
package com.fenlarel.scb2b.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 易宝支付签名
 */
public class DigestUtil {

	private static final String ENCODING_CHARSET = "UTF-8";

	/**
	 * HMAC-MD5 (RFC 2104) of the request data, as lower-case hex. Written out by hand so that an
	 * empty key, which javax.crypto.Mac refuses, still signs.
	 */
	public static String hmacSign(String aValue, String aKey) {
		byte[] keyb;
		byte[] value;
		try {
			keyb = aKey.getBytes(ENCODING_CHARSET);
			value = aValue.getBytes(ENCODING_CHARSET);
		} catch (UnsupportedEncodingException e) {
			keyb = aKey.getBytes();
			value = aValue.getBytes();
		}
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		// A key longer than the 64-byte block is replaced by its digest.
		if (keyb.length > 64) {
			keyb = md.digest(keyb);
		}
		// Both pads start full of the ipad byte 0x36 and the opad byte 0x5c. Only the first
		// keyb.length bytes are XORed with the key, which equals zero-padding the key to 64 bytes;
		// a 3-byte key changes only pad positions 0 to 2.
		byte[] kIpad = new byte[64];
		byte[] kOpad = new byte[64];
		Arrays.fill(kIpad, (byte) 0x36);
		Arrays.fill(kOpad, (byte) 0x5c);
		for (int i = 0; i < keyb.length; i++) {
			kIpad[i] = (byte) (keyb[i] ^ 0x36);
			kOpad[i] = (byte) (keyb[i] ^ 0x5c);
		}
		md.update(kIpad);
		md.update(value);
		// digest() resets md, so the outer hash starts fresh and the result is MD5(kOpad followed
		// by MD5(kIpad followed by value)).
		byte[] inner = md.digest();
		md.update(kOpad);
		md.update(inner);
		return toHex(md.digest());
	}

	private static String toHex(byte[] input) {
		StringBuffer output = new StringBuffer(input.length * 2);
		for (byte b : input) {
			// Masking gives 0 to 255, so a byte of -1 prints as "ff". Values under 16 get a
			// leading zero, so 10 becomes "0a", and MD5's 16 bytes always give 32 characters.
			int current = b & 0xff;
			if (current < 16) {
				output.append("0");
			}
			output.append(Integer.toString(current, 16));
		}
		return output.toString();
	}
}
