/*
 * Shows an advert banner above a list of businesses filtered by city and business type.
 * onCreateView binds the views, builds the presenter, sets up the list and the two filter tabs,
 * starts a one-shot location lookup and requests adverts. Several paths end in
 * presenter.getBusinessList using the shared cityId and typeId fields: a location fix, the city
 * picker, the type picker, pull-to-refresh and the network-error retry. The presenter replies
 * through the BusinessHomeView callbacks, which fill the banner, open the type picker, or switch
 * the loading layout between content, empty and error states.
 */
package com.velrerel.sports.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import com.amap.api.location.AMapLocationClientOption
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.velrerel.sports.R
import com.velrerel.sports.adapter.BusinessHomeAdapter
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.BusinessTypeResp
import com.velrerel.sports.bean.resp.SportsAdvertsResp
import com.velrerel.sports.interactor.BusinessHomeInteractor
import com.velrerel.sports.manager.CityManager
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.presenter.BusinessHomePresenter
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.utils.RxLocation
import com.velrerel.sports.view.BusinessHomeView
import com.velrerel.sports.widght.DividerItemDecoration
import com.velrerel.sports.widght.loading.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.squareup.picasso.Picasso
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.SimpleBannerInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BusinessFragment : Fragment(), BusinessHomeView {


    private lateinit var rootView: View


    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout
    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout


    @BindViews(R.id.allLayout, R.id.addressLayout)
    lateinit var tabs: Array<View>
    @BindView(R.id.all)
    lateinit var type: TextView
    @BindView(R.id.address)
    lateinit var address: TextView

    @BindView(R.id.xbanner)
    lateinit var viewPager: XBanner

    @BindView(R.id.bannerLayout)
    lateinit var bannerLayout: RelativeLayout

    @BindView(R.id.list)
    lateinit var list: androidx.recyclerview.widget.RecyclerView
    private lateinit var adapter: BusinessHomeAdapter

    private lateinit var presenter: BusinessHomePresenter
    /**
     * Stays empty until a location fix or the city picker sets it, so any list request made before
     * then sends an empty city id.
     */
    var cityId = ""
    /**
     * "0" matches the id of the extra all-types entry added in refreshBusinessType, so the default
     * filter covers every type.
     */
    var typeId = "0"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_business, container, false)
        // Binding has to come before initList, initTab and startLocation, because they read the
        // lateinit views and would throw if those were still unset.
        ButterKnife.bind(this, rootView)
        presenter = BusinessHomePresenter(this, BusinessHomeInteractor())
        initList()
        initTab()
        // The location lookup and the advert request run independently; the first list request
        // only goes out once a location fix arrives.
        startLocation()
        presenter.getAdvert()

        return rootView
    }

    private fun initList() {
        // Starts with no rows; refreshBusinessList replaces the whole data set each time, so
        // nothing is appended across requests.
        adapter = BusinessHomeAdapter(R.layout.item_business_home, mutableListOf())

        list.layoutManager = LinearLayoutManager(context)

        list.addItemDecoration(DividerItemDecoration(context, 1, 10, Color.parseColor("#1a1a1a")))
        list.adapter = adapter
        // The empty state shows until the first list result arrives; the two failure callbacks
        // later replace it with their own layouts.
        loadingLayout.showEmpty()
        // Reloads with the current filters, and every list callback calls finishRefresh so the
        // refresh spinner stops in each outcome.
        refreshLayout.setOnRefreshListener {
            presenter.getBusinessList(cityId, typeId)
        }
    }

    private fun initTab() {
        // Selects this tab and only requests the types; the picker itself opens later, when
        // refreshBusinessType delivers the data.
        tabs.get(0).setOnClickListener {
            for (tab in tabs) {
                tab.isSelected = false
            }
            it.isSelected = true
            presenter.getBusinessType()
        }
        tabs.get(1).setOnClickListener {
            for (tab in tabs) {
                tab.isSelected = false
            }
            it.isSelected = true
            // The lambda parameter cityId shadows the field, which is why the assignment below has
            // to write this.cityId.
            CityManager.showPickAddress { province, city, provinceId, cityId ->
                //直辖市的城市名为"市辖区"，此时显示省名
                if(city=="市辖区"){
                    address.text = province
                }else{
                    address.text = city
                }
                this.cityId = cityId
                presenter.getBusinessList(cityId,typeId)
            }
        }
    }

    override fun refreshAdvert(data: List<SportsAdvertsResp>) {
        // Only ever shows the banner and never hides it, so an empty advert list leaves the
        // layout's current visibility unchanged.
        if (data.isNotEmpty()){
            bannerLayout.visibility = View.VISIBLE
        }
        val list = ArrayList<SimpleBannerInfo>()
        for (i in 0 until data.size) {
            // Each wrapper returns the picture of the item at the same index, so banner position i
            // matches data[i] in the click handler.
            list.add(object : SimpleBannerInfo() {
                override fun getXBannerUrl(): String {
                    return data[i].picture
                }
            })
        }
        viewPager.setBannerData(list)
        // The loader casts the model back to SimpleBannerInfo and the view to ImageView, matching
        // the wrappers built above.
        viewPager.loadImage { banner: XBanner?, model: Any?, view: View?, position: Int ->
            Picasso.get().load((model as SimpleBannerInfo).xBannerUrl.toString()).into(view as ImageView)
        }
        viewPager.setOnItemClickListener({ banner: XBanner?, model: Any?, view: View?, i: Int ->
            if (data[i].type == "1") {
                var url = data[i].url
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url
                }
                RouterManager.toWebView(url)

                // The click report ignores both its success and its error, so it never changes
                // what the user sees.
                val request = RetrofitClient.getInstance().getCommonService().clickAdvert(data[i].id)
                RxManager().sendHttpRequest(request, { _ -> }, { _ -> })

            } else if (data[i].type == "2") {
                RouterManager.toAdvertDetail(data[i].id)
            }
        })
    }

    override fun showEmptyList() {
        refreshLayout.finishRefresh()
        // Puts the business-specific empty layout in the empty slot before showing it, which
        // replaces the initial empty view.
        loadingLayout.setEmpty(R.layout.layout_business_empty)
        loadingLayout.showEmpty()
    }

    override fun showErrorList() {
        refreshLayout.finishRefresh()
        // The network-error layout goes into the same empty slot, and the retry below repeats the
        // list request with the current filters.
        loadingLayout.setEmpty(R.layout.layout_tab_network_error)
        loadingLayout.showEmpty()

        SpannerManager.setNetworkErrorSpanner(loadingLayout) {
            presenter.getBusinessList(cityId,typeId)
        }
    }

    override fun refreshBusinessType(data: List<BusinessTypeResp>) {
        // Putting the all entry first means picker index 0 resets the filter to "0", and options1
        // indexes newData, not data.
        val allItem = BusinessTypeResp("0", "全部", name = "全部")
        val newData = arrayListOf(    allItem)
        newData.addAll(data)
        val reqView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            type.text = newData[options1].name
            typeId = newData[options1].id
            presenter.getBusinessList(cityId, typeId)
        }).build<BusinessTypeResp>()
        reqView.setPicker(newData)
        reqView.show()
    }

    override fun refreshBusinessList(data: List<BusinessListResp>) {
        refreshLayout.finishRefresh()
        // Replaces the adapter contents outright, then shows the content view over any earlier
        // empty or error view.
        adapter.setNewData(data)
        loadingLayout.showContent()
    }

    private fun startLocation() {

        // Placeholder text that stays until the location result or the failure handler replaces
        // it.
        address.text = "正在定位..."

        // Asks for one high-accuracy fix within 5000 ms. Work runs on the io scheduler, but
        // results come back on the main thread because both handlers update views.
        RxLocation.newBuilder(context)
                .mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) //高精度模式
                .cache(true) //开启缓存
                .onceLocationLatest(true) //获取最近精度最高的一次定位结果
                .needAddress(true) //返回地址信息
                .mockEnable(true) //允许模拟位置
                .wifiScan(false)
                .timeout(5000)
                .build()
                .locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aMapLocation ->
                    //连接成功并返回定位结果，获取定位的经纬度等属性
                    val latitude = aMapLocation.latitude //获取纬度
                    val longitude = aMapLocation.longitude //获取经度
                    val accuracy = aMapLocation.accuracy //获取精度信息
                    val altitude = aMapLocation.altitude //获取海拔高度
                    val speed = aMapLocation.speed //获取速度
                    val bearing = aMapLocation.bearing //获取方向角
                    val buildingId = aMapLocation.buildingId //获取室内定位 建筑物Id
                    val floor = aMapLocation.floor //获取室内定位 楼层
                    val address = aMapLocation.address
                    val country = aMapLocation.country
                    val province = aMapLocation.province
                    val city = aMapLocation.city
                    val cityCode = aMapLocation.cityCode
                    val district = aMapLocation.district
                    val adCode = aMapLocation.adCode
                    val street = aMapLocation.street
                    val streetNum = aMapLocation.streetNum
                    val poiName = aMapLocation.poiName
                    val aoiName = aMapLocation.aoiName
                    val gPSAccuracyStatus = aMapLocation.gpsAccuracyStatus //GPS状态
                    val locationType = aMapLocation.locationType //获取当前定位 结果来源
                    val detail = aMapLocation.locationDetail //获取当前定位的补充信息
                    // this.address is needed here because the local val address above shadows the
                    // TextView field.
                    this.address.text = city
                    // Converts the located city name into the id the list request expects, then
                    // loads the list for it with the current type.
                    cityId = CityManager.searchCity(city)
                    presenter.getBusinessList(cityId,typeId)
                }) { throwable ->

                    //连接定位失败
                    val message = throwable.message
                    // On failure neither cityId nor the list changes, so the empty state stays
                    // until the user picks a city from the address tab.
                    address.text = "定位失败"
                }
    }


}
