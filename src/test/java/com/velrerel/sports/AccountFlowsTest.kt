/*
 * Each test drives the screens as a user would, reads SMS codes straight from api, and checks both
 * the toasts and the server's account data, such as which password now works. Screens started by
 * the app are picked up with next, or with nextController when a test must pause and later resume
 * the screen. The register and change-phone tests route RxJava's computation scheduler to clock
 * before their code screen opens, so resend can move the countdown forward; AppTest.restore resets
 * that hook afterwards.
 */
package com.velrerel.sports

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentTabHost
import com.blankj.utilcode.util.ActivityUtils
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.ui.FoundPasswordUpdateActivity
import com.velrerel.sports.ui.FoundPasswordVerifyCodeActivity
import com.velrerel.sports.ui.GetVerifyCodeActivity
import com.velrerel.sports.ui.InputPasswordActivity
import com.velrerel.sports.ui.InputPhoneActivity
import com.velrerel.sports.ui.LoginActivity
import com.velrerel.sports.ui.MainActivity
import com.velrerel.sports.ui.RememberPasswordActivity
import com.velrerel.sports.ui.SettingActivity
import com.velrerel.sports.ui.UpdatePasswordActivity
import com.velrerel.sports.ui.UpdatePhoneActivity
import com.velrerel.sports.ui.UpdatePhoneInputActivity
import com.velrerel.sports.ui.UserProfileActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Jobs 2 (register), 3 (forgotten password), 4 (settings) and 6 (change phone), and their rules. */
class AccountFlowsTest : AppTest() {
    /** The 60 s resend countdowns run on the computation scheduler; this clock drives them. */
    private val clock = TestScheduler()

    @Test
    fun registerWithAResentCode() {
        // This has to run before the code screen starts its countdown; otherwise the countdown
        // would run on the real clock and resend could not finish it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val phone = "13702020002"
        open(LoginActivity::class.java).click(R.id.rightTitle)
        val input = next(InputPhoneActivity::class.java)
        input.text(R.id.phoneView, phone)
        input.click(R.id.getVerifyCode)
        val verify = next(GetVerifyCodeActivity::class.java)
        // A wrong code is entered first, so the failure toast is checked before the right code is
        // tried.
        verify.text(R.id.verifyCodeView, wrong(api.lastSmsCode(phone)))
        verify.click(R.id.register)
        toastShown("验证码失效")

        // After the resend the code is read again, not reused from before.
        resend(verify)
        verify.text(R.id.verifyCodeView, api.lastSmsCode(phone))
        verify.click(R.id.register)
        val password = next(InputPasswordActivity::class.java)
        password.text(R.id.nickNameView, "新跑者")
        // Five characters are refused with a format toast, while the eight-character pass1234
        // below is accepted.
        password.text(R.id.passwordView, "abc12")
        password.click(R.id.register)
        toastShown("密码格式不正确")
        password.text(R.id.passwordView, "pass1234")
        password.click(R.id.register)
        toastShown("注册成功")
        next(LoginActivity::class.java)
        // This checks the server, not the UI: the new account accepts the chosen password.
        assertTrue(api.checkPassword(phone, "pass1234"))
        signIn(phone, "pass1234")
    }

    @Test
    fun resetAForgottenPassword() {
        val phone = "13702020003"
        // The account is made through HTTP calls, so only the reset flow goes through the UI.
        newUser(phone, "old1234", "忘记者")
        open(LoginActivity::class.java).click(R.id.resetPassword)
        val remember = next(RememberPasswordActivity::class.java)
        remember.text(R.id.phoneView, phone)
        remember.click(R.id.getVerifyCode)
        val verify = next(FoundPasswordVerifyCodeActivity::class.java)
        verify.text(R.id.verifyCodeView, wrong(api.lastSmsCode(phone)))
        verify.click(R.id.loginView)
        toastShown("验证码失效")
        verify.text(R.id.verifyCodeView, api.lastSmsCode(phone))
        verify.click(R.id.loginView)
        val update = next(FoundPasswordUpdateActivity::class.java)
        // The account's nickname appears, so the screen has found the account by its phone.
        assertShown(update, R.id.nickNameView, "忘记者")
        update.text(R.id.passwordView, "new1234")
        update.click(R.id.confirmView)
        toastShown("重置密码成功!")
        next(LoginActivity::class.java)
        assertTrue(api.checkPassword(phone, "new1234"))
        signIn(phone, "new1234")
    }

