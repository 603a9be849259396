/*
 * Wraps three merchant requests (adverts, types and filtered lists) and hands each result's
 * info.data to the caller's callback. Types are kept in a list held by the interactor, so after
 * the first non-empty load no further request is sent.
 */
package com.velrerel.sports.interactor

import com.velrerel.sports.bean.req.BusinessListReq
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.BusinessTypeResp
import com.velrerel.sports.bean.resp.SportsAdvertsResp
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager

class BusinessHomeInteractor {
    private var businessService = RetrofitClient.instance.businessService

    private var rxManager = RxManager()

    // Business types are cached after the first successful load
    private val type = ArrayList<BusinessTypeResp>()

    fun getBusinessAdvert(onSuccess: (List<SportsAdvertsResp>) -> Unit) {
        val observable = businessService.getMerchantAdvert()
        rxManager.sendHttpRequest(observable, {
            onSuccess(it.info.data)
        })
    }

    fun getBusinessType(onSuccess: (List<BusinessTypeResp>) -> Unit) {
        // An empty cache triggers a new request, including after a failed or empty response.
        if (type.isEmpty()) {
            val observable = businessService.getMerchantTypeList()
            rxManager.sendHttpRequest(observable, {
                // Clearing first keeps the list from holding duplicates if two requests were
                // started while it was still empty.
                type.clear()
                type.addAll(it.info.data)
                onSuccess(type)
            })
        } else {
            onSuccess(type)
        }
    }

    fun getBusinessList(cityId: String? = null, businessType: String? = null, onSuccess: (List<BusinessListResp>) -> Unit, onError: () -> Unit) {
        val req = BusinessListReq(cityId, businessType)
        val observable = businessService.getMerchantList(req)
        rxManager.sendHttpRequest(observable, { onSuccess(it.info.data) }, { onError() })
    }
}
