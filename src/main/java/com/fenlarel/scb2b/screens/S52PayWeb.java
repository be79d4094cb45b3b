package com.fenlarel.scb2b.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.dralanix.sab2b.R;

/**
 * 网页支付
 */
public class S52PayWeb extends B2BActivity{
	
	private WebView wb;
	private String weburl;// 支付链接
	private Context context;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onB2BCreated(Bundle inState) {
		setContentView(R.layout.s52_payweb);
		context = this;
		
		showUpMark();
		showLeftText(getString(R.string.yipay));
		hideLeftIcon();
		
		wb = (WebView) findViewById(R.id.web);
		weburl = getIntent().getStringExtra("url");
		
		WebSettings webSettings = wb.getSettings();  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);// 启用缩放控件
    	wb.loadUrl("https://"+weburl);
    	wb.setWebViewClient(new webViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history and only finishes the activity when there is
		// nothing left to go back to. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
			wb.goBack();// 返回前一个页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !wb.canGoBack()) {
			finish();
			return true;
		}

		return false;
	}
	private class webViewClient extends WebViewClient {  
	    @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        // Loading the URL here and returning true keeps navigation inside this WebView.
	        view.loadUrl(url);  
	        return true;  
	    }  
	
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
