/*
 * WebView subclass that wires its own clients and script bridge in every constructor: JavaScript
 * is on, an AuthWebViewClient handles navigation, an AuthWebChromeClient handles dialogs and
 * titles, and a JavaScriptObj is exposed to pages as MyStore. Caching is off, so each page loads
 * from the network. Both clients read this view's package-private fields (telEnabled, authChecker,
 * jsListener, jsObj) directly.
 */
package com.calnotor.staff.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.util.H5UrlHandler;

public class AuthWebView extends WebView{
  String tag = AuthWebView.class.getSimpleName();
  boolean telEnabled = false;
  
  H5UrlHandler authChecker;
  TitleListener jsListener;
  JavaScriptObj jsObj;
  
  public AuthWebView(Context context) {
    this(context, null);
  }
  
  public AuthWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWebView();
  }
  
  public AuthWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initWebView();
  }
  
  private void initWebView() {
    // The cast requires the view to be created with an Activity context; any other Context throws
    // ClassCastException here.
    authChecker = new H5UrlHandler((Activity) getContext());
    WebSettings settings = this.getSettings();
    settings.setJavaScriptEnabled(true);
    this.setWebViewClient(new AuthWebViewClient(this));
    jsObj = new JavaScriptObj(this);
    this.addJavascriptInterface(jsObj, "MyStore");

    settings.setBuiltInZoomControls(false);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    
    // 不使用缓存,每次都从网络加载
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    // 以下设置为了能够显示javascript的alert/confirm等弹出窗,且能够捕捉到alert/confirm消息框的"OK"事件 
    this.setWebChromeClient(new AuthWebChromeClient(this));
  }
  
  @Override
  public void loadUrl(String url) {
    WebSettings _settings = this.getSettings();
    // The user agent string is rebuilt from ClientInfo before each loadUrl call rather than once
    // at setup.
    String userAgent = ClientInfo.buildUserAgent(getContext());
    _settings.setUserAgentString(userAgent);
    super.loadUrl(url);
  }
  
  public void setJsListener(TitleListener listener) {
    this.jsListener = listener;
  }
}
