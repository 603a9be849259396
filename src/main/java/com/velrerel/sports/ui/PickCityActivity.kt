/*
 * Shows a city picker where the user can scroll a pinyin-sorted list, search it through a popup,
 * or use the city found by device location; the chosen city is posted on RxBus as a PickCity event
 * and the screen closes. onCreate sets things up in order: it binds views, fills mCitys and the
 * adapter in initData, gets the popup in initPop, and then starts locating. The location callbacks
 * and the search listener use the lateinit adapter and popwindowManager, so both must be set
 * before those callbacks run. mCitys is shared by the list adapter and by search.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.PopwindowManager
import com.velrerel.sports.R
import com.velrerel.sports.adapter.CityRecyclerAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.City2
import com.velrerel.sports.bean.bus.PickCity
import com.velrerel.sports.manager.CityManager
import com.velrerel.sports.utils.PinyinUtils
import com.velrerel.sports.utils.RxBus
import com.velrerel.sports.utils.RxLocation
import com.velrerel.sports.utils.SimpleTextChangeListener
import com.velrerel.sports.widght.SideBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.regex.Pattern

class PickCityActivity : BaseActivity() {
    private var searchComplete = false //是否搜索完成
    @BindView(R.id.recy_city)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.contact_dialog)
    lateinit var mContactDialog: TextView

    @BindView(R.id.contact_sidebar)
    lateinit var sideBar: SideBar

    @BindView(R.id.searchEdit)
    lateinit var searchEdit: EditText

    private lateinit var    adapter: CityRecyclerAdapter   //城市列表adapter
    private lateinit var  popwindowManager: PopwindowManager  //搜索下拉列表
    /**
     * Filled once in initData, already sorted; both the list adapter and search read from it.
     */
    private  val  mCitys = ArrayList<City2>()
    override fun getContentView(): Int = R.layout.activity_pick_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must come before any @BindView field is read, because initData uses recyclerView
        // and sideBar.
        ButterKnife.bind(this)
        sideBar.setTextView(mContactDialog)
        // initData has to run before startLocation, since the location success and error handlers
        // call the adapter it creates.
        initData()
        initPop()
        startLocation()
        // Each edit runs search over the full city list and reshows the popup with the matches,
        // including edits made in code by setText.
        searchEdit.addTextChangedListener(object :SimpleTextChangeListener(){
            override fun afterTextChanged(s: Editable?) {
                val key = s.toString()
                var searchCitys = search(key)
                popwindowManager.showPopupWindow(searchEdit)
                popwindowManager!!.refresh(searchCitys)
            }
        })

    }
    //城市搜索
    private fun search(key: String): List<City2> {

        val count = key.length;
        // 输入按字面匹配城市名或拼音的前缀
        val pattern = Pattern.compile(Pattern.quote(key))
        var resultData = ArrayList<City2>();
        for (city in mCitys) {
            // The length check keeps substring(0, count) within bounds. With an empty key,
            // count is 0 and the empty prefix always matches, so every city with a non-empty name
            // is returned.
            if (city.name.length >= key.length) {
                // Example: key "bei" with name 北京 and pinyin "beijing": the name is too short to
                // check, and the pinyin prefix "bei" matches, so the city is added. When the name
                // matches, the continue skips the pinyin test, so a city is never added twice.
                val str = city.name.substring(0, count)
                val matcher = pattern.matcher(str)
                if (matcher.find()) {
                    resultData.add(city)
                    continue
                }
            }
            if (city.pinyin.length >= key.length) {
                val str = city.pinyin.substring(0, count)
                val matcher = pattern.matcher(str)
                if (matcher.find()) {
                    resultData.add(city)
                }
            }


        }
        return  resultData
    }

    private fun initPop() {
        popwindowManager = PopwindowManager.getInstance(this)
        // position indexes the popup's data, which is the list last given to refresh from the text
        // listener.
        popwindowManager!!.setOnItemClick { adapter, view, position ->
            val city = popwindowManager!!.data[position]
            // setText fires the text listener, which reshows the popup, so the dismiss call is
            // placed after it.
            searchEdit.setText(city.getName())
            popwindowManager!!.dismiss()
            // Posts the same PickCity event shape as a list click, with the name and the
            // CityManager.searchCity result for it.
            RxBus.getInstance()
                    .post(PickCity(city.name, CityManager.searchCity(city.name)))
            finish()
        }

    }

    /**
     * 调用高德定位
     */
    private fun startLocation() {
        // Locating runs on the io scheduler and the result comes back on the main thread, so
        // adapter updates run on the UI thread; the request gives up after a 5000 ms timeout.
        RxLocation.newBuilder(this)
                .mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .cache(true)
                .onceLocationLatest(true)
                .needAddress(true)
                .mockEnable(true)
                .wifiScan(false)
                .timeout(5000)
                .build()
                .locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { aMapLocation ->
                    val latitude = aMapLocation.latitude//获取纬度
                    val longitude = aMapLocation.longitude//获取经度
                    aMapLocation.getAccuracy()//获取精度信息
                    val altitude = aMapLocation.altitude//获取海拔
                    aMapLocation.getSpeed()//获取速度
                    aMapLocation.getBearing()//获取方位角
                    aMapLocation.getBuildingId()//获取建筑物ID
                    aMapLocation.getFloor()
                    val address = aMapLocation.getAddress()//获取地址
                    val country = aMapLocation.getCountry()//获取国家
                    val province = aMapLocation.getProvince()//获取省
                    val city = aMapLocation.getCity()
                    val cifyCode = aMapLocation.getCityCode()//获取城市编码
                    val district = aMapLocation.getDistrict()//获取城区
                    val adCOde = aMapLocation.getAdCode()//获取地区码
                    val str = aMapLocation.getStreet()//获取街道信息
                    val streetNum = aMapLocation.getStreetNum()//获取街道门牌号
                    val poiName = aMapLocation.getPoiName()//获取当前POI名称
                    val aoiName = aMapLocation.getAoiName()//获取 AOI
                    val gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus()//获取GPS的当前状态
                    val locationType = aMapLocation.getLocationType()//获取定位类型
                    val locationDetail = aMapLocation.getLocationDetail()
                    // On success the adapter shows the located city name; on error the failure
                    // text replaces it instead.
                    adapter.updateLocateState(CityRecyclerAdapter.SUCCESS, city)
                }, Consumer { throwable ->
                    val failedStr = throwable.message
                    adapter.updateLocateState(CityRecyclerAdapter.FAILED, "定位失败")
                })

    }

    private fun initData() {

        // Turns each showName into a City2 whose pinyin comes from PinyinUtils; search and sorting
        // both use that pinyin.
        val list  =  CityManager.getAllCity().map {
            City2(it.showName,PinyinUtils.getPingYin(it.showName))
        }
        // Sorting happens before the copy into mCitys, so the adapter gets cities grouped by first
        // letter.
        sortData(list)
        mCitys.addAll(list)
        adapter = CityRecyclerAdapter(this, mCitys)
        val manager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(manager)
        recyclerView.setAdapter(adapter)
        adapter.setOnCityClickListener(object : CityRecyclerAdapter.OnCityClickListener {
            override fun onCityClick(name: String?) {
                // A null or empty name shows a toast and keeps the screen open.
                if (name != null && !StringUtils.isEmpty(name)) {
                    RxBus.getInstance().post(PickCity(name, CityManager.searchCity(name)))
                    finish()
                } else {
                    ToastUtils.showShort("请选择城市")

                }
            }

            override fun onLocateClick() {
                // The LOCATING state is shown first, and then a new location request is started.
                adapter.updateLocateState(CityRecyclerAdapter.LOCATING, null)
                startLocation()
            }
        })

        sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                val position = adapter.getPositionForSection(s)
                // -1 means the adapter found no entry for that letter, so the list does not
                // scroll.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0)
                }
            }


        })

    }

    /**
     * 给城市根据拼音进行排序
     */
    private fun sortData(data: List<City2>) {
        // Collections.sort is stable, so cities that share a first letter keep the order
        // CityManager gave them.
        Collections.sort(data, CityComparator())

    }

    private class CityComparator : Comparator<City2> {
        /**
         * Only the first pinyin character is compared. For example, "beijing" and "baoding" both
         * give "b", compare as 0, and keep their input order.
         */
        override fun compare(lhs: City2, rhs: City2): Int {
            val a = lhs.getPinyin().substring(0, 1)
            val b = rhs.getPinyin().substring(0, 1)
            return a.compareTo(b)
        }
    }




}
