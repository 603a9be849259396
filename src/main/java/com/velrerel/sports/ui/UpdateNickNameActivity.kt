/*
 * Edits the user's nickname. The field is prefilled from the cached profile. Confirm trims the
 * text and hands it to UserManager.updateNickName, which closes the screen on success and does
 * nothing on failure.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.UserManager

class UpdateNickNameActivity :BaseActivity(){

    @BindView(R.id.nickNameView)
    lateinit var nickNameView :EditText

    override fun getContentView(): Int {
        return R.layout.activity_update_nickname
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        val userProfileResp = UserManager.getUserProfile()
        nickNameView.setText(userProfileResp?.nickname)
    }

    @OnClick(R.id.confirm)
    fun confirm(){
        // Only outer whitespace is trimmed, so an empty name is still sent.
        val nickName = nickNameView.text.toString().trim()
        UserManager.updateNickName(nickName,{
            finish()
        },{

        })
    }

}
