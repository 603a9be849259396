/*
 * Robolectric tests of the Sports and Merchants tabs and of the city picker, driven through
 * clicks, picker dialogs, popup searches and pulled refreshes while location and network are
 * switched off and on. Waits on a tab's content go through until, which also requires that no API
 * call is under way and that the main looper is idle, so a list is read only after every answer
 * has landed; on failure it reports the root's visible texts. sportsTabLocated controls when the
 * device gets its fix. The view helpers walk RecyclerView children and whole view trees after
 * running the main looper, and requestsOfAPick counts the requests a single city pick makes, so
 * that two picks can be compared.
 */
package com.velrerel.sports

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.SPUtils
import com.velrerel.sports.ui.LoginActivity
import com.velrerel.sports.ui.MainActivity
import com.velrerel.sports.ui.PickCityActivity
import com.velrerel.sports.ui.PictureTextDetailActivity
import com.velrerel.sports.widght.SideBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 7 (Sports tab), 8 (pick a city) and 13 (Merchants tab). */
class TabsTest : AppTest() {

    /**
     * The located city's runs come first; then the third type row switches to check-ins, and a
     * pull must keep that type selected.
     */
    @Test
    fun sportsTab() {
        val run = sportsTabLocated()
        until(run, "the located city's runs") { run.textOf(R.id.address) == "北京市" && titles(run) == listOf("2公里晨跑") }
        assertEquals("1 分钟2 公里", rows(run)[0].textOf(R.id.content))

        val types = run.findViewById<RecyclerView>(R.id.typeList)
        // children reads only attached rows, and all three types are on screen here.
        assertEquals(listOf("跑步", "健步走", "打卡"), children(types).map { it.textOf(R.id.outdoors) })
        children(types)[2].performClick()
        until(run, "the check-ins") { titles(run) == listOf("天坛公园打卡") }
        assertEquals("天坛公园", rows(run)[0].textOf(R.id.content))

        pull(run)
        until(run, "the refresh to end") { !refreshing(run) }
        // After the pull the list still shows check-ins, so the refresh reloads the selected type
        // rather than going back to runs.
        assertEquals(listOf("天坛公园打卡"), titles(run))

        // advert 1 is a web page whose address lacks its scheme; advert 2 opens its detail
        val clicks = api.advertClicks("1")
        // The banner's ImageViews are taken in tree order: the first is advert 1's page and the
        // second advert 2's.
        val pages = descendants(run.findViewById(R.id.xbanner)).filterIsInstance<ImageView>()
        pages[0].performClick()
        val web = next(AtriArticleViewActivity::class.java)
        assertEquals("http://www.example.com/spring-run", shadowOf(web.findViewById<WebView>(R.id.articleWebView)).lastLoadedUrl)
        // The click count is read before the tap, so one more means the click reached the server.
        waitFor("the click to be counted") { api.advertClicks("1") == clicks + 1 }
        pages[1].performClick()
        val detail = next(PictureTextDetailActivity::class.java)
        assertShown(detail, R.id.title, "万步挑战")
    }

