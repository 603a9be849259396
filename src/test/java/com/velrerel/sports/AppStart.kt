package com.velrerel.sports

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.velrerel.sports.ui.MainActivity
import org.junit.Test

/**
 * Not a test: the README's "Start the app". Opens the manifest's launcher screen (App already
 * created) and prints its visible texts; with -Dphone= and -Dpassword= it signs in and prints the
 * home screen's texts instead.
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity = open(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
        val phone = System.getProperty("phone")
        val password = System.getProperty("password")
        if (phone != null && password != null) {
            screen.text(R.id.phoneView, phone)
            screen.text(R.id.passwordView, password)
            screen.click(R.id.login)
            screen = next(MainActivity::class.java)
        }
        var texts = emptyList<String>()
        waitFor("the screen to settle") { Thread.sleep(1000); val now = shownTexts(screen); (now == texts).also { texts = now } }
        println(texts.joinToString("\n"))
    }
}

/** The texts a user sees: each shown TextView's text, an empty EditText's hint. */
fun shownTexts(activity: Activity): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView) out += (if (v is EditText && v.text.isEmpty()) v.hint ?: "" else v.text).toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out.filter { it.isNotBlank() }
}
