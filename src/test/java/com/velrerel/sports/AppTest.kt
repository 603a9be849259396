package com.velrerel.sports

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTabHost
import com.velrerel.sports.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonElement
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.api.ApiServer
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger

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
        // Android creates the manifest's providers at start (Picasso takes its context from its own); Robolectric doesn't
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.velrerel.sports.com.squareup.picasso")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
        location(on = true)
        fix(BEIJING_LAT, BEIJING_LNG)
        network(online = true)
    }

    @After
    fun restore() {
        // an answer still under way would land in the next test, after its cache is cleared
        waitFor("the API calls under way") { calls.get() == 0 }
        // ButterKnife enables clicks again from the main looper; RxJava's hooks go back to the real clock and network
        shadowOf(Looper.getMainLooper()).idle()
        RxJavaPlugins.reset()
    }

    /** API calls under way: counted when the app makes one, done once its answer is handed on. */
    val calls = AtomicInteger()

    /** API calls the app has made in this test. */
    val made = AtomicInteger()

    /** Online, or not: then every API call the app makes meanwhile fails to connect. */
    fun network(online: Boolean) {
        RxJavaPlugins.setOnObservableAssembly(io.reactivex.functions.Function { o ->
            if (!o.javaClass.name.startsWith("retrofit2.")) return@Function o
            calls.incrementAndGet()
            made.incrementAndGet()
            (if (online) o else Observable.error<Any>(ConnectException("offline"))).doFinally { calls.decrementAndGet() }
        })
    }

    /** Turns the device's GPS and network location on or off. */
    fun location(on: Boolean) {
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        PROVIDERS.forEach { lm.setProviderEnabled(it, on) }
    }

    /** A location fix from the simulated device, on both providers. */
    fun fix(lat: Double, lng: Double) {
        val lm = app.getSystemService(LocationManager::class.java)
        for (provider in PROVIDERS) {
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

    fun signIn(phone: String = SEED_PHONE, password: String = SEED_PASSWORD): MainActivity {
        val login = open(com.velrerel.sports.ui.LoginActivity::class.java)
        login.text(R.id.phoneView, phone)
        login.text(R.id.passwordView, password)
        login.click(R.id.login)
        return next(MainActivity::class.java)
    }

    /** Opens tab n of the home screen (0 运动, 1 商家, 2 积分商城, 3 我的) and answers its fragment's view. */
    fun tab(main: MainActivity, n: Int): View {
        main.findViewById<FragmentTabHost>(R.id.tab_host).currentTab = n
        val tag = listOf("运动", "商家", "积分商城", "我的")[n]
        var view: View? = null
        waitFor("tab $tag") { view = main.supportFragmentManager.findFragmentByTag(tag)?.view; view != null }
        return view!!
    }

    /** The stand-in's API as the app calls it (form fields), for setting up data; answers info.data. */
    fun call(path: String, token: String? = null, vararg form: Pair<String, String>): JsonElement {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { out -> out.write(form.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
        val answer = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        assertEquals(answer.toString(), "0", answer["code"].asString)
        return answer["info"].asJsonObject["data"]
    }

    /** A fresh account, through the stand-in's calls, that has finished the given sports; answers its token. */
    fun newUser(phone: String, password: String, nickname: String = "跑友", vararg finished: String): String {
        call("/api/v1/user/registerSms", null, "phone" to phone)
        call("/api/v1/user/validRegisterSms", null, "phone" to phone, "code" to api.lastSmsCode(phone))
        call("/api/v1/user/registerFinish", null, "account" to phone, "nickname" to nickname, "password" to password)
        val token = call("/api/v1/user/login", null, "account" to phone, "password" to password).asJsonObject["accessToken"].asString
        for (id in finished) call("/api/v1/sport/finishSport", token, "relationId" to call("/api/v1/sport/startSport", token, "id" to id).asString)
        return token
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The text a QR code image holds. */
    fun qrText(view: ImageView): String {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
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
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)

        val server: ApiServer by lazy {
            ApiServer.start(0).also { System.setProperty("sports.api", it.baseUrl()) }
        }
    }
}