    @Test
    fun changePasswordInSettingsThenLogOut() {
        val phone = "13702020004"
        newUser(phone, "old1234", "设置者")
        signIn(phone, "old1234")
        meTab().click(R.id.settingLayout)
        val setting = next(SettingActivity::class.java)
        setting.click(R.id.updatePasswordLayout)
        val update = next(UpdatePasswordActivity::class.java)
        update.text(R.id.oldPassword, "wrong99")
        update.text(R.id.newPassword, "new1234")
        update.text(R.id.confirmPassword, "new1234")
        update.click(R.id.confirm)
        assertShown(update, R.id.errorHintView, "原密码错误，请重新输入")
        update.text(R.id.oldPassword, "old1234")
        update.click(R.id.confirm)
        toastShown("修改成功!")
        // Success closes the change-password screen.
        assertTrue(update.isFinishing)
        assertTrue(api.checkPassword(phone, "new1234"))

        // setting is still the open settings screen; logging out clears the login and finishes
        // that screen.
        setting.click(R.id.exitLayout)
        assertFalse(UserManager.isLogin())
        assertTrue(setting.isFinishing)
        next(LoginActivity::class.java)
        signIn(phone, "new1234")
    }

    @Test
    fun changeThePhoneWithAResentCode() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val phone = "13702020006"
        val newPhone = "13702020106"
        newUser(phone, "pass1234", "换号者")
        signIn(phone, "pass1234")
        meTab().click(R.id.userHead)
        // The controller is kept so the profile can be stopped while the change-phone screens run,
        // then brought back as when the user returns.
        val profile = nextController(UserProfileActivity::class.java)
        assertShown(profile.get(), R.id.phoneView, phone)
        profile.get().click(R.id.phoneLayout)
        profile.pause().stop()
        val input = next(UpdatePhoneInputActivity::class.java)
        input.text(R.id.phoneView, newPhone)
        input.click(R.id.getVerifyCodeView)
        val update = next(UpdatePhoneActivity::class.java)
        update.text(R.id.verifyCodeView, wrong(api.lastSmsCode(newPhone)))
        update.click(R.id.register)
        toastShown("修改失败")

