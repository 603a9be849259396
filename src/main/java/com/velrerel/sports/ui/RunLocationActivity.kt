/*
 * Shows the user's position on a 2D map, measures the straight-line distance to a target place
 * read from a serialized sport detail, and lets a timed run start only within 200 m of that
 * target. Location fixes from mLocationClient reach onLocationChanged, which moves the camera,
 * updates distance and the deviation flag, and requests a walking route that onWalkRouteSearched
 * draws. join calls start, whose success stores relationId and launches the one-second countdown
 * in startTime. When the countdown hits zero, finisn either reports completion to the server or,
 * after a deviation, leaves with a failed result. onCreate must bind views before init and
 * initData; detail, set in initData, is read by onLocationChanged.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.avast.android.dialogs.iface.ISimpleDialogListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.AttrValueLocation
import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.fragment.ConfirmDialogFragment
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.WalkRouteOverlay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Description:运动位置
 */
class RunLocationActivity : BaseActivity(), LocationSource, AMapLocationListener,
        RouteSearch.OnRouteSearchListener, ISimpleDialogListener {

    /**
     * Holds the countdown subscription from startTime; it is disposed when the count reaches zero
     * and again in onDestroy so no tick can call finisn after the screen is gone.
     */
    var request: Disposable? = null
    lateinit var aMap: AMap
    /**
     * Set in activate; onLocationChanged forwards every successful fix to it, so activate must
     * have run before the first fix arrives.
     */
    lateinit var mListener: LocationSource.OnLocationChangedListener
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Fails the join's `< 200` check until the first successful fix with a target attr sets it.
     */
    private var distance: Float = Float.MAX_VALUE
    /**
     * Read by finisn to skip the finishSport request and leave with a failed result.
     */
    private var isDeviate = false
    private lateinit var routeSearch: RouteSearch
    private lateinit var walkRouteResult: WalkRouteResult


    @BindView(R.id.map)
    lateinit var mapView: MapView
    @BindView(R.id.confirmJoin)
    lateinit var confirmJoin: TextView
    @BindView(R.id.address)
    lateinit var addressView: TextView
    @BindView(R.id.time)
    lateinit var time: TextView
    /**
     * Its attr list supplies both the countdown length (the entry with attrId "2") and the target
     * location (always the first entry).
     */
    private lateinit var detail: SportDetailResp
    /**
     * Remaining seconds: initData sets it from minutes times 60, and each countdown tick
     * decrements it by one.
     */
    private var timeCount: Long = 0
    /**
     * Becomes true only after startSport succeeds; it turns join into an end-confirmation and
     * makes back presses do nothing.
     */
    private var isStart = false
    /**
     * Returned by startSport and sent to finishSport as a string.
     */
    private var relationId: Int = 0
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {
        TODO("not implemented")
    }

    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {
        TODO("not implemented")
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
        TODO("not implemented")
    }

    /**
     * Each fix issues a new search, so this runs once per fix; because it arrives after
     * onLocationChanged has moved the camera, zoomToSpan here sets the final view around the
     * route.
     */
    override fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int) {
        when (rCode) {
            AMapException.CODE_AMAP_SUCCESS -> {
                if (result != null && result.paths != null && result.paths.size > 0) {
                    walkRouteResult = result
                    val walkPath = walkRouteResult.paths[0]
                    // Clearing the map before drawing leaves only the newest route on screen.
                    aMap.clear()
                    val walkRouteOverlay = WalkRouteOverlay(this, aMap,
                            walkPath, walkRouteResult.startPos,
                            walkRouteResult.targetPos
                    )
                    walkRouteOverlay.removeFromMap()
                    walkRouteOverlay.addToMap()
                    walkRouteOverlay.zoomToSpan()
                } else {
                    ToastUtils.showShort("对不起，没查询到结果")
                }
            }
            else -> {
                // Only codes 27 and 1002 show a message; any other failure code passes silently.
                if (rCode == 27) {
                    ToastUtils.showShort("net error")
                } else if (rCode == 1002) {
                    ToastUtils.showShort("key error")
                }
            }
        }
        System.out.println("========onWalkRouteSearched()=========")
    }

    /**
     * While a run is active, the dialog's confirm action leaves with a failed result. Otherwise
     * the last measured distance decides: 150 m starts the run, 250 m shows a refusal toast.
     */
    @OnClick(R.id.confirmJoin)
    fun join() {
        if (isStart) {
            ConfirmDialogFragment({
                RouterManager.toRunEnd(false)
                finish()
            }).show(supportFragmentManager, "")
            return
        }
        if (distance < 200) {
            showLoading()
            start()
        } else {
            ToastUtils.showShort("未到达指定位置，不能参加运动")
            dismissLoading()
        }
    }

    /**
     * Every branch finishes the activity. With finishSport, data true leads to the success end
     * screen, data false finishes with no navigation, and a request error leads to the failed end
     * screen.
     */
    private fun finisn() {
        if (isDeviate) {
            RouterManager.toRunEnd(false)
            finish()
        } else {
            RxManager().sendHttpRequest(
                    RetrofitClient.getInstance().runService.finishSport(relationId.toString())
                    , {
                if (it.info.data) {
                    RouterManager.toRunEnd(true)
                    ToastUtils.showShort("参与成功!")
                }
                dismissLoading()
                finish()
            }
            ) {
                RouterManager.toRunEnd(false)
                dismissLoading()
                finish()
            }
        }
    }

    /**
     * interval emits at once and then every second; map decrements timeCount but emits the value
     * from before the decrement. With timeCount 120, the first tick emits 120 and shows 00:01:59,
     * and the tick 120 s later emits 0 and calls finisn. If timeCount starts at 0, the first tick
     * calls finisn immediately. The decrement runs on the interval's scheduler; observeOn moves
     * the TextView updates to the main thread.
     */
    private fun startTime() {
        request = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { timeCount--;timeCount + 1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == 0L) {
                        finisn()
                        time.text = "00:00:00"
                        request?.dispose()
                    } else {
                        time.text = formatTime()
                    }
                }
    }


    /**
     * On success, relationId is stored before startTime runs, so finisn always has it. Failure
     * leaves with a failed end result.
     */
    private fun start() {
        RxManager().sendHttpRequest(
                RetrofitClient.getInstance().runService.startSport(detail.id)
                , {
            dismissLoading()
            relationId = it.info.data
            startTime()
            isStart = true
            confirmJoin.text = "结束运动"
        }
        ) {
            ToastUtils.showShort("失败")
            dismissLoading()
            RouterManager.toRunEnd(false)
            finish()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must come first because mapView is a lateinit filled by ButterKnife and init
        // reads mapView.map.
        ButterKnife.bind(this)
        mapView.onCreate(savedInstanceState) // 地图生命周期需与 Activity 同步
        init()
        initData()

    }

    override fun getContentView(): Int {
        return R.layout.activity_run_location
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.dispose()
        // Stops the location client created in init, so no more fixes reach onLocationChanged.
        mLocationClient.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Requires the intent to carry a bundle "sportDetailBundle" holding a SportDetailResp under
     * "sportDetail". The attrId "2" value is taken as minutes: "30" gives 1800 s, shown as
     * 00:30:00. If several entries match, the last wins; if none match, timeCount stays 0. A
     * non-numeric value makes toLong throw.
     */
    private fun initData() {
        detail = intent.getBundleExtra("sportDetailBundle").getSerializable("sportDetail") as SportDetailResp
        routeSearch = RouteSearch(this)
        routeSearch.setRouteSearchListener(this)
        for (attr in detail.attr) {
            if (attr.attrId == "2") {
                timeCount = attr.attrValue.toLong() * 60
            }
        }
        time.text = formatTime()
    }

    /**
     * Splits timeCount into hours, minutes and seconds, left-padding each part under 10 with a
     * zero: 3725 gives 1 h, remainder 125, then 2 min, remainder 5, so "01:02:05". Hours of 100 or
     * more print all their digits.
     */
    private fun formatTime(): String {
        val sb = StringBuilder()
        var time: Long = timeCount
        if (time / (60 * 60) < 10) {
            sb.append("0")
        }
        sb.append(time / (60 * 60))
        sb.append(":")
        time %= 60 * 60
        if (time / 60 < 10) {
            sb.append("0")
        }
        sb.append(time / 60)
        sb.append(":")
        time %= 60
        if (time < 10) {
            sb.append("0")
        }
        sb.append("" + time)
        return sb.toString()
    }

    /**
     * Back is ignored during a run, so ending one goes through join's confirmation dialog.
     */
    override fun onBackPressed() {
        if (!isStart) {
            super.onBackPressed()
        }
    }

    /**
     * The location layer gets its positions through this class's LocationSource, so
     * onLocationChanged, and with it distance and deviation, is driven by mLocationClient, set
     * here for continuous fixes every 300000 ms (five minutes).
     */
    private fun init() {
        aMap = mapView.map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isCompassEnabled = true
        // Makes the map call activate with the listener that onLocationChanged forwards fixes to.
        aMap.setLocationSource(this)// 设置定位监听
        aMap.uiSettings.isMyLocationButtonEnabled = true// 设置默认定位按钮是否显示
        aMap.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(2000L) //设置连续定位的间隔，单位毫秒
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true)
        aMap.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style

        //初始化定位
        mLocationClient = AMapLocationClient(applicationContext)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mLocationClient.setLocationListener(this)
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(300000)
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true)
        mLocationOption.isWifiActiveScan = true//设置是否强制刷新WIFI
        mLocationOption.isMockEnable = false//设置是否允许模拟位置
        mLocationOption.setHttpTimeOut(50000)// 设置定位请求超时时间，单位是毫秒
        mLocationOption.isLocationCacheEnable = false //关闭缓存机制
        //设置是否单次定位
        mLocationOption.isOnceLocation = false
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient.startLocation()
    }

    /**
     * A null listener is ignored and any earlier one is kept.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        if (onLocationChangedListener != null) {
            mListener = onLocationChangedListener
        }
    }

    /**
     * Fixes with a non-zero error code are only logged, so distance keeps its previous value.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {

        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                val locationType = aMapLocation.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
                val latitude = aMapLocation.latitude//获取纬度
                val longitude = aMapLocation.longitude
                val accuracy = aMapLocation.accuracy//获取精度信息
                val aDDress = aMapLocation.address//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                val country = aMapLocation.country//国家信息
                val province = aMapLocation.province//省信息
                val city = aMapLocation.city//城市信息
                val district = aMapLocation.district//城区信息
                val street = aMapLocation.street//街道信息
                val streetNum = aMapLocation.streetNum//街道门牌号信息
                val cityCode = aMapLocation.cityCode//城市编码
                val adCode = aMapLocation.adCode//地区编码
                val aoiName = aMapLocation.aoiName//获取当前定位点的AOI信息
                val buildingId = aMapLocation.buildingId//获取当前室内定位的建筑物Id
                val floor = aMapLocation.floor//获取当前室内定位的楼层
                val gpsAccuracyStatus = aMapLocation.gpsAccuracyStatus//获取GPS的当前状态
                //获取定位时间
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(aMapLocation.time)
                df.format(date)
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17f))
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(aMapLocation.latitude, aMapLocation.longitude)))
                // Hands the fix to the map so the location marker follows it.
                mListener.onLocationChanged(aMapLocation)
                val attrResps = detail.attr
                // The target is parsed as JSON from the first attr, whatever its attrId; with an
                // empty list no distance is ever measured, so join keeps refusing.
                if (attrResps.isNotEmpty()) {
                    var location = GsonUtils.fromJson(attrResps[0].attrValue, AttrValueLocation::class.java)

                    val lat = location.location.lat
                    val lng = location.location.lng

                    val toLpt = LatLonPoint(lat.toDouble(), lng.toDouble())
                    val shopLatLng = LatLonPoint(latitude, longitude)
                    val toLatLon = LatLng(toLpt.latitude,
                            toLpt.longitude)
                    val shopLatLon = LatLng(shopLatLng.latitude,
                            shopLatLng.longitude)
                    //逆地理编码
                    var geocodeSearch = GeocodeSearch(this)
                    addressView.text = location.name
                    geocodeSearch.setOnGeocodeSearchListener(object :GeocodeSearch.OnGeocodeSearchListener{
                        override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {
                        }

                        override fun onGeocodeSearched(result: GeocodeResult?, p1: Int) {
                            addressView.text=result?.geocodeQuery?.locationName
                        }

                    })
                    val query = RegeocodeQuery(toLpt, 200f,
                            GeocodeSearch.AMAP)
                    geocodeSearch.getFromLocationAsyn(query)// 发起异步逆地理编码请求

                    // Straight-line distance in metres between the fix and the target: under 200
                    // allows join, and over 1000 while running marks a deviation.
                    distance = AMapUtils.calculateLineDistance(toLatLon, shopLatLon)
                    // Once more than 1000 m away during the run, isDeviate stays true for the rest
                    // of this screen. Nothing shown resets it.
                    if (isStart && distance > 1000) {
                        isDeviate = true
                    }

                    // Routes on foot from the current fix to the target; the result arrives in
                    // onWalkRouteSearched.
                    val fromAndTo = RouteSearch.FromAndTo(
                            shopLatLng, toLpt)

                    val query1 = RouteSearch.WalkRouteQuery(fromAndTo, 1)
                    routeSearch.calculateWalkRouteAsyn(query1)//开始算路

                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("HLQ_Struggle", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo)
            }
        }
    }

    override fun deactivate() {
    }

    /**
     * Goes to the run-end screen with a failed result without finishing this activity.
     */
    override fun onPositiveButtonClicked(requestCode: Int) {
        RouterManager.toRunEnd(false)
    }

    override fun onNegativeButtonClicked(requestCode: Int) {
    }

    override fun onNeutralButtonClicked(requestCode: Int) {
    }
}
