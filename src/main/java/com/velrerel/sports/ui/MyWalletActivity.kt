/*
 * Shows the user's balance and decides what the withdraw button does from a withdrawal status
 * fetched from the server. initView refreshes the profile, and its callback writes the amount and
 * then calls queryWithdrawStaus. That method disables the button for a zero balance; otherwise it
 * requests the status and records the outcome in the status field. withDraw only reads that field:
 * STATUS_SUCCESS opens the payout route, and every other value returns, some after a toast.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.ExceptionHandler
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class MyWalletActivity : BaseActivity() {

    companion object {
        const val STATUS_SUCCESS = 1001
        const val STATUS_WITHDRAW_LOADING = 1002
        const val STATUS_ERROR_LOADING = 1003
        const val STATUS_ERROR_COUPON = 1004
        const val STATUS_ERROR_QUERY = 1005
    }

    @BindView(R.id.amount)
    lateinit var amount: TextView

    @BindView(R.id.withDraw)
    lateinit var withDraw: TextView

    @BindView(R.id.loading)
    lateinit var loading: TextView

    /**
     * This is the starting value, so a tap before the query succeeds shows the still-fetching
     * toast. It stays unchanged if the query fails with an unrecognised message.
     */
    private var status = STATUS_ERROR_QUERY

    override fun getContentView(): Int {
        return R.layout.activity_my_wallet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        initView()
    }

    private fun queryWithdrawStaus() {
        val userProfile = UserManager.getUserProfile()
        // A missing profile or amount counts as 0, which disables the button and skips the
        // request.
        if(userProfile?.amount?.toInt()?:0 == 0) {
            withDraw.isEnabled = false
            return
        }
        val withdrawStatus = RetrofitClient.getInstance().userService.getWithdrawStatus()
        val manager = RxManager()
        // Both request callbacks call dismissLoading, so the indicator closes on success and on
        // failure.
        showLoading()
        manager.sendHttpRequest(withdrawStatus, {
            dismissLoading()
            it.code
            // Only code "0" sets success; any other code leaves the status as it was.
            if(it.code == "0") {
                status = STATUS_SUCCESS
            } else {
                it.info.error
            }
        }, {
            // The reason withdrawal is refused is only reported in the error message
            val error = ExceptionHandler.onRestException(it)
            // The first match also disables the button and shows the loading label.
            if(error.contains("未结清")) {
                withDraw.isEnabled = false
                loading.visibility = View.VISIBLE
                status = STATUS_ERROR_LOADING
            } else if(error.contains("核销")) {
                status = STATUS_ERROR_COUPON
            }
            dismissLoading()
        })
    }

    private fun initView() {
        // The balance is filled in only when the refresh callback runs, and only if a profile is
        // then available; the withdrawal status is queried then, from the refreshed profile.
        UserManager.refreshUserProfile {
            val userProfile = UserManager.getUserProfile()
            if (userProfile != null) {
                // The balance text is left unchanged when no profile is available.
                amount.text = userProfile.amount.toString()
            }
            queryWithdrawStaus()
        }
    }

    @OnClick(R.id.withDraw)
    fun withDraw() {
        // A disabled button sends no click, so a zero balance never reaches this method.
        when(status) {
            STATUS_SUCCESS -> RouterManager.toZhifubao()
            STATUS_ERROR_LOADING -> return
            STATUS_ERROR_COUPON -> {
                ToastUtils.showShort("核销过奖励券的用户才可以提现!")
                return
            }
            STATUS_ERROR_QUERY -> {
                ToastUtils.showShort("正在获取提现状态，请稍后再试!")
                return
            }
            else -> return
        }
    }

    @OnClick(R.id.query)
    fun queryRecord() {
        // The record screen opens whatever the withdrawal status is.
        RouterManager.toMyAmountRecord()
    }

}
