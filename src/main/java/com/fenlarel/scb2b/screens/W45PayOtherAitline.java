/*
 * Opens the payment link from the PAY_LINK extra in a WebView with JavaScript on, and shows a
 * progress dialog until a page finishes loading. The dialog is also closed when back is pressed on
 * it. MyWebViewClient disables the WebView while each page loads, re-enables it when the page
 * finishes, and loads every followed link in place. The back key walks the history and finishes
 * the activity when none is left.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

public class W45PayOtherAitline extends B2BActivity {
	
	/**
	 * The link under this key is passed to loadUrl unchanged, so it must be a full URL, scheme
	 * included.
	 */
	public static final String PAY_LINK = "link";  // 跳转支付链接的值
	
	private WebView webview;
	private Context context;
	private ProgressDialog progressDialog;
	
	@Override
	public void onB2BCreated(Bundle inState) {
		setContentView(R.layout.w45_payother);
		
		context = this;
		showUpMark();
		showLeftText(getString(R.string.global_pay));
		hideLeftIcon();
		
		// 获取支付链接
		String link = getIntent().getStringExtra(PAY_LINK);
		
		webview = (WebView) findViewById(R.id.w45_pay_webview);
		
		webview.getSettings().setJavaScriptEnabled(true);// 设置WebView支持执行JavaScript
		webview.loadUrl(link);// 在WebView内显示一个来自网络的网页
		webview.setWebViewClient(new MyWebViewClient());// 设置WebViewClient对象
		// The dialog gets onKeyListener, which is why back can close it while the page is still
		// loading.
		progressDialog = PopupBuilder.getProgressDialog(context, "加载中，请稍后", false, onKeyListener);
		progressDialog.show();
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Closes the dialog on back key-down but returns false, so the key event is not
			// consumed by this listener.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	} ;
	
	public void dismissDialog() {
		// Skips dismissal once the activity is finishing, or when the dialog is missing or already
		// hidden.
		if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 控制网页在WebView内部打开
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Disabled during each load and re-enabled in onPageFinished, so input is ignored
			// while a page is loading.
			webview.setEnabled(false);
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// The WebView is enabled again here after every page, whether or not the dialog is
			// still showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();// 关闭进度条
			}
			webview.setEnabled(true);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Followed links, including any after the first page, load in this WebView. They do
			// not show the progress dialog again, since it is only shown in onB2BCreated.
			webview.loadUrl(url);// 加载一个网页
			return true;	// 在当前WebView中处理该链接
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back handling as S52PayWeb: go back in the history if possible, otherwise finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();// 后退
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return false;
	}
	
}
