/*
 * Handles the SMS-code step of password recovery. `onCreate` reads the phone number and
 * immediately starts a 60-second resend countdown. Submitting the code goes through
 * `GetVerifyCodePresenter.validResetSms`, which reports back through `showSuccess` or `showError`.
 * On success the sign stored in the "reset" preferences is read, the store is cleared, and the
 * user is routed to the reset screen with the phone number and sign. Resending asks the server for
 * a new SMS and restarts the countdown once it is accepted. The countdown subscription is kept in
 * `countDown` and disposed in `onDestroy`.
 */
package com.velrerel.sports.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.blankj.utilcode.util.SPUtils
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

import java.util.concurrent.TimeUnit

class FoundPasswordVerifyCodeActivity : BaseActivity(), GetVerifyCodeView {


    private lateinit var phone: String

    /**
     * Overwritten by each `startGetCode` call; disposed in `onDestroy` so the ticks stop updating
     * views after the activity is gone.
     */
    private var countDown: Disposable? = null

    override fun getContentView() = R.layout.activity_found_password_verify

    private lateinit var presenter: GetVerifyCodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        presenter = GetVerifyCodePresenter(this, GetVerifyCodeInteractor())
        initView()
        // The countdown starts as soon as the screen opens, before any send is made from this
        // screen.
        startGetCode()
    }

    private fun initView() {
        // `phone` must be set here before `register` or `sendVerifyCode` can use it.
        phone = intent.getStringExtra("phone")
        verifyCodeTag.text = "已发送4位验证密码至" + phone
    }

    override fun showError(msg: String) {
        ToastUtils.showShort("验证码失效")
    }


    override fun showSuccess() {
        // Reads the key "reset:sign" from the "reset" store (empty if it is absent), then clears
        // the whole store so the value is used only once.
        val sign = SPUtils.getInstance("reset").getString("reset:sign", "")
        SPUtils.getInstance("reset").clear()
        RouterManager.toResetActivity(phone, sign)
    }

    @BindView(R.id.verifyCodeView)
    lateinit var verifyCodeView: EditText
    @BindView(R.id.verifyCodeTag)
    lateinit var verifyCodeTag: TextView
    @BindView(R.id.getVerifyCodeView)
    lateinit var getCodeView: TextView

    /**
     * Length of the countdown, in seconds.
     */
    private val COUNT_DOWN_TIME = 60

    @OnClick(R.id.register)
    fun register() {
        // The presenter receives the phone and the trimmed code; the result comes back through
        // `showSuccess` or `showError`.
        presenter.validResetSms(phone, verifyCodeView.text.toString().trim())
    }

    @OnClick(R.id.passwordLogin)
    fun passwordLogin() {
        RouterManager.toLogin()
        finish()
    }

    @OnClick(R.id.sendVerifyCode)
    fun sendVerifyCode() {
        // Both callbacks dismiss the loading indicator, so it is closed whether the send succeeds
        // or fails.
        showLoading()
        val userService = RetrofitClient.getInstance().getUserService()
        val observable = userService.forgotPasswordSms(phone)
        RxManager().sendHttpRequest(observable, {
            // The countdown restarts only after the server accepts the send.
            startGetCode()
            dismissLoading()
        }, {
            ToastUtils.showShort("发送失败")
            dismissLoading()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        countDown?.dispose()
    }

    // Counts down once per second, keeping the resend button disabled until it finishes
    private fun startGetCode() {
        // `interval` emits 0, 1, 2 and so on, with the first value immediately; `take(61)` keeps 0
        // through 60, and the `map` turns these into 60 down to 0, so the label shows "60S"
        // through "0S" over about 60 seconds before `onComplete` runs.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((COUNT_DOWN_TIME + 1).toLong())
                .map { COUNT_DOWN_TIME - it }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { getCodeView.isEnabled = false }
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Saves the subscription so `onDestroy` can cancel it.
                        countDown = d
                    }

                    override fun onNext(aLong: Long) {
                        getCodeView.text = "${aLong}S"
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // Runs after "0S" has been shown; it restores the original label and
                        // re-enables the view.
                        getCodeView.text = resources.getString(R.string.getVerifyCode)
                        getCodeView.isEnabled = true
                    }
                })
    }
}