    @Test
    fun pickCity() {
        val run = sportsTabLocated()
        until(run, "the located city") { run.textOf(R.id.address) == "北京市" }
        run.findViewById<View>(R.id.address).performClick()
        var pick = next(PickCityActivity::class.java)
        val list = pick.findViewById<RecyclerView>(R.id.recy_city)
        // Row 0 of the city list is the located-city row; the rest alternate letter headers and
        // cities, so the check drops it.
        waitFor("the located row") { children(list)[0].textOf(R.id.tv_located_city) == "北京市" }
        assertEquals(listOf("B", "北京市", "H", "杭州市", "N", "宁波市", "S", "上海市"), children(list).drop(1).map { (it as TextView).text.toString() })

        // the side bar's letter
        val bar = pick.findViewById<SideBar>(R.id.contact_sidebar)
        // If the side bar spreads its height evenly over 26 letters, y = height × 18.5 / 26 is the
        // middle of slot 18 counted from zero, the nineteenth letter S, which the next line
        // expects in the letter overlay.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height * 18.5f / 26, 0))
        assertEquals("S", pick.textOf(R.id.contact_dialog))

        // search by a whole name, a pinyin prefix, and something no city starts with
        val search = pick.findViewById<EditText>(R.id.searchEdit)
        // Each pair is a search key and the cities the popup must list: a whole name, a whole
        // pinyin, "x" with no match and an empty popup, and the pinyin prefix "sh".
        for ((key, found) in listOf("北京市" to listOf("北京市"), "beijingshi" to listOf("北京市"), "x" to listOf(), "sh" to listOf("上海市"))) {
            search.setText(key)
            // The key is the failure message, so a failing search names itself.
            assertEquals(key, found, popup().map { (it as TextView).text.toString() })
        }
        popup()[0].performClick()
        // Choosing a popup row finishes the picker at once, and the Sports tab then reloads for
        // Shanghai.
        assertTrue(pick.isFinishing)
        until(run, "Shanghai's runs") { run.textOf(R.id.address) == "上海市" && titles(run) == listOf("外滩3公里跑") }

        // the located city is picked like any other
        run.findViewById<View>(R.id.address).performClick()
        pick = next(PickCityActivity::class.java)
        val again = pick.findViewById<RecyclerView>(R.id.recy_city)
        waitFor("the located row") { children(again)[0].textOf(R.id.tv_located_city) == "北京市" }
        // Tapping the located row picks Beijing just as a list row would, and the Beijing runs
        // come back.
        children(again)[0].performClick()
        until(run, "Beijing's runs") { run.textOf(R.id.address) == "北京市" && titles(run) == listOf("2公里晨跑") }

        // with location off the located row fails; a tap locates again
        location(on = false)
        run.findViewById<View>(R.id.address).performClick()
        val failed = next(PickCityActivity::class.java).findViewById<RecyclerView>(R.id.recy_city)
        // With location off, the located row shows the failure text; after location is back on,
        // tapping that row locates again and fills in Beijing.
        waitFor("the failed row") { children(failed)[0].textOf(R.id.tv_located_city) == "定位失败" }
        location(on = true)
        children(failed)[0].performClick()
        waitFor("the located row") { children(failed)[0].textOf(R.id.tv_located_city) == "北京市" }
    }

    @Test
    fun merchantsTab() {
        val main = signIn()
        val shops = tab(main, 1)
        // The merchants are read in list order, under the businessName id rather than the default
        // title.
        until(shops, "the located city's merchants") { shops.textOf(R.id.address) == "北京市" && titles(shops, R.id.businessName) == listOf("王府井健身馆", "东单运动超市") }
        until(shops, "the distances") { rows(shops).map { it.textOf(R.id.distance) } == listOf("0.07km", "0.72km") }
        assertEquals("北京市东城区王府井大街138号", rows(shops)[0].textOf(R.id.address))

        // type 健身, then 上海市 where no gym is: the empty view; then all types there
        shops.findViewById<View>(R.id.allLayout).performClick()
        // choose(1) sets the single picker to row 1, the gym type, shown afterwards in the type
        // label.
        choose(1)
        until(shops, "the gyms") { shops.textOf(R.id.all) == "健身" && titles(shops, R.id.businessName) == listOf("王府井健身馆") }
        shops.findViewById<View>(R.id.addressLayout).performClick()
        // choose(1, 0) sets the first picker to row 1 and the second to row 0, which the next
        // check expects to give Shanghai.
        choose(1, 0)
        until(shops, "no gym in Shanghai") { shops.textOf(R.id.address) == "上海市" && texts(shops).contains("暂无数据") }
        shops.findViewById<View>(R.id.allLayout).performClick()
        choose(0)
        until(shops, "Shanghai's merchants") { titles(shops, R.id.businessName) == listOf("外滩跑者咖啡") }

        // a refresh without network shows the network error; its retry reloads
        network(online = false)
        // Pulled while offline, the tab must show the network error, and the spinner that pull
        // turned on must be off again.
        pull(shops)
        until(shops, "the network error") { texts(shops).contains("网络连接失败") && !refreshing(shops) }
        network(online = true)
        // The error view's retry reloads once online and brings back the same Shanghai list, so
        // city and type survive the error.
        shops.findViewById<View>(R.id.retry_button).performClick()
        until(shops, "the list again") { titles(shops, R.id.businessName) == listOf("外滩跑者咖啡") }

        // adverts: 3 opens its detail, 4 a web page
        val clicks = api.advertClicks("4")
        // Here the first banner page is advert 3, which opens its detail, and the second is advert
        // 4, a web page.
        val pages = descendants(shops.findViewById(R.id.xbanner)).filterIsInstance<ImageView>()
        pages[0].performClick()
        assertShown(next(PictureTextDetailActivity::class.java), R.id.title, "商家优惠周")
        pages[1].performClick()
        val web = next(AtriArticleViewActivity::class.java)
        assertEquals("http://www.example.com/fitness", shadowOf(web.findViewById<WebView>(R.id.articleWebView)).lastLoadedUrl)
        waitFor("the click to be counted") { api.advertClicks("4") == clicks + 1 }
    }

