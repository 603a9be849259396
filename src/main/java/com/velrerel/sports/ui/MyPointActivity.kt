/*
 * Shows the user's point balance and the point-store products they hold in a two-column grid,
 * filtered by two tabs. onCreate wires the tabs, starts a profile refresh for the score text,
 * creates an empty adapter and then fetches. Each tab click sets receiveStatus to "0" or "1" and
 * fetches again, so receiveStatus is the state the tab handlers share with getMyStore. The loading
 * layout switches between content, an empty view and a network-error view depending on the
 * response. The store button returns result code 10 and closes the activity.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.adapter.StoreAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.StoreListResp
import com.velrerel.sports.bean.resp.UserProfileResp
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.BaseResponseArray
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.loading.LoadingLayout

import io.reactivex.Observable

import java.util.ArrayList

class MyPointActivity : BaseActivity() {
    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.score)
    lateinit var scoreView: TextView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    /**
     * Order matters: index 0 (allLayout) maps to status "0" and index 1 (addressLayout) maps to
     * "1" in initTab.
     */
    @BindViews(R.id.allLayout, R.id.addressLayout)
    lateinit var tabs: Array<View>

    private lateinit var adapter: StoreAdapter
    /**
     * Query value for getUserScoreProduct. It starts at "0" to match tab 0, which initTab marks as
     * selected.
     */
    private var receiveStatus: String = "0"


    override fun getContentView(): Int {
        return R.layout.activity_my_point
    }

    @OnClick(R.id.scoreRecord)
    fun toScoreRecord() {
        RouterManager.toMyScoreRecord()
    }

    @OnClick(R.id.storeButton)
    fun toScoreStore() {
        // The launching screen receives result code 10 only through this button.
        setResult(10)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // getMyStore runs last because its success callback writes to adapter, which initList
        // creates.
        initTab()
        initView()
        initList()
        getMyStore()
    }

    private fun initList() {
        val list: MutableList<StoreListResp> = ArrayList()
        adapter = StoreAdapter(R.layout.item_store, list)
        this.list.layoutManager = GridLayoutManager(this, 2)
        this.list.adapter = adapter
        adapter.setIsGet()
        // Content is shown at once with the empty list, until the request answers.
        loadingLayout.showContent()
    }


    private fun getMyStore() {
        val request: Observable<BaseResponseArray<StoreListResp>> =
            RetrofitClient.getInstance().getUserService().getUserScoreProduct(receiveStatus)
        RxManager().sendHttpRequest(request, {
            // An empty data list swaps in the point-empty layout instead of passing the list to
            // the adapter.
            if (it.info.data.isEmpty()) {
                loadingLayout.setEmpty(R.layout.layout_point_empty)
                loadingLayout.showEmpty()
            } else {
                adapter.setNewData(it.info.data)
                loadingLayout.showContent()
            }
        }, {
            // On failure the network-error layout is shown. The handler that SpannerManager
            // attaches only shows a short toast and sends no new request.
            loadingLayout.setEmpty(R.layout.layout_tab_network_error)
            loadingLayout.showEmpty()
            SpannerManager.setNetworkErrorSpanner(loadingLayout) {
                ToastUtils.showShort("刷新")
            }
        })
    }


    private fun initView() {
        // The score text changes only when the refresh callback runs and a profile is then
        // available. A null profile leaves the text as laid out.
        UserManager.refreshUserProfile {
            val userProfile: UserProfileResp? = UserManager.getUserProfile()
            if (userProfile != null) {
                scoreView.text = userProfile.score
            }
        }
    }

    private fun initTab() {
        // Clearing every tab before selecting the clicked one keeps exactly one tab selected. The
        // two listeners differ only in the status value.
        tabs[0].setOnClickListener {
            for (view in tabs) {
                view.isSelected = false
            }
            it.isSelected = true
            receiveStatus = "0"
            getMyStore()
        }
        tabs[1].setOnClickListener {
            for (view in tabs) {
                view.isSelected = false
            }
            it.isSelected = true
            receiveStatus = "1"
            getMyStore()
        }
        // Selecting tab 0 directly does not fire its listener, so no extra request is made. The
        // first fetch comes from onCreate.
        tabs[0].isSelected = true
    }
}
