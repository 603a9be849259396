/*
 * Renders each string item as an HTML page inside a RecyclerViewFitWebView, after passing it
 * through HtmlFormat.getNewContent. Generic motion events that the web view reports through its
 * callback go to the RecyclerView this adapter is attached to, and that result is returned. A
 * nested WebViewClient loads clicked links in the same view and runs imgReset when a page
 * finishes.
 */
package com.velrerel.sports.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.R
import com.velrerel.sports.utils.HtmlFormat
import com.velrerel.sports.widght.RecyclerViewFitWebView

class StoreDetailAdapter(layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (helper == null || item == null) {
            return
        }
        val view = helper.getView<RecyclerViewFitWebView>(R.id.webView)
        view.setCallback(object : RecyclerViewFitWebView.GenericMotionCallback{
            override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
                return recyclerView.onGenericMotionEvent(event)
            }
        })

            val webSettings = view.settings
            // The content is loaded as UTF-8 HTML with no base URL, so relative links and images
            // in it have no site to resolve against.
            view.loadDataWithBaseURL(null, HtmlFormat.getNewContent(item), "text/html", "utf-8", null)
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (view != null) {
                view.loadUrl(request?.url.toString())
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            imgReset(view!!)
        }
    }

    // scales all images down to the page width
     fun imgReset(web:WebView ){
        // This uses a javascript: URL, so it only takes effect on a page that is already loaded;
        // setting height to auto keeps each image's aspect ratio after the width cap.
        web.loadUrl(
            "javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{var img = objs[i];   " +
                    " img.style.maxWidth = '100%';img.style.height='auto';" +
                    "}" +
                    "})()")
    }
}
