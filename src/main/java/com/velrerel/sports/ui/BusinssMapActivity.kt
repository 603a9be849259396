/*
 * Shows one business, passed in the launching intent, on an AMap 2D map and lets the user open
 * navigation to it. onCreate binds the views and makes the map its own location source, fed by a
 * continuous location client. It then fills the header from the business, checks permissions and
 * looks up the business address through a one-result POI search. That search's callback is the
 * only place that fills lat and lng, centres the camera and drops the marker, so toNav won't open
 * the navigation dialog until the search has succeeded. Each lifecycle callback is passed on to
 * the MapView, and onDestroy also stops and releases the location client.
 */
package com.velrerel.sports.ui

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.App
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.fragment.OtherNavDialogFragment
import com.velrerel.sports.manager.CityManager
import com.velrerel.sports.manager.LocationManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.utils.PinyinUtils
import com.velrerel.sports.utils.RxLocation
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

class BusinssMapActivity : BaseActivity(), LocationSource, AMapLocationListener {

    /**
     * Latitude and longitude of the business as decimal strings; they stay empty until the POI
     * search in search succeeds, and toNav treats an empty value as no destination.
     */
    private var lat = ""
    private var lng = ""
    private var address = ""

    @BindView(R.id.map)
    lateinit var mMapView: MapView
    /**
     * Taken from mMapView in init, so it can only be used after onCreate has run mMapView.onCreate
     * and init; the POI search callback draws the camera move and marker on it.
     */
    lateinit var aMap: AMap
    @BindView(R.id.businessIcon)
    lateinit var businessIcon: ImageView
    @BindView(R.id.businessName)
    lateinit var businessName: TextView
    @BindView(R.id.businessAddress)
    lateinit var businessAddress: TextView

    /**
     * Set only in activate, which the map calls once init has registered this activity as its
     * location source; onLocationChanged passes each good fix on through it.
     */
    lateinit var mListener: LocationSource.OnLocationChangedListener
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption

