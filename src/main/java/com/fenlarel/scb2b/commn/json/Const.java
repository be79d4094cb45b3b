/*
 * Groups build switches, values that the screens share at run time, and one DES helper. The static
 * mutable fields act as process-wide state: login sets isSelf and userID, the search screen sets
 * json, and they keep their values until code assigns them again.
 */
package com.fenlarel.scb2b.commn.json;

import android.util.Log;

import com.fenlarel.scb2b.commn.json.impl.ReqShoppingJson;
import com.tallevia.secure.SecUtil;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Switches and state shared by the screens and the JSON service.
 */
public class Const {
	/**
	 * true: agents go over the XML (CWIP) service, individual users (isSelf) over the JSON
	 * service where a call site checks isSelf; false: JSON only.
	 */
	public static final boolean isShowAgent = true;

	/** true sends req DES-encrypted (desEncrypt), false as plain JSON text */
	public static final boolean encrypt = false;

	/** true hides the QQ login row (S01Login) and the Yeepay row (S46PayChoose) */
	public static final boolean isUnShowTwo = false;

	/** 个人用户（登录公司代码以 SC700 开头），登录时设置 */
	public static boolean isSelf = false;

	/** 登录用户名（大写），登录时设置 */
	public static String userID = "";

	/** 当前的航班查询请求，S06TicketSearch 设置，S07/S08 使用 */
	public static ReqShoppingJson json;

	/** 国内（内支线）与国际（外支线）城市代码，S02Home 从数据库读入 */
	public static List<String> innerList = new ArrayList<String>();
	/**
	 * Both lists start empty and are shared objects, so code that fills them adds to the same
	 * lists every screen sees.
	 */
	public static List<String> outList = new ArrayList<String>();

	/** QQ 互联应用ID */
	public static final String APP_ID = "";

	/** 行程单邮寄方式（本航）：0 不邮寄，1 平信（postWay 1），2 快递（postWay 2） */
	public static final String[] SC_POST_SELECTOR = { "不邮寄行程单", "平信邮寄行程单", "快递邮寄行程单" };

	/** 行程单邮寄方式（外航）：0 不邮寄，1 快递（postWay 3，邮费20元） */
	public static final String[] OTHER_POST_SELECTOR = { "不邮寄行程单", "快递邮寄行程单（邮费20元）" };

	public static void LogUtil(String tag, String msg) {
		// Logs only at debug level.
		Log.d(tag, msg);
	}

	/**
	 * DES/ECB/PKCS5Padding with the first 8 bytes of the key (UTF-8); the result is Base64 on one
	 * line.
	 */
	public static String desEncrypt(String data, String key) throws Exception {
		// DESKeySpec throws InvalidKeyException when the key has fewer than 8 UTF-8 bytes.
		// Example: 20 input bytes pad to 24 and encode to 32 Base64 characters.
		DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return SecUtil.base64Encode(cipher.doFinal(data.getBytes("UTF-8")));
	}
}
