/*
 * One test walks through the login. A wrong password shows the error hint, and the right one opens
 * MainActivity with the user logged in, without any password or token reaching the log. Opening
 * LoginActivity again while logged in finishes it at once and starts MainActivity.
 */
package com.velrerel.sports

import android.view.View
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.ui.LoginActivity
import com.velrerel.sports.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class AccountTest : AppTest() {

    @Test
    fun loginGoesHomeAndALoggedInStartGoesStraightHome() {
        val login = open(LoginActivity::class.java)
        login.text(R.id.phoneView, SEED_PHONE)
        login.text(R.id.passwordView, "wrong1")
        login.click(R.id.login)
        // The login answer arrives off the main thread, so the test waits for the hint.
        waitFor("the error hint") { login.findViewById<View>(R.id.errorHintView).visibility == View.VISIBLE }

        login.text(R.id.passwordView, SEED_PASSWORD)
        login.click(R.id.login)
        next(MainActivity::class.java)
        assertTrue(UserManager.isLogin())
        // neither password nor the token the login answers goes to the system log
        assertTrue(ShadowLog.getLogs().none { "wrong1" in it.msg || SEED_PASSWORD in it.msg || UserManager.getToken() in it.msg })

        val again = open(LoginActivity::class.java)
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
