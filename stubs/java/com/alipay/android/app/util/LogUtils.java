/*
 * Stand-in for the old Alipay SDK's com.alipay.android.app.util.LogUtils, written from the app's
 * caller (S11OrderForm): only i(String), which writes to the log.
 */
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "AliPay";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
