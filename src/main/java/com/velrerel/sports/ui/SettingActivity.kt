package com.velrerel.sports.ui

import android.os.Bundle
import android.view.View
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.UserManager

/**
 * Settings from the Me tab: change password and log out. UserManager.exit() clears the session,
 * closes every activity and opens the login screen itself.
 */
class SettingActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.updatePasswordLayout).setOnClickListener { RouterManager.toUpdatePassword() }
        findViewById<View>(R.id.exitLayout).setOnClickListener { UserManager.exit() }
    }
}
