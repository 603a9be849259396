/*
 * Gives activities a shared setup: onCreate locks portrait orientation, inflates the layout from
 * getContentView, builds a cancelable loading dialog and makes any view with id back finish the
 * activity. showLoading and dismissLoading drive that dialog and do nothing before onCreate has
 * run.
 */
package com.velrerel.sports.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fynnjason.app.lib.LoadingDialog
import com.velrerel.sports.R

abstract class BaseActivity : AppCompatActivity() {
    abstract fun getContentView(): Int
    private var dialog: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setContentView(getContentView())
        initView()
    }

    private fun initView() {

        dialog = LoadingDialog.Builder(this)
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
        findViewById<View>(R.id.back)?.run { setOnClickListener { finish() } }
    }

    fun showLoading() {
        if (dialog != null) dialog!!.show()
    }

    fun dismissLoading() {
        if (dialog != null) dialog!!.cancel()
    }

    fun hideSoft() {
        val view = currentFocus
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Needs a focused view; with no current focus this line throws.
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    fun setFont(textView: TextView) {
        val fontPath = "FZY3K_GBK.TTF"
        // The font file is read from the app's assets again on every call and must exist there.
        val typeface = Typeface.createFromAsset(assets, fontPath)
        textView.setTypeface(typeface)
    }
}
