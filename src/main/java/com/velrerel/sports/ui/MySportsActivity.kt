/*
 * Loads the user's sports once and shows them in a vertical list with dividers. onCreate binds the
 * views, then initList builds the adapter over an empty list and shows the loading layout's empty
 * state, and only then does fetchMySports send the request. On success the response data goes into
 * the adapter and the content is shown. On failure a network-error layout takes over, and its
 * retry reruns the fetch. initList must run first because both callbacks use the adapter.
 */
package com.velrerel.sports.ui

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velrerel.sports.R
import com.velrerel.sports.adapter.MySportsAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.DividerItemDecoration
import com.velrerel.sports.widght.loading.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MySportsActivity : BaseActivity() {

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    private lateinit var adapter: MySportsAdapter
    /**
     * One manager serves the first fetch and every retry for this screen.
     */
    private val rxManager = RxManager()

    override fun getContentView(): Int {
        return R.layout.activity_my_sport
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must come before initList, which reads the bound lateinit views.
        ButterKnife.bind(this)
        initList()
        fetchMySports()
    }

    private fun fetchMySports() {
        val userSport = RetrofitClient.getInstance().userService.getUserSport()
        // On failure the network-error layout replaces the list; its retry fetches again.
        rxManager.sendHttpRequest(userSport, {
            adapter.setNewData(it.info.data)
            loadingLayout.showContent()
        }, {
            loadingLayout.setEmpty(R.layout.layout_tab_network_error)
            loadingLayout.showEmpty()
            SpannerManager.setNetworkErrorSpanner(loadingLayout) { fetchMySports() }
        })
    }

    private fun initList() {
        // This local shadows the RecyclerView field, so the lines below need this.list to reach
        // the view.
        val list = ArrayList<SportsListResp>()
        adapter = MySportsAdapter(R.layout.item_my_sport, list)
        this.list.layoutManager = LinearLayoutManager(this)
        this.list.addItemDecoration(DividerItemDecoration(this, 1, 10, Color.parseColor("#1a1a1a")))
        this.list.adapter = adapter
        // The empty state stays visible until a fetch callback replaces it.
        loadingLayout.showEmpty()
    }
}
