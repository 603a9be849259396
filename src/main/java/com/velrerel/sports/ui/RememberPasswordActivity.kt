/*
 * Starts password recovery by phone. The verify-code button trims the typed number and requests a
 * forgotten-password SMS; on success it opens the verify-code screen with that phone and closes
 * this one, and on failure it shows a toast built by ExceptionHandler. The other button goes to
 * login and finishes.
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

class RememberPasswordActivity : BaseActivity() {
    @BindView(R.id.phoneView)
    lateinit var phoneView: EditText

    @OnClick(R.id.toPasswordLogin)
    fun toPasswordLogin() {
        RouterManager.toLogin()
        finish()
    }

    @OnClick(R.id.getVerifyCode)
    fun toGetVerifyCode() {
        val phone = phoneView.getText().toString().trim()
        // Empty input and numbers failing RegexUtils.isMobileSimple both return without any
        // message or request.
        if (StringUtils.isEmpty(phone)) {
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            return
        }
        val dataObservable = RetrofitClient.getInstance().userService.forgotPasswordSms(phone)
        RxManager().sendHttpRequest(dataObservable, {
            // The phone is passed on so the next screen knows which number the code was sent to.
            RouterManager.toFoundGetVerifyCodeActivity(phone)
            finish()
        }, {
            ToastUtils.showShort(ExceptionHandler.onRestException(it))
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_found_password
    }
}
