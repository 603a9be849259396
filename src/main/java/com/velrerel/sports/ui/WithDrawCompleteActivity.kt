/*
 * Shows the outcome of a withdrawal request: on creation it fetches the user's latest withdrawal
 * and writes its submission time into the hint text. A loading indicator covers the request. A
 * failed query shows a toast and closes the screen, and the confirm button closes it as well.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.utils.DateUtils

class WithDrawCompleteActivity : BaseActivity() {

    @BindView(R.id.hintTitle)
    lateinit var hintTitle:TextView
    @BindView(R.id.icon)
    lateinit var icon:ImageView
    @BindView(R.id.name)
    lateinit var name:TextView

    override fun getContentView(): Int = R.layout.acitivity_withdraw_complete

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        showLoading()
        val observable = RetrofitClient.instance.getUserService().getLastWithdraw()
        val rxManager = RxManager()
        rxManager.sendHttpRequest(observable, {
            // The !! throws if the response carries no data. The text pairs a three-working-day
            // notice with the formatted creation time.
            hintTitle.text = "已提交申请，预计需要3个工作日\n 申请时间:" + DateUtils.fromatYYYMMDD(it.info.data!!.createdAt)
            dismissLoading()
        },{
            ToastUtils.showShort("查询失败!")
            finish()
            dismissLoading()
        })
    }

    @OnClick(R.id.confirm)
    fun confirm(){
        finish()
    }
}
