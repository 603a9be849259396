/*
 * Hosts the app's main screen: a bottom tab bar of four fragment tabs built from three
 * index-aligned arrays, plus start-up work for the step counting service, city data and the user
 * profile. onCreate sets the layout, builds the tabs through initView and getTabItemView, then
 * makes the manager calls. Screens started with request code 1 can switch tabs on return through
 * onActivityResult, which relies on the tab tags being the tabHostText strings. A RxBus
 * subscription for ChangeTab events is kept in tabChanges and disposed in onDestroy.
 */
package com.velrerel.sports.ui

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView

import androidx.fragment.app.FragmentTabHost

import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.PermissionUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.bus.ChangeTab
import com.velrerel.sports.fragment.BusinessFragment
import com.velrerel.sports.fragment.MeFragment
import com.velrerel.sports.fragment.RunFragment
import com.velrerel.sports.fragment.StoreFragment
import com.velrerel.sports.manager.CityManager
import com.velrerel.sports.manager.LocationManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.utils.RxBus
import com.velrerel.sports.utils.RxLocation
import com.today.step.lib.ISportStepInterface
import com.today.step.lib.TodayStepManager
import com.today.step.lib.TodayStepService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainActivity : BaseActivity() {

    private var tabHost: FragmentTabHost? = null

    /**
     * Tab order is defined by index: entry i here, tabHostImg[i] and tabHostText[i] describe the
     * same tab, so the other two arrays need at least as many entries as this one or initView
     * fails with an index error.
     */
    private val fragments: Array<Class<*>> = arrayOf(RunFragment::class.java, BusinessFragment::class.java, StoreFragment::class.java, MeFragment::class.java)

    private val tabHostImg = intArrayOf(R.drawable.tab_run, R.drawable.tab_business, R.drawable.tab_store, R.drawable.tab_me)

    /**
     * These labels double as the tab tags, so the strings passed to onTabChanged in
     * onActivityResult must match them exactly.
     */
    private val tabHostText = arrayOf("运动", "商家", "积分商城", "我的")

    private lateinit var iSportStepInterface: ISportStepInterface

    /**
     * Held so onDestroy can dispose the RxBus subscription opened in onCreate.
     */
    private var tabChanges: Disposable? = null

    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled: result code 10 selects index 2 (StoreFragment, tag
        // "积分商城") and 11 selects index 0 (RunFragment, tag "运动"); any other pair leaves the
        // current tab as it is. The ?. calls do nothing while tabHost is null.
        if (requestCode == 1 && resultCode == 10) {
            tabHost?.currentTab = 2
            tabHost?.onTabChanged("积分商城")
        } else if (requestCode == 1 && resultCode == 11) {
            tabHost?.currentTab = 0
            tabHost?.onTabChanged("运动")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // initView looks up R.id.tab_host, so it must run after setContentView has inflated the
        // layout.
        initView()
        //处理计步能力
        TodayStepManager.startTodayStepService(application)
        //初始化城市
        CityManager.getLocationInfo()
        CityManager.getHostCity()
        //获取用户信息
        UserManager.refreshUserProfile()

        tabChanges = RxBus.getInstance().toObservable(ChangeTab::class.java).subscribe {
            when (it) {
                ChangeTab.STORE -> {
                }
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabChanges?.dispose()
    }

    private fun startRun() {
        val service = Intent(this, TodayStepService::class.java)
        startService(service)
        bindService(service, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service)
                try {
                    iSportStepInterface.getCurrentTimeSportStep()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
            override fun onServiceDisconnected(name: ComponentName) {

            }
        }, BIND_AUTO_CREATE)
    }

    private fun initPermission() {
        if (!PermissionUtils.isGranted(Manifest.permission_group.STORAGE)) {
            PermissionUtils.permission(Manifest.permission_group.STORAGE, Manifest.permission_group.PHONE, Manifest.permission_group.LOCATION)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startLocation()
                        }

                        override fun onDenied() {

                        }
                    })
                    .request()
        } else {
            startLocation()
        }
    }

    private fun startLocation() {
        RxLocation.newBuilder(this).mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).cache(true).onceLocationLatest(false).needAddress(true).mockEnable(true).wifiScan(false).timeout(5000).build().locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val accuracy = it.accuracy//获取精度信息
                    val altitude = it.altitude//获取海拔
                    val speed = it.speed//获取速度 单位米/秒
                    val bearing = it.bearing//获取方向角
                    val buildingId = it.buildingId//室内定位的建筑物Id
                    val floor = it.floor//室内定位的楼层,值为null时，说明无法获取到楼层信息
                    val address = it.address//地址信息，只有网络定位模式才能获取到地址信息
                    val country = it.country//国家信息
                    val province = it.province//省信息
                    val city = it.city//城市信息
                    val cityCode = it.cityCode//城市编码
                    val district = it.district//城区信息
                    val adCode = it.adCode//地区编码
                    val street = it.street//获取街道信息
                    val streetNum = it.streetNum//获取街道门牌号信息
                    val poiName = it.poiName//获取POI信息
                    val aoiName = it.aoiName//获取AOI信息
                    val gpsAccuracyStatus = it.gpsAccuracyStatus//获取GPS的当前状态
                    val locationType = it.locationType//获取定位类型
                    val locationDetail = it.locationDetail//定位信息描述
                    val latitude = it.latitude//获取纬度
                    val longitude = it.longitude//获取经度
                    LocationManager.putMyLocation(address)
                    LocationManager.putMyLocationLatLng(latitude.toString(), longitude.toString())
                    LocationManager.putMyLocationCity(city)
                    LocationManager.putMyLocationProvince(province)
                }, {

                })
    }

    private fun initView() {
        tabHost = findViewById(R.id.tab_host)
        // setup ties the host to this activity's fragment manager and makes R.id.realtabcontent
        // the container the tab fragments are placed in; addTab needs setup to have run first.
        tabHost!!.setup(this, supportFragmentManager, R.id.realtabcontent)
        val count = fragments.size
        for (i in 0 until count) {
            // Each tab's tag is its label text and its indicator is a freshly inflated
            // tab_item_view; the fragment class is added with a null argument Bundle.
            val tabSpec = tabHost!!.newTabSpec(tabHostText[i]).setIndicator(getTabItemView(i))
            tabHost!!.addTab(tabSpec, fragments[i], null)
            //tabWidge去除tab的分割线
            tabHost!!.tabWidget.getChildAt(i).setBackgroundResource(R.color.black)
        }
        // Runs on tab switches and marks the view tabHost reports as current as selected; nothing
        // here clears the selected state of other views.
        tabHost!!.setOnTabChangedListener {
            val view = tabHost!!.currentView//当前view
            view.isSelected = true
        }
    }

    private fun getTabItemView(index: Int): View {
        // Inflating with a null parent means layout params on the root of tab_item_view are not
        // applied; index must be valid for both tabHostImg and tabHostText.
        val view = layoutInflater.inflate(R.layout.tab_item_view, null)
        view.findViewById<ImageView>(R.id.imageview).setImageResource(tabHostImg[index])
        view.findViewById<TextView>(R.id.textview).text = tabHostText[index]
        return view
    }
}
