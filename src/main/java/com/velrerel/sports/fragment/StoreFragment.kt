/*
 * Shows the store's product list in a two-column grid backed by StoreAdapter. onCreateView
 * inflates the layout, binds the views, then builds the empty list before the first request,
 * because both fetch callbacks touch the adapter, which is lateinit. Each fetch ends the refresh
 * animation and then either replaces the adapter data with the response or switches the loading
 * layout to its error state. Pull-to-refresh runs the same fetch again.
 */
package com.velrerel.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velrerel.sports.R
import com.velrerel.sports.adapter.StoreAdapter
import com.velrerel.sports.bean.resp.StoreListResp
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.rest.api.StoreService
import com.velrerel.sports.widght.loading.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class StoreFragment : Fragment() {
    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    private var service : StoreService  = RetrofitClient.instance.storeService
    private val rxManager = RxManager()
    private lateinit var adapter: StoreAdapter
    private lateinit var rootView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_store, container, false)
        // Binding must happen before initList, which reads the annotated view fields.
        ButterKnife.bind(this, rootView)
        initList()
        fetchList()
        return rootView
    }

    private fun fetchList() {
        val observable = service.getScoreProductList()
        rxManager.sendHttpRequest(observable, {
            // Called in both callbacks so the refresh indicator stops whether the request succeeds
            // or fails.
            refreshLayout.finishRefresh()
            adapter.setNewData(it.info.data)
            loadingLayout.showContent()
        }, {
            refreshLayout.finishRefresh()
            loadingLayout.showError()
        })
    }

    private fun initList() {
        // Starts empty; the data arrives later through setNewData in fetchList.
        val list: List<StoreListResp> = ArrayList()
        adapter = StoreAdapter(R.layout.item_store, list)
        this.list.layoutManager = GridLayoutManager(this.context, 2)
        this.list.adapter = adapter

        loadingLayout.showContent()
        // Pull-to-refresh reloads the product list
        refreshLayout.setOnRefreshListener {
            fetchList()
        }
    }
}
