/*
 * Starts registration by asking the server to send an SMS code to the entered phone number, then
 * hands that number to the verify-code screen. The request goes out only after two local checks,
 * through a fresh RxManager whose success and error lambdas decide whether to navigate or show a
 * toast.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.rest.ExceptionHandler
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class InputPhoneActivity : BaseActivity() {
    @BindView(R.id.phoneView)
    lateinit var phoneView: EditText
    override fun getContentView(): Int {
        return R.layout.activity_input_phone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
    }

    @OnClick(R.id.getVerifyCode)
    fun toGetVerifyCode() {
        val phone = phoneView.text.toString().trim()
        // Empty input and numbers failing the simple mobile pattern both return without any
        // message or request.
        if (StringUtils.isEmpty(phone)) {
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            return
        }
        val rxManager = RxManager()
        val observable = RetrofitClient.getInstance().userService.registerSMS(phone)
        // On success this screen closes after routing, so back skips the phone entry; on failure
        // it stays open and shows the message built from the exception.
        rxManager.sendHttpRequest(observable, {
            RouterManager.toGetVerifyCodeActivity(phone)
            finish()
        }, {
            ToastUtils.showShort(ExceptionHandler.onRestException(it))
        })
    }

    @OnClick(R.id.rightTitle)
    fun toPasswordLogin() {
        // Leaves registration for the password login screen and removes this one from the back
        // stack.
        RouterManager.toLogin()
        finish()
    }
}
