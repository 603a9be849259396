/*
 * Shows one points-store product whose id comes from the launching intent and lets the user redeem
 * it. getDetail fetches the product, and refreshView rebuilds the list, its header and the redeem
 * button from the reply; refreshHead then fills the header and the banner. The button ends up
 * enabled only when the stock is not zero and the cached user score covers the price.
 * Pull-to-refresh repeats the whole fetch, and a click on the button sends the redeem request for
 * the same id.
 */
package com.velrerel.sports.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.adapter.StoreDetailAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.StoreExtResp
import com.velrerel.sports.bean.resp.StoreListResp
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.DividerItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.squareup.picasso.Picasso
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.SimpleBannerInfo

class StoreDetailActivity :BaseActivity(){

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout:SmartRefreshLayout

    @BindView(R.id.title)
    lateinit var title:TextView

    @BindView(R.id.pictureList)
    lateinit var pictureList:RecyclerView

    lateinit var headView:View

    private lateinit var banner:XBanner

    @BindView(R.id.exchange)
    lateinit var exchange:TextView

    lateinit var adapter: StoreDetailAdapter

    override fun getContentView(): Int {
        return R.layout.activity_store_detail
    }

    private var hasStock = false

    /**
     * The first fetch starts before the refresh listener is set, and load-more is switched off so
     * that only pull-down triggers a fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        getDetail()
        loadingLayout.setEnableLoadMore(false)
        loadingLayout.setOnRefreshListener {
            getDetail()
        }
    }



    /**
     * The id is read from the intent on every call, so a refresh always asks for the same product.
     * On failure only the refresh spinner is stopped and the screen keeps its old content.
     */
    private fun getDetail() {
        val id = intent.getStringExtra("id")
        RxManager().sendHttpRequest(RetrofitClient.getInstance().storeService.getScoreProductDetail(id), {
                // The data is asserted non-null, and the spinner is stopped only after the views
                // are rebuilt.
                refreshView(it.info.data!!)
                loadingLayout.finishRefresh()
            }, {
                loadingLayout.finishRefresh()
            })
    }

    /**
     * This relies on refreshView having just inflated headView. It reassigns banner from that
     * header, because banner has no other assignment.
     */
    private fun refreshHead(info: StoreListResp) {
        banner = headView.findViewById(R.id.xbanner)
        val name = headView.findViewById<TextView>(R.id.name)
        val score = headView.findViewById<TextView>(R.id.score)
        val userProfileResp = UserManager.getUserProfile()
        // A missing profile or score counts as 0, so any price above 0 disables the button.
        val hasScore = userProfileResp?.score?.toInt() ?: 0
        // This runs after the stock check in refreshView, so a lack of score overrides it. For
        // example, stock 5 with a price of 100 and a user score of 80 gives 80 < 100, and the
        // button is disabled. Both values are parsed with toInt, which throws on non-numeric text.
        if (hasScore < info.score.toInt()){
            exchange.text = "当前积分不足"
            exchange.isEnabled = false
        }
        name.text = info.name
        score.text = info.score + "积分"
        refreshAdvert(info.ext)
    }

    private fun refreshAdvert(data: List<StoreExtResp>) {
        // The banner is only ever made visible here and is never hidden again.
        val hasData = data.isNotEmpty()
        if (hasData){
            banner.visibility = View.VISIBLE
        }
        val advertList = mutableListOf<SimpleBannerInfo>()
        val size = data.size
        // Each entry wraps one picture URL and is looked up by index at the time it is read.
        for (i in 0 until size){
            advertList.add(object : SimpleBannerInfo(){
                override fun getXBannerUrl(): String {
                    return data[i].picture
                }

            })
        }
        banner.setBannerData(advertList)
        banner.loadImage { banner, model, view, position ->
            Picasso.get()
                .load((model as SimpleBannerInfo).xBannerUrl.toString())
                .into(view as ImageView)
        }
    }

    private fun refreshView(info: StoreListResp) {
        title.text = info.name
        val stock = info.stock.toInt()
        // Only a stock of exactly 0 disables the button; otherwise a refresh enables it again.
        if (stock == 0){
            exchange.text = "库存不足"
            exchange.isEnabled = false
        } else {
            exchange.text = "立即兑换"
            exchange.isEnabled = true
        }
        // The adapter gets a one-element list that holds the detail content.
        adapter = StoreDetailAdapter(R.layout.activity_web, listOf(info.detail))
        pictureList.layoutManager = LinearLayoutManager(this)
        if (pictureList.itemDecorationCount == 0) pictureList.addItemDecoration(DividerItemDecoration(this,1,1, Color.parseColor("#a09da1")))
        // A new adapter and header are built on every refresh (the divider is added once), and the
        // header lookups follow.
        headView = layoutInflater.inflate(R.layout.layout_store_detail_head,null)
        adapter.addHeaderView(headView)
        pictureList.adapter = adapter
        refreshHead(info)
    }

    /**
     * The loading dialog is dismissed in both the success path and the error path. The activity
     * closes only when the server returns true.
     */
    @OnClick(R.id.exchange)
    fun exchange(){
        showLoading()
        val id = intent.getStringExtra("id")
        RxManager().sendHttpRequest(RetrofitClient.getInstance().storeService.convert(id), {
                dismissLoading()
                val result = it.info.data
                if (result!!){
                    ToastUtils.showShort("兑换成功!")
                    finish()
                }else{
                    ToastUtils.showShort("兑换失败:"+it.msg)
                }
            },{
                ToastUtils.showShort("兑换失败")
                dismissLoading()
            })

    }

}
