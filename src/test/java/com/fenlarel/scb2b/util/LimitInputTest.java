/*
 * Checks LimitInput's static validators in plain JUnit, pairing each accepted input with a near
 * one that is rejected.
 */
package com.fenlarel.scb2b.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules behind the registration, passenger, contact and password screens' messages. */
public class LimitInputTest {

	@Test
	public void phonesNamesAndIds() {
		assertTrue(LimitInput.telLimit("13812345678"));
		assertFalse(LimitInput.telLimit("1381234567"));
		// Since 10 digits and a leading 2 are both rejected, the accepted form shown is 11 digits
		// starting with 1.
		assertFalse(LimitInput.telLimit("23812345678"));
		assertTrue(LimitInput.phoneLimit("028-85551234"));
		assertFalse(LimitInput.phoneLimit("85551234"));
		assertTrue(LimitInput.emailFormat("agent@example.com"));
		assertFalse(LimitInput.emailFormat("agent@example"));
		assertTrue(LimitInput.nameLimit("张三Li"));
		assertFalse(LimitInput.nameLimit("张三 1"));
		assertTrue(LimitInput.officeCodeLimit("CTU123"));
		assertFalse(LimitInput.officeCodeLimit("CTU-12"));
		// Agent IDs may be short, personal IDs need 6 to 20.
		assertTrue(LimitInput.userIDLimitReg("a1"));
		assertFalse(LimitInput.userIDLimit("a1"));
		assertTrue(LimitInput.userIDLimit("user01"));
		assertFalse(LimitInput.userIDLimit("user_01"));
		// At most 12 characters with Chinese, 28 in English.
		assertTrue(LimitInput.getLength("欧阳娜娜欧阳娜娜欧阳娜娜"));
		assertFalse(LimitInput.getLength("欧阳娜娜欧阳娜娜欧阳娜娜欧"));
		assertTrue(LimitInput.getLength("ZHANGSANFENG/ABCDEFGHIJKLMNO"));
		assertFalse(LimitInput.getLength("ZHANGSANFENG/ABCDEFGHIJKLMNOP"));
	}

	@Test
	public void passwordMixesLettersDigitsAndSymbolsWithoutTheUserId() {
		assertTrue(LimitInput.passWord("abc123!@", "agent1"));
		assertFalse(LimitInput.passWord("abc12345", "agent1"));
		assertFalse(LimitInput.passWord("a1!", "agent1"));
		// 8 letters, 9 digits and a symbol make 18 characters, which is rejected for length.
		assertFalse(LimitInput.passWord("abcdefgh123456789!", "agent1"));
		// Same mix and length as the first password, but it holds the user id with its first
		// letter capitalized.
		assertFalse(LimitInput.passWord("Agent1!x", "agent1"));
	}
}
