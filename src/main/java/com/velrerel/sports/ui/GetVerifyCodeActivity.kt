/*
 * Shows the step where the user enters an SMS code sent to a phone number passed in through the
 * launching intent. The view runs a 60-second resend countdown as soon as it opens. Tapping the
 * resend view requests a new code and restarts the countdown only if the request succeeds. The
 * register click hands the phone and trimmed code to the presenter, which reports back through
 * showSuccess (go on to password entry) or showError. The countdown subscription is kept in
 * countDown so onDestroy can cancel it.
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
import com.velrerel.sports.interactor.GetVerifyCodeInteractor
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.presenter.GetVerifyCodePresenter
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.view.GetVerifyCodeView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class GetVerifyCodeActivity : BaseActivity(), GetVerifyCodeView {

    @BindView(R.id.getVerifyCodeView)
    lateinit var getCodeView: TextView
    @BindView(R.id.verifyCodeView)
    lateinit var verifyCodeView: EditText
    @BindView(R.id.verifyCodeTag)
    lateinit var verifyCodeTag: TextView

    private lateinit var presenter: GetVerifyCodePresenter

    private lateinit var phone: String

    /**
     * Set in the observer's onSubscribe and disposed in onDestroy, so the timer stops updating
     * views after the activity is gone.
     */
    private var countDown: Disposable? = null

    /**
     * With take(61), ticks 0 to 60 map to 60 down to 0, so the label reads "60S" through "0S"
     * before resetting.
     */
    private val COUNT_DOWN_TIME = 60   //倒计时总秒数,按60s计

    @OnClick(R.id.register)
    fun register(){
        val verifyCode = verifyCodeView.text.toString().trim()
        presenter.validSms(phone,verifyCode)
    }

    @OnClick(R.id.passwordLogin)
    fun passwordLogin(){
        RouterManager.toLogin()
        finish()
    }

    @OnClick(R.id.getVerifyCodeView)
    fun sendVerifyCode(){
        showLoading()
        RxManager().sendHttpRequest(RetrofitClient.instance.userService.registerSMS(phone),
                {
                    // The countdown restarts only after the server accepts the request; on failure
                    // the view stays enabled for an immediate retry.
                    startGetCode()
                    dismissLoading()
                },
                {
                    ToastUtils.showShort("发送失败")
                    dismissLoading()
                })
    }

    override fun getContentView(): Int {
        return R.layout.activity_get_verify_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        presenter = GetVerifyCodePresenter(this, GetVerifyCodeInteractor())
        initView()
        // The countdown starts on opening without a request here, so a code is expected to have
        // been sent before this screen was launched.
        startGetCode()
    }

    private fun initView() {
        // Must run before any click handler, because phone is a lateinit read by register,
        // passwordLogin and sendVerifyCode.
        phone = intent.getStringExtra("phone")
        verifyCodeTag.text = "已发送4位验证密码至${phone}"
    }

    override fun showError(msg: String) {
        // The msg argument is ignored, so every error shows the same text.
        ToastUtils.showShort("验证码失效")
    }

    override fun showSuccess() {
        RouterManager.toInputPassword(phone)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDown?.dispose()
    }

    private fun startGetCode(){
        // interval emits tick 0 at once and then one tick per second, so the sequence lasts about
        // 60 seconds before onComplete.
        Observable.interval(0,1,TimeUnit.SECONDS)
                .take(COUNT_DOWN_TIME.toLong() + 1)
                .map { COUNT_DOWN_TIME - it }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer {
                    // Disabling at subscription keeps the resend view from being tapped while the
                    // countdown runs; onComplete re-enables it.
                    getCodeView.isEnabled = false
                })
                .subscribe(object : Observer<Long>{
                    override fun onComplete() {
                        getCodeView.text = resources.getString(R.string.getVerifyCode)
                        getCodeView.isEnabled = true
                    }

                    override fun onSubscribe(d: Disposable) {
                        countDown = d
                    }

                    override fun onNext(t: Long) {
                        getCodeView.text = "${t}S"
                    }

                    override fun onError(e: Throwable) {
                    }
                })

    }
}
