/*
 * Shows one merchant's detail screen. On creation it reads the "id" extra, requests the merchant
 * detail, and fills in the name, address, discount text, a sorted product list and an image banner
 * from the response. The loaded record is kept in business, which the phone and map click handlers
 * need, so both clicks do nothing until the response arrives. The loading layout switches between
 * content, a store-empty view and a network-error view whose retry link repeats the request.
 */
package com.velrerel.sports.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.R
import com.velrerel.sports.adapter.BusinessStoreAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.BusinessExtResp
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.ProductResp
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.DividerItemDecoration
import com.velrerel.sports.widght.loading.LoadingLayout
import com.squareup.picasso.Picasso
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.SimpleBannerInfo

import java.util.Collections

class BusinessDetailActivity: BaseActivity() {
    /**
     * Set only by refreshView from the detail response; null means the detail has not loaded yet.
     */
    private var business: BusinessListResp? = null

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    @BindView(R.id.businessName)
    lateinit var businessName: TextView

    @BindView(R.id.businessAddress)
    lateinit var businessAddress: TextView

    @BindView(R.id.xbanner)
    lateinit var viewPager: XBanner

    @BindView(R.id.couponDesc)
    lateinit var couponDesc: TextView

    private lateinit var adapter: BusinessStoreAdapter

    @OnClick(R.id.callPhone)
    fun callPhone() {
        // The record arrives asynchronously; without this guard the !! below would throw on a tap
        // made before loading finishes.
        if (this.business == null) return
        PhoneUtils.call(business!!.frontPhone)
    }

    @OnClick(R.id.toMap)
    fun toMap() {
        if (business == null) return
        RouterManager.toBusinessMap(business!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must come before any method below touches the @BindView fields.
        ButterKnife.bind(this)
        // The request starts before initList; refreshView uses adapter, so its callback has to
        // come after initList has assigned it.
        getBusinessInfo();
        initList()
        UserManager.refreshUseCoupon(){}
    }

    private fun initList() {
        val list = mutableListOf<ProductResp>()
        adapter = BusinessStoreAdapter(R.layout.item_business_store, list)
        this.list.layoutManager = LinearLayoutManager(this)
        this.list.addItemDecoration(DividerItemDecoration(this, 1, 1, Color.parseColor("#1a1a1a")))
        this.list.adapter = adapter
        // Starts in the empty state; refreshView switches to content once products arrive.
        loadingLayout.showEmpty()
    }

    private fun getBusinessInfo() {
        // Merchant id passed by the caller under the "id" extra.
        val id = intent.getStringExtra("id")
        // A new RxManager is built per call, so each retry gets its own.
        val rxManger: RxManager = RxManager()
        val service = RetrofitClient.getInstance().businessService
        val call = service.getMerchantDetail(id)
        rxManger.sendHttpRequest(call, {
            refreshView(it.info.data)
        }, {
            Log.d("test", "ddddddddd")
            loadingLayout.setEmpty(R.layout.layout_tab_network_error)
            loadingLayout.showEmpty()
            // The retry action re-runs this method, which sends a fresh request.
            SpannerManager.setNetworkErrorSpanner(loadingLayout) { getBusinessInfo() }
        })
    }

    private fun refreshView(data: BusinessListResp) {
        business = data
        businessName.text = data.frontName
        businessAddress.text = data.frontAddress
        // Leading spaces indent the text; an empty or null discount detail shows the fixed
        // fallback text instead.
        if (StringUtils.isEmpty(data.frontDiscountDetail))
            couponDesc.text = "        无优惠"
        else
            couponDesc.text = "        ${data.frontDiscountDetail}"
        if (!data.products.isEmpty()) {
            // Sorts the response list in place by ProductResp's natural ordering before the
            // adapter gets it.
            Collections.sort(data.products)
            adapter.setNewData(data.products)
            loadingLayout.showContent()
        } else {
            loadingLayout.setEmpty(R.layout.layout_store_empty)
            loadingLayout.showEmpty()
        }
        refreshAdvert(data.ext)
    }

    private fun refreshAdvert(data: List<BusinessExtResp>) {
        // This only makes the banner visible; with no ext entries the visibility stays as the
        // layout set it.
        if (data.isNotEmpty())
            viewPager.visibility = View.VISIBLE
        val models = mutableListOf<SimpleBannerInfo>()
        for (i in 0 until data.size) {
            // Each slide reports its entry's photo as its URL, so three ext entries give three
            // slides.
            models.add(object : SimpleBannerInfo(){
                override fun getXBannerUrl(): String {
                    return data[i].photo
                }

            })
        }
        viewPager.setBannerData(models)
        // Picasso loads each slide's URL into the ImageView that XBanner supplies.
        viewPager.loadImage { _, model, view, _ ->
            Picasso.get().load((model as SimpleBannerInfo).xBannerUrl.toString()).into(view as ImageView)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_buseinss_detail
    }
}
