/*
 * Stand-in for the old Alipay SDK's com.alipay.android.app.sdk.AliPay (billing), written from the
 * app's caller (S46PayChoose): only the members it calls. No payment is made here: pay answers,
 * in the SDK's result format, that the user left the payment unpaid (resultStatus 6001).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private final Activity mActivity;
	private final Handler mHandler;
	private boolean mSandBox;

	public AliPay(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public void setSandBox(boolean sandBox) {
		mSandBox = sandBox;
	}

	/** Pays for the signed order info; returns the result as resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo) {
		// Ignores orderInfo and the sandbox flag; the SDK's answer depends on what the user does.
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
