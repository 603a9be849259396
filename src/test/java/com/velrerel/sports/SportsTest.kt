/*
 * Drives the sport flows end to end: joining each sport type from its detail screen, timed runs,
 * location check-ins and the step goal, checking screens and the server through `api`. Time moves
 * only when a test says so: RxJava's computation scheduler is replaced by the TestScheduler
 * `clock`, and the main looper is idled by duration, so second() and minute() advance both.
 * Positions come from fix() and steps from a shadow step-counter sensor read by a TodayStepService
 * bound in-process. home signs in a new account, detail walks the Sports tab to a loaded
 * RunDetailActivity, and started finds the intent an action queued; every detail controller is
 * kept in `details` so a test can close one.
 */
package com.velrerel.sports

import android.content.ComponentName
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.today.step.lib.TodayStepService
import com.velrerel.sports.adapter.HomeAdapter
import com.velrerel.sports.adapter.RunHomeTypeAdapter
import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.fragment.ConfirmDialogFragment
import com.velrerel.sports.fragment.RunFragment
import com.velrerel.sports.services.TaskService
import com.velrerel.sports.ui.MainActivity
import com.velrerel.sports.ui.RunDetailActivity
import com.velrerel.sports.ui.RunEndActivity
import com.velrerel.sports.ui.RunLocationActivity
import com.velrerel.sports.ui.RunTimeActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

class SportsTest : AppTest() {
    /**
     * Nothing scheduled on Schedulers.computation() runs until advanceTimeBy moves this clock.
     */
    private val clock = TestScheduler()
    private lateinit var steps: Sensor
    /**
     * Every detail screen opened by detail, oldest first; details.last() is the one just built.
     */
    private val details = mutableListOf<ActivityController<RunDetailActivity>>()

    @Before
    fun stepsAndClock() {
        // Every request for the computation scheduler gets this one clock; it must be set before
        // any screen subscribes.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        steps = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        // Added to the shadow SensorManager so the step service finds a step counter.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(steps)
        val stepService = Robolectric.buildService(TodayStepService::class.java).create().get()
        // bindService for this component then connects to the service's real binder instead of
        // starting anything.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TodayStepService::class.java), stepService.onBind(null))
    }

    @Test
    fun detailJoinsEachTypeItsOwnWay() {
        val main = home("13700000901")
        val run = detail(main, "跑步", "2公里晨跑")
        assertEquals("20", run.textOf(R.id.scoreView))
        // Kept to show later that the closed run detail's label never changed.
        val label = run.textOf(R.id.join)
        run.click(R.id.join)
        // Joining a run starts RunTimeActivity with sport "101" as a SportDetailResp under
        // "sportDetail" in the bundle "sportDetailBundle".
        assertEquals("101", (started(RunTimeActivity::class.java).getBundleExtra("sportDetailBundle")!!.getSerializable("sportDetail") as SportDetailResp).id)
        // Destroyed now so the check at the end shows a closed screen hears nothing of later
        // joins.
        details.last().pause().stop().destroy()

        val checkIn = detail(main, "打卡", "天坛公园打卡")
        // The check-in detail shows the coupon block.
        assertEquals(View.VISIBLE, checkIn.findViewById<View>(R.id.detailCoupon).visibility)
        checkIn.click(R.id.join)
        started(RunLocationActivity::class.java)

        val walk = detail(main, "健步走", "五千步健走")
        assertEquals("5", walk.textOf(R.id.amountView))
        walk.click(R.id.join)
        // A walk is joined in place: the button reads "已参与", the server status becomes "1" and the
        // relation is saved with the value "5000".
        assertShown(walk, R.id.join, "已参与")
        assertEquals("1", api.sportStatus("13700000901", "102"))
        assertTrue(SPUtils.getInstance("run").getString("relationIds").contains("\"value\":\"5000\""))
        // coming back, the joined sport can't be joined again
        val again = detail(main, "健步走", "五千步健走")
        assertShown(again, R.id.join, "已参与")
        // Reopened, the joined walk shows "已参与" with the button disabled.
        assertFalse(again.findViewById<View>(R.id.join).isEnabled)
        assertEquals(label, run.textOf(R.id.join)) // the closed run detail heard nothing of the walk
    }

