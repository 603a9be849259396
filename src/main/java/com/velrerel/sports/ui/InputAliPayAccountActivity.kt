/*
 * Collects an Alipay account and real name, then requests a withdrawal of an amount passed in
 * through the launching intent. The two calls are chained: UserManager saves the account first,
 * and the withdrawal request is sent only from that call's success callback. Each failure point
 * shows its own toast and keeps the screen open. Only a confirmed withdrawal routes to the
 * completion screen and closes this one.
 */
package com.velrerel.sports.ui

import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

import android.os.Bundle

class InputAliPayAccountActivity : BaseActivity() {

    @BindView(R.id.realNameView)
    lateinit var realNameView : EditText

    @BindView(R.id.accountView)
    lateinit var accountView : EditText

    override fun getContentView(): Int {
        return R.layout.activity_input_alipay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
    }

    @OnClick(R.id.submit)
    fun submit(){
        // The amount is read when submit runs and passed on as a string without checks.
        val amount = intent.getStringExtra("amount")
        val account = accountView.text.toString().trim()
        val realName = realNameView.text.toString().trim()

        // Blank input, including input that is only spaces before trimming, stops the flow before
        // any network call.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(realName)){
            ToastUtils.showShort("请输入完整的信息")
            return
        }
        UserManager.updateAliPayAccount(account,realName,
                {
                    val rx = RxManager()
                    rx.sendHttpRequest(RetrofitClient.instance.userService.withdraw(amount),
                            {
                                // A successful response is not enough; info.data must be true,
                                // otherwise the server's msg is appended to the failure toast.
                                if (it.info.data){
                                    ToastUtils.showShort("提现成功")
                                    RouterManager.toWithDrawCompleteActivity()
                                    finish()
                                } else {
                                    ToastUtils.showShort("提现失败!${it.msg}")
                                }
                            },
                            {
                                // Covers a failed request itself, as opposed to a response that
                                // rejects the withdrawal.
                                ToastUtils.showShort("提现失败!")
                            })

                },
                {
                    ToastUtils.showShort("提现失败!保存信息失败")
                })
    }
}
