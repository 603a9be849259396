/*
 * Builds the running home screen: a banner of adverts, a horizontal strip of sports types and a
 * pull-to-refresh list of runs. The list is filtered by two shared fields, the current city code
 * and the current sports type. Every event that changes either field, or asks for fresh data,
 * calls presenter.fetchRunListData with both values: a city picked on another screen, a location
 * fix, a type tap, a pull-down or a retry. Results come back through the RunHomeView callbacks,
 * which fill the views and switch the loading layout between content, empty and error states.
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
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.velrerel.sports.R
import com.velrerel.sports.adapter.HomeAdapter
import com.velrerel.sports.adapter.RunHomeTypeAdapter
import com.velrerel.sports.bean.bus.PickCity
import com.velrerel.sports.bean.resp.SportsAdvertsResp
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.bean.resp.SportsTypeResp
import com.velrerel.sports.interactor.RunHomeInteractor
import com.velrerel.sports.manager.CityManager
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.presenter.RunHomePresenter
import com.velrerel.sports.utils.RxBus
import com.velrerel.sports.utils.RxLocation
import com.velrerel.sports.view.RunHomeView
import com.velrerel.sports.widght.DividerItemDecoration
import com.velrerel.sports.widght.ScrollLinearLayoutManager
import com.velrerel.sports.widght.loading.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stx.xhb.androidx.XBanner
import com.squareup.picasso.Picasso
import com.stx.xhb.androidx.entity.SimpleBannerInfo
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The view callbacks touch the bound views, so they are only valid between ButterKnife.bind in
 * onCreateView and the end of the view's life.
 */
class RunFragment : Fragment(), RunHomeView {
    @BindView(R.id.xbanner)
    lateinit var viewPager: XBanner

    @BindView(R.id.bannerLayout)
    lateinit var bannerLayout: RelativeLayout

    @BindView(R.id.address)
    lateinit var address: TextView

    @BindView(R.id.typeList)
    lateinit var typeList: RecyclerView

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Both filters start empty and are sent as-is, so a fetch can run before the city or the type
     * is known.
     */
    private var currentCityCode = ""
    private var currentSportsType = ""