    @Test
    fun timedRunCountsFixesPausesAndFinishesWithTheReward() {
        val phone = "13700000902"
        detail(home(phone), "跑步", "2公里晨跑").click(R.id.join)
        val runScreen = next(RunTimeActivity::class.java)
        // Counting begins only when the server has the run as "1", the pause button shows and a
        // location listener is registered.
        waitFor("the run to start") { api.sportStatus(phone, "101") == "1" && running(runScreen) && locating() }
        // Back is swallowed while running: the screen does not finish.
        runScreen.onBackPressed()
        assertFalse(runScreen.isFinishing)
        assertNull(runScreen.findViewById(R.id.back)) // no title-bar way out either

        // 2.4 km: the whole 2 km reach the goal of 2
        var lat = BEIJING_LAT
        // Each step moves 0.0003° of latitude, about 33 m, so 72 steps give about 2.4 km.
        repeat(72) { second(); lat += 0.0003; fix(lat, BEIJING_LNG) }
        val km = runScreen.textOf(R.id.distance).toDouble()
        assertTrue("distance $km", km > 2.3 && km < 2.5)
        // the clock counts its first second at the start: 73 s after 72 ticks
        assertEquals("00:01:13", runScreen.textOf(R.id.time))
        // For example 2.40 km gives 2400 / 73 = 32.8, shown as "32".
        assertEquals((km * 1000 / 73).toInt().toString(), runScreen.textOf(R.id.peisu))

        // start toggles: this click pauses and shows the stop button.
        runScreen.click(R.id.start)
        assertEquals(View.VISIBLE, runScreen.stop.visibility)
        // Five paused seconds leave the time at 00:01:13.
        repeat(5) { second(); fix(lat, BEIJING_LNG) }
        assertEquals("00:01:13", runScreen.textOf(R.id.time))

        // Resuming: one more second and step raise both time and distance.
        runScreen.click(R.id.start)
        second(); lat += 0.0003; fix(lat, BEIJING_LNG)
        assertEquals("00:01:14", runScreen.textOf(R.id.time))
        assertTrue(runScreen.textOf(R.id.distance).toDouble() > km)
        runScreen.click(R.id.start)
        // A long press on stop ends the run; 2 whole km meet the goal, so the sport becomes "2"
        // and the score 20.
        runScreen.stop.performLongClick()
        assertShown(next(RunEndActivity::class.java), R.id.name, "奖励已发放")
        assertEquals("2", api.sportStatus(phone, "101"))
        assertEquals(20, api.score(phone))
    }

    @Test
    fun aRunShortOfTheGoalsWholeKilometresEndsWithoutReward() {
        val phone = "13700000903"
        detail(home(phone), "跑步", "2公里晨跑").click(R.id.join)
        val runScreen = next(RunTimeActivity::class.java)
        waitFor("the run to start") { api.sportStatus(phone, "101") == "1" && running(runScreen) && locating() }
        var lat = BEIJING_LAT
        // 56 steps of about 33 m give about 1.87 km.
        repeat(56) { second(); lat += 0.0003; fix(lat, BEIJING_LNG) }
        assertTrue(runScreen.textOf(R.id.distance), runScreen.textOf(R.id.distance).toDouble() in 1.7..2.0)
        // a fix 1.1 km off the way counts for nothing, and the walk goes on from there
        val km = runScreen.textOf(R.id.distance).toDouble()
        // 0.01° north is about 1.1 km away from the way.
        second(); fix(lat + 0.01, BEIJING_LNG)
        repeat(3) { second(); lat += 0.0003; fix(lat, BEIJING_LNG) }
        // The next steps start from the last accepted point, so only their own metres are added.
        assertTrue(runScreen.textOf(R.id.distance), runScreen.textOf(R.id.distance).toDouble() - km in 0.01..0.1)
        // 60 seconds have ticked; 3664 more make 3724 ticks, shown as 3725 s = 01:02:05 since the
        // first second counts at the start.
        clock.advanceTimeBy(3724 - 60, TimeUnit.SECONDS)
        assertShown(runScreen, R.id.time, "01:02:05")

        runScreen.click(R.id.start)
        runScreen.stop.performLongClick()
        assertShown(next(RunEndActivity::class.java), R.id.name, "未能获得奖励")
        // Under 2 whole km: the sport stays "1" and no score is given.
        assertEquals("1", api.sportStatus(phone, "101"))
        assertEquals(0, api.score(phone))
    }

