/*
 * Declares the sport endpoints for type and advert data, the sport list and detail, and starting
 * and finishing a sport. startSport returns an Int inside BaseResponse, and finishSport expects
 * that value back as relationId. A session therefore calls startSport first and passes its result
 * to finishSport. The list query sends SportListReq as the request body, while the other calls
 * with arguments use form fields.
 */
package com.velrerel.sports.rest.api

import com.velrerel.sports.bean.req.SportListReq
import com.velrerel.sports.bean.resp.SportDetailResp
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.bean.resp.SportsTypeAndAdvertsResp
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.BaseResponseArray
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each method returns an Observable, so no request is sent until something subscribes to it.
 */
interface RunService {

    /**
     * 查询运动类型及广告
     */
    @POST("/api/v1/sport/getSportType")
    fun getSportType()
            : Observable<BaseResponse<SportsTypeAndAdvertsResp>>

    /**
     * 开始运动
     */
    @POST("/api/v1/sport/startSport")
    @FormUrlEncoded
    fun startSport(@Field("id") id: String)
            : Observable<BaseResponse<Int>>

    /**
     * 运动结束
     *
     * @param relationId 关联id(开始运动获取的id)
     */
    @POST("/api/v1/sport/finishSport")
    @FormUrlEncoded
    fun finishSport(@Field("relationId") relationId: String)
            : Observable<BaseResponse<Boolean>>

    /**
     * 获取运动列表
     */
    @POST("/api/v1/sport/getSportList")
    fun getSportList(@Body req: SportListReq)
            : Observable<BaseResponseArray<SportsListResp>>

    /**
     * 获取运动详情
     *
     * @param id 运动id
     */
    @POST("/api/v1/sport/getSportDetail")
    @FormUrlEncoded
    fun getSportDetail(@Field("id") id: String)
            : Observable<BaseResponse<SportDetailResp>>
}
