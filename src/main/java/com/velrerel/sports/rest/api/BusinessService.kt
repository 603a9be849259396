/*
 * Declares the merchant endpoints as POST calls that each return an RxJava Observable. Lists come
 * wrapped in BaseResponseArray and single objects in BaseResponse. The list query sends
 * BusinessListReq as the request body, while the detail call sends only a form field id. The
 * detail reuses BusinessListResp as its item type.
 */
package com.velrerel.sports.rest.api

import com.velrerel.sports.bean.req.BusinessListReq
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.bean.resp.BusinessTypeResp
import com.velrerel.sports.bean.resp.SportsAdvertsResp
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.BaseResponseArray
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations; the Observable return types need an
 * RxJava call adapter registered on the Retrofit instance.
 */
interface BusinessService {
    /**
     * 获取商户列表
     */
    @POST("/api/v1/merchant/getMerchantList")
    fun getMerchantList(@Body req: BusinessListReq)
            : Observable<BaseResponseArray<BusinessListResp>>

    /**
     * 获取商户详情
     */
    @FormUrlEncoded
    @POST("/api/v1/merchant/getMerchantDetail")
    fun getMerchantDetail(@Field("id") id: String)
            : Observable<BaseResponse<BusinessListResp>>

    /**
     * 获取商户类型列表
     */
    @POST("/api/v1/merchant/getMerchantTypeList")
    fun getMerchantTypeList()
            : Observable<BaseResponseArray<BusinessTypeResp>>

    /**
     * 获取商户Banner列表
     */
    @POST("/api/v1/merchant/getMerchantAdvert")
    fun getMerchantAdvert()
            : Observable<BaseResponseArray<SportsAdvertsResp>>
}
