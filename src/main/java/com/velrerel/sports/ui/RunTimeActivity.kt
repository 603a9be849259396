/*
 * Runs a timed outdoor workout screen: a one-second Rx timer counts elapsed seconds while
 * unpaused, and an AMap location stream, wrapped by RxLocation, adds up the straight-line distance
 * between consecutive fixes. onCreate binds views, reads the SportDetailResp from the intent
 * bundle, registers a network receiver, starts both streams and then calls start(), so the run
 * begins as soon as the screen opens. start() toggles between startSport(), which asks the server
 * for a run id on the first start only, and pause(), which reveals the long-press stop button.
 * stop() compares the whole kilometres run with the goal in detail.attr[0] and either reports a
 * finished run to the server or opens the end screen as not completed. The flags running, pause
 * and firstStart are shared by both streams and the button handlers.
 */
package com.velrerel.sports.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.utils.RxLocation
import com.velrerel.sports.widght.LongTouchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class RunTimeActivity : BaseActivity() {

    @BindView(R.id.stop)
    lateinit var stop: LongTouchView
    @BindView(R.id.start)
    lateinit var start: ImageView
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.time)
    lateinit var time: TextView
    @BindView(R.id.distanceUnit)
    lateinit var distanceUnit: TextView
    @BindView(R.id.peisu)
    lateinit var peisu: TextView
    @BindView(R.id.distance)
    lateinit var distance: TextView
    /**
     * Handle of the single location subscription; startLocation returns early while it is
     * non-null, and onDestroy disposes and clears it.
     */
    private var location: Disposable? = null
    private lateinit var timeReq: Disposable
    private lateinit var detail: SportDetailResp;
    /**
     * running and pause are set together with opposite values in every handler, starting as not
     * running and paused; the timer checks pause and the location callback checks both.
     */
    private var running = false
    /**
     * Server id of this run, taken from the startSport response and sent back to finishSport; it
     * stays -1 until that request succeeds.
     */
    private var relationId: Int = -1
    private var pause = true;
    /**
     * Elapsed running seconds, advanced by initTime's timer only while pause is false and reset to
     * 0 by stop.
     */
    private var timeCount: Long = 0
    @OnClick(R.id.start)
    fun start() {
        if (running)
            pause()
        else
            startSport()
    }

    /**
     * While true, startSport asks the server to open a new run instead of just resuming; pause()
     * clears it and stop() sets it again.
     */
    private var firstStart = true;

    fun startSport() {
        if (firstStart) {
            showLoading();
            val sports = RetrofitClient.getInstance().runService.startSport(detail.id)
            // The UI switches to running only in the success callback, so a failed request leaves
            // the session paused and shows an error toast.
            RxManager().sendHttpRequest(sports, {
                relationId = it.info.data
                start.setImageResource(R.drawable.button_suspend)
                running = true
                pause = false
                stop.visibility = View.GONE
                ToastUtils.showShort("开始运动!");
                dismissLoading();
            }, { ToastUtils.showShort("开始失败!");dismissLoading() })
        } else {
            // Resuming after pause() sends no request and keeps the existing relationId.
            stop.visibility = View.GONE
            start.setImageResource(R.drawable.button_suspend)
            running = true
            pause = false
        }


    }

    fun stop() {
        pause = true;
        running = false;
        firstStart = true;
        timeCount = 0;
        // The clock is cleared before the goal check, but distanceThisTime is kept, so the check
        // below still sees the full run.
        time.text = getTimeText();
        start.setImageResource(R.drawable.button_start)

        // Integer division truncates to whole kilometres, e.g. 2999 m gives 2. The run is sent to
        // finishSport once this reaches the kilometres of detail.attr[0].
        val kilometres = (distanceThisTime / 1000)
        val goalKilometres = detail.attr[0].attrValue.toInt()
        if (kilometres < goalKilometres) {
            RouterManager.toRunEnd(false)
            finish()
        } else {
            ToastUtils.showShort("完成!");
            firstStart = true;
            showLoading();
            val sports = RetrofitClient.getInstance().runService.finishSport(relationId.toString())
            RxManager().sendHttpRequest(sports, {

                // info.data tells whether the server accepted the finish, and the end screen is
                // opened with the matching outcome.
                if (it.info.data) {
                    ToastUtils.showShort("完成运动")
                    RouterManager.toRunEnd(true)
                    finish()
                } else {
                    ToastUtils.showShort("失败:" + it.msg)
                    RouterManager.toRunEnd(false)
                }

                dismissLoading();
            }, { ToastUtils.showShort("失败!") ;dismissLoading();RouterManager.toRunEnd(false);finish()})
        }
    }

    /**
     * Freezes both the timer and distance tracking through the pause flag and shows the stop
     * button; firstStart becomes false so the next start resumes without a new request.
     */
    private fun pause() {
        pause = true;
        running = false;
        firstStart = false;
        stop.visibility = View.VISIBLE;
        (start.setImageResource(R.drawable.button_start))
    }


    /**
     * Registered for connectivity and Wi-Fi broadcasts in initReceiver and unregistered in
     * onDestroy.
     */
    val netReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = manager.activeNetworkInfo;
                if (networkInfo != null && networkInfo.isAvailable) {
                    networkInfo.type
                    networkInfo.typeName
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound before initData writes the title, and detail must be loaded before
        // start() reads detail.id.
        ButterKnife.bind(this)
        initData();
        initReceiver()
        startLocation();
        initTime();
        // Returning false leaves the long click unconsumed.
        stop.setOnLongClickListener {
            stop()
            false
        }
        start();
    }

    private fun initData() {
        // Expects the launching intent to carry a sportDetailBundle holding a SportDetailResp; a
        // missing bundle or another type throws here.
        val bundleExtra = intent.getBundleExtra("sportDetailBundle")
        val sportDetail = bundleExtra.getSerializable("sportDetail");
        detail = sportDetail as SportDetailResp;
        title.text = detail.name;
    }

    /**
     * Running average in which each new speed counts for half: averages 2 and 4 give 3, then a
     * speed of 6 gives 4.5.
     */
    internal var avgSpeed = 0.0f;
    private var isFirstLoc = true;
    internal var count = 2
    private var startTime: Date? = null
    /**
     * lastLatLng and nowLatLng hold the previous and latest accepted positions; distanceThisTime
     * sums the steps between them in whole metres.
     */
    internal var lastLatLng: LatLng? = null
    internal var nowLatLng: LatLng? = null
    internal var distanceThisTime: Int = 0;


    /**
     * Splits seconds into zero-padded hours, minutes and seconds: 3725 gives 1 h with remainder
     * 125, so 2 min 5 s and "01:02:05"; 100 hours or more print three digits.
     */
    fun getFormattedTime(duration: Int): String {
        val stringBuilder = StringBuilder()

        val hours = duration / 3600
        val remainder = duration % 3600
        if (hours < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(hours.toString() + ":")
        val minutes = remainder / 60
        val seconds = remainder % 60

        if (minutes < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(minutes.toString() + ":")

        if (seconds < 10) { //精确到秒
            stringBuilder.append("0")
        }
        stringBuilder.append("" + seconds.toString())
        return stringBuilder.toString()
    }

    /**
     * Minutes come from the total seconds and are folded below 60, so a timeCount of 3725 gives 62
     * minutes, folded to 2, and "01:02:05".
     */
    private fun getTimeText(): String {

        val h = 60 * 60;
        val m = 60;
        val stringBuilder = StringBuilder()

        val hours = timeCount / h
        if (hours < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(hours.toString() + ":")
        var minutes = timeCount / m
        val seconds = timeCount % m
        if (minutes >= 60) {
            minutes = minutes % m
        }
        if (minutes < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(minutes.toString() + ":")

        if (seconds < 10) { //精确到秒
            stringBuilder.append("0")
        }
        stringBuilder.append("" + seconds.toString())
        return stringBuilder.toString()
    }

    private fun initTime() {

        // interval emits at once and then every second on RxJava's computation scheduler, so map
        // advances timeCount there and only the text update moves to the main thread; the emitted
        // value itself is not used.
        timeReq = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map {
                    if (pause) {
                        timeCount
                    } else {
                        timeCount++
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    time.text = getTimeText()
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes both streams so neither writes to views after the activity is gone.
        timeReq.dispose()
        location?.dispose()
        location = null
        unregisterReceiver(netReceiver)
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED")
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE")
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, intentFilter)
    }

    override fun onBackPressed() {
        //禁止返回键
    }

    private fun startLocation() {
        if (location != null) {
            return
        }
        // Requests continuous high-accuracy fixes every 1000 ms with address data, delivered on
        // the main thread where the views are written.
        location = RxLocation.newBuilder(this)
                .mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .cache(true)
                .onceLocationLatest(false)
                .needAddress(true) //返回地址信息
                .mockEnable(true)
                .wifiScan(false)
                .timeout(1000)
                .interval(1000)
                .onceLocation(false)
                .build()
                .locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Fixes during a pause are dropped, so nowLatLng stays at the pre-pause point
                    // and the first fix after resuming is measured from it, with the 40 m rule
                    // below deciding whether that gap counts.
                    if (pause || !running)
                        return@subscribe;

                    if (null != it) {
                        if (it.errorCode == 0) {
                        // the first fixes after starting are skipped
                        if (count-- < 0){

                        // count starts at 2 and is read before decrementing, so the test sees 2, 1
                        // and 0 and fails for the first three error-free fixes; count is never
                        // reset, so this happens once per activity, not once per resume.
                        val locationType = it.getLocationType()
// 定位精度
                        val accuracy = it.getAccuracy()
                        // 地址，如果option中设置isNeedAddress为false，则没有此结果
                        val address = it.getAddress()
                        val country = it.getCountry()// 国家信息

                        val province = it.getProvince()// 省信息

                        val city = it.getCity()// 城市信息

                        val district = it.getDistrict()// 城区信息

                        val street = it.getStreet()// 街道信息

                        val streetNum = it.getStreetNum()// 街道门牌号信息

                        val cityCode = it.getCityCode()// 城市编码

                        val adCode = it.getAdCode()// 地区编码

                        val gpsAccuracyStatus = it.getGpsAccuracyStatus()
                        val speed = it.speed


                        if (isFirstLoc) {
                            avgSpeed = speed
                        } else {
                            avgSpeed = (avgSpeed + speed) / 2
                        }
                        if (!isFirstLoc) {
                            // Measures this fix from nowLatLng. A gap of 40 m or more is not
                            // counted: nowLatLng moves to this fix and nothing is added.
                            if (AMapUtils.calculateLineDistance(LatLng(it.latitude, it.longitude), nowLatLng).toInt() >= 40) {
                                lastLatLng = nowLatLng
                                nowLatLng = LatLng(it.latitude, it.longitude)
                                return@subscribe
                            } else {
                                lastLatLng = nowLatLng
                            }
                        }
                        // Each accepted fix becomes the new anchor, and the very first one only
                        // sets the anchor and adds no distance.
                        val lat = it.latitude
                        val lon = it.longitude
                        nowLatLng = LatLng(lat, lon)
                        if (!isFirstLoc) {
                            val metres =(AMapUtils.calculateLineDistance(nowLatLng, lastLatLng).toInt())
                            distanceThisTime+=metres;


                            // Shown in kilometres, e.g. 1234 m gives 1.234.
                            distance.text = (distanceThisTime.toDouble()/1000).toString()
                            distanceUnit.text = "公里"

                                // Whole metres per elapsed second, truncated: 1234 m over 600 s
                                // gives 2. maxOf keeps the divisor at least 1 while timeCount is
                                // still 0.
                                val pace = (distanceThisTime / maxOf(timeCount, 1))
                            if (distanceThisTime==0)
                                peisu.text="--.--"
                            else
                            peisu.text = pace.toString()

                        }

                        isFirstLoc = false;

                    }


                        }else {
                            // A non-zero AMap error code is logged and shown with its code, and
                            // the position state is left unchanged.
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + it.errorCode + ", errInfo:"
                                    + it.errorInfo)

                            Toast.makeText(applicationContext, "定位似乎有些问题 Error: "+it.errorCode, Toast.LENGTH_LONG).show()
                        }
                    }
                    }
                , {
                    // The error callback only reads the message, so a stream error leaves the
                    // screen as it is.
                    it.message;
                })
    }

    override fun getContentView(): Int {
        return R.layout.activity_run_time
    }
}
