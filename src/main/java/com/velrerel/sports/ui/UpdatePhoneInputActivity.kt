/*
 * Entry step of a phone-number change. The entered number must be non-empty, pass a simple mobile
 * check, and differ from the current account. If all three hold, the screen requests an SMS code
 * for that number with modifyAccountSms. Once the send succeeds, it routes to the modify-phone
 * screen with the number and closes itself.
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
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.ExceptionHandler
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class UpdatePhoneInputActivity : BaseActivity() {
    @BindView(R.id.phoneView)
    lateinit var phoneView: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
    }

    override fun getContentView() = R.layout.activity_update_phone_input

    /**
     * 获取验证码
     */
    @OnClick(R.id.getVerifyCodeView)
    fun toGetVerifyCode() {
        val phone = phoneView?.text.toString().trim()
        // Empty and malformed numbers both return silently, without a toast or hint.
        if (StringUtils.isEmpty(phone)) {
            return
        }

        //手机号码校验
        if (!RegexUtils.isMobileSimple(phone)) {
            return
        }

        // If there is no user profile, the comparison is false and the request still goes out.
        if (phone == UserManager.getUserProfile()?.account) {
            ToastUtils.showShort("此号码已注册")
            return
        }

        RxManager().sendHttpRequest(RetrofitClient.getInstance().userService.modifyAccountSms(phone),
                {
                    RouterManager.toModifyPhone(phone)
                    // Finishing removes this screen from the back stack, so going back skips it.
                    finish()
                },
                {
                    // ExceptionHandler turns the failure into the toast text.
                    ToastUtils.showShort(ExceptionHandler.onRestException(it))
                })
    }
}
