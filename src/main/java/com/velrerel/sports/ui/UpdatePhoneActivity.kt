/*
 * Confirms a change of the account phone number. The number arrives as the "phone" intent extra.
 * The user enters the SMS code, and register() sends it with the number to validModifyAccountSms.
 * A true result sets UserManager's refresh flag and closes the screen. A 60-second countdown on
 * the resend view starts in onCreate and again after each successful resend through
 * modifyAccountSms. The view is disabled while the countdown runs. Its Disposable is kept in
 * countDown and disposed in onDestroy, so ticks stop touching views once the activity is gone.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.R
import com.velrerel.sports.base.BaseActivity
import com.velrerel.sports.manager.UserManager
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import io.reactivex.Observable

/**
 * 修改确认号码
 */
class UpdatePhoneActivity : BaseActivity() {

    @BindView(R.id.getVerifyCodeView)
    lateinit var getCodeView: TextView
    @BindView(R.id.verifyCodeView)
    lateinit var verifyCodeView: EditText

    /**
     * Length of the countdown in seconds. The view shows every value from 60 down to 0.
     */
    private val COUNT_DOWN_TIME = 60

    /**
     * Set in initView from the intent and sent with both the verification and the resend requests.
     */
    private lateinit var phone: String

    /**
     * Holds the running countdown's subscription. A new countdown can only start after the old one
     * completes, because the resend view stays disabled until onComplete.
     */
    private var countDown: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        initView()
        // Starting at once keeps the resend button disabled for the first 60 seconds on this
        // screen.
        startGetCode()
    }

    override fun getContentView() = R.layout.activity_update_phone

    private fun initView() {
        phone = intent.getStringExtra("phone")
    }

    @OnClick(R.id.register)
    fun register() {
        valid()
    }

    /**
     * 验证 是否可以修改
     */
     private fun valid() {
        // The code is sent as typed, with no trimming and no empty check.
        val smsCode = verifyCodeView.text.toString()
        val observable = RetrofitClient.getInstance().userService.validModifyAccountSms(phone, smsCode)
        val manager = RxManager()
        showLoading()
        manager.sendHttpRequest(observable,
                {
                    // data is a Boolean verdict. On false the server's msg is appended to the
                    // toast.
                    if (it.info.data) {
                        ToastUtils.showShort("修改成功!")
                        UserManager.setShouldRefresh()
                        finish()
                    } else {
                        ToastUtils.showShort("修改失败:" + it.msg)
                    }
                    // Loading is dismissed in both callbacks, so the dialog shown before the
                    // request always closes.
                    dismissLoading()
                },
                {
                    ToastUtils.showShort("修改失败")
                    dismissLoading()
                })
    }

    @OnClick(R.id.getVerifyCodeView)
    fun sendVerifyCode() {
        showLoading()
        // Resending calls modifyAccountSms. The countdown restarts only after the send succeeds.
        RxManager().sendHttpRequest(RetrofitClient.getInstance().userService.modifyAccountSms(phone),
                {
                    // Only a successful send restarts the countdown. A failed send leaves the
                    // button enabled for another try.
                    startGetCode()
                    dismissLoading()
                },
                {
                    ToastUtils.showShort("发送失败")
                    dismissLoading()
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        countDown?.dispose()
    }

    private fun startGetCode() {
        // interval emits 0, 1, 2… starting immediately, and take(61) keeps ticks 0 through 60. map
        // turns them into 60, 59, …, 0, so '0S' shows about 60 seconds in, and then the stream
        // completes. observeOn moves the ticks to the main thread because interval emits on a
        // background scheduler.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((COUNT_DOWN_TIME + 1).toLong())
                .map { t -> COUNT_DOWN_TIME - t }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { getCodeView?.isEnabled = false }
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        countDown = d
                    }

                    override fun onNext(aLong: Long) {
                        getCodeView?.text = aLong.toString() + "S"
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // Restores the label and re-enables the view for another send.
                        getCodeView?.text = resources.getString(R.string.getVerifyCode)
                        getCodeView?.isEnabled = true
                    }
                })
    }
}
