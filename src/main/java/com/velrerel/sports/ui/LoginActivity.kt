/*
 * Signs a user in with phone and password through LoginPresenter, and forwards to home at once if
 * UserManager already reports a login. The presenter exists from construction and is released in
 * onDestroy; in between, the LoginView callbacks drive the loading dialog, the inline error hint
 * and navigation. Registration and password reset are opened on top of this screen, while reaching
 * home closes it.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.interactor.LoginInteractor
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.presenter.LoginPresenter
import com.velrerel.sports.view.LoginView

class LoginActivity : BaseActivity(), LoginView {
    @BindView(R.id.phoneView)
    lateinit var phoneView:EditText

    @BindView(R.id.passwordView)
    lateinit var passwordView:EditText

    /**
     * Built with this activity before onCreate runs, so the presenter must not touch views at
     * construction.
     */
    private val presenter = LoginPresenter(this, LoginInteractor())

    @BindView(R.id.errorHintView)
    lateinit var errorHintView:TextView

    @BindView(R.id.eye)
    lateinit var eye: ImageView

    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
        // Checked after binding and masking, so the layout is still set up before a logged-in user
        // is sent straight to home.
        if(UserManager.isLogin()){
            RouterManager.toHome()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarded after the activity's own teardown so the presenter can release whatever it
        // holds for this view.
        presenter.onDestroy()
    }

    @OnClick(R.id.login)
    fun login(){
        val phone = phoneView.text.toString().trim()
        // Both values are trimmed, so a password with edge spaces is sent without them.
        val password = passwordView.text.toString().trim()
        presenter.doLogin(phone,password)
    }

    override fun showProgress() {
        // Hides any error from the previous attempt as a new one starts; hideProgress leaves the
        // hint alone, so an error shown afterwards stays visible.
        errorHintView.visibility = View.GONE
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    override fun showError() {
        errorHintView.visibility = View.VISIBLE
    }

    override fun navigateToHome() {
        // As in the check in onCreate, the login screen leaves the back stack.
        RouterManager.toHome()
        finish()
    }

    @OnClick(R.id.rightTitle)
    override fun navigateToRegister(){
        // Unlike navigateToHome, this does not finish, so back returns to login.
        RouterManager.toInputPhone()
    }

    @OnClick(R.id.resetPassword)
    override fun navigateToResetPassword(){
        RouterManager.toForgat()
    }

    @OnClick(R.id.eye)
    fun doEye(){
        // Selected shows the password in plain text, unselected masks it; the initial mask from
        // onCreate matches the unselected start state.
        eye.isSelected = !eye.isSelected
        if(eye.isSelected){
            passwordView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }else{
            passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}
