package com.velrerel.sports.rest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs API calls: the request on the io scheduler, the callbacks on the main thread. Keeps no
 * state, so one instance serves any number of requests.
 */
class RxManager {

    /**
     * next gets the response as it is; error gets the original Throwable (not wrapped), so
     * ExceptionHandler can read a BizException's message.
     */
    fun <T> sendHttpRequest(observable: Observable<T>, next: (T) -> Unit, error: (Throwable) -> Unit = {}) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ next(it) }, { error(it) })
    }
}
