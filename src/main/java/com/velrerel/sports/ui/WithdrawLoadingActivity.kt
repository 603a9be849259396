/*
 * Supplies the withdraw-loading layout to the base activity and adds no behaviour of its own.
 */
package com.velrerel.sports.ui

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity

class WithdrawLoadingActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_withdraw_loading
}