    private lateinit var adapter: HomeAdapter
    private lateinit var presenter: RunHomePresenter
    private lateinit var rootView: View
    /**
     * Kept so the PickCity subscription can be disposed with the view; otherwise a later event
     * would write to a destroyed view.
     */
    private var pickCity: Disposable? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_run, container, false)
        presenter = RunHomePresenter(this, RunHomeInteractor())
        // Binding must come before initList and the subscription below, since both use bound views
        // such as list and address.
        ButterKnife.bind(this, rootView)
        initList()
        // A city picked elsewhere replaces the label and the city code, then reloads the list with
        // the type already chosen.
        pickCity = RxBus.getInstance().toObservable(PickCity::class.java)
                .subscribe { t ->
                    address.text = t.name
                    currentCityCode = t.id
                    presenter.fetchRunListData(currentCityCode, currentSportsType)
                }
        // Location and the type request run independently, and each triggers its own fetch, so the
        // list is loaded with whatever city and type are set when each result arrives.
        checkPermission()
        presenter.getSportsType()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pickCity?.dispose()
    }

    /**
     * Stops the refresh spinner and swaps the empty view for the network-error layout; its retry
     * action reloads with the current filters.
     */
    override fun showError() {
        refreshLayout.finishRefresh()
        loadingLayout.setEmpty(R.layout.layout_tab_network_error)
        loadingLayout.showEmpty()
        SpannerManager.setNetworkErrorSpanner(loadingLayout) {
            presenter.fetchRunListData(currentCityCode, currentSportsType)
        }
    }

    override fun showContent() {
    }

    /**
     * Same spinner handling as showError, but shows the plain empty layout.
     */
    override fun showEmpty() {
        refreshLayout.finishRefresh()
        loadingLayout.setEmpty(R.layout.layout_empty)
        loadingLayout.showEmpty()
    }

    @OnClick(R.id.addressIcon)
    fun pickAddressByIcon() {
        RouterManager.toSelectCity()
    }

    @OnClick(R.id.address)
    fun pickAddress() {
        RouterManager.toSelectCity()
    }

    override fun refreshAdverts(data: List<SportsAdvertsResp>) {
        // The banner is shown only when there are adverts; nothing here hides it again if a later
        // list is empty.
        if (data.isNotEmpty()) {
            bannerLayout.visibility = View.VISIBLE
        }
        // Each advert picture is wrapped so XBanner can read its URL; the index i keeps banner
        // position aligned with data.
        val bannerData: ArrayList<SimpleBannerInfo> = ArrayList()
        for (i in data.indices) {
            bannerData.add(object : SimpleBannerInfo() {
                override fun getXBannerUrl(): String {
                    return data[i].picture
                }
            })
        }
        viewPager.setBannerData(bannerData)
        viewPager.loadImage(XBanner.XBannerAdapter { _, model, view, _ ->
            Picasso.get().load((model as SimpleBannerInfo).xBannerUrl.toString()).into(view as ImageView)
        })
        // Type "1" opens a web page and reports the click, type "2" opens the advert detail
        // screen, and any other type does nothing.
        viewPager.setOnItemClickListener(XBanner.OnItemClickListener { _, _, _, position ->
            if (data[position].type == "1") {
                var url = data[position].url
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://$url"
                }
                RouterManager.toWebView(url)
                val observable: Observable<BaseResponse<Boolean>> = RetrofitClient.getInstance().commonService
                        .clickAdvert(data[position].id)
                // The click report's result and error are both ignored; navigation has already
                // happened.
                RxManager().sendHttpRequest(observable, {

                }, {})
            } else if (data[position].type == "2") {
                RouterManager.toAdvertDetail(data[position].id)
            }
        })
    }

    override fun refreshSportsType(data: List<SportsTypeResp>) {
        // A new layout manager and adapter are created on every call, so the type strip is rebuilt
        // from data each time.
        val layoutManager = ScrollLinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        typeList.layoutManager = layoutManager
        typeList.adapter = RunHomeTypeAdapter(R.layout.item_run_type, data) { sportsTypeId, position ->
            currentSportsType = sportsTypeId
            // When the tapped item is the last visible one, the strip scrolls three further, e.g.
            // tapping position 4 scrolls to 7, revealing the following types.
            if (position == layoutManager.findLastVisibleItemPosition()) {
                typeList.smoothScrollToPosition(position + 3)
            }
            presenter.fetchRunListData(currentCityCode, currentSportsType)
        }
        // The first type becomes the default filter and the list loads; an empty list keeps the
        // previous type and triggers no fetch.
        if (data.isNotEmpty()) {
            currentSportsType = data[0].id
            presenter.fetchRunListData(currentCityCode, currentSportsType)
        }
    }


    private fun initList() {
        // The adapter starts with an empty list; refreshList replaces its data later.
        val data: MutableList<SportsListResp> = ArrayList()
        adapter = HomeAdapter(R.layout.item_run, data)
        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(DividerItemDecoration(context, 1, 10, Color.parseColor("#1a1a1a")))
        list.adapter = adapter
        // The empty state shows until the first refreshList switches to content.
        loadingLayout.showEmpty()
        // Pull-down reloads with the current filters; every result callback calls finishRefresh to
        // stop the spinner.
        refreshLayout.setOnRefreshListener {
            presenter.fetchRunListData(currentCityCode, currentSportsType)
        }
    }

    /**
     * Replaces the whole list rather than appending, then shows the content view.
     */
    override fun refreshList(data: List<SportsListResp>) {
        refreshLayout.finishRefresh()
        adapter.setNewData(data)
        loadingLayout.showContent()
    }

    private fun checkPermission() {
        // Location starts only when storage, phone and location are all granted; if the request is
        // denied, the city label and code stay as they were.
        if (PermissionUtils.isGranted(PermissionConstants.STORAGE, PermissionConstants.PHONE, PermissionConstants.LOCATION)) {
            startLocation()
        } else {
            PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.PHONE, PermissionConstants.LOCATION)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startLocation()
                        }

                        override fun onDenied() {

                        }

                    })
                    .request()
        }
    }

    private fun startLocation() {
        // Requests a single high-accuracy fix with address lookup and a 5000 timeout; work
        // subscribes on the IO scheduler and results are observed on the main thread so the views
        // can be updated.
        RxLocation.newBuilder(context)
                .mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .cache(true)
                .onceLocationLatest(true)
                .onceLocation(true)
                .needAddress(true)
                .mockEnable(true)
                .wifiScan(false)
                .timeout(5000)
                .build()
                .locate()
                .subscribeOn(Schedulers.io()) // 开启子线程访问网络等
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程访问UI
                .subscribe({ aMapLocation ->
                    aMapLocation.latitude//获取纬度
                    aMapLocation.longitude//获取经度
                    aMapLocation.accuracy//获取精度信息
                    aMapLocation.altitude//获取高度信息
                    aMapLocation.speed//获取速度信息
                    aMapLocation.bearing//获取方向角信息
                    aMapLocation.buildingId//获取室内定位建筑物Id
                    aMapLocation.floor//获取室内定位楼层
                    aMapLocation.address//获取详细地址信息
                    aMapLocation.country//获取国家信息
                    aMapLocation.province//获取省信息
                    // Only the city name is used from this result; the other reads are not stored.
                    val city = aMapLocation.city//获取城市信息
                    aMapLocation.cityCode//获取城市编码
                    aMapLocation.district//获取区县信息
                    aMapLocation.adCode//获取行政区划编码
                    aMapLocation.street//获取街道信息
                    aMapLocation.streetNum//获取门牌号信息
                    aMapLocation.poiName//获取当前定位点的POI信息
                    aMapLocation.aoiName//获取当前定位点的AOI信息
                    aMapLocation.gpsAccuracyStatus  //获取GPS的当前状态
                    aMapLocation.locationType      //获取定位结果来源

                    aMapLocation.locationDetail //在最后一次定位完成之后，获取定位耗时、卫星数、精度类型、是否有最优策略等信息。
                    address.text = city
                    // The city name is mapped to a code by CityManager, and that code drives the
                    // list fetch with the current type.
                    currentCityCode = CityManager.searchCity(city)
                    presenter.fetchRunListData(currentCityCode, currentSportsType)
                }, {
                    // On failure the label shows a fixed failure text; the city code is unchanged
                    // and no fetch is made.
                    it.message
                    address.text = "定位失败"
                })
    }

}
