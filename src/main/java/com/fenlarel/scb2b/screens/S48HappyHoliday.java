/*
 * Shows a fixed web page inside a WebView with JavaScript on, keeps every followed link in that
 * same view and covers page loads with a progress dialog. MyWebViewClient shows the dialog and
 * disables the view when a page starts, then decides on finish whether to dismiss it using count
 * and isFirst. The Back key walks the WebView history before it closes the screen.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

public class S48HappyHoliday extends B2BActivity {
	private Context context;
	private WebView webview;

	private ProgressDialog progressDialog;

	private boolean is = false;
	/**
	 * Number of page-finished events the first load waits for before the dialog is dismissed.
	 */
	private int count = 4;

	private boolean isFirst = true;

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// A Back press while the dialog shows only dismisses it; returning false leaves the
			// key to the dialog's normal handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s48_holiday);
		context = this;
		showUpMark();
		showLeftText(getString(R.string.global_happyholiday));
		hideLeftIcon();

		webview = (WebView) findViewById(R.id.s48_webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.loadUrl("http://m.holiday-portal.example");
		webview.setWebViewClient(new MyWebViewClient());

		progressDialog = PopupBuilder.getProgressDialog(context, "网页加载中，请稍后", false, onKeyListener);

	}

	public void dismissDialog() {
		if (!S48HappyHoliday.this.isFinishing() && progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			progressDialog.show();

			webview.setEnabled(false);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// While isFirst holds, each finish counts down from 4, so the dialog closes on the
			// fourth finish. After that, count is forced to 0 and every later load dismisses on
			// its first finish.
			if (isFirst) {
				count--;
			} else {
				count = 0;
			}

			if (count == 0) {
				is = true;
			}

			if (is) {
				progressDialog.dismiss();
				isFirst = false;
			}
			webview.setEnabled(true);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// With history, Back goes to the previous page; otherwise it closes the activity. Other
		// keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			handled = true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			finish();
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 在这里重写ActionBar回退
		boolean handled = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;
		}
		return handled;
	}
}
