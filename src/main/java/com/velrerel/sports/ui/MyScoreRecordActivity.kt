/*
 * Lists the user's point flow records in a vertical list under a fixed title. onCreate binds the
 * views, sets the title, builds an empty adapter and then calls getScoreFlowList once. The
 * response either fills the adapter or shows the empty layout. There is no tab or paging state, so
 * each creation makes exactly one request.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.adapter.MyScoreRecordAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.ScoreResp
import com.velrerel.sports.manager.SpannerManager
import com.velrerel.sports.rest.BaseResponseArray
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.loading.LoadingLayout

import io.reactivex.Observable

import java.util.ArrayList

class MyScoreRecordActivity : BaseActivity() {
    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: LoadingLayout

    /**
     * A text view inside the shared layout_list layout. Only setTitle writes it.
     */
    @BindView(R.id.title)
    lateinit var title: TextView

    private lateinit var adapter: MyScoreRecordAdapter

    override fun getContentView(): Int {
        return R.layout.layout_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setTitle()
        initList()
        getMyScore()
    }

    /**
     * This overload takes no arguments, so it does not override Activity's setTitle overloads. It
     * only writes the bound title view.
     */
    private fun setTitle() {
        title.text = "我的积分"
    }

    private fun initList() {
        val list: MutableList<ScoreResp> = ArrayList()
        adapter = MyScoreRecordAdapter(R.layout.item_my_score_record, list)
        this.list.layoutManager = LinearLayoutManager(this)
        this.list.adapter = adapter
        // The empty view is shown until the request returns. MyPointActivity shows content at this
        // stage instead.
        loadingLayout.showEmpty()
    }

    private fun getMyScore() {
        val request: Observable<BaseResponseArray<ScoreResp>> =
            RetrofitClient.getInstance().getUserService().getScoreFlowList()
        RxManager().sendHttpRequest(request, {
            // With no records, the point-empty layout replaces the list and the adapter keeps its
            // initial empty data.
            if (it.info.data.isEmpty()) {
                loadingLayout.setEmpty(R.layout.layout_point_empty)
                loadingLayout.showEmpty()
            } else {
                adapter.setNewData(it.info.data)
                loadingLayout.showContent()
            }
        }, {
            // Failures reuse the same point-empty layout as an empty result. The handler that
            // SpannerManager attaches only shows a short toast and sends no new request.
            loadingLayout.setEmpty(R.layout.layout_point_empty)
            loadingLayout.showEmpty()
            SpannerManager.setNetworkErrorSpanner(loadingLayout) {
                ToastUtils.showShort("刷新")
            }
        })
    }
}
