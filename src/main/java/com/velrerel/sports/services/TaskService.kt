/*
 * Runs as a background worker that reads the step count once a minute and, when the day changes,
 * submits run tasks whose step target has been reached. startWork stores the interval subscription
 * in sDisposable, and isWorkRunning reports on that subscription. stopService sets
 * sShouldStopService and disposes the subscription, after which shouldStopService answers true.
 * Pending tasks are kept as a JSON list of RunRelation under "relationIds" in the "run"
 * preferences, and finish rewrites that list after each task the server accepts.
 */
package com.velrerel.sports.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.velrerel.sports.bean.RunRelation
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.today.step.lib.ISportStepInterface
import com.today.step.lib.TodayStepService
import com.xdandroid.hellodaemon.AbsWorkService

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TaskService : AbsWorkService() {
    private lateinit var iSportStepInterface: ISportStepInterface
    /**
     * Last count that getStep read over the binder; it stays 0 until the first binding answers.
     */
    private var mStepSum = 0

    /**
     * Day the worker is counting for; each tick compares it with the clock to detect that midnight
     * has passed.
     */
    private var today = TimeUtils.getNowDate()

    var sDisposable: Disposable? = null

    var sShouldStopService: Boolean = false

    /**
     * 是否 任务完成, 不再需要服务运行?
     * @return 应当停止服务, true; 应当启动服务, false; 无法判断, 什么也不做, null.
     */
    override fun shouldStopService(intent: Intent?, flags: Int, startId: Int): Boolean? {
        Log.d("TaskService", "isWorkRunning")
        // Only stopService sets this flag, so the service is told to keep running until that call.
        return sShouldStopService
    }

    override fun startWork(intent: Intent?, flags: Int, startId: Int) {
        Log.d("TaskService", "startWork")
        // 定时每 1 分钟执行一次.
        sDisposable = Observable
            .interval(1, TimeUnit.MINUTES)
            .doOnDispose {
                println("保存数据到磁盘。")
                AbsWorkService.cancelJobAlarmSub()
            }
            .subscribe { count ->
                println("每 ${3} 秒采集一次数据... count = $count")
                //1.获取当前步数到mStepSum
                getStep()

                //2.检查今天是否日期需要改变
                if (!TimeUtils.isToday(today)) {
                    // Reset before finish so tasks are submitted once per day change, not on every
                    // later tick.
                    today = TimeUtils.getNowDate()
                    //3.提交已达到目标步数的跑步任务
                    finish()
                }
            }
    }

    override fun isWorkRunning(intent: Intent?, flags: Int, startId: Int): Boolean? {
        Log.d("TaskService", "isWorkRunning")
        // Counts as running only while a subscription exists and has not been disposed, so after
        // stopService this is false.
        return sDisposable != null && sDisposable?.isDisposed == false
    }

    override fun onBind(intent: Intent?, alwaysNull: Void?): IBinder? {
        return null
    }

    override fun onServiceKilled(rootIntent: Intent?) {
    }

    override fun stopWork(intent: Intent?, flags: Int, startId: Int) {
        stopService()
    }

    fun stopService() {
        sShouldStopService = true

        if (this.sDisposable != null) sDisposable?.dispose()

        AbsWorkService.cancelJobAlarmSub()
    }

    private fun getStep() {
        val intent = Intent(this, TodayStepService::class.java)
        // The step service is started before binding so it keeps running after the unbindService
        // call below.
        startService(intent)
        //绑定获取当前运动步数计数
        bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service)
                try {
                    // If the remote call throws, mStepSum keeps the count from the previous tick.
                    mStepSum = iSportStepInterface.currentTimeSportStep
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                // Unbinds right after the one read, so each tick opens a new binding.
                unbindService(this)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)

    }

    private fun finish() {
        // The stored list is parsed on every call; a missing or empty list ends the method at the
        // check below.
        val relationIdString = SPUtils.getInstance("run").getString("relationIds")
        val relationList: ArrayList<RunRelation>? = GsonUtils.fromJson(
                relationIdString,
                object : TypeToken<ArrayList<RunRelation>>() {}.type
        )

        if (relationList.isNullOrEmpty()) return
        relationList.forEach { relation ->
            if (mStepSum >= relation.value.toLong()) {
                // Example: a relation whose value is "8000" is submitted once mStepSum is 8000 or
                // more, because value is compared via toLong.
                val observable = RetrofitClient.getInstance().runService.finishSport(relation.id)
                RxManager().sendHttpRequest(observable, {
                    // The relation is dropped and the list saved again only when the server
                    // returns true, so a rejected or failed request leaves the task for the next
                    // day change.
                    if (it.info.data) {
                        relationList.remove(relation)
                        SPUtils.getInstance("run").put("relationIds", GsonUtils.toJson(relationList))
                    }
                }, {

                })
            }
        }
    }
}
