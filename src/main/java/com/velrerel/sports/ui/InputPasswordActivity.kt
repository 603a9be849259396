/*
 * Collects the nickname, password and optional invite code that complete a registration for a
 * phone number passed in by the launching screen. The register click hands all four values to
 * InputPasswordPresenter, and the three InputPasswordView callbacks show or dismiss the loading
 * indicator or, at the end, move to login. The eye icon's selected state and the password field's
 * masking are kept in step.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.interactor.InputPasswordInteractor
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.presenter.InputPasswordPresenter
import com.velrerel.sports.view.InputPasswordView

class InputPasswordActivity : BaseActivity(), InputPasswordView {
    private lateinit var presenter: InputPasswordPresenter
    @BindView(R.id.nickNameView)
    lateinit var nickNameView: EditText
    @BindView(R.id.passwordView)
    lateinit var passwordView: EditText
    @BindView(R.id.inviteCodeView)
    lateinit var inviteCodeView: EditText
    @BindView(R.id.eye)
    lateinit var eye: ImageView
    private lateinit var phone: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        presenter = InputPasswordPresenter(this, InputPasswordInteractor())
        // Read once here and reused by every register click, so the number cannot be edited on
        // this screen.
        phone = intent.getStringExtra("phone")
        // Starts masked to match the eye icon, which starts unselected.
        passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    @OnClick(R.id.register)
    fun register() {
        // All three inputs are trimmed and passed on without checks here, so empty strings reach
        // doRegister as they are.
        val nickName = nickNameView.text.toString().trim()
        val password = passwordView.text.toString().trim()
        val inviteCode = inviteCodeView.text.toString().trim()
        presenter.doRegister(phone, nickName, password, inviteCode)
    }

    override fun getContentView(): Int {
        return R.layout.activity_input_password
    }

    /**
     * Opens login and closes this screen so back does not return to the filled-in form.
     */
    override fun endRegister() {
        RouterManager.toLogin()
        finish()
    }

    override fun startRegister() {
        showLoading()
    }

    override fun registerFinish() {
        dismissLoading()
    }

    @OnClick(R.id.eye)
    fun doEye(){
        // The selected flag is the only record of visibility: selected shows the password as plain
        // text, unselected masks it again.
        eye.isSelected = !eye.isSelected
        if(eye.isSelected){
            passwordView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }else{
            passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}
