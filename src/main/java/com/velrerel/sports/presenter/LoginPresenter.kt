/*
 * Drives a login screen: doLogin shows progress and passes the credentials to the interactor with
 * this presenter as listener, then onSuccess or onError hides progress and navigates or shows the
 * error.
 */
package com.velrerel.sports.presenter

import com.velrerel.sports.interactor.LoginInteractor
import com.velrerel.sports.view.LoginView

class LoginPresenter(
    private var loginView: LoginView?,
    private val loginInteractor: LoginInteractor
) : LoginInteractor.OnLoginFinishListener {

    override fun onSuccess() {
        loginView?.run {
            hideProgress()
            navigateToHome()
        }
    }

    override fun onError() {
        loginView?.run {
            hideProgress()
            showError()
        }
    }

    fun doLogin(username: String, password: String) {
        loginView?.showProgress()
        loginInteractor.login(username, password, this)
    }

    /**
     * Clears the view, so callbacks that arrive after destruction are skipped by the null-safe
     * calls.
     */
    fun onDestroy() {
        loginView = null
    }
}
