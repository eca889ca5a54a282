/*
 * Turns page JavaScript dialogs into native UI for an AuthWebView: confirm() shows a
 * non-cancelable AlertDialog whose buttons settle the JsResult, alert() shows a short Toast and is
 * confirmed at once, and received titles go to the view's TitleListener when one is set.
 */
package com.calnotor.staff.view;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class AuthWebChromeClient extends WebChromeClient{
  final AuthWebView webView;
  
  AuthWebChromeClient(AuthWebView webView) {
    this.webView = webView;
  }
  
  @Override
  public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
    final AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
    b.setMessage(message);
    b.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, result));
    b.setNeutralButton(android.R.string.cancel, new CancelClickListener(this, result));
    // Without this, dismissing the dialog by back press would leave the JsResult unsettled.
    b.setCancelable(false);
    b.create();
    b.show();
    return true;
  }

  @Override
  public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
    result.confirm();
    return true;
  }
  
  /* 接收网页标题，更改自定义title */
  @Override
  public final void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (webView.jsListener != null) {
      webView.jsListener.onTitleChanged(title);
    }
  }
}
