/*
 * Shows one advert's detail screen. onCreate requests the advert by the "id" extra, and on success
 * refreshView builds a one-item list with a header, then refreshHead fills that header's banner.
 * headView and banner are lateinit and set only on this success path, so refreshHead or
 * refreshAdvert called before refreshView would throw. On failure only the loading indicator is
 * dismissed and the list stays empty.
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

import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.R
import com.velrerel.sports.adapter.StoreDetailAdapter
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.resp.AdvertInfoResp
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.widght.DividerItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.squareup.picasso.Picasso
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.SimpleBannerInfo

class PictureTextDetailActivity : BaseActivity() {
    lateinit var headView: View

    @BindView(R.id.pictureList)
    lateinit var pictureList: RecyclerView

    @BindView(R.id.loadingLayout)
    lateinit var loadingLayout: SmartRefreshLayout

    @BindView(R.id.title)
    lateinit var title: TextView

    lateinit var adapter: StoreDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        showLoading()
        // getStringExtra gives null when the extra is absent, and that value goes to getAdvertInfo
        // unchanged.
        val id = intent.getStringExtra("id")
        val detail = RetrofitClient.getInstance().commonService.getAdvertInfo(id)
        // Both callbacks dismiss the loading shown above, so it never stays up once the request
        // ends; it.info.data is the advert handed to refreshView.
        RxManager().sendHttpRequest(detail, {
            dismissLoading()
            refreshView(it.info.data)
        }, {
            dismissLoading()
        })
    }

    private fun refreshView(detail: AdvertInfoResp) {
        title.setText(detail.name)
        // The adapter holds exactly one item, the advert's detail, so all body content comes from
        // that single row below the header.
        adapter = StoreDetailAdapter(R.layout.activity_web, listOf(detail.detail))
        pictureList.setLayoutManager(LinearLayoutManager(this))
        pictureList.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                1,
                Color.parseColor("#a09da1")
            )
        )
        // headView must be assigned before refreshHead, which looks up the banner and text views
        // inside it.
        headView = layoutInflater.inflate(R.layout.layout_store_detail_head, null)
        adapter.addHeaderView(headView)
        pictureList.adapter = adapter

        refreshHead(detail)
    }

    private lateinit var banner: XBanner

    private fun refreshHead(detail: AdvertInfoResp) {
        banner = headView.findViewById<XBanner>(R.id.xbanner)
        // The shared head layout's name and score rows are hidden; only its banner is used here.
        headView.findViewById<TextView>(R.id.name).apply { setVisibility(View.GONE) }
        headView.findViewById<TextView>(R.id.score).apply { setVisibility(View.GONE) }
        refreshAdvert(detail.picture)
    }

    private fun refreshAdvert(pic: String) {
        // An empty picture string hides the banner and skips the data and loader setup.
        if (StringUtils.isEmpty(pic)) {
            banner.setVisibility(View.GONE)
            return
        }
        // The banner gets a one-element list whose URL is the picture string, so "a.jpg" yields a
        // single slide.
        val list = ArrayList<SimpleBannerInfo>()
        object : SimpleBannerInfo() {
            override fun getXBannerUrl(): String {
                return pic
            }
        }.apply { list.add(this) }
        banner.setVisibility(View.VISIBLE)
        banner.setBannerData(list)

        // The loader casts each model back to SimpleBannerInfo and the view to ImageView, then
        // Picasso loads that URL into it.
        banner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val info = (model as SimpleBannerInfo)
            Picasso.get().load(info.getXBannerUrl().toString())
                .into((view as ImageView))
        })
    }


    override fun getContentView(): Int {
        return R.layout.activity_pic_info
    }
}
