package com.velrerel.sports.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

/**
 * Final reset step. It shows the nickname for the phone and posts the new password with the sign
 * from the verify step.
 */
class FoundPasswordUpdateActivity: BaseActivity(){
    private var sign: String = ""
    private var phone: String = ""
    override fun getContentView() = R.layout.activity_found_password_update
    @BindView(R.id.nickNameView)
    lateinit var nickNameView: TextView
    @BindView(R.id.passwordView)
    lateinit var passwordView: EditText

    @BindView(R.id.eye)
    lateinit var eye: ImageView
    @OnClick(R.id.eye)
    fun doEye()
    {
        // Selected means the password is shown as plain text; unselected means it is masked.
        eye.isSelected = !eye.isSelected
        if (eye.isSelected)
        {
            passwordView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }else{
            passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
        }

    }
    @OnClick(R.id.confirm)
    fun confirm()
    {
        val nickName = nickNameView.text.toString()
        // The nickname is only filled when getNickName succeeds, so an empty field stops the reset
        // as an unregistered account.
        if (StringUtils.isEmpty(nickName.trim()))
        {
            ToastUtils.showShort("该账号未注册!")
            return
        }
        val password = passwordView.text.toString().trim()
        // Requires 6 to 16 ASCII letters or digits after trimming. For example, "abc123" passes,
        // while "abc12" and "abc 123" fail.
        if (!RegexUtils.isMatch("^[0-9a-zA-Z]{6,16}\$", password))
        {
            ToastUtils.showShort("密码格式不正确")
            return
        }
        val userService = RetrofitClient.getInstance().getUserService()
        val observable = userService.resetPassword(sign,password)
        RxManager().sendHttpRequest(observable,{
         if (it.info.data)
         {
             ToastUtils.showShort("重置密码成功!")
             // Clears the whole back stack before login, so Back cannot return to the reset
             // screens.
             ActivityUtils.finishAllActivities()
             RouterManager.toLogin()
         }else
         {
             ToastUtils.showShort("重置密码失败:"+it.msg)
         }
        },{
            ToastUtils.showShort("重置密码失败")
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The reset request sends sign, not phone; phone is used only for the nickname lookup.
        sign = intent.getStringExtra("sign")
        phone = intent.getStringExtra("phone")
        getNickName()
        // Starts masked, matching the eye's initial unselected state.
        passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    private fun getNickName()
    {
        val userService = RetrofitClient.getInstance().getUserService()
        val observable = userService.getNicknameByAccount(phone)
        RxManager().sendHttpRequest(observable,{
            nickNameView.setText(it.info.data.nickname)
        },{
        })
    }
}
