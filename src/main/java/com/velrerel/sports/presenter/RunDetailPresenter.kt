/*
 * Loads one run's details into the view and joins that run, wrapping the join request in a
 * progress indicator that both its success and failure callbacks hide.
 */
package com.velrerel.sports.presenter

import com.blankj.utilcode.util.ToastUtils
import com.velrerel.sports.interactor.RunDetailInteractor
import com.velrerel.sports.view.RunDetailView

class RunDetailPresenter(
    var view: RunDetailView,
    var interactor: RunDetailInteractor
) {

    fun getRunDetail(id: String) {
        interactor.getRunDetail(id, {
            view.refreshView(it)
        }) {

        }
    }

    fun joinSport(id: String) {

        view.showProgress()
        interactor.joinSport(id, {
            view.toStartSport()
            view.hideProgress()
        }) {
            ToastUtils.showShort("参与失败!");
            view.hideProgress()
        }
    }
}
