/*
 * Checks SMS codes for either registration or password reset through the interactor. It serves as
 * the listener for both checks and forwards the results to a view that may be cleared.
 */
package com.velrerel.sports.presenter

import com.blankj.utilcode.util.SPUtils
import com.velrerel.sports.interactor.GetVerifyCodeInteractor
import com.velrerel.sports.view.GetVerifyCodeView

class GetVerifyCodePresenter(var view: GetVerifyCodeView?, var interactor: GetVerifyCodeInteractor) :
        GetVerifyCodeInteractor.OnValidRegisterSmsListener
        , GetVerifyCodeInteractor.OnValidResetSmsListener {
    // Reset verification returns a sign, which is saved under reset:sign in the "reset" store
    // before success is shown.
    override fun onSuccess(sign: String) {
        SPUtils.getInstance("reset").put("reset:sign", sign)
        view?.showSuccess()
    }

    override fun onSuccess() {
        view?.showSuccess()
    }

    override fun onError(msg: String) {
        view?.showError(msg)
    }

    fun validSms(phone: String, code: String) {
        interactor.validRegisterSms(phone, code, this)
    }

    fun validResetSms(phone: String, code: String) {
        interactor.validResetRegisterSms(phone, code, this)
    }

    // Once the view is null, later callbacks skip it through the safe calls.
    fun onDestory() {
        this.view = null
    }
}