    @Test
    fun merchantsWithoutAFix() {
        // location off and no fix yet: a picked city's merchants, at an unknown distance
        location(on = false)
        // Clearing the last known location of every provider leaves no fix at all, so the tab
        // shows the failure text and distances show as unknown.
        PROVIDERS.forEach { shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(it, null) }
        val shops = tab(signIn(), 1)
        until(shops, "no location") { shops.textOf(R.id.address) == "定位失败" }
        shops.findViewById<View>(R.id.addressLayout).performClick()
        choose(1, 0)
        until(shops, "Shanghai's merchants") { titles(shops, R.id.businessName) == listOf("外滩跑者咖啡") && rows(shops)[0].textOf(R.id.distance) == "未知" }
    }

    @Test
    fun sportsListEmptyOrFailed() {
        // These coordinates locate Ningbo, whose only sport is a step goal, so the running list is
        // empty and not failed.
        val run = sportsTabLocated(29.8684, 121.5440) // Ningbo: step goals only
        until(run, "no runs in Ningbo") { run.textOf(R.id.address) == "宁波市" && texts(run).contains("暂无运动") }
        assertFalse(texts(run).contains("网络连接失败"))

        network(online = false)
        pull(run)
        until(run, "the network error") { texts(run).contains("网络连接失败") }
        // Read at once rather than polled: by the time the error shows, the spinner must already
        // be off.
        assertFalse(refreshing(run))
        network(online = true)
        run.findViewById<View>(R.id.retry_button).performClick()
        until(run, "the empty list again") { texts(run).contains("暂无运动") && !texts(run).contains("网络连接失败") }
        // The second type row holds Ningbo's step goal.
        children(run.findViewById(R.id.typeList))[1].performClick()
        until(run, "Ningbo's step goal") { titles(run) == listOf("三千步健走") }
    }

    @Test
    fun regionListsNotDuplicatedOnASecondStart() {
        signIn()
        // Waits until the region list is stored in the "cityManager" preferences under "cityList",
        // so the second start finds regions already stored.
        waitFor("the regions") { SPUtils.getInstance("cityManager").contains("cityList") }
        // With a user signed in, LoginActivity finishes at once and starts MainActivity, as the
        // next two lines check.
        val again = open(LoginActivity::class.java) // signed in: straight home
        assertTrue(again.isFinishing)
        val run = tab(next(MainActivity::class.java), 0)
        run.findViewById<View>(R.id.address).performClick()
        val list = next(PickCityActivity::class.java).findViewById<RecyclerView>(R.id.recy_city)
        // The same eight entries as in pickCity: a second start must not add the regions again.
        assertEquals(listOf("B", "北京市", "H", "杭州市", "N", "宁波市", "S", "上海市"), children(list).drop(1).map { (it as TextView).text.toString() })
    }

    @Test
    fun aCityPickedAfterTheTabCameBackIsFetchedOnce() {
        val first = sportsTabLocated()
        until(first, "the located city's runs") { titles(first) == listOf("2公里晨跑") }
        val once = requestsOfAPick(first)
        val main = first.context as MainActivity
        tab(main, 1)
        // Switching to tab 1 and back makes a new Sports tab view while the old one stays alive.
        val run = tab(main, 0) // the Sports tab's view is made anew
        until(run, "the located city again") { run.textOf(R.id.address) == "北京市" }
        // Equal counts show that the old view adds no requests to a pick made from the new one.
        assertEquals(once, requestsOfAPick(run))
    }

    // ---- helpers ----

