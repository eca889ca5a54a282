package com.calnotor.staff.ui.mine;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

public class HelpActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.help_activity);
        setTitle(R.string.title_help_activity);
        setRightText("");
        webView = (WebView) findViewById(R.id.wv_web_content);
        WebSettings webSettings = webView.getSettings();
        // 设置用户可以自由调整web的大小
        webSettings.setSupportZoom(true);
        // Default font size is set very small; the help page is read from the app's assets folder.
        webSettings.setDefaultFontSize(5);
        // 读取帮助网页文件
        webView.loadUrl("file:///android_asset/staff_app_help.html");
    }
}
