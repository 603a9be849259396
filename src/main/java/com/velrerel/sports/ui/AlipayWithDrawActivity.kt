/*
 * Shows the user's avatar, nickname and balance and checks an entered withdrawal amount before
 * routing to the account entry screen. onCreate binds the views and asks UserManager to refresh
 * the profile. The refresh callback fills the views and caches the balance in userAmount, which
 * submit uses as the upper limit.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.UserProfileResp
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager
import com.squareup.picasso.Picasso

class AlipayWithDrawActivity : BaseActivity() {

    /**
     * Holds 0.0 until the profile loads, so before then any positive amount is rejected as over
     * the balance.
     */
    private var userAmount: Double = 0.0

    @BindView(R.id.headPic)
    lateinit var headPic: ImageView

    @BindView(R.id.nickName)
    lateinit var nickName: TextView

    @BindView(R.id.userAmountView)
    lateinit var userAmountView: TextView

    @BindView(R.id.withDrawValue)
    lateinit var withDrawValue: EditText

    @OnClick(R.id.submit)
    fun submit() {
        val withDrawValueStr = withDrawValue.text.toString().trim()
        // Rejects blank input and input that does not parse as a number, such as "12a".
        if (StringUtils.isEmpty(withDrawValueStr) || withDrawValueStr.toDoubleOrNull() == null) {
            ToastUtils.showShort("请输入提现金额")
            return
        }

        // Example: with a balance of 50.0, "50" passes and "50.01" shows the over-balance message.
        if (withDrawValueStr.toDouble() > userAmount) {
            ToastUtils.showShort("提现金额超出余额")
            return
        }
        // The trimmed text is passed on as entered, not the parsed number.
        RouterManager.toInputAlipayAccount(withDrawValueStr)
    }

    override fun getContentView(): Int {
        return R.layout.activity_alipay_withdraw
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this);
        getUserProfile()
    }

    private fun getUserProfile() {
        showLoading()
        UserManager.refreshUserProfile {
            dismissLoading()
            val userProfile = UserManager.getUserProfile()
            // With no profile available the views and userAmount keep their initial values.
            if (userProfile != null) {
                refreshView(userProfile)
            }
        }
    }

    private fun refreshView(user: UserProfileResp) {
        Picasso.get().load(user.headpic).into(headPic)
        nickName.text = user.nickname
        userAmountView.text = "当前余额:" + user.amount + "元"
        userAmount = user.amount.toDouble()
    }
}
