/*
 * Supplies activity_webview as its layout to BaseActivity and adds nothing else.
 */
package com.velrerel.sports.ui

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity

class WebViewActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_webview
    }
}
