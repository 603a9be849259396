/*
 * Result screen shown when a run ends. Its icon, label and hint text depend on the "success"
 * extra. Confirming posts RunEnd.END on RxBus, so subscribers elsewhere learn the result was
 * acknowledged, and then closes the screen.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.bus.RunEnd
import com.velrerel.sports.utils.RxBus

class RunEndActivity : BaseActivity() {
    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindView(R.id.name)
    lateinit var name: TextView

    @BindView(R.id.hintTitle)
    lateinit var hintTitle: TextView

    @OnClick(R.id.confirm)
    fun confirm() {
        // The event is posted before finish, so subscribers receive it while this screen is still
        // closing.
        RxBus.getInstance().post(RunEnd.END)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        title.text = "运动结束"
        // A missing extra defaults to false, so the failure icon and texts are shown.
        val success = intent.getBooleanExtra("success", false)
        icon.setImageResource(if (success) R.drawable.button_check else R.drawable.button_cry)
        name.setText(if (success) "奖励已发放" else "未能获得奖励")
        hintTitle.setText(if (success) "请到“我的”中查看你获取的奖励" else "未能完成运动要求，不能获得奖励")
    }

    override fun getContentView(): Int {
        return R.layout.activity_run_end
    }
}
