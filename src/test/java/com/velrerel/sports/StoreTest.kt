/*
 * Robolectric tests that drive the merchant detail, the merchant map and its hand-off to other map
 * apps, the points store and the my-points screens through real taps, checking both what each
 * screen shows and what the server records afterwards. Each test sets up server state first (a new
 * user with finished sports, or a direct API call), signs in, moves through tabs and started
 * activities with next, and polls with waitFor wherever a screen fills itself asynchronously. The
 * private helpers turn a click into a click followed by a main-looper run, wait for RecyclerView
 * rows or dialog fragments to exist before handing them out, and fire a SwipeRefreshLayout's
 * listener directly. Side effects such as points spent and stock taken are read back through api.
 */
package com.velrerel.sports

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTabHost
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps2d.MapView
import com.velrerel.sports.fragment.OtherNavDialogFragment
import com.velrerel.sports.fragment.QRCodeDialogFragment
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.ui.BusinessDetailActivity
import com.velrerel.sports.ui.BusinssMapActivity
import com.velrerel.sports.ui.MyPointActivity
import com.velrerel.sports.ui.MyScoreRecordActivity
import com.velrerel.sports.ui.StoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class StoreTest : AppTest() {

    /**
     * The first visit checks the merchant's content and the call intent; the second, after
     * check-in 103 has given the trial-class coupon, checks that this offer is refused and the
     * other one is taken.
     */
    @Test
    fun merchantDetailShowsPhotosProductsAndDiscountCallsAndTakesAnOffer() {
        newUser("13900140014", PASSWORD, "店员", "103") // the check-in's reward is the coupon of the trial class
        val main = signIn("13900140014", PASSWORD)
        val merchants = tab(main, 1).findViewById<RecyclerView>(R.id.list)
        merchants.row(0).tap()
        var detail = next(BusinessDetailActivity::class.java)
        assertShown(detail, R.id.businessName, "王府井健身馆")
        assertEquals("        凭运动积分会员享8折", detail.textOf(R.id.couponDesc))
        // The xbanner's first child is its ViewPager, and an adapter count of 2 means two photo
        // pages.
        assertEquals(2, (detail.findViewById<ViewGroup>(R.id.xbanner).getChildAt(0) as ViewPager).adapter!!.count)
        val products = detail.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("月卡", "单次体验课"), (0..1).map { products.row(it).textOf(R.id.desc) })
        // Earlier starts are cleared first, so nextStartedActivity after the phone tap returns the
        // call intent itself.
        shadowOf(app).clearNextStartedActivities()
        detail.tap(R.id.phoneLayout)
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:01065120001", call.action to call.dataString)
        // The held coupons must be loaded before leaving, since the second visit marks rows as
        // held from them.
        waitFor("the held coupons") { UserManager.getUserCoupon() != null }
        detail.tap(R.id.back)

        // back again: the offer already held is refused, the other one taken
        merchants.row(0).tap()
        detail = next(BusinessDetailActivity::class.java)
        val items = detail.findViewById<RecyclerView>(R.id.list)
        // Row 1 is the trial class, whose coupon the user already holds.
        val held = items.row(1).findViewById<TextView>(R.id.getGift)
        assertEquals("已有优惠", held.text.toString())
        assertFalse(held.isEnabled)
        items.row(0).findViewById<View>(R.id.getGift).tap()
        assertTrue(detail.isFinishing)
        // The finished detail's result code is handed back to MainActivity by hand, with no data
        // Intent, and MainActivity must then select tab 0.
        shadowOf(main).receiveResult(detail.intent, shadowOf(detail).resultCode, null)
        assertEquals(0, main.findViewById<FragmentTabHost>(R.id.tab_host).currentTab)
    }

    @Test
    fun merchantMapMarksTheMerchantAndHandsTheNavigationToAMapApp() {
        val main = signIn()
        tab(main, 1).findViewById<RecyclerView>(R.id.list).row(0).tap()
        val detail = next(BusinessDetailActivity::class.java)
        assertShown(detail, R.id.businessName, "王府井健身馆")
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // The GPS listener count is taken before the map opens, so the end of the test can check
        // that closing the map returns to exactly this count.
        val listeners = lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size
        detail.tap(R.id.businessAddress)
        var intent: Intent? = null
        // The address tap starts the map activity asynchronously, so this polls until an Intent is
        // recorded; the Intent then builds the map screen, whose lifecycle the test drives by
        // hand.
        waitFor("the map") { intent = shadowOf(app).nextStartedActivity; intent != null }
        val screen = Robolectric.buildActivity(BusinssMapActivity::class.java, intent).setup()
        val map = screen.get()
        val aMap = map.findViewById<MapView>(R.id.map).map
        waitFor("the merchant's marker") { aMap.mapScreenMarkers.isNotEmpty() }
        val marked = aMap.mapScreenMarkers[0].position
        // Comparing pairs puts both coordinates in one failure message.
        assertEquals(39.9148 to 116.4112, marked.latitude to marked.longitude)
        assertEquals(39.9148, aMap.cameraPosition.target.latitude, 1e-4) // the map centres on it
        assertEquals(116.4112, aMap.cameraPosition.target.longitude, 1e-4)
        fix(39.9150, 116.4100) // the own position shows on the map
        waitFor("the own position") { aMap.myLocation?.latitude == 39.9150 }

        map.tap(R.id.nav)
        val nav = dialog<OtherNavDialogFragment>(map)
        nav.findViewById<View>(R.id.baiduMap).tap()
        // With no Baidu package installed, the tap only toasts, and the null next activity shows
        // that nothing was started.
        assertEquals("请先安装百度地图客户端", shownToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // Both package names are registered with the shadow PackageManager, so the dialog finds
        // the apps installed and the next taps start their URIs.
        for (pkg in listOf("com.baidu.BaiduMap", "com.tencent.map"))
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        nav.findViewById<View>(R.id.baiduMap).tap()
        val baidu = Uri.decode(shadowOf(app).nextStartedActivity.dataString) // the name goes percent-encoded
        // The regex captures the destination's latitude and longitude; groupValues[1] and [2] hold
        // the two numbers, the tolerant checks below allow for the coordinate shift.
        val latlng = Regex("latlng:([0-9.]+),([0-9.]+)").find(baidu)!!.groupValues
        assertTrue(baidu.startsWith("baidumap://map/direction?origin=我的位置&destination=name:北京市东城区王府井大街138号|"))
        // Baidu's coordinates lie a few hundred metres off AMap's
        assertEquals(39.9148, latlng[1].toDouble(), 0.01)
        assertEquals(116.4112, latlng[2].toDouble(), 0.01)
        nav.findViewById<View>(R.id.tengxunMap).tap()
        val tencent = Uri.decode(shadowOf(app).nextStartedActivity.dataString)
        // Tencent receives the AMap coordinates unchanged, so an exact substring is checked, with
        // the decoded URI as the failure message.
        assertTrue(tencent, tencent.contains("&to=北京市东城区王府井大街138号&tocoord=39.9148,116.4112&"))

        // Pausing, stopping and destroying the map screen must remove its GPS listener, which the
        // wait below checks.
        screen.pause().stop().destroy() // closed, the map locates no more
        waitFor("the location updates to stop") { lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size == listeners }
        // the map builds a geocoding call (MapService.geo) that it never sends, so it never ends
        calls.decrementAndGet()
    }

    /**
     * Four finished sports give 100 points: row 0 costs 50, row 1 costs 200, and row 2 has no
     * stock left.
     */
    @Test
    fun storeExchangeRefusesTooFewPointsAndNoStockAndSpendsPoints() {
        newUser("13900160016", PASSWORD, "店员", "101", "103", "121", "122") // 100 points
        val main = signIn("13900160016", PASSWORD)
        waitFor("the profile") { UserManager.getUserProfile()?.score == "100" }
        val products = tab(main, 2).findViewById<RecyclerView>(R.id.list)
        assertEquals("运动水杯" to "50积分", products.row(0).textOf(R.id.storeName) to products.row(0).textOf(R.id.storeScore))
        // Product 301's stock is read before the exchange, so the last check can expect exactly
        // one fewer.
        val stock = api.stock("301")

        products.row(1).tap() // 200 points
        var detail = next(StoreDetailActivity::class.java)
        assertShown(detail, R.id.exchange, "当前积分不足")
        assertFalse(detail.findViewById<View>(R.id.exchange).isEnabled)
        products.row(2).tap() // none left
        detail = next(StoreDetailActivity::class.java)
        assertShown(detail, R.id.exchange, "库存不足")
        assertFalse(detail.findViewById<View>(R.id.exchange).isEnabled)

        products.row(0).tap()
        detail = next(StoreDetailActivity::class.java)
        assertShown(detail, R.id.title, "运动水杯")
        val head = detail.findViewById<RecyclerView>(R.id.pictureList).row(0)
        assertEquals("50积分", head.textOf(R.id.score))
        detail.tap(R.id.exchange)
        // The detail finishes only after the server has answered, and only then are the toast and
        // the server values read.
        waitFor("the exchange") { detail.isFinishing }
        assertEquals("兑换成功!", shownToast())
        // 100 points minus the cup's 50 leaves 50.
        assertEquals(50, api.score("13900160016"))
        assertEquals(stock - 1, api.stock("301"))
    }

    /**
     * Converting product 301 with the user's token before sign-in makes the screen start from
     * known state: 50 points and one exchanged product not yet received.
     */
    @Test
    fun myPointsShowsScoreExchangedProductsWithTheirCodeAndRecords() {
        val token = newUser("13900190019", PASSWORD, "店员", "101", "103", "121", "122")
        call("/api/v1/score/convert", token, "id" to "301") // 50 points left
        val main = signIn("13900190019", PASSWORD)
        tab(main, 3).findViewById<View>(R.id.myScoreLayout).tap()
        val points = next(MyPointActivity::class.java)
        assertShown(points, R.id.score, "50")
        val list = points.findViewById<RecyclerView>(R.id.list)
        assertEquals("运动水杯", list.row(0).textOf(R.id.storeName))
        list.row(0).tap()
        val qr = dialog<QRCodeDialogFragment>(points)
        val code = qr.textOf(R.id.info)
        // qrText reads the content back out of the QR image, and it must equal the code printed
        // below it, which is also the code the redeem request below uses.
        assertEquals(code, qrText(qr.findViewById(R.id.qrCode)))

        points.tap(R.id.addressLayout)
        // addressLayout selects the second tab, and a hidden list means its empty state shows.
        waitFor("nothing received yet") { !list.isShown }
        // the merchant scans the code: the product moves to the second tab
        assertEquals(200, (URL(server.baseUrl() + "/redeem/" + code).openConnection() as HttpURLConnection).responseCode)
        // After the redemption the second tab must hold exactly the one product.
        points.tap(R.id.addressLayout)
        waitFor("the received product") { list.isShown && list.adapter!!.itemCount == 1 }
        points.tap(R.id.allLayout)
        waitFor("the empty first tab") { !list.isShown }

        points.tap(R.id.scoreRecord)
        val records = next(MyScoreRecordActivity::class.java).findViewById<RecyclerView>(R.id.list)
        // Row 0 is the exchange's debit and row 1 a sport reward from the setup.
        assertEquals("积分兑换:运动水杯" to "-50", records.row(0).textOf(R.id.name) to records.row(0).textOf(R.id.score))
        assertEquals("西湖2公里跑" to "+20", records.row(1).textOf(R.id.name) to records.row(1).textOf(R.id.score))

        points.tap(R.id.storeButton)
        // Handing the points screen's result back must make MainActivity select the store tab,
        // index 2; the switch is polled.
        shadowOf(main).receiveResult(points.intent, shadowOf(points).resultCode, null)
        waitFor("the store tab") { main.findViewById<FragmentTabHost>(R.id.tab_host).currentTab == 2 }
    }

    /**
     * The network is off before the Store tab first opens, so its first load fails and hides the
     * list; a pull once online must then bring all three products.
     */
    @Test
    fun storeListShowsContentAfterAFailedThenSuccessfulLoad() {
        val main = signIn()
        network(online = false)
        val store = tab(main, 2)
        val list = store.findViewById<RecyclerView>(R.id.list)
        waitFor("the error state") { !list.isShown }
        network(online = true)
        pull(store.findViewById<ViewGroup>(R.id.refreshLayout).getChildAt(0))
        waitFor("the products") { list.isShown && list.adapter!!.itemCount == 3 }
    }

    // ---- helpers ----

    /** A click, then the main looper runs: ButterKnife ignores clicks until then, also in the next test. */
    private fun View.tap() {
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).tap()

    private fun RecyclerView.row(i: Int): View {
        // A row's view holder exists only after the adapter has loaded and laid out that position,
        // so the wait keeps rows filled by asynchronous loads from coming back null.
        waitFor("row $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private inline fun <reified T : DialogFragment> dialog(activity: androidx.fragment.app.FragmentActivity): View {
        var view: View? = null
        // Polls the activity's fragments for the first T whose view exists; a fragment added but
        // not yet created has no view and keeps the wait going.
        waitFor("the dialog") { view = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view; view != null }
        return view!!
    }

    private fun shownToast(): String {
        // A null or empty toast text counts as no toast shown yet.
        waitFor("a toast") { !toast().isNullOrEmpty() }
        return toast()!!
    }

    /** The inner SwipeRefreshLayout's pull: its listener, as a finished gesture calls it. */
    private fun pull(swipe: View) {
        // Reflection reads SwipeRefreshLayout's private mListener, so the refresh runs without a
        // touch gesture. The cast below needs the child at index 0 of refreshLayout to be the
        // SwipeRefreshLayout.
        val field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        (field.get(swipe) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    companion object {
        const val PASSWORD = "pw1234"
    }
}
