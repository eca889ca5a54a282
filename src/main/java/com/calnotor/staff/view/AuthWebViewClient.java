/*
 * Controls navigation for an AuthWebView: network images are blocked from page start until page
 * finish, tel: links are dialed only when the view's telEnabled flag is set, other links go first
 * to the view's H5UrlHandler and load in place only if it declines, and load errors record the
 * failing URL in the JavaScriptObj before showing a bundled 404 page.
 */
package com.calnotor.staff.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnonia.commonlibs.util.Logger;

/**
 * Web view client
 */
final class AuthWebViewClient extends WebViewClient {
  final AuthWebView webView;

  AuthWebViewClient(AuthWebView webView) {
    this.webView = webView;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // 页面下载完毕,解除图片阻塞  
    view.getSettings().setBlockNetworkImage(false);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    // 页面开始下载,阻塞图片显示
    view.getSettings().setBlockNetworkImage(true);
    super.onPageStarted(view, url, favicon);
  }

  @SuppressLint("NewApi")
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return super.shouldInterceptRequest(view, url);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("tel:")) {
      if (webView.telEnabled) {
        try {
          // ACTION_CALL dials directly; any exception from starting it is swallowed.
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
          webView.getContext().startActivity(intent);
        } catch (Exception ex) {
          // do nothing
        }
      } else {
        // 禁止使用拨打电话
      }
    } else {
      Logger.error(url);
      if(!webView.authChecker.handleUrl(url)){
        if (webView.jsListener != null) {
          TitleListener listener = webView.jsListener;
        }
        view.loadUrl(url);
      }
    }
    // Always true, so WebView never follows a link by itself; any load happens through the
    // explicit loadUrl above.
    return true;
  }

  /* 加载错误信息 */
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Saving failingUrl lets JavaScriptObj.reloadUrl retry that page later, since the error page
    // replaces it.
    webView.jsObj.setUrl(failingUrl);
    try {
      view.stopLoading();
    } catch (Exception e) {}
    try {
      view.clearView();
    } catch (Exception e) {}
    if (view.canGoBack()) {
      view.goBack();
    }
    view.loadUrl("file:///android_asset/404.html");
  }

  @Override
  public final void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
  }
}