    @Test
    fun checkInStartsOnlyAtThePlaceAndRewardsWhenTheTimeIsUp() {
        val phone = "13700000904"
        detail(home(phone), "打卡", "天坛公园打卡").click(R.id.join)
        val map = next(RunLocationActivity::class.java)
        // The address label shows the park's name even though the fix is away from it.
        fix(BEIJING_LAT, BEIJING_LNG) // about 3.6 km north of 天坛公园
        assertShown(map, R.id.address, "天坛公园")
        assertEquals(BEIJING_LAT, map.aMap.myLocation.latitude, 1e-6)
        map.click(R.id.confirmJoin)
        settle()
        // Away from the place the join is refused: the server has no status and the timer stays at
        // 00:01:00.
        assertEquals("", api.sportStatus(phone, "103"))
        assertEquals("00:01:00", map.textOf(R.id.time))

        for ((lat, lng) in listOf(39.900 to 116.408, 39.890 to 116.407, 39.8824 to 116.4066)) {
            // Three fixes five minutes apart, the last at the park's coordinates.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); fix(lat, lng)
        }
        assertEquals(setOf("起点", "终点"), map.aMap.mapScreenMarkers.map { it.title }.toSet()) // the walking route
        assertTrue(map.aMap.mapScreenMarkers.all { it.icons?.get(0)?.bitmap != null }) // drawn from the map's own assets
        assertNull(map.findViewById(R.id.back))
        map.click(R.id.confirmJoin)
        assertShown(map, R.id.confirmJoin, "结束运动")
        // At the park the join starts: the button reads "结束运动" and the status is "1".
        assertEquals("1", api.sportStatus(phone, "103"))
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // After 30 of the 60 seconds the countdown shows 00:00:xx and the sport is still running.
        assertTrue(map.textOf(R.id.time).startsWith("00:00:"))
        assertEquals("1", api.sportStatus(phone, "103"))
        // The last 30 seconds end the check-in: status "2", 30 points and one coupon.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        assertShown(next(RunEndActivity::class.java), R.id.name, "奖励已发放")
        assertEquals("2", api.sportStatus(phone, "103"))
        assertEquals(30, api.score(phone))
        assertEquals(1, api.couponSns(phone).size)
    }

    @Test
    fun checkInDoesNotStartWithoutAPosition() {
        val checkIn = detail(home("13700000906"), "打卡", "天坛公园打卡")
        // With location off no position arrives, so the join must be refused with a toast and no
        // status.
        location(on = false)
        checkIn.click(R.id.join)
        next(RunLocationActivity::class.java).click(R.id.confirmJoin)
        settle()
        assertEquals("未到达指定位置，不能参加运动", toast())
        assertEquals("", api.sportStatus("13700000906", "103"))
    }

    @Test
    fun aCheckInEndsEarlyOnlyWhenConfirmed() {
        val phone = "13700000907"
        detail(home(phone), "打卡", "天坛公园打卡").click(R.id.join)
        // Built from its intent so the controller can recreate the screen.
        val screen = Robolectric.buildActivity(RunLocationActivity::class.java, started(RunLocationActivity::class.java)).setup()
        fix(39.8824, 116.4066) // at 天坛公园
        // At the park the join starts; a second click asks whether to end.
        screen.get().click(R.id.confirmJoin)
        assertShown(screen.get(), R.id.confirmJoin, "结束运动")
        screen.get().click(R.id.confirmJoin)
        // the question is made again with its screen (as after the process was restored); cancel closes it
        screen.recreate()
        question(screen.get())!!.findViewById<View>(R.id.cancel).performClick()
        assertNull(question(screen.get()))

        val map = screen.get()
        // The new instance needs a fix of its own before it can join again.
        fix(39.8824, 116.4066)
        map.click(R.id.confirmJoin)
        assertShown(map, R.id.confirmJoin, "结束运动")
        map.click(R.id.confirmJoin)
        // Cancel keeps the check-in running and the screen open.
        question(map)!!.findViewById<View>(R.id.cancel).performClick()
        assertNull(question(map))
        assertFalse(map.isFinishing)
        map.click(R.id.confirmJoin)
        // Confirming ends early without reward; the status stays "1".
        question(map)!!.findViewById<View>(R.id.confirm).performClick()
        assertShown(next(RunEndActivity::class.java), R.id.name, "未能获得奖励")
        assertTrue(map.isFinishing)
        assertEquals("1", api.sportStatus(phone, "103"))
        // closed, the screen asks for no more fixes
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Once destroyed, the screen must leave no location listener registered.
        assertFalse(locating())
    }