        resend(update)
        update.text(R.id.verifyCodeView, api.lastSmsCode(newPhone))
        update.click(R.id.register)
        toastShown("修改成功!")
        assertTrue(update.isFinishing)
        assertTrue(api.checkPassword(newPhone, "pass1234"))
        // The password now works only with the new number.
        assertFalse(api.checkPassword(phone, "pass1234"))
        // Coming back through restart and resume must show the new number, so the profile has to
        // pick up the change on return.
        profile.restart().resume()
        assertShown(profile.get(), R.id.phoneView, newPhone)
    }

    @Test
    fun passwordRules() {
        // change: mismatch, then completeness, then format; each in the hint, nothing sent
        val update = open(UpdatePasswordActivity::class.java)
        // Every row sets all three fields, so nothing carries over from the previous row. Each row
        // is a list of four strings taken apart by destructuring.
        for ((old, new, confirm, hint) in listOf(
            listOf("abc123", "new1234", "new12345", "两次密码输入不一致,请重新输入"),
            listOf("", "new1234", "new1234", "请输入完整的信息"),
            listOf("abc123", "abc_12", "abc_12", "密码格式不正确"))) {
            update.text(R.id.oldPassword, old)
            update.text(R.id.newPassword, new)
            update.text(R.id.confirmPassword, confirm)
            update.click(R.id.confirm)
            assertShown(update, R.id.errorHintView, hint)
        }
        // reset: an account the server doesn't know has no nickname and is refused before the format check
        val reset = open(FoundPasswordUpdateActivity::class.java,
            Intent(app, FoundPasswordUpdateActivity::class.java).putExtra("phone", "13702020097").putExtra("sign", "x"))
        reset.text(R.id.passwordView, "abc12")
        reset.click(R.id.confirmView)
        toastShown("该账号未注册!")
    }

    @Test
    fun phoneRules() {
        // registering a number that has an account is refused by the server
        val input = open(InputPhoneActivity::class.java)
        // SEED_PHONE, the number signIn uses by default, already has an account.
        input.text(R.id.phoneView, SEED_PHONE)
        input.click(R.id.getVerifyCode)
        toastShown("该手机号已注册")
        // The refusal keeps the phone screen open.
        assertFalse(input.isFinishing)

        // a forgotten password of a number without an account stops at its code
        val phone = "13702020099"
        val remember = open(RememberPasswordActivity::class.java)
        remember.text(R.id.phoneView, phone)
        remember.click(R.id.getVerifyCode)
        val verify = next(FoundPasswordVerifyCodeActivity::class.java)
        verify.text(R.id.verifyCodeView, api.lastSmsCode(phone))
        verify.click(R.id.loginView)
        toastShown("验证码失效")
        // next above consumed every started intent up to the code screen, so null here means the
        // failed code started no further screen.
        assertNull(shadowOf(app).nextStartedActivity)

        // changing to the account's own number is refused before any SMS
        signIn()
        // The same-number check on the next screen needs the signed-in profile, which arrives
        // after sign-in from another thread.
        waitFor("the profile") { UserManager.getUserProfile() != null }
        val change = open(UpdatePhoneInputActivity::class.java)
        change.text(R.id.phoneView, SEED_PHONE)
        change.click(R.id.getVerifyCodeView)
        toastShown("此号码已注册")
        assertFalse(change.isFinishing)
    }

    /** Waits out the countdown, resends, and sees the countdown start again. */
    private fun resend(screen: Activity) {
        // During a countdown the resend button is disabled. Advancing clock by 60 s runs every
        // tick, and waitFor idles the main looper so the re-enabled button shows. Clicking then
        // sends a new code and disables the button again.
        val button = screen.findViewById<TextView>(R.id.getVerifyCodeView)
        assertFalse(button.isEnabled)
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        waitFor("the resend button") { button.isEnabled }
        screen.click(R.id.getVerifyCodeView)
        waitFor("the countdown to restart") { !button.isEnabled }
    }

    /**
     * This is one more than the code, kept to four digits: 0427 gives 0428 and 9999 wraps to 0000,
     * so the result never equals a four-digit code.
     */
    private fun wrong(code: String) = "%04d".format((code.toInt() + 1) % 10000)

    private fun meTab(): MainActivity {
        val main = ActivityUtils.getTopActivity() as MainActivity
        // Tab 3 is the Me tab. Its fragment view appears only after the main looper runs, which is
        // why the code waits for settingLayout.
        main.findViewById<FragmentTabHost>(R.id.tab_host).currentTab = 3
        waitFor("the Me tab") { main.findViewById<View>(R.id.settingLayout) != null }
        return main
    }

    /**
     * This works like AppTest.next and skips started intents of other screens, but it returns the
     * controller so the caller can drive the activity's lifecycle later.
     */
    private fun <T : Activity> nextController(type: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        var intent: Intent? = null
        waitFor("${type.simpleName} to start") {
            intent = shadowOf(app).nextStartedActivity
            while (intent != null && intent!!.component?.className != type.name) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun toastShown(text: String) {
        waitFor("the toast '$text'") { toast() == text }
        // Clearing the toast makes a later check for the same text wait for a new toast instead of
        // matching this one.
        ShadowToast.reset()
    }
}
