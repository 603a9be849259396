/*
 * Declares the points-product endpoints. The list and detail calls both use StoreListResp as their
 * item type. convert exchanges the product given by the id form field and returns a Boolean inside
 * BaseResponse.
 */
package com.velrerel.sports.rest.api

import com.velrerel.sports.bean.resp.StoreListResp
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.BaseResponseArray
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Only the detail and exchange calls are form-encoded; the list call sends an empty POST.
 */
interface StoreService {
    /**
     * 积分商品列表
     */
    @POST("/api/v1/score/getScoreProductList")
    fun getScoreProductList()
            : Observable<BaseResponseArray<StoreListResp>>

    /**
     * 积分商品详情
     */
    @POST("/api/v1/score/getScoreProductDetail")
    @FormUrlEncoded
    fun getScoreProductDetail(@Field("id") id: String)
            : Observable<BaseResponse<StoreListResp>>

    /**
     * 积分兑换
     */
    @POST("/api/v1/score/convert")
    @FormUrlEncoded
    fun convert(@Field("id") id: String)
            : Observable<BaseResponse<Boolean>>
}
