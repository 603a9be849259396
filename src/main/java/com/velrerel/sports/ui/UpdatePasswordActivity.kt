/*
 * Changes the signed-in user's password. confirm() reads the three fields, checks them locally in
 * a fixed order, then sends a ModifyPasswordReq through RxManager. Every failure, local or remote,
 * sets text on the one shared errorHintView and makes it visible. Nothing hides the view again. On
 * success the response data goes to UserManager.loginSuccess before the screen closes.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.req.ModifyPasswordReq
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class UpdatePasswordActivity : BaseActivity() {
    @BindView(R.id.oldPassword)
    lateinit var oldPassword: EditText
    @BindView(R.id.newPassword)
    lateinit var newPassword: EditText
    @BindView(R.id.confirmPassword)
    lateinit var confirmPassword: EditText
    @BindView(R.id.errorHintView)
    lateinit var errorHintView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit @BindView fields from the activity's views. Reading any of them
        // before this call throws.
        ButterKnife.bind(this)
    }

    override fun getContentView() = R.layout.activity_update_password

    @OnClick(R.id.confirm)
    fun confirm() {
        // Values are trimmed, so 'abc123 ' typed in the new field still matches 'abc123' typed in
        // the confirm field.
        val oldPassword = oldPassword?.text.toString().trim()
        val newPassword = newPassword?.text.toString().trim()
        val confirmPassword = confirmPassword?.text.toString().trim()

        // The mismatch check runs first, so its hint wins even when the old password is also
        // empty.
        if (!StringUtils.equals(newPassword, confirmPassword)) {
            errorHintView.text = "两次密码输入不一致,请重新输入"
            errorHintView.visibility = View.VISIBLE
            return
        }

        // Empty new and confirm fields are equal, so they pass the check above. An empty new
        // password then fails the format check below.
        if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(confirmPassword)) {
            errorHintView.text = "请输入完整的信息"
            errorHintView.visibility = View.VISIBLE
            return
        }

        //密码验证
        if (!RegexUtils.isMatch("^[0-9a-zA-Z]{6,16}$", newPassword)) {
            // Reached when the new password is not 6 to 16 ASCII letters or digits. For example
            // 'abc12' has only 5 characters, and 'abc_1234' contains '_'.
            errorHintView.text = "密码格式不正确"
            errorHintView.visibility = View.VISIBLE
            return
        }

        val req = ModifyPasswordReq(newPassword, oldPassword)
        RxManager().sendHttpRequest(RetrofitClient.getInstance().userService.modifyPassword(req),
                {
                    // Code "0" means success. The response data, a LoginResp, is stored as
                    // the login before the screen closes.
                    if (it.code == "0") {
                        UserManager.loginSuccess(it.info.data)
                        ToastUtils.showShort("修改成功!")
                        finish()
                    } else {
                        errorHintView.text = "原密码错误，请重新输入"
                        errorHintView.visibility = View.VISIBLE
                    }
                },
                {
                    // A request that fails outright shows the same hint as a response whose code
                    // is not "0".
                    errorHintView.text = "原密码错误，请重新输入"
                    errorHintView.visibility = View.VISIBLE
                })
    }
}
