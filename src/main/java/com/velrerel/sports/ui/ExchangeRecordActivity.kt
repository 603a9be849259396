/*
 * Lists the user's amount-flow records under a fixed title. onCreate binds views, sets the title,
 * prepares an empty adapter and then requests the list. A non-empty response replaces the adapter
 * data and shows content, while an empty response or a failed request both show the same empty
 * layout.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.velrerel.sports.R
import com.velrerel.sports.adapter.MyScoreRecordAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.ScoreResp
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.loading.LoadingLayout

class ExchangeRecordActivity: BaseActivity() {
    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    private lateinit var adapter: MyScoreRecordAdapter

    @BindView(R.id.title)
    lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding has to come first because setTitle and initList use bound views.
        ButterKnife.bind(this)
        setTitle()
        initList()
        // Called last so the adapter exists when the response callback fills it.
        getMyScore()
    }

    private fun setTitle() {
        title.text = "交易记录"
    }

    private fun initList() {
        val list = mutableListOf<ScoreResp>()
        adapter = MyScoreRecordAdapter(R.layout.item_my_score_record, list)
        this.list.layoutManager = LinearLayoutManager(this)
        this.list.adapter = adapter
    }

    private fun getMyScore() {
        val service = RetrofitClient.getInstance().userService
        val rxManager = RxManager()
        val call = service.getAmountFlowList()
        rxManager.sendHttpRequest(call, {
            if (it.info.data.isEmpty()) {
                loadingLayout.setEmpty(R.layout.layout_exchange_empty)
                loadingLayout.showEmpty()
                // Returns from the success lambda only, which skips setNewData for an empty list.
                return@sendHttpRequest
            }
            adapter.setNewData(it.info.data)
            loadingLayout.showContent()
        }, {
            // Failure reuses the empty layout, so a network error looks the same as having no
            // records.
            loadingLayout.setEmpty(R.layout.layout_exchange_empty)
            loadingLayout.showEmpty()
        })
    }

    override fun getContentView(): Int {
        return R.layout.layout_list
    }
}
