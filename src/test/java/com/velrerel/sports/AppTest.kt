package com.velrerel.sports

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.api.ApiServer

/**
 * Runs the app as Android does under Robolectric: the manifest's App, then its screens, against
 * the API stand-in started once in this JVM.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val api get() = server.state()

    @Before
    fun device() {
        server
        // each test starts signed out, with an empty cache
        listOf("userManager", "run", "cityManager", "reset", "sport").forEach { SPUtils.getInstance(it).clear() }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            "android.permission-group.STORAGE", "android.permission-group.PHONE", "android.permission-group.LOCATION")
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        fix(BEIJING_LAT, BEIJING_LNG)
    }

    /** A location fix from the simulated device, on both providers. */
    fun fix(lat: Double, lng: Double) {
        val lm = app.getSystemService(LocationManager::class.java)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            val l = Location(provider)
            l.latitude = lat; l.longitude = lng; l.accuracy = 5f
            l.time = System.currentTimeMillis(); l.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(lm).simulateLocation(l)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        val controller: ActivityController<T> = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        return controller.setup().get()
    }

    /** Waits for the app to start the given screen and opens it with the app's own intent. */
    fun <T : Activity> next(type: Class<T>): T {
        var intent: Intent? = null
        waitFor("${type.simpleName} to start") {
            intent = shadowOf(app).nextStartedActivity
            while (intent != null && intent!!.component?.className != type.name) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return open(type, intent)
    }

    fun signIn(phone: String = SEED_PHONE, password: String = SEED_PASSWORD) {
        val login = open(com.velrerel.sports.ui.LoginActivity::class.java)
        login.text(R.id.phoneView, phone)
        login.text(R.id.passwordView, password)
        login.click(R.id.login)
        next(com.velrerel.sports.ui.MainActivity::class.java)
    }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.text(id: Int, value: String) = findViewById<TextView>(id).setText(value)
    fun Activity.textOf(id: Int): String = findViewById<TextView>(id).text.toString()
    fun View.textOf(id: Int): String = findViewById<TextView>(id).text.toString()

    fun assertShown(activity: Activity, id: Int, text: String) {
        waitFor("'$text'") { activity.textOf(id) == text }
        assertEquals(text, activity.textOf(id))
    }

    companion object {
        const val SEED_PHONE = "13800138000"
        const val SEED_PASSWORD = "abc123"
        const val BEIJING_LAT = 39.9142
        const val BEIJING_LNG = 116.4110

        val server: ApiServer by lazy {
            ApiServer.start(0).also { System.setProperty("sports.api", it.baseUrl()) }
        }
    }
}
