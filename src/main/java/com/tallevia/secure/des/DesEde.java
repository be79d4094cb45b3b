/*
 * Holds one DESede secret key and encrypts or decrypts byte arrays through DesUtil. Each call
 * builds the transformation from algorithm, mode and padding, "DESede/ECB/PKCS5Padding" by
 * default.
 */
package com.tallevia.secure.des;

import javax.crypto.SecretKey;

public class DesEde {

	public static final String algorithm = "DESede";

	/**
	 * mode and padding are static and not final, so changing them affects every instance on its
	 * next call.
	 */
	public static String mode = "ECB";

	public static String padding = "PKCS5Padding";

	private SecretKey secretKey = null;

	public DesEde(String key) throws Exception {
		secretKey = DesUtil.toDesEdeKey(key);
	}

	public DesEde(SecretKey key) {
		secretKey = key;
	}
	
	public SecretKey getSecretKey() {
		return this.secretKey;
	}
	
	/**
	 * With no key this returns an empty array rather than null.
	 */
	public byte[] getKeyEncoded() {
		if(this.secretKey!=null) {
			return this.secretKey.getEncoded();
		}
		return new byte[0];
	}

	/**
	 * 加密
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public byte[] encrypt(String str) throws Exception {
		// A null string gives an empty array without encrypting; other text is turned into bytes
		// with the platform default charset.
		if (str == null)
			return new byte[0];
		return encrypt(str.getBytes());
	}

	/**
	 * 加密
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public byte[] encrypt(byte[] data) throws Exception {
		String transformation = new StringBuffer(algorithm).append("/")
				.append(mode).append("/").append(padding).toString();
		return DesUtil.encrypt(data, secretKey, transformation);
	}

	/**
	 * 解密
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public byte[] decrypt(byte[] data) throws Exception {
		String transformation = new StringBuffer(algorithm).append("/")
				.append(mode).append("/").append(padding).toString();
		return DesUtil.decrypt(data, secretKey, transformation);
	}
}