    /** Waits until no API call is under way, the main looper is idle, and the condition holds. */
    private fun until(root: View, what: String, condition: () -> Boolean) =
        try { waitFor(what) { calls.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle && condition() } }
        catch (e: AssertionError) { throw AssertionError("$what; shown: ${texts(root)}") }

    /**
     * Signs in while the device has no fix yet, and gives it one once the Sports tab has loaded
     * (with the fix already there, the tab's list asked for before it and for it may answer in
     * either order).
     */
    private fun sportsTabLocated(lat: Double = BEIJING_LAT, lng: Double = BEIJING_LNG): View {
        val lm = app.getSystemService(LocationManager::class.java)
        // Every provider loses its last known location, so the located city comes only from the
        // fix given below.
        PROVIDERS.forEach { shadowOf(lm).setLastKnownLocation(it, null) }
        val run = tab(signIn(), 0)
        // The fix is given only once the tab shows its three sport types.
        until(run, "the sport types") { children(run.findViewById(R.id.typeList)).size == 3 }
        fix(lat, lng)
        return run
    }

    /** A pull on the tab's list: the spinner shows and the list's refresh listener runs. */
    private fun pull(root: View) {
        val swipe = swipe(root)
        // Setting isRefreshing first matches what the gesture does, so refreshing() afterwards
        // tells whether the app turned the spinner off.
        swipe.isRefreshing = true
        // The private mListener is read by reflection, so the listener runs without a touch
        // sequence.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * The SwipeRefreshLayout is the child at index 0 of the view with id refreshLayout.
     */
    private fun swipe(root: View) = root.findViewById<ViewGroup>(R.id.refreshLayout).getChildAt(0) as SwipeRefreshLayout
    private fun refreshing(root: View) = swipe(root).isRefreshing

    /** Picks 上海市 from the Sports tab and answers how many API requests the app made for it (the bus is process-wide). */
    private fun requestsOfAPick(run: View): Int {
        run.findViewById<View>(R.id.address).performClick()
        val list = next(PickCityActivity::class.java).findViewById<RecyclerView>(R.id.recy_city)
        waitFor("the located row") { children(list)[0].textOf(R.id.tv_located_city) == "北京市" }
        // made is read before and after the pick, and only the difference is returned, so earlier
        // requests don't count.
        val before = made.get()
        // Letter headers are TextViews too, so the row is found by its text among the attached
        // children.
        children(list).first { it is TextView && it.text == "上海市" }.performClick()
        until(run, "Shanghai's runs") { run.textOf(R.id.address) == "上海市" && titles(run) == listOf("外滩3公里跑") }
        return made.get() - before
    }

    /** Confirms the latest picker dialog with these rows chosen. */
    private fun choose(vararg rows: Int) {
        var dialog: AlertDialog? = null
        // The latest alert dialog may be an earlier, dismissed one, so the wait also needs it to
        // be showing.
        waitFor("the picker") { dialog = ShadowAlertDialog.getLatestAlertDialog(); dialog?.isShowing == true }
        // NumberPickers are taken in the decor view's depth-first order, and rows[i] goes to the
        // i-th of them.
        val pickers = descendants(dialog!!.window!!.decorView).filterIsInstance<NumberPicker>()
        rows.forEachIndexed { i, row -> pickers[i].value = row }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun popup() = children(shadowOf(app).latestPopupWindow.contentView as RecyclerView)

    private fun rows(root: View) = children(root.findViewById(R.id.list))
    /**
     * A hidden list yields an empty list, so an error or empty state never matches leftover rows.
     */
    private fun titles(root: View, id: Int = R.id.title) =
        if (root.findViewById<View>(R.id.list).isShown) rows(root).map { it.textOf(id) } else emptyList()

    private fun children(list: RecyclerView): List<View> {
        // The main looper runs first, so pending adapter updates and layouts are applied; only
        // attached children count, so rows scrolled off screen are missing.
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Pre-order: v comes first, then each child's subtree in child order.
     */
    private fun descendants(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { descendants(v.getChildAt(it)) } else emptyList()

    /**
     * Only shown TextViews count, so a hidden error or empty view never satisfies a contains
     * check.
     */
    private fun texts(root: View) = descendants(root).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
}
