package com.velrerel.sports.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Event bus between screens (PickCity, RunEnd, ChangeTab). An event reaches only the subscribers
 * present when it is posted; nothing is replayed.
 */
class RxBus private constructor() {
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val holder = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = holder
    }
}
