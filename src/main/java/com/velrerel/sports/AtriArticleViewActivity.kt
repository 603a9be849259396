package com.velrerel.sports

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velrerel.sports.base.BaseActivity

/**
 * Shows the web page of the "url" extra (advert banners, RouterManager.toWebView).
 */
class AtriArticleViewActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_article
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = findViewById<WebView>(R.id.articleWebView)
        webView.settings.javaScriptEnabled = true
        // Links open in this WebView instead of the browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
