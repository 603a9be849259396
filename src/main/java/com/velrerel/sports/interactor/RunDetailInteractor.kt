/*
 * Loads one sport event's detail and joins it by id, with both calls going through a shared
 * RxManager. Results are unwrapped from the response's info.data, and errors reach callers without
 * detail.
 */
package com.velrerel.sports.interactor

import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.rest.api.RunService

class RunDetailInteractor {

    private var runService: RunService = RetrofitClient.instance.runService
    private var rxManager: RxManager = RxManager()

    fun getRunDetail(
        id: String,
        onSuccess: (SportDetailResp) -> Unit,
        onError: () -> Unit
    ) {
        val sportDetail = runService.getSportDetail(id)
        rxManager.sendHttpRequest(sportDetail, next = {
            onSuccess(it.info.data)
        }, error = {
            onError()
        })
    }

    /**
     * Joining calls the service's startSport endpoint, ignores the response body, and signals only
     * success or failure.
     */
    fun joinSport(
        id: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val startSport = runService.startSport(id)
        rxManager.sendHttpRequest(startSport, next = {
            onSuccess()
        }, error = {
            onError()
        })
    }
}
