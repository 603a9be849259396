/*
 * Checks the phone number and password locally, then sends a login request. On success it stores
 * the returned user data before notifying the listener. Every failure, whether local or remote,
 * calls the same onError with no reason.
 */
package com.velrerel.sports.interactor

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.bean.req.LoginReq
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class LoginInteractor {

    interface OnLoginFinishListener {
        fun onSuccess()
        fun onError()
    }

    fun login(
        userName: String,
        password: String,
        onLoginFinishListener: OnLoginFinishListener
    ) {
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty((password))) {
            onLoginFinishListener.onError()
            return
        }
        if (!RegexUtils.isMobileSimple(userName)) {
            onLoginFinishListener.onError()
            return
        }

        // The password must be 6 to 16 ASCII letters or digits, so "abc12" (five characters) or
        // "abc_123" (has an underscore) is rejected before any request is sent.
        if(!RegexUtils.isMatch("^[0-9a-zA-Z]{6,16}$", password)){
            onLoginFinishListener.onError()
            return
        }
        val service = RetrofitClient.instance.userService

        val loginReq = LoginReq(userName, password)
        val call = service.login(loginReq)
        RxManager().sendHttpRequest(call, next = {
            //登录成功保存登录信息
            UserManager.loginSuccess((it.info.data))
            onLoginFinishListener.onSuccess()
        }, error = {
            onLoginFinishListener.onError()
        })

    }

}
