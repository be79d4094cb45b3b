/*
 * Static checks for registration and login fields. Each one is a whole-string regex match that
 * returns false for null.
 */
package com.fenlarel.scb2b.util;

/**
 * 输入校验。Each rule matches the message its callers show when it fails; lengths that a caller
 * checks itself are not repeated here.
 */
public class LimitInput {

	/**
	 * 姓名：中文或者字母
	 */
	public static boolean nameLimit(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z]+");
	}

	/**
	 * 手机号码：1 开头的 11 位数字
	 */
	public static boolean telLimit(String tel) {
		// The second digit must be 3 to 9: "13812345678" passes, while "12812345678" and 10-digit
		// numbers fail.
		return tel != null && tel.matches("1[3-9]\\d{9}");
	}

	/**
	 * 固定电话：区号（0 开头 3-4 位）加 7-8 位号码，中间可有 "-"
	 */
	public static boolean phoneLimit(String phone) {
		// "010-12345678" and "07551234567" pass; the hyphen is optional and at most one is
		// allowed.
		return phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}");
	}

	/**
	 * 邮箱格式
	 */
	public static boolean emailFormat(String email) {
		return email != null
				&& email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/**
	 * OfficeCode：字母和数字
	 */
	public static boolean officeCodeLimit(String officeCode) {
		return officeCode != null && officeCode.matches("[A-Za-z0-9]+");
	}

	/**
	 * 代理人用户ID：字母、数字或两者组合，长度1-20位
	 */
	public static boolean userIDLimitReg(String userId) {
		return userId != null && userId.matches("[A-Za-z0-9]{1,20}");
	}

	/**
	 * 个人用户ID（及推荐人ID）：字母或数字，长度6-20位
	 */
	public static boolean userIDLimit(String userId) {
		return userId != null && userId.matches("[A-Za-z0-9]{6,20}");
	}

	/**
	 * 密码：字母、数字和符号的组合（8-16位），三者都要有，且不能包含用户ID
	 */
	public static boolean passWord(String password, String userId) {
		// \x21-\x7e is printable ASCII without the space, so spaces and non-ASCII characters fail
		// before the mix checks. For example, "Abc12345!" passes.
		if (password == null || !password.matches("[\\x21-\\x7e]{8,16}")) {
			return false;
		}
		if (!password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")
				|| !password.matches(".*[^A-Za-z0-9].*")) {
			return false;
		}
		// Case is ignored: user id "abc" rejects "xABC123!x".
		if (userId != null && userId.length() > 0
				&& password.toUpperCase().contains(userId.toUpperCase())) {
			return false;
		}
		return true;
	}

	/**
	 * 姓名长度：含汉字时不超过12个字符，英文不超过28个字符
	 */
	public static boolean getLength(String name) {
		if (name == null) {
			return false;
		}
		// A single Han character switches to the 12 limit. "张三Smith" has 7 characters and passes,
		// while 13 characters that include one Han character fail.
		if (name.matches(".*[\\u4e00-\\u9fa5].*")) {
			return name.length() <= 12;
		}
		return name.length() <= 28;
	}
}
