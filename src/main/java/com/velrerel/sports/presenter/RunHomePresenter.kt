/*
 * Fetches sports filtered by city code and sport type, plus the sport types with adverts, and
 * routes each interactor result to the matching view state.
 */
package com.velrerel.sports.presenter

import com.velrerel.sports.interactor.RunHomeInteractor
import com.velrerel.sports.view.RunHomeView

class RunHomePresenter(
    var view: RunHomeView,
    var interactor: RunHomeInteractor
) {
    fun fetchRunListData(cityCode: String, sportType:String) {
        interactor.getSportsList(cityCode, sportType, {
            // An empty list shows the empty state, a failed request the error state.
            if (it.isEmpty()) {
                view.showEmpty()
            } else {
                view.refreshList(it)
            }
        }) {
            view.showError()
        }

    }

    /**
     * Unlike the list request, a failed type request shows the empty state rather than the error
     * state.
     */
    fun getSportsType() {
        interactor.getSportsType({
            view.refreshAdverts(it.adverts)
            view.refreshSportsType(it.sportTypes)
        }) {
            view.showEmpty()
        }

    }


}
