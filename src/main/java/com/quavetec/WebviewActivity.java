package com.quavetec;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the "link" extra in an in-app web view, under a toolbar titled with the "title" extra.
 */
public class WebviewActivity extends MainActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_webview);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getIntent().getStringExtra("link"));
    }
}
