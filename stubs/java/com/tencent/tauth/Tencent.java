/*
 * Stand-in for the Tencent open SDK's com.tencent.tauth.Tencent (QQ sign-in), written from the
 * app's caller (S01Login): only the members it calls. There is no QQ here to sign in with: login
 * answers the listener on the main thread, as a sign-in's result comes back, with the reply a test
 * has put in signInAnswer; with none set the user is taken to have cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Imitates QQ sign-in with no QQ app or screen: login only posts the answer to the main looper, so
 * the listener is always called after login has returned.
 */
public class Tencent {
	/** Request code of the sign-in activity, as S01Login expects it. */
	public static final int REQUEST_LOGIN = 11101;
	/** Extra of the sign-in activity's result that holds the reply. */
	public static final String KEY_RESPONSE = "key_response";

	/**
	 * Test hook: the sign-in's reply, JSON text as QQ answers it, e.g.
	 * {"openid":"...","access_token":"...","expires_in":"7776000"}. Null: the user cancels.
	 */
	public static volatile String signInAnswer;

	private final String mAppId;
	private final Context mContext;
	private String mAccessToken;
	private String mExpiresIn;
	private String mOpenId;

	private Tencent(String appId, Context context) {
		mAppId = appId;
		mContext = context.getApplicationContext();
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	/** Starts a sign-in for the scope; its result reaches the listener later on the main thread. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		// Read at the call, so changing signInAnswer afterwards doesn't change this sign-in's
		// answer.
		final String reply = signInAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer(reply, listener);
			}
		});
		return 0;
	}

	/** Hands a sign-in activity's result to the listener; false if it is not a sign-in's result. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		if (requestCode != REQUEST_LOGIN) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
		} else {
			answer(data.getStringExtra(KEY_RESPONSE), listener);
		}
		return true;
	}

	private static void answer(String reply, IUiListener listener) {
		if (reply == null) {
			listener.onCancel();
			return;
		}
		JSONObject values;
		try {
			values = new JSONObject(reply);
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "服务器返回数据格式有误!", reply));
			return;
		}
		listener.onComplete(values);
	}
}
