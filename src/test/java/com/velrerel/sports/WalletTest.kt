/*
 * Robolectric tests of the coupon list and detail, the wallet and the Alipay withdrawal flow, each
 * starting from a fresh user whose finished sports set the balance and coupons. A coupon is
 * redeemed by an OkHttp GET on its redeem path, as a merchant's scan would do. Screens are reached
 * from the Me tab: signInAndOpenMe waits for the tab and the profile, openFrom runs the main
 * looper before clicking so that the click is taken, and next returns the started activity.
 * Results are checked on screen and read back from the server through api.
 */
package com.velrerel.sports

import android.app.Activity
import android.os.Looper
import android.view.View
import com.velrerel.sports.adapter.MyCouponAdapter
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.ui.AlipayWithDrawActivity
import com.velrerel.sports.ui.ExchangeRecordActivity
import com.velrerel.sports.ui.InputAliPayAccountActivity
import com.velrerel.sports.ui.MainActivity
import com.velrerel.sports.ui.MyCouponActivity
import com.velrerel.sports.ui.MyCouponDetailActivity
import com.velrerel.sports.ui.MyWalletActivity
import com.velrerel.sports.ui.WithDrawCompleteActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WalletTest : AppTest() {

    /** Android creates the manifest's providers at start (Picasso takes its context from its own); Robolectric only on first use. */
    @Test
    fun myCouponsByUseAndDetailWithItsQrCode() {
        // single() means the user holds exactly one coupon serial.
        val phone = userWhoFinished("103") // 天坛公园打卡: coupon 501
        val sn = api.couponSns(phone).single()
        val coupons = fromMe(phone, R.id.myCouponLayout, MyCouponActivity::class.java)
        waitFor("the unused coupon") { "健身体验券" in shownTexts(coupons) }
        coupons.list.getChildAt(0).performClick()
        val detail = next(MyCouponDetailActivity::class.java)
        assertEquals("健身体验券", detail.textOf(R.id.couponName))
        val link = qrText(detail.qrCode)
        // The QR code holds a redeem link ending in the coupon's serial, and the test fetches that
        // link itself below.
        assertTrue(link, link.endsWith("/redeem/$sn"))

        coupons.click(R.id.addressLayout)
        waitFor("the empty used tab") { "暂无数据" in shownTexts(coupons) }

        // Fetching the link redeems the coupon, and its used flag becomes "1".
        http.newCall(Request.Builder().url(link).build()).execute().close() // the merchant scans it
        assertEquals("1", api.couponIsUse(sn))
        coupons.click(R.id.allLayout)
        waitFor("the empty unused tab") { "暂无数据" in shownTexts(coupons) }
        coupons.click(R.id.addressLayout)
        waitFor("the used coupon") { "健身体验券" in shownTexts(coupons) }
        // The used tab's data holds exactly this coupon.
        assertEquals(sn, (coupons.list.adapter as MyCouponAdapter).data.single().couponSn)
    }

    /**
     * A 10.00 balance cannot be withdrawn until the reward coupon is redeemed; then 4 of it is
     * sent to a new Alipay account, and the wallet shows the withdrawal as pending.
     */
    @Test
    fun walletWithdrawsToAlipayOnceARewardCouponIsRedeemed() {
        val phone = userWhoFinished("121") // 断桥残雪打卡: 10.00 yuan and coupon 504
        val main = signInAndOpenMe(phone)
        var wallet = openFrom(main, R.id.myWalletLayout, MyWalletActivity::class.java)
        assertShown(wallet, R.id.amount, "10.0")
        // The tap is repeated inside the wait until the refusal toast shows, because early taps
        // can come before the wallet knows its status.
        waitFor("the coupon refusal") { wallet.withDraw.performClick();  toast() == "核销过奖励券的用户才可以提现!" }

        get("/redeem/" + api.couponSns(phone).single())
        val alipay = toAlipay(openFrom(main, R.id.myWalletLayout, MyWalletActivity::class.java))
        assertShown(alipay, R.id.userAmountView, "当前余额:10.0元")
        // 10.5 exceeds the 10.0 balance.
        alipay.text(R.id.withDrawValue, "10.5")
        alipay.click(R.id.submit)
        waitFor("the balance refusal") { toast() == "提现金额超出余额" }
        alipay.text(R.id.withDrawValue, "4")
        alipay.click(R.id.submit)
        val account = next(InputAliPayAccountActivity::class.java)
        account.text(R.id.realNameView, "王小跑")
        account.text(R.id.accountView, "wxp@example.com")
        account.click(R.id.submit)
        val done = next(WithDrawCompleteActivity::class.java)
        waitFor("the application time") { done.textOf(R.id.hintTitle).contains("申请时间") }
        // 10.00 minus 4 leaves 6.00 on the server.
        assertEquals("6.00", api.amount(phone))
        assertEquals("wxp@example.com", api.profile(phone, 0)["alipayAccount"].asString)

        wallet = openFrom(main, R.id.myWalletLayout, MyWalletActivity::class.java)
        // With a withdrawal pending, the loading view shows and withdrawal is switched off.
        waitFor("the pending withdrawal") { wallet.loading.visibility == View.VISIBLE }
        assertFalse(wallet.withDraw.isEnabled)
        wallet.click(R.id.query)
        val records = next(ExchangeRecordActivity::class.java)
        // The records list both the withdrawal's debit and the reward's credit.
        waitFor("the records") { shownTexts(records).containsAll(listOf("提现", "-4.00", "断桥残雪打卡", "+10.00")) }
    }

    @Test
    fun withdrawalNeedsABalanceAndCompleteInput() {
        // A user with no finished sports has a 0.0 balance, and once the profile arrives
        // withdrawal is switched off.
        val empty = fromMe(userWhoFinished(), R.id.myWalletLayout, MyWalletActivity::class.java)
        assertShown(empty, R.id.amount, "0.0")
        waitFor("withdrawal off with the refreshed profile") { !empty.withDraw.isEnabled }
        UserManager.exit()

        val phone = userWhoFinished("102", "103") // 5.00 yuan, and a coupon
        get("/redeem/" + api.couponSns(phone).single())
        val alipay = toAlipay(fromMe(phone, R.id.myWalletLayout, MyWalletActivity::class.java))
        assertShown(alipay, R.id.userAmountView, "当前余额:5.0元")
        alipay.click(R.id.submit)
        waitFor("the amount refusal") { toast() == "请输入提现金额" }
        // A lone point is refused like an empty amount.
        alipay.text(R.id.withDrawValue, ".") // all that the decimal keypad gives without digits
        alipay.click(R.id.submit)
        waitFor("the amount refusal of a lone point") { toast() == "请输入提现金额" }
        alipay.text(R.id.withDrawValue, "5")
        alipay.click(R.id.submit)
        val account = next(InputAliPayAccountActivity::class.java)
        account.text(R.id.accountView, "pay@example.com")
        account.click(R.id.submit)
        // Without a real name the account screen refuses, and the unchanged 5.00 shows that
        // nothing was withdrawn.
        waitFor("the name refusal") { toast() == "请输入完整的信息" }
        assertEquals("5.00", api.amount(phone))
    }

    /** Taps withdraw once the wallet knows the withdrawal status. */
    private fun toAlipay(wallet: MyWalletActivity): AlipayWithDrawActivity {
        // The tap repeats until the Alipay screen is recorded as started; started only peeks, so
        // next can still return that screen.
        waitFor("the withdrawal status") { wallet.withDraw.performClick(); started(AlipayWithDrawActivity::class.java) }
        return next(AlipayWithDrawActivity::class.java)
    }

    // ---- setup through the stand-in's HTTP API, as the app calls it ----

    private val http = OkHttpClient()

    /**
     * The response is closed right away, and only the request's effect on the server matters.
     */
    private fun get(path: String) = http.newCall(Request.Builder().url(server.baseUrl() + path).build()).execute().close()

    /** A fresh user (password [PASSWORD]) who has finished the given sports. */
    private fun userWhoFinished(vararg sportIds: String): String {
        // "137" plus eight random digits makes an 11-digit phone number, so each call gets its own
        // user.
        val phone = "137" + (10_000_000..99_999_999).random()
        newUser(phone, PASSWORD, "钱包", *sportIds)
        return phone
    }

    private fun signInAndOpenMe(phone: String): MainActivity {
        val main = signIn(phone, PASSWORD)
        tab(main, 3)
        // Both the Me tab's view and the profile must be there before any of its rows is tapped.
        waitFor("the Me tab and the profile") { main.findViewById<View>(R.id.myWalletLayout) != null && UserManager.getUserProfile() != null }
        return main
    }

    private fun <T : Activity> openFrom(main: MainActivity, id: Int, type: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife takes clicks again once the looper has run
        main.findViewById<View>(id).performClick()
        return next(type)
    }

    /**
     * A peek leaves the start queued for next.
     */
    private fun started(type: Class<*>) = shadowOf(app).peekNextStartedActivity()?.component?.className == type.name

    private fun <T : Activity> fromMe(phone: String, id: Int, type: Class<T>) = openFrom(signInAndOpenMe(phone), id, type)

    /** ToastUtils shows its text in a view of its own. */

    companion object {
        const val PASSWORD = "pay123"
    }
}
