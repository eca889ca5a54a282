/*
 * Bridge object that AuthWebView exposes to page scripts; its @JavascriptInterface methods let a
 * page show the shared loading indicator or schedule its dismissal, and reset the session when not
 * logged in. reloadUrl and setUrl are native-only and reload the URL last recorded by
 * AuthWebViewClient on a load error.
 */
package com.calnotor.staff.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.request.LoadingManager;

/**
 * Exposed Javascript object: MyStore.method
 */
public final class JavaScriptObj {
	private Activity activity;
	private WebView webView;
	private String url;
	
	public JavaScriptObj(WebView webView) {
		this.webView = webView;
		this.activity = (Activity) this.webView.getContext();
	}
	
	@JavascriptInterface
	public final void onSubscribe() {}

	@JavascriptInterface
	public final void showLoading() {
		// Interface methods run on a WebView background thread, not the UI thread.
		LoadingManager.getInstance(activity).show();
	}
	
	@JavascriptInterface
	public final void hideLoading() {
		LoadingManager.getInstance(activity).scheduleDismiss();
	}
	
	@JavascriptInterface
	public final void login() {
		// 执行登录
		if (!ClientInfo.isLoggedIn()) {
			ClientInfo.resetSession();
		}
	}
	
	@JavascriptInterface
	public final String getLontitude() {
		// 获取经度
		return "";
	}
	
	@JavascriptInterface
	public final String getLatitude() {
		// 获取纬度
		return "";
	}
	
	@JavascriptInterface
	public final String getCityId() {
		// 获取城市ID
		return "";
	}
	
	public final void reloadUrl() {
		webView.loadUrl(url);
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}
}
