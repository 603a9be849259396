/*
 * Shows the cash-out screen, supplying only its layout to BaseActivity.
 */
package com.velrerel.sports.ui

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity

class CashOutActivity: BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_cash_out
    }
}
