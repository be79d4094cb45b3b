/*
 * Holds int result codes shared across the app: plain results, success popups, confirmation
 * dialogs and errors, each built from a widget nibble, an 8-bit category and an 8-bit specific
 * code.
 */
package com.fenlarel.scb2b.util;

public final class Code {
	/*
	 * 编码结构：控件类型(WIDGET_*) | 类别(8位) | 具体代码(8位)
	 */
	public static final int RESULT_OK = 0x000000;
	/**
	 * RESULT_OK and RESULT_CANCEL carry no widget bits, so masking them with 0xf0000 gives 0 and
	 * they match none of the WIDGET_* values.
	 */
	public static final int RESULT_CANCEL = 0x000001;
	/**
	 * Example: 0xd0802 splits into WIDGET_POPUP 0xd0000, category 0x08 and specific code 0x02;
	 * both POP_08 codes share category 0x08.
	 */
	public static final int POP_04_REG_SUCCESS = 0xd0401;
	public static final int POP_05_ORDERGEN_SUCCESS = 0xd0501;
	public static final int POP_08_CANCELSTOCK_SUCCESS = 0xd0801;
	public static final int POP_08_ABANDONORDER_SUCCESS = 0xd0802;
	public static final int POP_09_TICKETOUT_SUCCESS = 0xd0901;
	public static final int POP_0A_REFUNDAPPLY_SUCCESS = 0xd0a01;
	public static final int POP_0B_TRIP_SENT = 0xd0b01;

	public static final int DIA_08_CANCELSTOCK = 0xe0801;
	public static final int DIA_08_ABANDONORDER = 0xe0802;
	public static final int DIA_09_TICKETOUT = 0xe0901;
	public static final int DIA_0A_REFUNDAPPLY = 0xe0a01;
	public static final int DIA_10_LOGOUT = 0xe1001;

	/** 错误代码的头位数字是f */
	public static final int ERR_UNKNOWN = 0xfffff;

	/**
	 * Within a category, specific code 0x00 is the unknown failure and the numbered reasons start
	 * at 0x01.
	 */
	public static final int ERR_03_LOGIN_UNKNOWN = 0xf0300;
	public static final int ERR_03_LOGIN_FAILED = 0xf0301;// 用户名或密码错误

	public static final int ERR_04_REG_UNKNOWN = 0xf0400;
	public static final int ERR_04_REG_WRONG_PASS_FORMAT = 0xf0401;
	public static final int ERR_04_REG_NO_DEPARTMENT = 0xf0402;
	public static final int ERR_04_REG_USER_EXISTED = 0xf0403;
	public static final int ERR_04_REG_WRONG_EMAIL_FORMAT = 0xf0404;
	public static final int ERR_04_REG_NO_CITY = 0xf0405;
	public static final int ERR_04_REG_PASS_INCONSISTENT = 0xf0406;
	public static final int ERR_04_REG_NO_NETWORK = 0xf0407;
	public static final int ERR_04_REG_UNFILLED_FIELD = 0xf0408;

	public static final int ERR_0F_INFO_INCOMPLETE = 0xf0f01;

	public static final int ERR_10_UPDATE_LATEST = 0xf1001;

	// 软件端控件定义代码
	public static final int WIDGET_DIALOG = 0xe0000;// Dialog交互对话框
	public static final int WIDGET_POPUP = 0xd0000;// Popup提示框
	public static final int WIDGET_ERROR = 0xf0000;// 错误代码固定写法

}
