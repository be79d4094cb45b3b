/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK, written from the app's caller (S01Login):
 * only initSDK, which the app calls before its third-party sign-in. Nothing is shared through it.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context ctx) {
		// Only keeps the context, unlike ShareSDK's initSDK, which also starts the SDK.
		context = ctx.getApplicationContext();
	}
}
