package com.velrerel.sports.run

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity

/**
 * Started by RouterManager.toRunActivity(), which nothing calls. It only supplies its layout.
 */
class RunActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_run
}
