/*
 * Asks the interactor for adverts, business types and the business list, and passes each result to
 * the view. Only the list request separates empty results from failures.
 */
package com.velrerel.sports.presenter

import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.BusinessTypeResp
import com.velrerel.sports.bean.resp.SportsAdvertsResp
import com.velrerel.sports.interactor.BusinessHomeInteractor
import com.velrerel.sports.view.BusinessHomeView

class BusinessHomePresenter(var view: BusinessHomeView, var interactor: BusinessHomeInteractor) {
    fun getAdvert() {
        interactor.getBusinessAdvert { t: List<SportsAdvertsResp> ->
            view.refreshAdvert(t)
        }
    }

    fun getBusinessType() {
        interactor.getBusinessType { t: List<BusinessTypeResp> ->
            view.refreshBusinessType(t)
        }
    }

    /**
     * Both filters default to null and are passed to the interactor as they are.
     */
    fun getBusinessList(cityId: String? = null, type: String? = null) {
        interactor.getBusinessList(cityId, type, { t: List<BusinessListResp> ->
            if (t.isEmpty())
                view.showEmptyList()
            else
                view.refreshBusinessList(t)
        }, {
            view.showErrorList()
        })
    }
}
