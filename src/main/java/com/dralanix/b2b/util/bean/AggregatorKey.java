/*
 * Holds an RSA public key and private key as text; both are null until set, and nothing here
 * parses or checks their format.
 */
package com.dralanix.b2b.util.bean;

/**
 * 聚合商密钥对（RSA 公钥与私钥的文本）
 */
public class AggregatorKey {
	private String publicKey;

	private String privateKey;

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
}
