/*
 * Converts between text and cipher bytes for the secure transfer. The RSA methods parse the key
 * text with getKeyPart, build a JCA key and run the data through doRSA in chunks, because one RSA
 * operation handles at most one block. The 3DES path takes key text checked by getDESKey.
 */
package com.dralanix.b2b.util;

import com.tallevia.secure.SecUtil;
import com.tallevia.secure.des.DesEde;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA and 3DES helpers for the secure transfer. RSA keys are given as .NET
 * &lt;RSAKeyValue&gt; text (Base64 Modulus, Exponent and, for the private key, D); the 3DES key
 * is the Base64 text of its key bytes, as CWIPInvoker.getKey exchanges it.
 */
public class SecurityHelper {

	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * RSA公钥加密，结果为BASE64编码
	 */
	public static String getRSAEncryptData(String data, String publicKey) throws Exception {
		BigInteger modulus = getKeyPart(publicKey, "Modulus");
		RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, getKeyPart(publicKey, "Exponent"));
		Key key = KeyFactory.getInstance("RSA").generatePublic(spec);
		// PKCS#1 v1.5 padding takes 11 bytes of each block.
		int blockSize = (modulus.bitLength() + 7) / 8 - 11;
		// Example: a 1024-bit modulus gives 128 − 11 = 117 bytes per chunk, so 300 UTF-8 bytes
		// split into 117, 117 and 66 and become three 128-byte blocks, 384 bytes before Base64.
		byte[] result = doRSA(Cipher.ENCRYPT_MODE, key, data.getBytes("UTF-8"), blockSize);
		return SecUtil.base64Encode(result);
	}

	/**
	 * RSA私钥解密，输入为BASE64编码的密文
	 */
	public static String getRSADecryptData(String data, String privateKey) throws Exception {
		BigInteger modulus = getKeyPart(privateKey, "Modulus");
		RSAPrivateKeySpec spec = new RSAPrivateKeySpec(modulus, getKeyPart(privateKey, "D"));
		Key key = KeyFactory.getInstance("RSA").generatePrivate(spec);
		// Each cipher block is the full modulus length, so the 384 bytes above split into three
		// 128-byte blocks, whose plaintexts are joined before UTF-8 decoding.
		int blockSize = (modulus.bitLength() + 7) / 8;
		byte[] result = doRSA(Cipher.DECRYPT_MODE, key, SecUtil.base64Decode(data), blockSize);
		return new String(result, "UTF-8");
	}

	/**
	 * 由保存的密钥文本得到DES密钥（DesEde 的构造参数）
	 */
	public static String getDESKey(String key) throws Exception {
		if (key == null || key.trim().length() == 0) {
			throw new Exception("[SecurityHelper] 密钥为空");
		}
		return key.trim();
	}

	/**
	 * 3DES加密
	 */
	public static byte[] getDESEncryptData(String data, String desKey) throws Exception {
		// DesEde gets the key text exactly as passed; no trimming or check happens in this method.
		DesEde des = new DesEde(desKey);
		return des.encrypt(data.getBytes("UTF-8"));
	}

	private static byte[] doRSA(int mode, Key key, byte[] data, int blockSize) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// doFinal resets the cipher, so one instance serves every chunk; empty input skips the
		// loop and gives no bytes.
		for (int offset = 0; offset < data.length; offset += blockSize) {
			int len = Math.min(blockSize, data.length - offset);
			out.write(cipher.doFinal(data, offset, len));
		}
		return out.toByteArray();
	}

	private static BigInteger getKeyPart(String keyXml, String tag) throws Exception {
		int start = keyXml.indexOf("<" + tag + ">");
		int end = keyXml.indexOf("</" + tag + ">");
		if (start < 0 || end < start) {
			throw new Exception("[SecurityHelper] 密钥缺少 " + tag);
		}
		// Skips "<", the tag and ">", so for "D" the value starts 3 characters after "<D>" begins;
		// matching the ">" keeps "<D>" from matching "<DP>". Signum 1 reads the bytes as an
		// unsigned number.
		String value = keyXml.substring(start + tag.length() + 2, end).trim();
		return new BigInteger(1, SecUtil.base64Decode(value));
	}
}
