/*
 * Fetches data for listing sports: sports filtered by city and sport type, and the sport types
 * together with adverts. Both calls share one RxManager and pass the unwrapped info.data to
 * onSuccess. Any failure calls onError with no reason.
 */
package com.velrerel.sports.interactor

import com.velrerel.sports.bean.req.SportListReq
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.bean.resp.SportsTypeAndAdvertsResp
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.rest.api.RunService

class RunHomeInteractor {

    private val runService: RunService = RetrofitClient.instance.runService
    private val rxManager: RxManager = RxManager()

    fun getSportsList(
        cityCode: String, sportType: String,
        onSuccess: (List<SportsListResp>) -> Unit,
        onError: () -> Unit
    ) {
        // Both filters go into one SportListReq by position, city code first, so the argument
        // order must match its constructor.
        val sportListReq = SportListReq(cityCode, sportType)
        val sportList = runService.getSportList(sportListReq)
        rxManager.sendHttpRequest(sportList, next = {
            onSuccess(it.info.data)
        }, error = {
            onError()
        })
    }

    fun getSportsType(
        onSuccess: (SportsTypeAndAdvertsResp) -> Unit,
        onError: () -> Unit
    ) {
        val sportType = runService.getSportType()
        rxManager.sendHttpRequest(sportType, next = {
            onSuccess(it.info.data)
        }, error = {
            onError()
        })
    }
}