    @Test
    fun stepGoalIsFinishedByTheTaskServiceWhenTheDayChanges() {
        val phone = "13700000905"
        val walk = detail(home(phone), "健步走", "五千步健走")
        walk.click(R.id.join)
        assertShown(walk, R.id.join, "已参与")

        var started: Intent? = shadowOf(app).nextStartedService
        // Skips other started services until the TaskService intent.
        while (started != null && started.component?.className != TaskService::class.java.name) started = shadowOf(app).nextStartedService
        val task = Robolectric.buildService(TaskService::class.java, started!!).create().startCommand(0, 1).get()
        // The count of bound connections is kept to show each minute's reading unbinds again.
        val bound = shadowOf(app).boundServiceConnections.size
        // Counter readings are cumulative: 5999 − 1000 is one step short of 5000.
        walkSteps(1000f); walkSteps(5999f) // 4999 steps today
        // Setting the task's day to yesterday between minutes makes the next minute's check see a
        // new day.
        minute(); newDay(task); minute()
        settle()
        // Short of the goal the sport stays "1".
        assertEquals("1", api.sportStatus(phone, "102"))

        // 6000 − 1000 = 5000 steps meets the goal.
        walkSteps(6000f)
        minute(); newDay(task); minute()
        waitFor("the step sport to be finished") { api.sportStatus(phone, "102") == "2" }
        // Finishing pays the amount "5.00" and empties the saved relation list.
        assertEquals("5.00", api.amount(phone))
        waitFor("the joined list to empty") { SPUtils.getInstance("run").getString("relationIds") == "[]" }
        assertEquals(bound, shadowOf(app).boundServiceConnections.size) // each minute's reading lets the step service go
    }

    /** The run screen counts once its own start call has answered and it shows the pause button. */
    private fun running(screen: RunTimeActivity) = shadowOf(screen.start.drawable).createdFromResId == R.drawable.button_suspend

    /** The run screen's location client asks for fixes from an io thread: the walk starts once it does. */
    private fun locating() = shadowOf(app.getSystemService(LocationManager::class.java)).getLocationUpdateListeners().isNotEmpty()

    /** The open end-the-run question of a check-in screen. */
    private fun question(screen: RunLocationActivity): View? {
        // Idling first commits pending fragment transactions; singleOrNull gives null when no
        // question is open.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().singleOrNull()?.view
    }

    /** Lets a request the app might have sent come back before asserting that nothing changed. */
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    private fun second() {
        // Fixes and screen updates run on the main looper, the timers on `clock`, so both move by
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
    }

    private fun minute() {
        // Advances the clock first so the work it posts is run by the idle.
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The service's day is private and read from the real clock: set it to yesterday (reflection, one line). */
    private fun newDay(task: TaskService) =
        TaskService::class.java.getDeclaredField("today").apply { isAccessible = true }.set(task, Date(System.currentTimeMillis() - 86_400_000))

    private fun walkSteps(counter: Float) =
        shadowOf(app.getSystemService(SensorManager::class.java)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(steps, floatArrayOf(counter)).build())

    private fun home(phone: String): MainActivity {
        // Each test uses its own phone so server state never overlaps.
        newUser(phone, "run123")
        return signIn(phone, "run123")
    }

    /** Sports tab → the type → the sport in the list → its detail, loaded. */
    private fun detail(main: MainActivity, type: String, name: String): RunDetailActivity {
        val tab = main.supportFragmentManager.fragments.filterIsInstance<RunFragment>().first()
        // the tab's own list requests, before the fix and with it, answer in either order: they end first
        waitFor("the located tab") { (tab.typeList.adapter?.itemCount ?: 0) > 0 && tab.address.text == "北京市" && calls.get() == 0 }
        // Picks the type by name; indexOfFirst gives -1 when the name is missing, and no row is
        // then found.
        tab.typeList.clickItem((tab.typeList.adapter as RunHomeTypeAdapter).data.indexOfFirst { it.name == type })
        val list = tab.list.adapter as HomeAdapter
        waitFor("$name in the list") { list.data.any { it.name == name } }
        tab.list.clickItem(list.data.indexOfFirst { it.name == name })
        // The detail is built from the intent the row click queued and kept in `details`.
        details += Robolectric.buildActivity(RunDetailActivity::class.java, started(RunDetailActivity::class.java)).setup()
        val detail = details.last().get()
        assertShown(detail, R.id.detailTag, name)
        return detail
    }

    private fun RecyclerView.clickItem(position: Int) {
        // Measuring and laying out at 2000×4000 binds the rows; findViewHolderForAdapterPosition
        // is null for a row that isn't laid out.
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        waitFor("${type.simpleName} to start") {
            intent = shadowOf(app).nextStartedActivity
            // Skips queued intents for other classes; after a timeout intent is null and `!!`
            // throws.
            while (intent != null && intent!!.component?.className != type.name) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }
}