    /**
     * 初始化AMap对象
     */
    private fun init() {
        // The map must come from the view after mMapView.onCreate has run in onCreate.
        aMap = mMapView.getMap()
        aMap.getUiSettings().setZoomControlsEnabled(false)
        aMap.getUiSettings().setCompassEnabled(true)
        // Registering this activity makes the map call activate with its listener, and the fixes
        // from mLocationClient are later passed to that listener.
        aMap.setLocationSource(this)// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true)//是否显示定位按钮
        aMap.setMyLocationEnabled(true)//设置为true表示开启定位 false表示不开启定位
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        // This activity is the map's location source, so the blue dot moves with the fixes
        // mLocationClient below reports every 3000 ms.
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true) //设置是否显示定位小蓝点
        aMap.setMyLocationStyle(myLocationStyle)
        // Created with the application context; it reports each fix to onLocationChanged and is
        // stopped and released in onDestroy.
        mLocationClient = AMapLocationClient(getApplicationContext())
        mLocationClient.setLocationListener(this)
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000)
        //设置定位参数
        //是否返回地址信息
        mLocationOption.setNeedAddress(true)
        //设置是否主动扫描WIFI
        mLocationOption.setWifiActiveScan(true)
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false)
        //设置联网超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(50000)
        //设置关闭缓存机制
        mLocationOption.setLocationCacheEnable(false)
        //设置为false后，将根据设置的AMapLocationClientOption.setInterval（）定位间隔一直定位下去
        mLocationOption.setOnceLocation(false)
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient.startLocation()
    }

    /**
     * A null listener is ignored, which leaves any listener set earlier in place.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        if (onLocationChangedListener != null) {
            mListener = onLocationChangedListener
        }
    }


    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {

            // A fix goes on to the map, which shows it as the blue dot; a non-zero errorCode is only
            // logged.
            if (aMapLocation.errorCode == 0) {
                mListener.onLocationChanged(aMapLocation)
                //可在其中解析aMapLocation获取相应内容。
                aMapLocation.getLocationType()//获取当前定位结果来源
                aMapLocation.getLatitude()//获取纬度
                aMapLocation.getLongitude()//获取经度
                aMapLocation.getAccuracy()//获取精度信息
                aMapLocation.getAddress()//地址
                aMapLocation.getCountry()//国家信息
                aMapLocation.getProvince()//省信息
                aMapLocation.getCity()//城市信息
                aMapLocation.getDistrict()//城区信息
                aMapLocation.getStreet()//街道信息
                aMapLocation.getStreetNum()//街道门牌号信息
                aMapLocation.getCityCode()//城市编码
                aMapLocation.getAdCode()//地区编码
                aMapLocation.getAoiName()//获取当前定位点的AOI信息
                aMapLocation.getBuildingId()//获取当前室内定位的建筑物Id
                aMapLocation.getFloor()//获取当前室内定位的楼层
                aMapLocation.getGpsAccuracyStatus()//获取GPS的当前状态
                //获取定位时间
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(aMapLocation.getTime())
                df.format(date)

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("HLQ_Struggle", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo())
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must come first, since mMapView and the text views are lateinit fields that
        // every later step reads.
        ButterKnife.bind(this)
        mMapView.onCreate(savedInstanceState)// 此方法必须重写
        init()
        initView()

        checkPermission()

        // init must run before search because the search callback uses aMap. initView must also
        // run before it, since search reads the address text and the cityId that initView sets.
        search()
    }


    private fun initLocation() {
        val aMap = mMapView.getMap()
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true) //设置是否显示定位小蓝点
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.setMyLocationEnabled(true)
    }

    private fun initView() {
        // The launching intent must carry a bundle named businessBundle with a Serializable entry
        // business of type BusinessListResp; otherwise the cast throws and onCreate does not
        // finish.
        val business = intent.getBundleExtra("businessBundle").getSerializable("business") as BusinessListResp

        Picasso.get().load(business.frontPhoto).into(businessIcon)
        var cityName = business.frontCityId
        // frontCityId is passed through CityManager.searchCityName and then
        // PinyinUtils.getPingYin, and the result becomes cityId, the city argument of the POI
        // query in search.
        cityName = PinyinUtils.getPingYin(CityManager.searchCityName(cityName))
        cityId = cityName
        businessName.text = business.name
        businessAddress.text = business.frontAddress

    }


    /**
     * Bound to the toNav view; opens OtherNavDialogFragment with the business address and
     * coordinates.
     */
    @OnClick(R.id.toNav)
    fun toNav() {

        val address = businessAddress.text.toString()
        // lat and lng are set only by a successful POI search, so this check blocks navigation
        // until the business has been located; address here is the address text shown on screen.
        if (StringUtils.isEmpty(lat)
                || StringUtils.isEmpty(lng)
                || StringUtils.isEmpty(address)) {
            ToastUtils.showShort("无效地址!")
            return
        }
        val fragment = OtherNavDialogFragment()
        fragment.setAddress(address)
        // Both strings came from Double.toString in search, so they parse back to the same values,
        // e.g. 30.27 becomes "30.27" and then 30.27 again.
        fragment.setLatlng(java.lang.Double.valueOf(lat), java.lang.Double.valueOf(lng))
        fragment.show(supportFragmentManager, "")
    }

    /**
     * 方法必须重写
     */
    override fun onDestroy() {
        super.onDestroy()
        // Location updates stop before the client is destroyed, and only then is the map view
        // released.
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
        mMapView.onDestroy()
    }

    /**
     * 方法必须重写
     */
    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    /**
     * 方法必须重写
     */
    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    /**
     * 方法必须重写
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view stores its state in the same bundle that onCreate later hands to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState)
    }

    override fun deactivate() {

    }

    /**
     * BaseActivity inflates this layout; it must hold the map, businessIcon, businessName,
     * businessAddress and toNav ids that are bound here.
     */
    override fun getContentView(): Int {
        return R.layout.activity_business_map
    }


    private fun checkPermission() {
        // All three permission groups must already be granted for startLocation to run at once.
        // Otherwise they are requested, and startLocation runs only from onGranted, while a denial
        // does nothing.
        if (PermissionUtils.isGranted(
                        Manifest.permission_group.STORAGE,
                        Manifest.permission_group.PHONE,
                        Manifest.permission_group.LOCATION
                )) {
            startLocation()
        } else {
            PermissionUtils.permission(
                    Manifest.permission_group.STORAGE,
                    Manifest.permission_group.PHONE,
                    Manifest.permission_group.LOCATION
            )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startLocation()
                        }

                        override fun onDenied() {

                        }

                    }).request()
        }
    }

    private fun startLocation() {
        // Asks for a single latest fix with a 5000 ms timeout, located on an io thread and
        // delivered on the main thread. The success handler copies the fix's fields into locals
        // and the error handler reads the message, so neither writes any field of this activity.
        val rxLocation = RxLocation.newBuilder(this)
                // 定位模式（可选）
                .mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .cache(true)
                .onceLocationLatest(true)
                // 是否需要地址信息（可选）
                .needAddress(true)
                // 是否允许模拟软件模拟位置（可选）
                .mockEnable(true)
                .wifiScan(false)
                // 自定义一个超时
                .timeout(5000)
                .build()
                .locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val latitude = it.latitude //获取纬度
                    val longitude = it.longitude //获取经度
                    val accuracy = it.accuracy //获取精度信息
                    val altitude = it.altitude //获取当前海拔
                    val speed = it.speed //获取当前的速度
                    val bearing = it.bearing //获取当前的方向
                    val buildingId = it.buildingId //获取当前室内定位的建筑物Id;
                    val floor = it.floor //获取当前室内定位的楼层
                    val address = it.address //地址
                    val country = it.country //获取国家
                    val province = it.province //省信息
                    val city = it.city //城市信息
                    val cityCode = it.cityCode //城市编码
                    val district = it.district //城区信息
                    val adcode = it.adCode //地区编码
                    val street = it.street //街道信息
                    val streetNum = it.streetNum //街道门牌号信息
                    val pointName = it.poiName //获取定位点的POI信息
                    val aoiName = it.aoiName //获取当前定位点的AOI信息
                    val gpsStatus = it.gpsAccuracyStatus //获取GPS的当前状态
                    val locationType = it.locationType //定位的类型
                    val localDetail = it.locationDetail //定位信息描述
                }, { it.message })
    }


    /**
     * City for the POI query, set from the business in initView before search reads it.
     */
    private var cityId = ""
    /**
     * Looks up the shown business address with a POI query limited to cityId that asks for one
     * result on page one; its listener turns the first hit into lat, lng, the camera position and
     * a marker.
     */
    private fun search() {
        val address = businessAddress.text.toString()
        val query = PoiSearch.Query(address, "", cityId)
        query.setPageSize(1)
        query.setPageNum(1)
        var poiSearch = PoiSearch(App.getInstance(), query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
                TODO("not implemented")
            }

            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                //解析result获取POI信息
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val poiList = result?.pois
                    if (poiList != null && poiList.size > 0) {
                        // Only the first hit is used, matching the page size of one set on the
                        // query.
                        val business = poiList[0]
                        val point: LatLonPoint = business.latLonPoint
                        lat = point.latitude.toString()
                        lng = point.longitude.toString()
                        // Zoom is applied first and the centre second, as two separate camera
                        // moves, which leaves the map at level 17 over the business.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f))
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(point.latitude, point.longitude)))
                        aMap.addMarker(MarkerOptions().position(LatLng(point.latitude, point.longitude)).title("商家").snippet("DefaultMarker"))

                    }
                }
                Log.d("Search", "address:" + result?.pois)
            }
        })

        // The search is started from a new thread; its outcome arrives only through the listener
        // set above.
        val run = Runnable { poiSearch.searchPOIAsyn() }
        val thread = Thread(run)
        thread.start()

        // Builds a geocoding service on the AMap REST base address and calls geo with the same
        // address text.
        val geoService = RetrofitClient.getInstance("http://restapi.amap.com/v3/geocode/geo/").mapService
        geoService.geo(address = businessAddress.text.toString())

        LocationManager.getLocationByNet()

    }

}
