/*
 * Static helpers over the standard Java crypto API: they generate a key of a given size, rebuild a
 * DESede key from Base64 text, and encrypt or decrypt a whole buffer in one call. Each call gets
 * its own Cipher, so calls share no state.
 */
package com.tallevia.secure.des;

import com.tallevia.secure.SecUtil;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesUtil {

	/**
	 * 生成密钥
	 * 
	 * @param keySize
	 *            密钥长度，如 DESede 的 168
	 * @param algorithm
	 *            算法名，如 "DESede"
	 */
	public static SecretKey generateDesKey(int keySize, String algorithm) throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance(algorithm);
		generator.init(keySize);
		return generator.generateKey();
	}

	/**
	 * 由BASE64编码的密钥文本还原3DES密钥
	 */
	public static SecretKey toDesEdeKey(String key) throws Exception {
		// The decoded bytes must be at least 24 long or DESedeKeySpec throws InvalidKeyException;
		// the key type comes from DesEde.algorithm.
		DESedeKeySpec spec = new DESedeKeySpec(SecUtil.base64Decode(key));
		return SecretKeyFactory.getInstance(DesEde.algorithm).generateSecret(spec);
	}

	/**
	 * 加密
	 */
	public static byte[] encrypt(byte[] data, SecretKey key, String transformation) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] data, SecretKey key, String transformation) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
