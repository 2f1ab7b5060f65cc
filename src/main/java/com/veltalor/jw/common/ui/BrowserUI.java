/*
 * Shows a web page inside the app. start passes the address and title as the "url" and "title"
 * extras. initView, run through setContentView, shows the title in the header, enables JavaScript
 * and loads the address. The back key first goes back through the page history and leaves the
 * screen only when there is none.
 */
package com.veltalor.jw.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltalor.jw.R;
import com.veltalor.jw.widget.header.HeaderStyle;

import org.xutils.view.annotation.ViewInject;

/**
 * 网页界面：以标题栏显示标题，在页面内打开地址
 */
public class BrowserUI extends BaseActivity {

    @ViewInject(R.id.web_browser)
    private WebView mWebView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserUI.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call runs injection and initView, so mWebView is set before it is used.
        setContentView(R.layout.activity_browser);
    }

    @Override
    protected void initView() {
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
