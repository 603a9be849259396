/*
 * Declares shared POST endpoints: the region list as provinces, the hot city list, and two advert
 * calls. Both advert calls send only an advertId form field. clickAdvert reports a click and gets
 * back a Boolean inside BaseResponse, while getAdvertInfo returns AdvertInfoResp.
 */
package com.velrerel.sports.rest.api

import com.velrerel.sports.bean.resp.AdvertInfoResp
import com.velrerel.sports.bean.resp.CityResp
import com.velrerel.sports.bean.resp.ProvinceResp
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.BaseResponseArray
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Methods without parameters send an empty POST; only the advert calls are form-encoded.
 */
interface CommonService {
    /**
     * 查询地区列表
     */
    @POST("/api/v1/common/getLocationList")
    fun getLocationList()
            : Observable<BaseResponseArray<ProvinceResp>>

    /**
     * 查询热门城市列表
     */
    @POST("/api/v1/common/getHotCityList")
    fun getHotCityList()
            : Observable<BaseResponseArray<CityResp>>

    /**
     * 广告点击计数
     */
    @POST("/api/v1/common/clickAdvert")
    @FormUrlEncoded
    fun clickAdvert(@Field("advertId")advertId: String)
            : Observable<BaseResponse<Boolean>>

    /**
     * 广告详情
     */
    @POST("/api/v1/common/getAdvertInfo")
    @FormUrlEncoded
    fun getAdvertInfo(@Field("advertId")advertId: String)
            : Observable<BaseResponse<AdvertInfoResp>>
}
