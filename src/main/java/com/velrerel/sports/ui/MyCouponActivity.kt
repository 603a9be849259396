/*
 * Shows the user's coupons in a list with two filter tabs. onCreate binds the views, then initTab
 * wires the tabs, initList installs an adapter over an empty list and getData asks the user
 * service for coupons using the current isUser value. Each tab click stores its own filter value,
 * shows the loading state and calls getData again, whose result either fills the adapter or
 * switches the loading layout to an empty or network-error view.
 */
package com.velrerel.sports.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife

import com.velrerel.sports.R
import com.velrerel.sports.adapter.MyCouponAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.rest.BaseResponseArray
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.DividerItemDecoration
import com.velrerel.sports.widght.loading.LoadingLayout

import io.reactivex.Observable

import com.blankj.utilcode.util.ToastUtils

class MyCouponActivity : BaseActivity() {

    private lateinit var adapter: MyCouponAdapter

    /**
     * Filter sent to getUserCoupon: "0" for tabs[0], "1" for tabs[1]; it starts at "0" to match
     * tabs[0] being selected at launch.
     */
    private var isUser = "0"

    @BindViews(R.id.allLayout, R.id.addressLayout)
    lateinit var tabs: Array<View>

    @BindView(R.id.used)
    lateinit var address: TextView

    @BindView(R.id.use)
    lateinit var type: TextView

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    override fun getContentView(): Int {
        return R.layout.activity_my_coupon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        initTab()
        // initList must run before getData, because the success callback uses the lateinit
        // adapter.
        initList()
        getData()
    }

    private fun getData() {
        val userCoupon: Observable<BaseResponseArray<CouponResp>> = RetrofitClient.getInstance().userService.getUserCoupon(isUser)
        RxManager().sendHttpRequest(userCoupon, {
            when {
                // An empty list swaps in layout_business_empty as the empty view; a non-empty one
                // goes to the adapter through setNewData and the content is shown.
                it.info.data.isEmpty() -> {
                    loadingLayout.setEmpty(R.layout.layout_business_empty)
                    loadingLayout.showEmpty()
                }
                else -> {
                    adapter.setNewData(it.info.data)
                    loadingLayout.showContent()
                }
            }
        }, {
            // On failure the same empty slot is reused for the network-error layout, so a later
            // empty result must set its own layout again, as the branch above does.
            loadingLayout.setEmpty(R.layout.layout_tab_network_error)
            loadingLayout.showEmpty()
            SpannerManager.setNetworkErrorSpanner(loadingLayout, {
                ToastUtils.showShort("刷新")
            })
        })
    }

    private fun initList() {
        val data = arrayListOf<CouponResp>()
        adapter = MyCouponAdapter(R.layout.item_my_coupon, data)
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(DividerItemDecoration(this, 1, 15, Color.parseColor("#1a1a1a")))
        list.adapter = adapter
        loadingLayout.showEmpty()
    }

    private fun initTab() {
        tabs[0].setOnClickListener {
            // Clearing every tab before selecting the clicked one keeps exactly one tab selected.
            tabs.forEach { tab ->
                tab.isSelected = false
            }
            it.isSelected = true
            isUser = "0"
            loadingLayout.showLoading()
            getData()
        }

        tabs[1].setOnClickListener {
            tabs.forEach { tab ->
                tab.isSelected = false
            }
            it.isSelected = true
            isUser = "1"
            loadingLayout.showLoading()
            getData()
        }
        tabs[0].isSelected = true
    }
}
