/*
 * Checks registration input locally, then asks the interactor to register. The outcome is shown as
 * a toast and reported to the view.
 */
package com.velrerel.sports.presenter

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.interactor.InputPasswordInteractor
import com.velrerel.sports.utils.BaseStringUtils
import com.velrerel.sports.view.InputPasswordView

class InputPasswordPresenter(var view: InputPasswordView, var interactor: InputPasswordInteractor) {
    fun doRegister(account: String, nickName: String, password: String, invite: String) {
        // The invite code is not checked here, so it may be empty.
        if (BaseStringUtils.isHasEmpty(account, nickName, password)) {
            ToastUtils.showShort("请输入所有资料")
            return
        }
        // The password must be 6 to 16 ASCII letters or digits: abc123 passes, while abc12 and
        // abc_123 fail.
        if (!RegexUtils.isMatch("^[0-9a-zA-Z]{6,16}\$", password)) {
            ToastUtils.showShort("密码格式不正确")
            return
        }
        interactor.doRegister(account, nickName, password, invite, {
            ToastUtils.showShort("注册成功")
            view.endRegister()
        }, { msg: String ->
            ToastUtils.showShort(msg)
            // A failure calls registerFinish, while a success calls endRegister.
            view.registerFinish()
        })
    }
}
