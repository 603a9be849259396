/*
 * Shows one sport's detail screen: it loads the detail by the intent's "id" through the presenter,
 * then fills text, an advert banner and an optional coupon card in refreshView. The join click
 * reads the stored detail and, based on its attributes, opens the timed-run or location screen or
 * starts a step sport on the server. A started step sport is saved to the "run" preferences.
 * Success is broadcast as RunEnd.END over RxBus, and the subscription made in onCreate then
 * disables the join button. A step-count service is also bound once at creation to read the
 * current step total.
 */
package com.velrerel.sports.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.bean.RunRelation
import com.velrerel.sports.bean.bus.RunEnd
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.bean.resp.ExtResp
import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.interactor.RunDetailInteractor
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.presenter.RunDetailPresenter
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.utils.DateUtils
import com.velrerel.sports.utils.RxBus
import com.velrerel.sports.view.RunDetailView
import com.squareup.picasso.Picasso
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.SimpleBannerInfo
import com.today.step.lib.ISportStepInterface
import com.today.step.lib.TodayStepService

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RunDetailActivity : BaseActivity(), RunDetailView {
    private lateinit var presenter: RunDetailPresenter
    @BindView(R.id.join)
    lateinit var join: TextView
    @BindView(R.id.detailTag)
    lateinit var nameView: TextView
    @BindView(R.id.detailDesc)
    lateinit var detailDescView: TextView
    @BindView(R.id.scoreViewLayout)
    lateinit var scoreViewLayout: View
    @BindView(R.id.amountViewLayout)
    lateinit var amountViewLayout: View
    @BindView(R.id.scoreView)
    lateinit var scoreView: TextView
    @BindView(R.id.amountView)
    lateinit var amountView: TextView
    @BindView(R.id.xbanner)
    lateinit var viewPager: XBanner

    @BindView(R.id.couponIcon)
    lateinit var couponIcon: ImageView
    @BindView(R.id.couponName)
    lateinit var couponName: TextView
    @BindView(R.id.couponDesc)
    lateinit var couponDesc: TextView
    @BindView(R.id.couponTime)
    lateinit var couponTime: TextView
    @BindView(R.id.detailCoupon)
    lateinit var detailCoupon: View

    /**
     * Stays null until refreshView runs, and join refuses to act until then.
     */
    private var sportDetail: SportDetailResp? = null
    private var sportTypeId = ""
    private var attrId = ""
    /**
     * Local codes for the three ways join can start a sport, picked from the detail's attribute
     * ids.
     */
    private val TYPE_RUN = 1001
    private val TYPE_LOCATION = 1002
    private val TYPE_STEP = 1003
    private var type = TYPE_RUN
    private lateinit var iSportStepInterface: ISportStepInterface
    /**
     * Holds the step total read once from the step service when the activity is created.
     */
    private var mStepSum = 0
    private var runEnd: Disposable? = null

    override fun getContentView(): Int {
        return R.layout.activity_run_detail
    }

    override fun showProgress() {
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    /**
     * Finishes the activity when it opens a run or location screen, but stays open for a step
     * sport so the button can change state.
     */
    @OnClick(R.id.join)
    fun join() {
        if (sportDetail == null) {
            ToastUtils.showShort("暂无运动信息")
            return
        }

        // The last attribute with id "1", "3" or "4" decides the mode. If none match, type keeps
        // its earlier value, which is TYPE_RUN on the first click.
        for (d in sportDetail!!.attr) {
            if (d.attrId == "3") {
                type = TYPE_STEP;
            }
            if (d.attrId == "1") {
                type = TYPE_RUN;
            }

            if (d.attrId == "4") {
                type = TYPE_LOCATION;
            }
        }

        // attrId and attrValue always come from the first attribute, whichever attribute picked
        // the mode.
        attrId = sportDetail!!.attr[0].attrId
        var attrValue = sportDetail!!.attr[0].attrValue

        if (type == TYPE_RUN) {
            RouterManager.toRunTime(sportDetail!!)
            finish()
        } else if (type == TYPE_STEP) {
            start(attrValue) {
                RxBus.getInstance().post(RunEnd.END);
            }
        } else if (type == TYPE_LOCATION) {
            RouterManager.toRunLocation(sportDetail!!)
            finish()
        }
    }

    /**
     * Calls success with the new server id before saving it, so RunEnd.END is posted even if the
     * preference write comes after.
     */
    private fun start(value: String, success: (String) -> Unit) {
        val observable: Observable<BaseResponse<Int>> =
                RetrofitClient.instance.runService.startSport(sportDetail!!.id)
        RxManager().sendHttpRequest(observable, {
            val id: Int = it.info.data
            success(id.toString());

            // Appends to the JSON list kept under "relationIds". For example, one stored entry
            // plus a new id of 9 is written back as two entries. A missing or empty list starts a
            // fresh one.
            val json: String = SPUtils.getInstance("run").getString("relationIds")
            val type = object : TypeToken<List<RunRelation?>?>() {}.type
            val list = GsonUtils.fromJson<List<RunRelation>>(json, type)

            val relations: MutableList<RunRelation> = ArrayList()
            if (list != null && !list.isEmpty()) {
                relations.addAll(list)
            }

            relations.add(RunRelation(id.toString(), value))

            SPUtils.getInstance("run").put("relationIds", GsonUtils.toJson(relations));
        }, {
            ToastUtils.showShort("失败")
            dismissLoading()
            RouterManager.toRunEnd(false)
        })
    }

    override fun toStartSport() {
        RouterManager.toUserProfile()
        finish()
    }

    /**
     * Starts the step service so it keeps running, then binds just long enough to read one step
     * total. It unbinds inside onServiceConnected, so later counts are not tracked here.
     */
    private fun getStep() {
        //启动计步服务
        val intent = Intent(this, TodayStepService::class.java)
        startService(intent)
        bindService(
            intent,
            object : ServiceConnection {
                override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                    iSportStepInterface =
                        ISportStepInterface.Stub.asInterface(iBinder);
                    try {
                        mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    } catch (e: RemoteException) {
                        e.printStackTrace();
                    }
                    unbindService(this)
                }

                override fun onServiceDisconnected(componentName: ComponentName) {}
            },
            Context.BIND_AUTO_CREATE
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound before the presenter is created, because any presenter callback
        // writes to them.
        ButterKnife.bind(this)
        presenter = RunDetailPresenter(this, RunDetailInteractor())
        getStep()


        // Subscribes before the detail is requested, so a RunEnd.END posted by start() marks the
        // button as joined ("已参与") and disables it.
        runEnd = RxBus.getInstance()
            .toObservable(RunEnd::class.java)
            .subscribe(object : Consumer<RunEnd> {
                override fun accept(t: RunEnd) {
                    if (t == RunEnd.END) {
                        join.setText("已参与")
                        join.isEnabled = false
                    }
                }
            })

        var id = intent.getStringExtra("id")
        presenter.getRunDetail(id);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus subscription so later RunEnd events do not reach this activity's views
        // after it is destroyed.
        runEnd?.dispose()
    }

    private fun refreshAdvert(data: List<ExtResp>) {
        // The banner is made visible only when there are adverts. With an empty list its
        // visibility is left as it was.
        if (data.isNotEmpty()) {
            viewPager.visibility = View.VISIBLE
        }

        var list: MutableList<SimpleBannerInfo> = ArrayList();
        var count = data.size;
        for (i in 0 until count) {
            // Each banner entry returns the picture URL of the advert at the same index.
            list.add(object : SimpleBannerInfo() {
                override fun getXBannerUrl(): String {
                    return data[i].picture;
                }
            })
        }
        viewPager.setBannerData(list);
        viewPager.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                banner: XBanner?,
                model: Any?,
                view: View?,
                position: Int
            ) {
                // Casts the model back to SimpleBannerInfo and the view to ImageView, then lets
                // Picasso load the URL into it.
                Picasso.get().load((model as SimpleBannerInfo).xBannerUrl.toString()).into(view as ImageView)
            }
        })
    }

    /**
     * Stores the detail for join, then fills the screen. Status "1" shows joined ("已参与") and "2"
     * shows completed ("已完成"), and both disable the button.
     */
    override fun refreshView(detail: SportDetailResp) {
        dismissLoading()
        sportDetail = detail;

        refreshAdvert(detail.ext)

        if (detail.status == "1") {
            join.setText("已参与")
            join.isEnabled = false
        }
        if (detail.status == "2") {
            join.setText("已完成")
            join.isEnabled = false
        }
        nameView.text = detail.name
        detailDescView.text = "运动介绍: \n" + detail.detail

        // An empty score hides its layout with INVISIBLE, so it keeps its space in the layout.
        if (StringUtils.isEmpty(detail.score)) {
            scoreViewLayout.visibility = View.INVISIBLE
        } else {
            scoreView.text = detail.score
        }

        if (StringUtils.isEmpty(detail.amount)) {
            amountViewLayout.visibility = View.INVISIBLE
        } else {
            // The amount string is parsed and rounded to a whole number: "12.5" and "12.6" both
            // show 13.
            amountView.text = Math.round(detail.amount.toDouble()).toString()
        }

        // With no coupon the whole card is removed with GONE. Otherwise the icon, name, text and a
        // validity range built from the two DateUtils-formatted times are filled in.
        if (detail.coupon == null) {
            detailCoupon.visibility = View.GONE;
        } else {
            var couponResp: CouponResp = detail.coupon;
            Picasso.get().load(couponResp.icon).into(couponIcon);
            couponName.text = couponResp.name;
            couponDesc.text = couponResp.detail;

            var startTime = DateUtils.fromatYYYMMDDPoint(couponResp.onlineStartTime);
            var endTime = DateUtils.fromatYYYMMDDPoint(couponResp.onlineEndTime);
            couponTime.text = "有效期: ${startTime}-${endTime}"
        }
    }
}
