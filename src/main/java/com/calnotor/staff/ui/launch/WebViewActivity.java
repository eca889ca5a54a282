/*
 * Shows a web page in an AuthWebView, taking the page address, title and back behaviour from the
 * intent extras. A title passed in the intent takes priority. Otherwise onTitleChanged fills the
 * title once from the page, since the title is then no longer empty. Back steps through web
 * history when that is allowed, and onDestroy tears the web view down.
 */
package com.calnotor.staff.ui.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.view.AuthWebView;
import com.calnotor.staff.view.TitleListener;

/**
 * web视图界面
 *
 */
public class WebViewActivity extends BaseActivity implements TitleListener {

    /**
     * 地址
     */
    private String url = null;

    /**
     * 标题
     */
    private String title = null;

    /**
     * 界面容器
     */
    private AuthWebView webView = null;

    /**
     * 是否可后退
     */
    private boolean canGoBack = true;

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // A single space is used as a placeholder until the title extra or the page title replaces
        // it.
        setTitle(" ");
        title = (String) getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Clears the right-hand icon; a right button text set by a subclass stays.
        setRightImage(0);

        webView = new AuthWebView(this);
        setContentView(webView);
        // Registers this activity as the view's TitleListener, which is how onTitleChanged can be
        // reached.
        webView.setJsListener(this);

        url = (String) getIntent().getStringExtra("url");
        // Back navigation through web history is on unless the intent passes can_back as false.
        canGoBack = getIntent().getBooleanExtra("can_back", true);
        webView.loadUrl(url);
    }

    @Override
    public final void onTitleChanged(String title2) {
        // 如果当前标题为空，则更新为webview title
        if (TextUtils.isEmpty(this.title)) {
            this.title = title2;
            setTitle(this.title);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.calnotor.staff.ui.baseui.BaseActivity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        webView.stopLoading();
        // When history navigation is disabled or there is no history, back leaves the activity as
        // usual.
        if (canGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 摧毁界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is stopped and emptied before destroy releases it.
        webView.stopLoading();
        webView.removeAllViews();
        webView.freeMemory();
        webView.destroy();
    }

    @Override
    protected void onRightClick(View paramView) {
        super.onRightClick(paramView);
    }
}
