/*
 * Checks a phone number and SMS code locally, then asks the user service to verify them, either
 * for registration or for password reset. Failures at either stage reach the caller's onError as a
 * message string. A successful reset check also carries the sign from the response.
 */
package com.velrerel.sports.interactor

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.rest.ExceptionHandler
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class GetVerifyCodeInteractor {
    private var rxManager = RxManager()
    private var userService = RetrofitClient.instance.userService

    interface OnValidRegisterSmsListener {
        fun onSuccess()
        fun onError(msg: String)
    }

    interface OnValidResetSmsListener {
        fun onSuccess(sign: String)
        fun onError(msg: String)
    }

    fun validRegisterSms(phone: String, code: String, onValidRegisterSmsListener: OnValidRegisterSmsListener) {
        // Both values must be non-empty before the phone format is checked. An empty phone or code
        // returns with the invalid-code message and sends no request.
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code)) {
            if (!RegexUtils.isMobileSimple(phone)) {
                onValidRegisterSmsListener.onError("无效手机号")
                return
            }
        } else {
            onValidRegisterSmsListener.onError("无效验证码")
            return
        }

        val observable = userService.validRegisterSms(phone, code)
        rxManager.sendHttpRequest(observable, {
            onValidRegisterSmsListener.onSuccess()
        }, {
            // Request errors are turned into a display message by
            // ExceptionHandler.onRestException.
            onValidRegisterSmsListener.onError(ExceptionHandler.onRestException(it))
        })
    }

    fun validResetRegisterSms(phone: String, code: String, onValidRegisterSmsListener: OnValidResetSmsListener) {
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code)) {
            if (!RegexUtils.isMobileSimple(phone)) {
                onValidRegisterSmsListener.onError("无效手机号")
                return
            }
        } else {
            onValidRegisterSmsListener.onError("无效验证码")
            return
        }

        val observable = userService.validForgotPasswordSms(phone, code)
        rxManager.sendHttpRequest(observable, {
            // Unlike registration, the reset check passes the sign from the response data on to
            // the listener.
            onValidRegisterSmsListener.onSuccess(it.info.data.sign)
        }, {
            onValidRegisterSmsListener.onError(ExceptionHandler.onRestException(it))
        })
    }
}
