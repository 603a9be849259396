/*
 * Sets up the retry view inside a LoadingLayout. Its retry button runs the caller's callback. Its
 * message text gets a tappable, coloured phrase that opens the device's wireless settings screen.
 */
package com.velrerel.sports.manager

import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.velrerel.sports.R
import com.velrerel.sports.widght.loading.LoadingLayout

object SpannerManager {
    /**
     * Default no-op action, so tapping retry does nothing when the caller passes no callback.
     */
    private val mOnRetry: () -> Unit = {}
    /**
     * 加载，重试界面
     */
    fun setNetworkErrorSpanner(loadingLayout: LoadingLayout, onRetry: () -> Unit = mOnRetry) {
        // Both spans below cover indices 5 to 9, end exclusive, which is the four characters 网络设置
        // of this message, so any change to the text needs those offsets moved too.
        val builder = SpannableStringBuilder()
        builder.append("请检查您的网络设置，再刷新网络试试")
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Launches the system wireless settings through ActivityUtils, so no Activity
                // reference is needed here.
                ActivityUtils.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
        }
        val networkSetting = loadingLayout.findViewById<TextView>(R.id.networkSetting)
        val retry = loadingLayout.findViewById<TextView>(R.id.retry_button)
        retry.setOnClickListener {
            onRetry()
        }
        builder.setSpan(clickableSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#10be5a")),
                5,
                9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, taps never reach the ClickableSpan, and the phrase is only
        // drawn in colour.
        networkSetting.movementMethod = LinkMovementMethod.getInstance()
        networkSetting.text = builder
    }
}
