/*
 * Declares a GET geocoding call that sends an API key and an address as query parameters and reads
 * the reply directly as MapResp, with no BaseResponse wrapper.
 */
package com.velrerel.sports.rest.api

import com.velrerel.sports.bean.resp.MapResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Callers may omit key and rely on the default argument.
 */
interface MapService {

    /**
     * 高德地图
     */
    @GET("/v3/geocode/geo")
    fun geo(
        @Query("key")
        key:String ="YOUR_AMAP_KEY",
        @Query("address")
        address: String)
            : Observable<MapResp>
}
