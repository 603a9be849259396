/*
 * Sets up process-wide state at launch: onCreate publishes the instance for getInstance,
 * initialises the utility library, makes the image folder and starts TaskService. A lifecycle
 * callback counts the started activities, so isForeground can answer without holding a reference
 * to any activity.
 */
package com.velrerel.sports

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.velrerel.sports.services.TaskService
import java.io.File

/**
 * The application: the global context for the managers, the folder the camera writes the avatar
 * photo to, and whether any of its activities is started (MyReceiver asks).
 */
class App : Application() {

    lateinit var workspaceImage: File
        private set

    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getInstance works for everything onCreate calls afterwards; reading
        // the lateinit before this throws.
        instance = this
        Utils.init(this)
        workspaceImage = File(getExternalFilesDir(null) ?: filesDir, "image").apply { mkdirs() }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // The incoming activity's onStart runs before the outgoing one's onStop, so switching
            // between activities goes 1, 2, 1 and never reaches 0.
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        //步数任务服务
        startService(Intent(this, TaskService::class.java))
    }

    fun isForeground(): Boolean = startedActivities > 0

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
